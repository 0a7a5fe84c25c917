/*
 * Shows the member's hotel reservation history in a list, which can be filtered by one chosen
 * date. onCreate binds the views, builds the repository, installs the adapter and runs the first
 * fetch. The filter button and the clear-filter control both lead to getHistoryList, which sends
 * sDate to the repository and refills listHistory in the callback. Tapping a row opens a text
 * detail screen when the entry has a description.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.adapters.HotelHistoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi.HotelHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.repositories.HotelRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHistoryActivity : KTClubesActivity() {

    private lateinit var repository: HotelRepository

    private lateinit var parentLayout: RelativeLayout
    private lateinit var setDate: EditText
    private lateinit var recyclerHistory: RecyclerView
    private lateinit var deleteFilterCategory: ViewGroup
    private lateinit var noDataText: TextView

    private lateinit var filterButton: Button

    /**
     * Date filter sent with each history request; it is null until a date is picked, and the
     * clear-filter control resets it.
     */
    private var sDate: String? = null

    /**
     * Rows for the list; each successful fetch clears and refills this list in place rather than
     * replacing it.
     */
    private var listHistory: MutableList<HotelHistory> = mutableListOf()

    var mMember: ClubMember? = null

    private var adapterHistory: HotelHistoryAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_history)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        setDate = findViewById(R.id.setDate)
        recyclerHistory = findViewById(R.id.historyRecycler)
        deleteFilterCategory = findViewById(R.id.deleteFilterCategory)
        filterButton = findViewById(R.id.filterButton)
        noDataText = findViewById(R.id.noDataFoundText)


        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        // The !! throws if the application context is unavailable.
        repository = HotelRepository(MiClubService.create(this@HotelHistoryActivity), ClubApplication.getAndContext()!!)

        // setAdapter must run before getHistoryList so the callback's notifyDataSetChanged has an
        // adapter to refresh.
        setAdapter()
        getHistoryList()

        // Re-fetches using whatever sDate currently holds.
        filterButton.setOnClickListener {
            getHistoryList()
        }

        // Picking a date only stores it and reveals the clear-filter control; the list reloads
        // only when the filter button is pressed.
        setDate.setOnClickListener {
            showTimePickerDialog(DateDialogFragmentListener {
                year: Int, month: Int, day: Int ->
                sDate = getStringDateFormat(year, month, day)
                setDate.setText(sDate)
                deleteFilterCategory.visibility = View.VISIBLE
            } )
        }
        // Clears the filter, restores the placeholder text, hides the control again and reloads at
        // once.
        deleteFilterCategory.setOnClickListener {
            sDate = ""
            setDate.setText(getString(R.string.select_date))
            deleteFilterCategory.visibility = View.GONE
            getHistoryList()
        }
    }


    /**
     * Shows exactly one of the list and the no-data text: true shows the list, false shows the
     * message.
     */
    private fun showContent(isShow: Boolean) {
        noDataText.visibility = if (isShow) View.GONE else View.VISIBLE
        recyclerHistory.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Opens the detail screen only for a non-null entry with a non-empty description; any other
     * tap is ignored.
     */
    private fun goToDetail(response: HotelHistory?) {
        if (response != null && response.description.isNullOrEmpty().not()) {
            val mIntent = Intent(this@HotelHistoryActivity,KTClubTextDetailActivity::class.java)
            mIntent.putExtra("TEXT_PARAM", response.description)
            mIntent.putExtra("TITLE_PARAM", getString(R.string.detail))

            startActivity(mIntent)
        }
    }

    private fun setAdapter() {
        // Without member info no adapter is set, so fetched rows are stored but never shown.
        if (mMember == null) return
        showContent(true)

        adapterHistory = HotelHistoryAdapter(
            dataSet = listHistory,
            listener = object : HotelHistoryAdapter.OnHistoryItemListener(){
                override fun onClickItem(item: HotelHistory) {
                    goToDetail(item)
                }
            })

        recyclerHistory.adapter = adapterHistory
    }

    private fun getHistoryList(){
        showLoading(true)
        repository.getHistoryReservations(sDate, object : ResultCallBack<KTServerResponse<List<HotelHistory>>>{
            override fun onResult(value: KTServerResponse<List<HotelHistory>>) {
                // The loading indicator is turned off first, on success and on failure alike.
                showLoading(false)
                if (value.success){
                    // A successful reply with a null response changes nothing, so the previous
                    // rows and visibility stay as they were.
                    value.response?.also {
                        // For example, an empty list shows the no-data text and leaves no rows,
                        // while three entries show the list with exactly those three.
                        list-> showContent(list.isNotEmpty())
                        if (listHistory.isNotEmpty()) listHistory.clear()
                        if (list.isNotEmpty()) listHistory.addAll(list)
                        adapterHistory?.notifyDataSetChanged()
                    }
                } else {
                    // On failure the no-data text replaces the list but listHistory keeps its old
                    // rows; the server message is shown when one is given.
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        }
        )
    }
}
