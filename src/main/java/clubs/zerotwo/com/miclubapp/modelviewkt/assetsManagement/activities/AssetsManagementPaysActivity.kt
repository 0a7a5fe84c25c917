/*
 * Shows the member's asset-management payments in a RecyclerView, or a no-data text in its place.
 * onCreate binds the views, sets up the progress view and club header, and builds the repository
 * before setListAdapter runs. setListAdapter creates the adapter over an empty list and then calls
 * getRecordList straight away, so the repository must already exist at that point. The fetch
 * callback refills the list instance the adapter holds and notifies it. A failed fetch with a
 * message shows a one-button dialog whose confirm button closes the screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.adapters.AssetsManagementPaysAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementPay
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.repositories.AssetsManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class AssetsManagementPaysActivity : KTClubesActivity() {

    private var parentLayout : ViewGroup? = null
    private var mMember: ClubMember? = null
    private var repository: AssetsManagementRepository? = null

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private var paysList : MutableList<AssetManagementPay>? = null
    private var adapterPays : AssetsManagementPaysAdapter? = null

    private var paysRecycler : RecyclerView? = null
    private var noDataText : TextView? = null



    /**
     * The layout is set before super.onCreate, so the base class's onCreate already runs with this
     * layout inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_assets_management_pays)

        super.onCreate(savedInstanceState)

        // Get View Elements Reference
        parentLayout = findViewById(R.id.parentLayout)
        paysRecycler = findViewById(R.id.paysRecycler)
        noDataText = findViewById(R.id.noDataFoundText)

        // Setup the Progress Bar
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        // Setup the parent views and the club info
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        // Get the club member info
        mMember = mContext?.getMemberInfo(null)

        // Setup the Repository
        repository = AssetsManagementRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Config the List Adapter
        setListAdapter()
    }

    /**
     * true shows the recycler and hides the no-data text, and false does the reverse, so after any
     * call exactly one of the two is visible.
     */
    fun showDataList(set: Boolean){
        paysRecycler?.visibility = if (set) View.VISIBLE else View.GONE
        noDataText?.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter(){

        // Pays List
        paysList = mutableListOf()
        // The list was assigned on the line above, so the !! cannot fail here; the click listener
        // is empty, so tapping a payment does nothing.
        adapterPays = AssetsManagementPaysAdapter(paysList!!, colorClub,
            object : AssetsManagementPaysAdapter.OnPayItemClickListener{
                override fun onItemClick(pay: AssetManagementPay) { }
            }
        )
        paysRecycler?.adapter = adapterPays

        // Get the pays list
        getRecordList()
    }


    /**
     * Loads the payments asynchronously; with no repository it returns before the loader is ever
     * shown.
     */
    private fun getRecordList(){
        if (repository == null) return
        showLoading(true)
        repository?.getAssetsManagementPays(object : ResultCallBack<KTServerResponse<List<AssetManagementPay>?>>{
            override fun onResult(value: KTServerResponse<List<AssetManagementPay>?>) {
                showLoading(false)
                if (value.success){
                    // A successful response with a null body returns early and leaves the list and
                    // view visibility as they were.
                    val data = value.response ?: return
                    // An empty result of 0 items switches to the no-data text, but the lines below
                    // still clear any earlier rows.
                    showDataList(data.isNotEmpty())
                    // Clearing and then adding replaces the old contents, for example 3 old rows
                    // and 5 new items leave 5 rows; the check only skips clearing a list that is
                    // already empty.
                    if (!paysList.isNullOrEmpty()) paysList?.clear()
                    paysList?.addAll(data)
                    adapterPays?.notifyDataSetChanged()

                } else {
                    // A failure without a message only hides the loader and shows no dialog.
                    val message = value.message ?: return
                    showDataList(false)
                    showMessageOneButton(message, R.string.dialog_ok,
                        object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                finish()
                            }
                        }
                    )
                }
            }
        })
    }


}
