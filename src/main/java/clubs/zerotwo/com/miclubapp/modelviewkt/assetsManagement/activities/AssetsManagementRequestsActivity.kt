/*
 * Lists asset-management requests and lets the member open a request's HTML detail or accept or
 * deny it. onCreate binds the views and builds the repository. setListAdapter then wires the
 * adapter's three callbacks and loads the list through getRequestList. Accept and deny both go
 * through setRequest, which sends the answer and shows an image dialog with a success or failure
 * icon. The confirm button of that dialog calls getRequestList again, so the list is refetched
 * only after the user dismisses the result, and the adapter keeps the same list instance
 * throughout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.adapters.AssetsManagementRequestAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.repositories.AssetsManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class AssetsManagementRequestsActivity : KTClubesActivity() {

    private var parentLayout : ViewGroup? = null
    private var mMember: ClubMember? = null
    private var repository: AssetsManagementRepository? = null

    private var requestList : MutableList<AssetManagementRequest>? = null
    private var adapterRequest : AssetsManagementRequestAdapter? = null

    private var requestRecycler : RecyclerView? = null
    private var noDataText : TextView? = null


    /**
     * Key for the HTML detail extra sent to AssetsManagementDetailActivity; the receiving screen
     * has to read it under this same string.
     */
    val REQUEST_DETAIL = "REQUEST_DETAIL"

    /**
     * The content view is set before super.onCreate, so the base class's onCreate already sees
     * this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_assets_management_requests)

        super.onCreate(savedInstanceState)

        // Get View Elements Reference
        parentLayout = findViewById(R.id.parentLayout)
        requestRecycler = findViewById(R.id.requestRecycler)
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
     * true shows the recycler and false shows the no-data text; exactly one of the two is visible
     * after each call.
     */
    fun showDataList(set: Boolean){
        requestRecycler?.visibility = if (set) View.VISIBLE else View.GONE
        noDataText?.visibility = if (set) View.GONE else View.VISIBLE
    }


    private fun setListAdapter(){

        // Requests List
        requestList = mutableListOf()
        // requestList was just assigned, so the !! cannot fail here.
        adapterRequest = AssetsManagementRequestAdapter(requestList!!, colorClub,
            object : AssetsManagementRequestAdapter.OnClickRequestListener {
                override fun onClickSeeDetail(request: AssetManagementRequest) {
                    // A request with a null or empty HTML detail opens nothing.
                    if (request.htmlDetail.isNullOrEmpty()) return

                    val bundle = Bundle()
                    bundle.putString( REQUEST_DETAIL, request.htmlDetail)
                    val intent = Intent(this@AssetsManagementRequestsActivity, AssetsManagementDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

                // Deny and accept differ only in the flag passed to setRequest, false here and
                // true below.
                override fun onClickDenied(request: AssetManagementRequest) {
                    setRequest(request, false)
                }

                override fun onClickAccept(request: AssetManagementRequest) {
                    setRequest(request, true)
                }
            }
        )

        requestRecycler?.adapter = adapterRequest

        // Get the request list
        getRequestList()
    }


    /**
     * Used for the first load and again after each answer dialog is confirmed; with no repository
     * it returns before the loader is shown.
     */
    fun getRequestList(){
        if (repository == null) return
        showLoading(true)

        repository?.getAssetsManagementRequest(object : ResultCallBack<KTServerResponse<List<AssetManagementRequest>?>>{
            override fun onResult(value: KTServerResponse<List<AssetManagementRequest>?>) {
                showLoading(false)
                if (value.success){
                    // A successful response with a null body returns early and keeps the current
                    // rows and visibility.
                    val data = value.response ?: return
                    showDataList(data.isNotEmpty())
                    // The rows are replaced in place, for example 4 old rows and 2 new items leave
                    // 2 rows; the check only skips clearing an empty list.
                    if (!requestList.isNullOrEmpty()) requestList?.clear()
                    requestList?.addAll(data)
                    adapterRequest?.notifyDataSetChanged()

                } else {
                    // A failure without a message only hides the loader.
                    val message = value.message ?: return
                    showDataList(false)
                    showMessageOneButton(message, R.string.dialog_ok,
                        object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // Confirming a load error closes the screen.
                                finish()
                            }
                        }
                    )
                }
            }
        })

    }


    /**
     * Sends one answer for a request, true to accept and false to deny. A null request.id throws
     * at the !! before the loader appears or any call is made.
     */
    private fun setRequest(request: AssetManagementRequest, accept: Boolean){

        if (repository == null) return
        showLoading(true)

        repository?.setRequestAnswer(request.id!!, accept, object : ResultCallBack<KTServerResponse<Any?>>{
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)

                if (value.success){
                    // A success without a message returns early, so no dialog appears and the list
                    // is not refetched.
                    val message = value.message ?: return
                    showMessageImage(message, getString(R.string.confirm_button),
                        R.drawable.ic_assets_management_succes,
                        object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // The refetch waits for the user to confirm, so the list is
                                // reloaded only after the result has been seen.
                                getRequestList()
                            }

                            override fun doButtonNegative() {}
                        },
                        false)
                } else {
                    // A failure with a message uses the fail icon but still refetches on confirm;
                    // with no message nothing follows beyond hiding the loader.
                    val message = value.message ?: return
                    showMessageImage(message, getString(R.string.confirm_button),
                        R.drawable.ic_assets_management_fail,
                        object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            override fun doButtonPositive() {
                                getRequestList()
                            }

                            override fun doButtonNegative() {}
                        },
                        false)
                }

            }
        })
    }

}
