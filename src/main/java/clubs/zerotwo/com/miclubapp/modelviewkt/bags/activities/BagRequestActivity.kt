/*
 * Shows a form for requesting the bag already selected in the shared BagsModuleContext: the user
 * picks a date and hour, a place from a server-loaded list, inventory item counts and extra form
 * fields. Submission then either posts the request to the server or hands it to the current
 * reservation. onCreate binds views and listeners and calls init, which reads the module context
 * and closes the screen when no bag is selected. Otherwise init builds the inventory adapter,
 * loads places, fills texts and visibility, and prepares the reservation clock. Submission runs
 * verifyData, then a confirmation dialog, then setBagRequest; with a reservation, a Handler-driven
 * countdown runs between onResume and onPause.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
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
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateHourFormat
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy

/**
 * Relies on inherited form helpers (setFields, repaintFields, checkFields, fields, showLoading and
 * the dialog methods) for the dynamic fields and for feedback.
 */
class BagRequestActivity : KTClubFormActivity() {
    /**
     * Read once from the intent; it picks the field set, whether the clock is shown, and whether
     * setBagRequest goes to the reservation or to the server.
     */
    private var isFromReservation: Boolean = false
    lateinit var parentClockTimerReservation: ViewGroup
    lateinit var mTurnTimerTextView: TextView
    private var recyclerRequest: RecyclerView? = null
    private var dateBnt: Button? = null
    private var placeBtn: Button? = null
    private var setBagBtn: Button? = null
    private var descBag: TextView? = null
    private var inventoryContent: LinearLayout? = null
    private var parentLayout: RelativeLayout? = null
    private var mServiceProgressView: ProgressBar? = null
    private var parentFieldsLayout: LinearLayout? = null
    private var text1: TextView? = null
    private var text2: TextView? = null

    private var moduleContext: BagsModuleContext? = null
    private var service: BagsRepository? = null
    private var mMember: ClubMember? = null
    private var config: KTBagsConfiguration? = null
    private var actions: KTBagServerAction? = null
    private var bagRequested: KTBagUser? = null
    /**
     * Both mandatory flags are filled from the configuration in setupInfo and only read in
     * verifyData.
     */
    private var mandatoryDate: Boolean = false
    private var mandatoryPlace: Boolean = false
    var mStrategy: ClubReservationStrategy? = null

    private var labelDate: String? = null
    private var labelPlace: String? = null
    private var labelConfirm: String? = null

    private var mPlaces: MutableList<KTBagPlace>? = null
    private var mPlaceSelected: KTBagPlace? = null

    private var year = 0
    private var monthOfYear = 0
    /**
     * Only dayOfMonth starts at -1, so it is the one field that marks "no date picked yet"; year
     * and monthOfYear start at 0.
     */
    private var dayOfMonth = -1
    /**
     * Formatted date and hour, set only after both pickers complete; stays null otherwise, which
     * verifyData treats as missing when the date is mandatory.
     */
    private var sDate: String? = null

    /**
     * Created in setUpAdapter and shared by reference with the adapter, so any use before init
     * reaches setUpAdapter throws.
     */
    lateinit var inventoryList: MutableList<KTBagInventory>
    var mAdapter: RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>? = null

    /**
     * Passed to each inventory holder as its Context.
     */
    private val context: Context = this

    /**
     * The current countdown task, kept so onPause and the task itself can remove it from
     * timerHandler.
     */
    var timerRunnable: Runnable? = null
    var timerHandler = Handler()

    companion object {
        const val EXTRA_IS_FROM_RESERVATION = "EXTRA_IS_FROM_RESERVATION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_club_bag_request)

        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)

        mServiceProgressView = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout)
        dateBnt = findViewById(R.id.date)
        text1 = findViewById(R.id.text1)
        text2 = findViewById(R.id.text2)
        placeBtn = findViewById(R.id.place)
        setBagBtn = findViewById(R.id.setBag)
        descBag = findViewById(R.id.descBag)
        inventoryContent = findViewById(R.id.inventoryContent)
        recyclerRequest = findViewById(R.id.newsList)
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        parentClockTimerReservation = findViewById(R.id.clockParent)

        // Read before init because setupInfo and setupReservationClock branch on this flag.
        isFromReservation = intent.getBooleanExtra(EXTRA_IS_FROM_RESERVATION, false)

        placeBtn?.setOnClickListener {
            setInfoListShow()
        }

        dateBnt?.setOnClickListener {
            // Picking a date stores its three parts and chains straight into the hour picker, so
            // sDate is only built once both steps finish.
            showTimePickerDialog { year, monthOfYear, dayOfMonth ->
                this.year = year
                this.monthOfYear = monthOfYear
                this.dayOfMonth = dayOfMonth
                setHour()
            }
        }

        setBagBtn?.setOnClickListener {
            verifyData()
        }


        init()
    }

    /**
     * mPlaces stays null until the first successful response, so tapping the place button before
     * then opens nothing.
     */
    private fun getPlaces() {
        if (service != null) {
            showLoading(true)
            // actions is assigned from the module context in init before this call.
            service?.getPlaces(actions!!.actionGetPlaces, object :
                ResultCallBack<KTServerResponse<List<KTBagPlace>>> {

                override fun onResult(value: KTServerResponse<List<KTBagPlace>>) {
                    BagRequestActivity@ showLoading(false)
                    if (value.success) {
                        val response =value.response
                        if(response != null){
                            // An existing list is cleared and refilled in place rather than
                            // replaced; a failed call leaves the previous places untouched.
                            if (mPlaces == null || mPlaces!!.isEmpty()) {
                                mPlaces = mutableListOf()
                            } else {
                                mPlaces!!.clear()
                            }
                            mPlaces!!.addAll(response)
                        }
                    } else {
                        // A failure without a message gives no feedback beyond hiding the loader.
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
        }
    }

    /**
     * Order matters: the module context must be read first, setUpAdapter must create inventoryList
     * before setupInfo adds to it, and the clock needs isFromReservation.
     */
    fun init() {
        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setParentFields(parentFieldsLayout)
        moduleContext = BagsModuleContext.getInstance()
        // mContext here is the inherited one; inside the let below the same name refers to the
        // module context.
        mMember = mContext?.getMemberInfo(null)
        service = BagsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        title = moduleContext?.title
        setupClubInfo(true, null)
        setWildCardSeparator("|")
        moduleContext?.let { mContext ->
            config = mContext.config
            actions = mContext.storeAction
            bagRequested = mContext.copyBagUserSelected
        }

        // With no selected bag there is nothing to request, so the screen closes and the return
        // skips all further setup.
        if (bagRequested == null) {
            finish()
            return
        }
        setUpAdapter()
        getPlaces()
        setupInfo()
        setupReservationClock()
    }

    private fun setupReservationClock() {
        if (isFromReservation) {
            parentClockTimerReservation.visibility = View.VISIBLE
            // The reservation comes from the inherited mContext; painClock does nothing while
            // mStrategy is null.
            mStrategy = mContext!!.currentReservation
        } else {
            parentClockTimerReservation.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a fresh countdown task; onPause removes the current one, so only one
        // runs at a time.
        if (isFromReservation) {
            painClock()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isFromReservation) {
            timerRunnable?.let { timerHandler.removeCallbacks(it) }
        }
    }

    /**
     * Reads the remaining milliseconds from the strategy on every tick and reposts itself every
     * 500 ms. For example, 125400 ms gives 125 seconds, shown as 2:05.
     */
    fun painClock() {
        if (mStrategy != null) {
            timerRunnable = object : Runnable {
                override fun run() {
                    var str: String
                    val timeLeft: Long = mStrategy!!.currentTime
                    if (timeLeft > 0) {

                        val remainingSeconds = (timeLeft / 1000).toInt()

                        // Calculate minutes and seconds
                        val minutes = remainingSeconds / 60
                        val seconds = remainingSeconds % 60
                        str = String.format("%d:%02d", minutes, seconds)

                        mTurnTimerTextView.setText(str)
                        timerHandler.postDelayed(this, 500)
                    } else {


                        str = String.format("%d:%02d", 0, 0)
                        mTurnTimerTextView.setText(str)
                        // At zero or below the clock shows 0:00 and stops reposting.
                        timerHandler.removeCallbacks(timerRunnable!!)
                    }
                }
            }
            // Start the timer
            timerHandler.postDelayed(timerRunnable as Runnable, 0)
        }
    }

    /**
     * Fills the screen from the configuration and the selected bag; bagRequested is non-null here
     * because init returns early otherwise.
     */
    fun setupInfo() {
        moduleContext?.let { mContext ->

            config?.let { config ->

                bagRequested!!.let { bagUser ->

                    var konfig: ArrayList<KTField>

                    // Reservations use a separate conversion of the configuration into form
                    // fields.
                    if(isFromReservation){
                        konfig = config.convertToKTFieldsForReservation() as ArrayList<KTField>
                    } else {
                        konfig = config.convertToKTFields() as ArrayList<KTField>
                    }

                    setFields(konfig)

                    // The inventory section is shown only when the bag allows inventory requests.
                    inventoryContent!!.visibility = if (Utils.checkShowServiceField(bagUser.allowRequestInventory)) View.VISIBLE else View.GONE
                    val beneficiary = mContext.beneficiaryName
                    var beneficiaryText = getString(R.string.bags_text_beneficiary)
                    // When the selected module id is 160, the alternate beneficiary label string
                    // is used.
                    if (mContext.idModuleSelected == 160)
                        beneficiaryText = getString(R.string.bags2_text_beneficiary)
                    var text: String? = ""
                    // With beneficiaries enabled, the text shows the context's beneficiaryName
                    // when the member is not the one selected, and the member's own name when they
                    // are. Without beneficiaries it shows only name and status.
                    if (Utils.checkShowServiceField(config.allowBeneficiaries)) {
                        text = if (!mContext.isMemberSelected) {
                            "<br><b>" + beneficiaryText + "</b></br><br>" + beneficiary +
                                    "</br><br><b>" + getString(R.string.name) +
                                    "</b></br><br>" + bagUser.name +
                                    "</br><br><b>" + getString(R.string.status) +
                                    "</b></br><br>" + bagUser.state +
                                    "</br>"
                        } else {
                            "<br><b>" + beneficiaryText + "</b></br><br>" + mMember!!.memberName +
                                    "</br><br><b>" + getString(R.string.name) +
                                    "</b></br><br>" + bagUser.name +
                                    "</br><br><b>" + getString(R.string.status) +
                                    "</b></br><br>" + bagUser.state +
                                    "</br>"
                        }
                    } else {
                        text = "<br><b>" + getString(R.string.name) +
                                "</b></br><br>" + bagUser.name +
                                "</br><br><b>" + getString(R.string.status) +
                                "</b></br><br>" + bagUser.state + "</br>"
                    }

                    // Html.fromHtml turns the b and br markup built above into styled text.
                    descBag!!.text = Html.fromHtml(text)

                    labelDate = Utils.getStringText(getString(R.string.date_bag), config.labelDateRequestBag)

                    dateBnt!!.text = labelDate
                    text1!!.text = labelDate

                    labelPlace = Utils.getStringText(getString(R.string.place_bag), config.labelPlaceRequestBag)
                    placeBtn!!.text = labelPlace
                    text2!!.text = labelPlace

                    labelConfirm = Utils.getStringText(getString(R.string.place_bag), config.labelButtonCreateRequestBag)

                    setBagBtn!!.text = Utils.getStringText(labelConfirm, config.labelButtonCreateRequestBag)

                    // Items are added to the list the adapter already holds, so the notify call is
                    // enough to display them.
                    if (Utils.checkShowServiceField(bagUser.allowRequestInventory)) {
                        val inventory = bagUser.bagInventoryList

                        if (!inventory.isNullOrEmpty()) {

                            inventoryList.addAll(inventory)
                            mAdapter?.notifyDataSetChanged()
                        }

                    }

                    mandatoryDate = Utils.checkShowServiceField(config.mandatoryDate)
                    mandatoryPlace = Utils.checkShowServiceField(config.mandatoryPlace)

                    // The date and place rows, with their labels, are hidden together when the
                    // configuration disallows them.
                    text1!!.visibility = if(config.isAllowDate) View.VISIBLE else View.GONE
                    dateBnt!!.visibility = if(config.isAllowDate) View.VISIBLE else View.GONE

                    text2!!.visibility = if(config.isAllowPlace) View.VISIBLE else View.GONE
                    placeBtn!!.visibility = if(config.isAllowPlace) View.VISIBLE else View.GONE


                    repaintFields()

                }


            }

        }

    }

    /**
     * Builds the name array and preselects the previously chosen place by id; with no earlier
     * choice or no id match, index 0 is preselected.
     */
    private fun setInfoListShow() {
        mPlaces?.let { list ->

            val names = arrayOfNulls<String>(list.size)
            val checkedItems = BooleanArray(list.size)
            var selectedIndex = 0
            for (i in list.indices) {
                names[i] = list[i].name
                if (mPlaceSelected != null && mPlaceSelected!!.id == list[i].id) {
                    selectedIndex = i
                }
            }
            showListChoiceDialog(names, selectedIndex, getString(R.string.select_route), object :
                SingleChoiceDialogFragment.SingleChoiceFragmentListener {

                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    // posSelected indexes mPlaces directly, so it assumes the list has not been
                    // refilled since the dialog was built.
                    mPlaceSelected = mPlaces!![posSelected]
                    placeBtn!!.text = mPlaceSelected!!.name
                }

                override fun onCancel() {}
            })
        }
    }


    private fun setHour() {
        showHourPickerDialog { selectedHour, selectedMinute ->
            if (year != -1 && monthOfYear != -1 && dayOfMonth != -1) {
                sDate = getStringDateHourFormat(this, year, monthOfYear, dayOfMonth, selectedHour, selectedMinute)
                dateBnt!!.text = sDate
            }
        }
    }


    /**
     * The checks run in this order: mandatory date, mandatory place, at least one inventory item,
     * then the inherited form fields. The first failure shows a toast or the form's own feedback
     * and stops.
     */
    private fun verifyData() {
        if (mandatoryDate && TextUtils.isEmpty(sDate)) {
            showMessageToastLong(this, getString(R.string.empty_field) + " " + labelDate)
            return
        }
        if (mandatoryPlace && mPlaceSelected == null) {
            showMessageToastLong(this, getString(R.string.empty_field) + " " + labelPlace)
            return
        }
        if (Utils.checkShowServiceField(bagRequested!!.allowRequestInventory) && !checkCount()) {
            val message = getString(R.string.must_add_one_item)
            showMessageToastLong(this, message)
            return
        }
        // The confirmation text is wrapped with the beneficiary name when beneficiaries are
        // enabled, using the same member-versus-beneficiary choice as setupInfo.
        var message = String.format(getString(R.string.confirm_request_bag), labelConfirm)

        val beneficiary = moduleContext!!.beneficiaryName


        if (Utils.checkShowServiceField(config!!.allowBeneficiaries)) {
            if (!moduleContext!!.isMemberSelected) {
                message = ("<br><b>" + getString(R.string.request_in_name_of)
                    + "</b></br><br>" + beneficiary + "</br><br>" + message + "</br>")
            } else {
                message = ("<br><b>" + getString(R.string.request_in_name_of)
                    + "</b></br><br>" + mMember!!.memberName + "</br><br>" + message + "</br>")
            }
        }

        // Parsing and then calling toString keeps only the plain text, so the dialog shows no bold
        // styling.
        val spanned: Spanned = Html.fromHtml(message)

        if (checkFields(true)) {
            showMessageTwoButton(spanned.toString(), R.string.dialog_ok, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener {

                    override fun doButtonPositive() {
                        setBagRequest()
                    }

                    override fun doButtonNegative() {}
                })
        }
    }

    private fun setBagRequest() {

        // Returns silently when any required piece is missing.
        if (mMember == null || actions == null || bagRequested == null) {
            return
        }

        val beneficiary = moduleContext!!.idBeneficiary
        val isAllowRequest = Utils.checkShowServiceField(bagRequested?.allowRequestInventory)
        val idBag = bagRequested?.id

        // From a reservation nothing is sent to the server here; the request is stored on the
        // strategy's service, RESULT_OK is returned and the screen closes.
        if (isFromReservation) {
            mStrategy?.service?.let {strategy ->

                val moduleId = moduleContext?.idModuleSelected ?: 0
                val bagName = bagRequested?.name ?: ""
                val placeId = mPlaceSelected?.id ?: ""
                val placeName = mPlaceSelected?.name ?: ""

                strategy.setInfoBags(
                    ReservationBagRequest(
                        moduleId,
                        idBag,
                        bagName,
                        beneficiary,
                        sDate,
                        placeId,
                        placeName,
                        inventoryList as ArrayList<KTBagInventory>,
                        fields
                    )
                )


                setResult(RESULT_OK, intent)
                finish()

            } ?: showMessageToastLong(
                this,
                getString(R.string.reservation_error_try_again)
            )
        } else {
            // The server path passes the place object, date, inherited form fields, inventory and
            // the inventory flag to the repository.
            if (service != null) {
                showLoading(true)
                service!!.setBagRequest(
                    actions!!.actionSetStore,
                    idBag,
                    beneficiary,
                    mPlaceSelected,
                    sDate,
                    fields,
                    inventoryList,
                    isAllowRequest,
                    object : ResultCallBack<KTServerResponse<Any?>> {

                        override fun onResult(value: KTServerResponse<Any?>) {
                            showLoading(false)
                            if (value.success) {
                                // On success the screen closes only after the user accepts the
                                // message dialog; success without a message just hides the loader
                                // and stays open.
                                value.message?.let { message ->
                                    showMessageOneButton(
                                        message,
                                        R.string.dialog_ok,
                                        object : AlertMessageDialogFragmentListener {

                                            override fun doButtonPositive() {
                                                finish()
                                            }

                                            override fun doButtonNegative() {}
                                        }
                                    )
                                }

                            } else {
                                value.message?.let { showDialogResponse(it) }
                            }
                        }
                    })
            }
        }

    }

    /**
     * The adapter keeps a reference to inventoryList, so additions made later in setupInfo appear
     * after a notify.
     */
    private fun setUpAdapter() {

        inventoryList = mutableListOf()


        mAdapter = object : RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>(
            inventoryList,
            R.layout.item_bag_inventory_cell, BagsInventoryHolder::class.java
        ) {
            override fun populateViewHolder(viewHolder: BagsInventoryHolder?, model: KTBagInventory?, position: Int) {

                // Each holder gets the club colour, the item and a listener; when the holder
                // reports a change, only that row is redrawn.
                viewHolder?.setData(colorClub, model!!, position, true, context, object : BagsInventoryHolder.OnItemListener {

                    override fun onItemChanged(position: Int) {
                        mAdapter?.notifyItemChanged(position)
                    }
                })

            }
        }

        recyclerRequest?.adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Sums the requested counts across all items; counts 0 and 2 give 2 and pass, while all zeros
     * or an empty list give 0 and fail. Each item's itemsRequested must be non-null.
     */
    private fun checkCount(): Boolean {
        var totalCount = 0
        for (inventory in inventoryList) {
            totalCount += inventory.itemsRequested!!.toInt()
        }
        return totalCount != 0
    }
}
