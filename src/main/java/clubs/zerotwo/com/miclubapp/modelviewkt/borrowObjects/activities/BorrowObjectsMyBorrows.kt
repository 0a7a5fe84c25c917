/*
 * Shows the current user's borrowed objects for one selected category, split into a pending tab
 * and a delivered tab. onCreate binds the views, builds the repository and reads the config and
 * selected category from the shared module context. It then calls setListAdapter, which creates
 * one mutable list, wraps it in the adapter and selects the pending tab. Selecting a tab recolours
 * the two indicator bars, records currentState and starts that tab's fetch, whose callback clears
 * and refills the same list in place. A failed response opens a one-button dialog whose listener
 * closes the activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsMyBorrows: KTClubesActivity() {

    var mAdapter: RecyclerFilterAdapter<BorrowObjectsBorrowItem, BorrowObjectsBorrowHolder>? = null
    var recyclerList: RecyclerView? = null
    var noDataText: TextView? = null
    var parentLayout: ViewGroup? = null
    var objectsList: MutableList<BorrowObjectsBorrowItem>? = null

    /**
     * Tab state codes, compared by equality in onTabSelected; a value matching neither code leaves
     * the tabs, state and list untouched.
     */
    val PENDING_OBJECTS = "1"
    val DELIVERED_OBJECTS = "2"

    /**
     * Set before each fetch starts and read by the adapter whenever a row is bound, so rows are
     * drawn for the tab selected most recently.
     */
    var currentState = PENDING_OBJECTS

    var buttonTab1: LinearLayout? = null
    var textTab1: TextView? = null
    var colorTab1: LinearLayout? = null
    var buttonTab2: LinearLayout? = null
    var textTab2: TextView? = null
    var colorTab2: LinearLayout? = null

    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var moduleContext: BorrowObjectsModuleContext? = null
    var selectedCategory: BorrowObjectsModule? = null
    var config:  BorrowObjectsConfiguration? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_my_borrows)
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

        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        borrowRepository = MiClubBorrowObjectsRepository(
            MiClubService.create(this),
            applicationContext)

        // If the singleton holds no context, config and selectedCategory stay null: the tab labels
        // keep their layout text and both fetch methods return without loading anything.
        moduleContext = BorrowObjectsModuleContext.getInstance()
        moduleContext?.let {
            config = it.config
            selectedCategory = moduleContext?.categorySelected

            config?.let {
                // Tab labels are only replaced when a configuration exists; the string resources
                // are passed to Utils.getStringText together with the configured labels.
                textTab1?.text = Utils.getStringText(getString(R.string.pending_delivery), config?.labelTab1)
                textTab2?.text = Utils.getStringText(getString(R.string.borrow_objects_delivered_tab), config?.labelTab2)
            }
        }

        // Must run after config and selectedCategory are read, because setListAdapter immediately
        // selects the pending tab and starts its fetch.
        setListAdapter()

        buttonTab1?.setOnClickListener {
            onTabSelected(PENDING_OBJECTS)
        }

        buttonTab2?.setOnClickListener {
            onTabSelected(DELIVERED_OBJECTS)
        }
    }

    /**
     * Does nothing at all, neither recolouring nor fetching, when colorClub is null or empty. For
     * example, with colorClub "#3366CC" and state "2", bar 1 turns white, bar 2 takes the club
     * colour, currentState becomes "2" and the delivered list is requested.
     */
    fun onTabSelected(state: String) {
        val colorClub = colorClub

        if (colorClub.isNullOrEmpty()) {
            return
        }

        if (state == PENDING_OBJECTS) {
            colorTab1?.setBackgroundColor(Color.parseColor(colorClub))
            colorTab2?.setBackgroundColor(Color.WHITE)
            currentState = PENDING_OBJECTS
            getPendingObjects()
        }

        if (state == DELIVERED_OBJECTS) {
            colorTab1?.setBackgroundColor(Color.WHITE)
            colorTab2?.setBackgroundColor(Color.parseColor(colorClub))
            currentState = DELIVERED_OBJECTS
            getDeliveredObjects()
        }
    }

    /**
     * Keeps exactly one of the list and the no-data text visible.
     */
    fun showDataList(show: Boolean) {
        recyclerList?.visibility = if (show) View.VISIBLE else View.GONE
        noDataText?.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun setListAdapter() {

        // This single list instance is shared with the adapter. The fetch callbacks mutate it in
        // place and then notify the adapter, so assigning a new list to objectsList would leave
        // the adapter showing the old one.
        val list: MutableList<BorrowObjectsBorrowItem> = arrayListOf()
        objectsList = list

        val adapter = object : RecyclerFilterAdapter<BorrowObjectsBorrowItem, BorrowObjectsBorrowHolder>(
            list,
            R.layout.item_borrow_objects_my_borrows,
            BorrowObjectsBorrowHolder::class.java) {
            override fun populateViewHolder(viewHolder: BorrowObjectsBorrowHolder?, model: BorrowObjectsBorrowItem?, position: Int) {

                // Worked out at bind time rather than when the adapter is created, so rows bound
                // after a tab switch get the new tab's rendering.
                val pendingTab: Boolean = (currentState == PENDING_OBJECTS)

                viewHolder?.setData(colorClub, model!!, config, pendingTab,
                    object : BorrowObjectsBorrowHolder.OnItemClickListener {
                        override fun onItemClick(item: BorrowObjectsBorrowItem?) {
                        }
                    })
            }
        }
        mAdapter = adapter

        recyclerList?.adapter = adapter

        // Opens the screen on the pending tab, which also triggers the first load.
        onTabSelected(PENDING_OBJECTS)
    }

    /**
     * Both dialog buttons close the screen, so acknowledging a failed pending-list load leaves the
     * activity.
     */
    private class PendingObjectsMessageListener(private val parent: BorrowObjectsMyBorrows): AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
            parent.finish()
        }

        override fun doButtonNegative() {
            parent.finish()
        }
    }

    /**
     * Same behaviour as the pending listener, used for failures of the delivered-list request.
     */
    private class DeliveredObjectsMessageListener(private val parent: BorrowObjectsMyBorrows): AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
            parent.finish()
        }

        override fun doButtonNegative() {
            parent.finish()
        }
    }

    /**
     * Returns before the loading indicator is shown when the repository or the category is
     * missing, so no spinner is left running.
     */
    private fun getPendingObjects() {

        if (borrowRepository == null || selectedCategory == null) {
            return
        }

        showLoading(true)

        borrowRepository?.let {

            it.getPendingObjects(selectedCategory?.id!!,
                object: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>> {
                override fun onResult(response: KTServerResponse<List<BorrowObjectsBorrowItem>>) {

                    // The loading indicator is hidden before the response is checked, so it is
                    // cleared on success and on failure alike.
                    showLoading(false)

                    if (response.success) {

                        // On success with a null body, the list, its visibility and the adapter
                        // are all left as they were.
                        response.response?.let {

                            // The list is cleared before new items are added, so items from the
                            // previously shown tab never mix with this response. An empty response
                            // leaves the list empty and shows the no-data text.
                            objectsList?.clear()

                            if (it.isNotEmpty() ) {
                                showDataList(true)
                                objectsList?.addAll(it)
                            } else {
                                showDataList(false)
                            }

                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                    else {
                        // The server message is shown as text; the listener finishes the activity
                        // whichever button is pressed.
                        showMessageOneButton(
                            response.message.toString(),
                            R.string.dialog_ok,
                            PendingObjectsMessageListener(this@BorrowObjectsMyBorrows)
                        )
                    }
                }
            })
        }
    }

    /**
     * Mirrors getPendingObjects but calls the repository's delivered endpoint. Its callback fills
     * the same shared list, so whichever response arrives last decides what is displayed.
     */
    private fun getDeliveredObjects() {

        if (borrowRepository == null || selectedCategory == null) {
            return
        }

        showLoading(true)

        borrowRepository?.let {

            it.getDeliveredObjects(selectedCategory?.id!!,
                object: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>> {
                    override fun onResult(response: KTServerResponse<List<BorrowObjectsBorrowItem>>) {

                        showLoading(false)

                        if (response.success) {

                            response.response?.let {

                                // The list is cleared here as well, so the delivered response
                                // fully replaces whatever the pending tab had loaded.
                                objectsList?.clear()

                                if (it.isNotEmpty() ) {
                                    showDataList(true)
                                    objectsList?.addAll(it)
                                } else {
                                    showDataList(false)
                                }

                                mAdapter?.notifyDataSetChanged()
                            }
                        }
                        else {
                            // A failure on this tab also closes the screen, via
                            // DeliveredObjectsMessageListener.
                            showMessageOneButton(
                                response.message.toString(),
                                R.string.dialog_ok,
                                DeliveredObjectsMessageListener(this@BorrowObjectsMyBorrows)
                            )
                        }
                    }
                })
        }
    }



}
