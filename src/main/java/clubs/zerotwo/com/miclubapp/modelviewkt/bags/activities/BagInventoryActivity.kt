/*
 * Shows one bag request chosen earlier in the bags module (beneficiary, name, state, date, place
 * and inventory) and lets the user cancel it. onCreate binds the views and calls init. init reads
 * the title, configuration, server actions and selected bag from the shared BagsModuleContext
 * singleton, and closes the screen at once when no bag is selected. It then builds the inventory
 * adapter before setupInfo fills it. The cancel button runs verifyData, which asks for
 * confirmation before setCancelBagRequest sends the cancel action through BagsRepository and, on
 * success, returns RESULT_OK. When the screen is started with EXTRA_IS_FROM_RESERVATION true, a
 * countdown for the current reservation is shown and refreshed between onResume and onPause.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy

class BagInventoryActivity : KTClubesActivity() {

    private var text5: TextView? = null
    private var text6: TextView? = null
    private var moduleContext: BagsModuleContext? = null
    private var parentLayout: RelativeLayout? = null
    private var config: KTBagsConfiguration? = null
    private var mServiceProgressView: ProgressBar? = null
    private var descBag: TextView? = null
    private var text1: TextView? = null
    private var text2: TextView? = null
    private var cancelBag: Button? = null
    private var service: BagsRepository? = null
    private var actions: KTBagServerAction? = null
    /**
     * Taken from the module context's copy of the selected bag. Every screen method assumes it is
     * non-null, because init finishes the activity when it is null.
     */
    private var bagRequested: KTBagUser? = null
    private val context: Context = this
    private var inventoryContent: LinearLayout? = null
    private var recyclerInventory: RecyclerView? = null

    /**
     * Created empty in setUpAdapter and filled in setupInfo. Rows appear only when the bag allows
     * showing its inventory and has items.
     */
    private var inventoryList: MutableList<KTBagInventory>? = null
    private var mAdapter: RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>? = null

    private var mMember: ClubMember? = null

    private var labelDate:String? = null
    private var labelPlace: String? = null
    /**
     * Built in setupInfo and reused by verifyData to fill the confirmation text, so the cancel
     * flow depends on setupInfo having run first.
     */
    private var labelCancel:String? = null


    /**
     * Read once from the launching intent and defaults to false. It decides whether the
     * reservation clock is shown and whether the timer is started and stopped.
     */
    private var isFromReservation: Boolean = false
    lateinit var mTurnTimerTextView: TextView
    lateinit var parentClockTimerReservation: ViewGroup
    var mStrategy: ClubReservationStrategy? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_bag_inventory)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        descBag = findViewById(R.id.descBag)
        text1 = findViewById(R.id.text1)
        text5 = findViewById(R.id.text5)
        text2 = findViewById(R.id.text2)
        text6 = findViewById(R.id.text6)
        cancelBag = findViewById(R.id.cancelBag)
        inventoryContent = findViewById(R.id.inventoryContent)
        recyclerInventory = findViewById(R.id.newsList)
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        parentClockTimerReservation = findViewById(R.id.clockParent)

        // Must be read before init, because setupReservationClock inside init depends on it.
        isFromReservation = intent.getBooleanExtra(EXTRA_IS_FROM_RESERVATION, false)


        cancelBag?.setOnClickListener {
            verifyData()
        }
        init()
    }

    private fun init() {
        setParentClubLayout(parentLayout)
        this.setParentViews(parentLayout)
        this.setLoading(mServiceProgressView)
        this.setupClubInfo(true, null)


        mMember = mContext?.getMemberInfo(null)

        moduleContext = BagsModuleContext.getInstance()
        service = BagsRepository(MiClubService.create(this), ClubApplication.getAndContext())


        // The title, configuration, actions and bag all come from the singleton. If getInstance
        // returns null they stay null, bagRequested is null, and the activity finishes below.
        this.moduleContext?.let { mContext ->
            this.title = mContext.getTitle()
            config = mContext.getConfig()
            actions = mContext.getStoreAction()
            bagRequested = mContext.getCopyBagUserSelected()
        }

        if (bagRequested == null) {
            finish()
            return
        }
        // The adapter and its list must exist before setupInfo, because setupInfo appends the
        // bag's inventory to inventoryList.
        this.setUpAdapter()

        this.setupInfo()
        this.setupReservationClock()
    }

    private fun setupReservationClock() {
        if (isFromReservation) {
            parentClockTimerReservation.visibility = View.VISIBLE
            // Runs during onCreate, so mStrategy is already set when onResume calls painClock.
            mStrategy = mContext!!.currentReservation
        } else {
            parentClockTimerReservation.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh runnable is created on every resume, replacing the one removed in onPause, so
        // only one countdown loop runs at a time.
        if (isFromReservation) {
            painClock()

        }
    }

    override fun onPause() {
        super.onPause()
        if (isFromReservation) {
            // Removes the pending tick so the countdown stops updating the view while the activity
            // is paused.
            if (this.timerRunnable != null) {
                this.timerHandler.removeCallbacks(this.timerRunnable!!)
            }
        }
    }

    var timerRunnable: Runnable? = null
    var timerHandler = Handler()


    /**
     * Does nothing when mStrategy is null. Otherwise it schedules a self-reposting tick that reads
     * the remaining milliseconds from the strategy each time it runs.
     */
    fun painClock() {
        if (mStrategy != null) {
            timerRunnable = object : Runnable {
                override fun run() {
                    val millisUntilFinished: Long = mStrategy!!.currentTime
                    // Example: 125400 ms gives 125 s, shown as 2:05. The tick re-posts every 500
                    // ms so the seconds display stays close to real time.
                    if (millisUntilFinished > 0) {
                        val seconds = (millisUntilFinished / 1000).toInt()
                        val minutes: Int = seconds / 60
                        val sec: Int = seconds % 60
                        mTurnTimerTextView.text =
                            String.format("%d:%02d", minutes, sec)
                        timerHandler.postDelayed(this, 500)
                    } else {
                        mTurnTimerTextView.text =
                            String.format("%d:%02d", 0, 0) //clear out the timer.
                        timerHandler.removeCallbacks(timerRunnable!!)
                    }
                }
            }
            timerHandler.postDelayed(timerRunnable!!,0)
        }

    }


    fun setupInfo() {
        // Quietly leaves every view at its layout default when the module context or configuration
        // is missing.
        if (this.moduleContext == null || this.config == null) {
            return
        }

        inventoryContent!!.visibility = if (Utils.checkShowServiceField(bagRequested!!.allowShowInventory)) View.VISIBLE else View.GONE


        val nameOfUser = this.moduleContext!!.beneficiaryName
        var nameOfBeneficiaryLabel = this.getString(R.string.bags_text_beneficiary)

        // Module id 160 uses a different beneficiary label string. Every other id keeps the
        // default one.
        if (this.moduleContext!!.idModuleSelected == 160) {
            nameOfBeneficiaryLabel = this.getString(R.string.bags2_text_beneficiary)
        }

        var descLabel = "<br><b>$nameOfBeneficiaryLabel</b></br><br>$nameOfUser</br>"


        // Three layouts of the description. Without beneficiaries: only name and state. With
        // beneficiaries and someone other than the member selected: the module's beneficiary name
        // first. With the member selected: the logged-in member's name replaces it.
        if (Utils.checkShowServiceField(config!!.allowBeneficiaries)) {
            if (!this.moduleContext!!.getIsMemberSelected()) {
                descLabel += "<br><b>${this.getString(R.string.name)}</b></br><br>${bagRequested?.name}</br>"
                descLabel += "<br><b>${this.getString(R.string.status)}</b></br><br>${bagRequested!!.state}</br>"
            } else {
                descLabel = "<br><b>$nameOfBeneficiaryLabel</b></br><br>${mMember!!.memberName}</br>"
                descLabel += "<br><b>${this.getString(R.string.name)}</b></br><br>${bagRequested?.name}</br>"
                descLabel += "<br><b>${this.getString(R.string.status)}</b></br><br>${bagRequested!!.state}</br>"
            }
        } else {
            descLabel = "<br><b>${this.getString(R.string.name)}</b></br><br>${bagRequested?.name}</br>"
            descLabel += "<br><b>${this.getString(R.string.status)}</b></br><br>${bagRequested!!.state}</br>"
        }

        val htmlAsSpanned: Spanned = Html.fromHtml(descLabel)
        descBag!!.text = htmlAsSpanned

        // Utils.getStringText receives the local string and the configured label, so the server
        // configuration can supply its own wording. The date label and value are hidden together
        // when the date is null or empty.
        labelDate = Utils.getStringText(this.getString(R.string.date_bag), this.config!!.labelDateRequestBag)
        text1!!.text = labelDate
        text5!!.text = bagRequested!!.date
        text1!!.visibility = if (bagRequested!!.date != null && bagRequested!!.date!!.length > 0) View.VISIBLE else View.GONE
        text5!!.visibility = if (bagRequested!!.date != null && bagRequested!!.date!!.length > 0) View.VISIBLE else View.GONE


        // The same pairing is used for the place: label and value are hidden together when
        // namePlace is null or empty.
        labelPlace = Utils.getStringText(this.getString(R.string.place_bag), this.config!!.labelPlaceRequestBag)
        text2!!.text = labelPlace
        text6!!.text = bagRequested!!.namePlace
        text2!!.visibility = if ( bagRequested!!.namePlace != null && bagRequested!!.namePlace!!.length > 0 ) View.VISIBLE else View.GONE
        text6!!.visibility = if ( bagRequested!!.namePlace != null && bagRequested!!.namePlace!!.length > 0 ) View.VISIBLE else View.GONE



        // The button text below is derived again from this value together with the configured
        // cancel label.
        labelCancel = Utils.getStringText(this.getString(R.string.place_bag), this.config!!.labelButtonCancelRequestBag)

        cancelBag!!.visibility = if (Utils.checkShowServiceField(bagRequested!!.allowShowCancelRequestBag)) View.VISIBLE else View.GONE
        cancelBag!!.text = Utils.getStringText(labelCancel, this.config!!.labelButtonCancelRequestBag)

        // Items are appended, not replaced, and only when inventory display is allowed and the
        // list is non-empty. Otherwise the list stays empty.
        if (Utils.checkShowServiceField(bagRequested!!.allowShowInventory) && !bagRequested!!.bagInventoryList.isNullOrEmpty()) {

            inventoryList?.addAll(bagRequested!!.bagInventoryList!!)
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Stops early when the bag does not allow cancellation. This mirrors the button's visibility
     * rule in setupInfo.
     */
    private fun verifyData() {

        if (!Utils.checkShowServiceField(bagRequested!!.allowShowCancelRequestBag)) {
            return
        }



        var name = getString(R.string.confirm_request_bag)
        // The confirm string is a format pattern filled with labelCancel, which setupInfo must
        // already have set.
        name = String.format(name, labelCancel)

        val nameOfUser = this.moduleContext!!.beneficiaryName
        var descLabel = name


        // Adds a "request in name of" heading only when beneficiaries are allowed. It names the
        // selected beneficiary, or the logged-in member when the member is selected.
        if (Utils.checkShowServiceField(config!!.allowBeneficiaries)) {
            if (!this.moduleContext!!.getIsMemberSelected()) {
                descLabel = "<br><b>${this.getString(R.string.request_in_name_of)}</b></br><br>$nameOfUser</br><br>$descLabel</br>"
            } else {
                descLabel = "<br><b>${this.getString(R.string.request_in_name_of)}</b></br><br>${mMember!!.memberName}</br><br>$descLabel</br>"
            }
        }

        val htmlAsSpanned: Spanned = Html.fromHtml(descLabel)
        val mMessageValue = htmlAsSpanned

        // Only the text of the parsed HTML is passed to the dialog, so the bold styling is not
        // kept. The cancel request starts only from the positive button.
        this.showMessageTwoButton(mMessageValue.toString(), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                bagRequested?.let { setCancelBagRequest(it) }
            }

            override fun doButtonNegative() {

            }
        })

    }

    /**
     * Returns without feedback when the member, actions or repository is missing. In that case the
     * loader is never shown.
     */
    private fun setCancelBagRequest(bagUser: KTBagUser) {
        if (this.mMember == null) return
        if (this.actions == null) return

        // The beneficiary id from the module context is sent together with the bag id, so the
        // cancel applies to the currently selected beneficiary.
        val beneficiaryId = this.moduleContext!!.idBeneficiary
        if (this.service == null) return

        this.showLoading(true)

        service?.setCancelBag(this.actions!!.actionSetCancelBag, bagUser.id, beneficiaryId, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                this@BagInventoryActivity.showLoading(false)
                // On success with a message, confirming the dialog sets RESULT_OK and closes the
                // screen. On success without a message, the loader is hidden and the screen stays
                // open.
                if (value.success) {
                    if(value.message != null) {
                        showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                setResult(RESULT_OK)
                                finish()
                            }

                            override fun doButtonNegative() {

                            }
                        })
                    }
                } else {
                    // Failures show the server message only when one is present. Otherwise only
                    // the loader is hidden.
                    if(value.message != null) {
                        this@BagInventoryActivity.showDialogResponse(value.message!!)                    }
                }
            }
        })
    }


    /**
     * Passed to every bound row. Tapping an inventory item takes no action.
     */
    inner class BagInventoryItemListener:  BagsInventoryHolder.OnItemListener {
        override fun onClickItem(data: KTBagInventory) {
        }
    }



    /**
     * Rows use item_bag_inventory_cell and BagsInventoryHolder. Each bind gives the holder the
     * club color, the item, its position, false, the activity context and a new item listener.
     */
    private fun setUpAdapter() {
        inventoryList = arrayListOf()
        mAdapter = object : RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>(inventoryList!!, R.layout.item_bag_inventory_cell, BagsInventoryHolder::class.java) {
            override fun populateViewHolder(viewHolder: BagsInventoryHolder?, model: KTBagInventory?, position: Int) {
                // The model is force-unwrapped, so the list must not contain null entries.
                viewHolder?.setData(colorClub, model!!, position, false, context, BagInventoryItemListener())
            }
        }
        recyclerInventory?.adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }
    companion object {
        /**
         * The boolean extra key that a launcher sets to show the reservation countdown on this
         * screen.
         */
        const val EXTRA_IS_FROM_RESERVATION = "EXTRA_IS_FROM_RESERVATION"
    }
}
