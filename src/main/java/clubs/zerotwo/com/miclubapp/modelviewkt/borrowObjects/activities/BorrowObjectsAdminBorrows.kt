/*
 * Shows an admin screen listing borrow records for the category held in
 * BorrowObjectsModuleContext, split into a pending tab and a delivered tab. onCreate binds the
 * views and reads the shared module context, then builds the adapter, which loads the pending tab
 * at once. Tab switches go through onTabSelected and typed filters through searchOnTabSelected,
 * and both lead to one of two repository fetches. Both fetches clear and refill the same
 * objectsList that backs the adapter, and a shared request counter means only the newest response
 * is shown. showReturnDialog asks for a quantity, and setReturn sends it for selectedBorrow.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsAdminBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs.BorrowObjectsReturnDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsAdminBorrows : KTClubesActivity() {
    var buttonTab1: LinearLayout? = null
    var textTab1: TextView? = null
    var colorTab1: LinearLayout? = null
    var buttonTab2: LinearLayout? = null
    var textTab2: TextView? = null
    var colorTab2: LinearLayout? = null
    var searchText: EditText? = null
    var searchIcon: ImageView? = null
    var closeIcon: ImageView? = null
    var recyclerList: RecyclerView? = null
    /**
     * Backing list handed to the adapter in setListAdapter; the fetch callbacks clear and refill
     * this same instance, then notify the adapter.
     */
    var objectsList: MutableList<BorrowObjectsAdmin>? = null
    var mAdapter: RecyclerFilterAdapter<BorrowObjectsAdmin, BorrowObjectsAdminBorrowHolder>? =
        null
    /**
     * Record that a confirmed return dialog acts on; while it is null, confirming the dialog sends
     * nothing.
     */
    var selectedBorrow: BorrowObjectsAdmin? = null
    var noDataText: TextView? = null
    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var selectedCategory: BorrowObjectsCategoryDetail? = null
    var moduleContext: BorrowObjectsModuleContext? = null
    var config: BorrowObjectsAdminConfiguration? = null
    /**
     * Values of actualState for the pending and delivered tabs; onTabSelected and
     * searchOnTabSelected compare against them.
     */
    val BORROW_OBJECTS = "1"
    val DELIVERED_OBJECTS = "2"
    /**
     * Current search filter. It keeps its last non-empty value when the field is emptied by
     * typing, and is reset only by the close icon or by a tab switch.
     */
    var filterTxt = ""
    var actualState = BORROW_OBJECTS
    var parentLayout: ViewGroup? = null
    // Incremented for every list request; only the response of the latest request is applied.
    private var searchRequestId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_admin_borrows)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        recyclerList = findViewById(R.id.recyclerObjectsList)
        noDataText = findViewById(R.id.noDataFoundText)
        buttonTab1 = findViewById(R.id.bTab1)
        textTab1 = findViewById(R.id.tTab1)
        colorTab1 = findViewById(R.id.cTab1)
        buttonTab2 = findViewById(R.id.bTab2)
        textTab2 = findViewById(R.id.tTab2)
        colorTab2 = findViewById(R.id.cTab2)
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        val service = MiClubService.create(this)
        borrowRepository =
            MiClubBorrowObjectsRepository(service, applicationContext)
        // The category and admin configuration come from this shared instance; if it or its
        // categoryDetailSelected is null, both list fetches return without doing anything.
        moduleContext = BorrowObjectsModuleContext.instance
        moduleContext?.let {
            config = it.adminConfig
            selectedCategory = it.categoryDetailSelected
            config?.let { config ->
                textTab1?.text =
                    Utils.getStringText(getString(R.string.pending_delivery), config.labelTab1)
                textTab2?.text = Utils.getStringText(
                    getString(R.string.borrow_objects_delivered_tab),
                    config.labelTab2
                )
                searchText?.hint = Utils.getStringText(
                    getString(R.string.search_button),
                    config.labelSearchProductHint
                )
            }
        }
        // Start with the search icon showing and the close icon hidden.
        showCloseIcons(false)
        // Must run after config and selectedCategory are read, because setListAdapter ends by
        // loading the pending tab, which needs selectedCategory, and bound cells receive config.
        setListAdapter()

        buttonTab1?.setOnClickListener { v -> onTabSelected(BORROW_OBJECTS) }
        buttonTab2?.setOnClickListener { v -> onTabSelected(DELIVERED_OBJECTS) }
        searchText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // A request is sent on every non-empty change, so each keystroke starts a fetch, and
            // the request id check in the fetches drops older responses. Emptying the field sends
            // nothing but still shows the close icon.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!p0.isNullOrEmpty()) {
                    filterTxt = p0.toString()
                    searchOnTabSelected()
                }
                showCloseIcons(true)
            }
        })
        closeIcon?.setOnClickListener {
            filterTxt = ""
            // Clearing fires onTextChanged with empty text, which shows the close icon, so hiding
            // it must come after this line; the search then reloads the current tab with no
            // filter.
            searchText?.text?.clear()
            showCloseIcons(false)
            searchOnTabSelected()
        }
    }

    /**
     * Reloads whichever tab is active with the current filter; an actualState outside the two
     * values loads nothing.
     */
    private fun searchOnTabSelected() {
        if (actualState == BORROW_OBJECTS) getAdminPendingObjects(filterTxt)
        if (actualState == DELIVERED_OBJECTS) getAdminDeliveredObjects(filterTxt)
    }

    /**
     * The whole switch, fetch included, is skipped when getColorClub() is null or empty. A pending
     * filter is cleared first, so switching to tab 2 while filtering by "abc" empties the field
     * and loads the delivered list unfiltered.
     */
    fun onTabSelected(state: String) {
        if (!getColorClub().isNullOrEmpty()) {
            if (filterTxt.isNotEmpty()) {
                filterTxt = ""
                searchText?.text?.clear()
                showCloseIcons(false)
            }
            if (state == BORROW_OBJECTS) {
                // Color.parseColor throws on a malformed colour string; the other tab's indicator
                // is reset to white.
                colorTab1?.setBackgroundColor(Color.parseColor("${getColorClub()}"))
                colorTab2?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                getAdminPendingObjects(null)
                actualState = BORROW_OBJECTS
            }
            if (state == DELIVERED_OBJECTS) {
                colorTab1?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                colorTab2?.setBackgroundColor(Color.parseColor("${getColorClub()}"))
                getAdminDeliveredObjects(null)
                actualState = DELIVERED_OBJECTS
            }
        }
    }

    private fun showCloseIcons(set: Boolean) {
        closeIcon?.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon?.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Shows either the list or the no-data text, never both.
     */
    fun showDataList(set: Boolean) {
        recyclerList?.visibility = if (set) View.VISIBLE else View.GONE
        noDataText?.visibility = if (!set) View.VISIBLE else View.GONE
    }

    private fun setListAdapter() {
        objectsList = ArrayList()
        // Cells are bound from objectsList; each holder gets the club colour, its non-null record,
        // the admin config and a click listener bound to this activity.
        mAdapter = object : RecyclerFilterAdapter<BorrowObjectsAdmin, BorrowObjectsAdminBorrowHolder>(
                objectsList,
                R.layout.item_borrow_objects_admin_borrow_cell,
                BorrowObjectsAdminBorrowHolder::class.java
            ) {
            override fun populateViewHolder(
                viewHolder: BorrowObjectsAdminBorrowHolder?,
                model: BorrowObjectsAdmin?,
                position: Int
            ) {
                viewHolder?.setData(
                    getColorClub(),
                    model!!,
                    config,
                    BorrowObjectsAdminItemClickListener(this@BorrowObjectsAdminBorrows)
                )
            }
        }
        mAdapter
            .also { adapter -> recyclerList?.adapter = adapter }
        // Paints the pending tab indicator and loads its list as soon as the adapter is attached.
        onTabSelected(BORROW_OBJECTS)
    }

    /**
     * Skipped entirely when the repository or the selected category is missing. A null or empty
     * filter is sent as an empty string.
     */
    private fun getAdminPendingObjects(filter: String?) {
        if (borrowRepository != null && selectedCategory != null) {
            // Each request takes a new id from the counter shared with the delivered fetch. If
            // filters "a" then "ab" get ids 1 and 2, a late response for id 1 finds
            // searchRequestId at 2 and is dropped, leaving the spinner to request 2.
            val requestId = ++searchRequestId
            showLoadingForSearch(true)
            borrowRepository?.let {
                it.getAdminPendingObjects(
                    selectedCategory?.id!!,
                    if (filter.isNullOrEmpty()) "" else filter,
                    object :
                        ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>> {
                        override fun onResult(value: KTServerResponse<List<BorrowObjectsAdmin>>) {
                            if (requestId != searchRequestId) return
                            showLoadingForSearch(false)
                            // On success with a list, the shared list is replaced and the no-data
                            // text shows when it is empty. A successful response with a null list
                            // only hides the spinner. A failure shows the server message with one
                            // OK button.
                            if (value.success) value.response?.let {
                                objectsList?.clear()
                                if (it.isNotEmpty()) {
                                    showDataList(true)
                                    objectsList?.addAll(it)
                                } else showDataList(false)
                                mAdapter?.notifyDataSetChanged()
                            } else showMessageOneButton(
                                "${value.message}",
                                R.string.dialog_ok,
                                PendingObjectsErrorListener(this@BorrowObjectsAdminBorrows)
                            )
                        }
                    })
            }
        }
    }

    /**
     * Same flow as getAdminPendingObjects against the delivered endpoint; because searchRequestId
     * is shared, a tab switch also discards any response still pending for the other tab.
     */
    private fun getAdminDeliveredObjects(filter: String?) {
        if (borrowRepository != null && selectedCategory != null) {
            val requestId = ++searchRequestId
            showLoadingForSearch(true)
            borrowRepository?.let {
                it.getAdminDeliveredObjects(
                    selectedCategory?.id!!,
                    if (filter.isNullOrEmpty()) "" else filter,
                    object :
                        ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>> {
                        override fun onResult(value: KTServerResponse<List<BorrowObjectsAdmin>>) {
                            if (requestId != searchRequestId) return
                            showLoadingForSearch(false)
                            if (value.success) value.response?.let {
                                objectsList?.clear()
                                if (it.isNotEmpty()) {
                                    showDataList(true)
                                    objectsList?.addAll(it)
                                } else showDataList(false)
                                mAdapter?.notifyDataSetChanged()
                            } else showMessageOneButton(
                                "${value.message}",
                                R.string.dialog_ok,
                                DeliveredObjectsErrorListener(this@BorrowObjectsAdminBorrows)
                            )
                        }
                    })
            }
        }
    }

    /**
     * Sends the returned quantity for one borrow record. It checks only the repository, so
     * selectedCategory must already be set. It uses the general loading view rather than the
     * search spinner and leaves searchRequestId unchanged.
     */
    private fun setReturn(quantityTotal: String, borrowId: String) {
        if (borrowRepository != null) {
            showLoading(true)
            borrowRepository?.let {
                it.setReturn(
                    selectedCategory?.id!!,
                    quantityTotal,
                    borrowId,
                    object :
                        ResultCallBack<KTServerResponse<Any>> {
                        override fun onResult(value: KTServerResponse<Any>) {
                            showLoading(false)
                            // A message dialog appears only when the server returns a message,
                            // whether or not the call succeeded, and its listener receives the
                            // full response. This method itself does not reload the list.
                            value.message?.let {
                                showMessageOneButton(
                                    it,
                                    R.string.dialog_ok,
                                    SetReturnErrorListener(value, this@BorrowObjectsAdminBorrows)
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * Asks for a return quantity of at most maxQuantity for the record in selectedBorrow, which
     * must be set before the user confirms.
     */
    fun showReturnDialog(
        showMember: Boolean,
        memberName: String?,
        memberDoc: String?,
        maxQuantity: Int,
        productName: String?
    ) {
        val borrowObjectsReturnDialog = BorrowObjectsReturnDialog.newInstance(
            getColorClub(),
            config?.labelSearchHeader,
            productName,
            showMember,
            memberName,
            memberDoc,
            maxQuantity,
            object : BorrowObjectsReturnDialog.BorrowObjectsReturnDialogListener {
                override fun onClickConfirmButton(returnQuantity: Int) {
                    // The confirmed integer is sent as text, so 3 becomes "3".
                    if (selectedBorrow != null) setReturn(
                        "$returnQuantity",
                        selectedBorrow?.id!!
                    )
                }
            })
        // The dialog is shown only when a fragment manager is available.
        fragmentManager?.let { borrowObjectsReturnDialog.show(it, "dialog_summary_borrow_object") }
        borrowObjectsReturnDialog.isCancelable = true
    }

    /**
     * Spinner and list swap visibility while a search runs; after loading, showDataList may hide
     * the list again for an empty result.
     */
    private fun showLoadingForSearch(set: Boolean) {
        recyclerList?.visibility = if (set) View.GONE else View.VISIBLE
        findViewById<ProgressBar>(R.id.mServiceProgressView)?.visibility =
            if (set) View.VISIBLE else View.GONE
    }
}
