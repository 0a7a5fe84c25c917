/*
 * Collects the details of a permission request and posts it to the server through
 * AuthPermissionsSchoolRepository. onCreate binds the views, builds the repository and reads the
 * category, user and option type from the AuthPermissionsSchoolModuleContext singleton. It then
 * asks for the request detail, and setupViewConfig uses that detail to decide which sections
 * (single date, multiple dates, hour, address, dynamic form) are shown and which are mandatory.
 * Each section's button loads its choices from the server and shows them in a single-choice
 * dialog, storing the pick in a nullable field. Send validates these fields and the form, then
 * submits them all in one call. Results from the address-creation and signature screens come back
 * through onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolDate
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolTypeRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertToDefaultString
import clubs.zerotwo.com.miclubapp.utils.getStringHourNotSecondsFormat
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * Selections stay in nullable fields that are null until the user picks something. Each of the
 * four repository callbacks calls showLoading(false) before it looks at the response.
 */
class AuthPermissonsCreateRequestActivity : KTClubesActivity() {

    lateinit var intro:TextView
    lateinit var parentIntro:ViewGroup
    lateinit var date: Button
    lateinit var hour: Button
    lateinit var address: Button
    lateinit var dateText:TextView
    lateinit var hourText:TextView
    lateinit var addressText:TextView
    lateinit var send: Button

    lateinit var parentDate:ViewGroup
    lateinit var parentHour:ViewGroup
    lateinit var parentAddress:ViewGroup
    lateinit var parentForm:ViewGroup
    lateinit var parentAddNewAddress:ViewGroup

    //multiple dates
    lateinit var multiplesDates: Button
    lateinit var multiplesDatesText:TextView
    lateinit var parentMultiplesDates:ViewGroup
    lateinit var parentDatesAdded:ViewGroup

    private var categorySelected:AuthPermissionsSchoolCategory? = null
    private var optionTypeSelected:AuthPermissionsSchoolTypeRequest? = null
    private var dateSelected:AuthPermissionsSchoolDate? = null
    /**
     * Created on the first added date, so null and empty both mean nothing was picked.
     * validateData treats the two cases the same, and getDatesFormatJson returns an empty string
     * for both.
     */
    private var datesSelectedMultiple:MutableList<AuthPermissionsSchoolDate>? = null
    /**
     * Holds the last server list for each date type. The choice dialogs map the picked position
     * back into this list, so it must not change while a dialog is open.
     */
    private var datesServerSimple:List<AuthPermissionsSchoolDate>? = null
    private var datesServerMultiple:List<AuthPermissionsSchoolDate>? = null
    private var userSelected:AuthPermissionsSchoolUser? = null
    private var addressSel: AuthPermissionsSchoolAddress? = null
    /**
     * Set only by a successful detail response. While it is null, setupViewConfig hides every
     * section and the send button.
     */
    var requestDetail:AuthPermissionsSchoolRequest? = null
    private var addressUser:List<AuthPermissionsSchoolAddress>? = null
    /**
     * Built only when the detail carries a non-empty form. When it is null, the send button skips
     * the field check and setFormServer passes null fields.
     */
    var ktFormManager: KTFormCreatorManager? = null

    /**
     * Request code that routes the signature screen's result to the field stored in
     * fieldSignedCurrent.
     */
    private val SHOW_SIGNATURE = 7765
    private var fieldSignedCurrent: KTField? = null

    /**
     * Request code that routes the address-creation screen's result in onActivityResult.
     */
    private val CREATE_ADDRESS_REQUEST_CODE = 17712

    var parentLayout: ViewGroup? = null
    lateinit var authPermissionsSchoolRepository:AuthPermissionsSchoolRepository

    //Configs
    private var isAllowSimpleDate = false
    private var isAllowMultipleDate = false
    private var isAllowHour = false
    private var isAllowAddress = false
    private var isDateSimpleMandatory = false
    private var isDateMultipleaMandatory = false
    private var isHourMandatory = false
    private var isAddressMandatory = false

    private var labelDate:String? = null
    private var labelMultipleDates:String? = null
    private var labelHour:String? = null
    private var labelAddress:String? = null

    companion object {
        /**
         * Sent as the type argument of getDates, and also used to choose which cache and dialog
         * handle the response.
         */
        const val DATE_SIMPLE = "normal"
        const val DATE_MULTIPLE = "multifecha"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissons_create)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        setParentClubLayout(parentLayout)

        loading = findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)

        setParentViews(parentLayout)


        setupClubInfo(true, null)

        parentIntro = findViewById(R.id.parent_intro)
        intro = findViewById(R.id.intro)
        parentDate = findViewById(R.id.parent_select_date)
        dateText = findViewById(R.id.title_select_date)
        date = findViewById(R.id.select_date)
        parentMultiplesDates = findViewById(R.id.parent_select_muliple_dates)
        multiplesDatesText = findViewById(R.id.title_select_multiple_date)
        multiplesDates = findViewById(R.id.select_multiple_date)
        parentDatesAdded = findViewById(R.id.parent_dates_added)
        parentHour = findViewById(R.id.parent_select_hour)
        hour = findViewById(R.id.select_hour)
        hourText = findViewById(R.id.title_select_hour)
        parentAddress = findViewById(R.id.parent_address)
        addressText = findViewById(R.id.title_select_address)
        address = findViewById(R.id.select_address)
        parentAddNewAddress = findViewById(R.id.add_new_addess)
        parentForm = findViewById(R.id.parent_form)
        send = findViewById(R.id.send)

        // The repository must exist before getDetailRequestOptionSelected runs two lines below,
        // because that call uses the lateinit field at once.
        val service = MiClubService.create(this)
        authPermissionsSchoolRepository =  AuthPermissionsSchoolRepository(service, this.applicationContext)

        // If the context instance or optionTypeSelected is null, no server call runs and
        // setupViewConfig is never reached. The sections then keep whatever visibility the layout
        // gives them.
        categorySelected = AuthPermissionsSchoolModuleContext.instance?.categorySelected
        userSelected = AuthPermissionsSchoolModuleContext.instance?.userSelected
        optionTypeSelected = AuthPermissionsSchoolModuleContext.instance?.optionTypeSelected
        getDetailRequestOptionSelected()

        date.setOnClickListener {
            getDates(DATE_SIMPLE)
        }
        multiplesDates.setOnClickListener {
            getDates(DATE_MULTIPLE)
        }
        address.setOnClickListener {
            loadAddresses()
        }
        hour.setOnClickListener {
            showHourDialog()
        }

        parentAddNewAddress.setOnClickListener {
            openIntentCreateAddress()
        }

        send.setOnClickListener {
            // Sections are validated first, then the dynamic form fields. A message appears for
            // the first problem found, and nothing is sent.
            if(validateData()){
                // A request without form questions has no form manager and is sent as is
                if(ktFormManager?.checkFields(true) != false) {
                    setFormServer()
                }
            }
        }

    }

    /**
     * Does nothing when optionTypeSelected is null. Missing ids are sent as empty strings, and the
     * hour is the button text as it stands. On an unsuccessful response only the loading indicator
     * is hidden.
     */
    private fun setFormServer() {
        if (optionTypeSelected != null) {
            showLoading(true)

            val typeId = optionTypeSelected?.id!!
            val categoryId = categorySelected?.id ?: ""
            val userId = userSelected?.id ?: ""
            val dateId = dateSelected?.id ?: ""
            // An empty string when no multiple dates were picked; otherwise a JSON array built by
            // getDatesFormatJson.
            val dateMultuples = getDatesFormatJson()
            val hourCita = hour.text.toString()
            val addressId = addressSel?.id ?: ""

            authPermissionsSchoolRepository.setDynamicRegisterForm(typeId,
                categoryId,
                userId,
                dateId,
                dateMultuples,
                hourCita,
                addressId,
                ktFormManager?.fields,
                object: ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        // The server message is preferred over the local success text. Confirming
                        // the dialog closes this screen with RESULT_OK.
                        val msg: String = value.getMessage() ?: getString(R.string.auth_school_permissions_success_request)
                        val gotIt: String = getString(R.string.dialog_nequi_confirm_ok)
                        showMessageImage(msg, gotIt, R.drawable.ic_auth_permissons_dialog,
                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }

                                override fun doButtonNegative() {}
                            }, false)
                    }
                }
            })
        }
    }

    /**
     * Builds a JSON array by concatenating strings, one object per picked date in list order. For
     * example, ids 4 and 9 give [{ "IDFecha":"4"},{ "IDFecha":"9"}]. A null or empty list returns
     * an empty string rather than [].
     */
    private fun getDatesFormatJson() : String{
        var jsonDates = ""
        datesSelectedMultiple?.let { list ->
            if(list.size>0){
                for (p in 0 until list.size ){
                    if(p>0){
                        // Puts a separator before every element except the first, so the array has
                        // no trailing comma.
                        jsonDates += ","
                    }
                    val date = list.getOrNull(p)
                    jsonDates += "{ \"IDFecha\":\""
                    jsonDates += date?.id
                    jsonDates += "\"}"
                }
                return "[$jsonDates]"
            }
        }
        return jsonDates
    }

    /**
     * A section is checked only when it is both allowed and mandatory. The checks run in the order
     * single date, multiple dates, hour, address. The first failure shows a toast naming that
     * section's label and returns, so only one message is shown at a time.
     */
    private fun validateData(): Boolean{
        if(isAllowSimpleDate && isDateSimpleMandatory){
            if(dateSelected == null){
                showMessageToastLong(this, getString(R.string.auth_permissions_school_select_error) + " " + labelDate)
                return false
            }
        }
        if(isAllowMultipleDate && isDateMultipleaMandatory){
            // A list that exists but is empty fails the same way as a missing list.
            if(datesSelectedMultiple == null || datesSelectedMultiple?.size!! <=0){

                showMessageToastLong(this, getString(R.string.auth_permissions_school_select_error) + " " + labelMultipleDates)

                return false
            }
        }
        if(isAllowHour && isHourMandatory){
            // The hour is kept only as the button's text, so an empty button text means no hour
            // has been chosen.
            if (TextUtils.isEmpty(hour.text)) {
                showMessageToastLong(this, getString(R.string.auth_permissions_school_select_error) + " " + labelHour)
                return false
            }
        }

        if (isAllowAddress && isAddressMandatory){
            if(addressSel == null) {
                showMessageToastLong(this, getString(R.string.auth_permissions_school_select_error) + " " + labelAddress)
                return false
            }
        }

        return true
    }


    /**
     * The button text changes only when the formatter returns a value; otherwise the previous hour
     * is kept.
     */
    private fun showHourDialog() {
        showHourPickerDialog { hourOfDay, minute ->
            val date = getStringHourNotSecondsFormat(this, hourOfDay, minute)
            if (date != null)
                hour.text = date
        }
    }

    /**
     * The created address comes back in onActivityResult under CREATE_ADDRESS_REQUEST_CODE.
     */
    private fun openIntentCreateAddress() {
        val intent = Intent(this, AuthPermissonsCreateAddressActivity::class.java)

        startActivityForResult(intent,CREATE_ADDRESS_REQUEST_CODE)
    }

    /**
     * Passes the category id as the second argument. setupViewConfig runs after both success and
     * failure. On a failure requestDetail keeps its earlier value, which on the first call is
     * null, so all sections are hidden.
     */
    fun getDetailRequestOptionSelected(){
        if (optionTypeSelected != null) {
            showLoading(true)

            val typeId = optionTypeSelected?.id!!
            val userDocId = categorySelected?.id ?: ""

            authPermissionsSchoolRepository.getRequestDetail(
                typeId, userDocId, object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolRequest>> {
                override fun onResult(value: KTServerResponse<AuthPermissionsSchoolRequest>) {
                    showLoading(false)
                    if (value.success) {
                        requestDetail = value.response
                    }else{
                        showMessageOneButton(value.getMessage()?:"", R.string.dialog_ok, {

                        })
                    }
                    setupViewConfig()
                }
            })
        }
    }

    /**
     * Fetches the list again on every tap, with nothing kept between taps. The type both selects
     * the server list and decides which cache and dialog handle the response.
     */
    fun getDates(type:String){

        if (optionTypeSelected != null) {
            showLoading(true)

            val typeId = optionTypeSelected?.id!!
            val userDocId = categorySelected?.id ?: ""

            authPermissionsSchoolRepository.getDates(
                typeId, userDocId, type, object : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolDate>>> {
                override fun onResult(value: KTServerResponse<List<AuthPermissionsSchoolDate>>) {
                    showLoading(false)
                    if (value.success) {
                        // The comparison ignores case. Any type other than DATE_SIMPLE is handled
                        // as the multiple-date list.
                        if(type.equals(DATE_SIMPLE, true)) {
                            datesServerSimple = value.response
                            showDatesSimple()
                        }
                        else {
                            datesServerMultiple = value.response
                            showDatesMultiple()
                        }
                    }else{
                        showMessageOneButton(value.getMessage()?:"", R.string.dialog_ok, {

                        })
                    }
                }
            })
        }
    }

    /**
     * Builds a label array parallel to the cached list, so a dialog position is also a list index.
     * The first entry is preselected. An empty list gives an empty dialog, because 0..-1 is an
     * empty range.
     */
    private fun showDatesSimple(){
        datesServerSimple?.let {
               val array = arrayOfNulls<String>(it.size)
               for (p in 0..(it.size -1)) {
                   val sp = it.getOrNull(p)
                   array[p] = sp?.text
               }
               showListChoiceDialog(array, 0, getString(R.string.auth_school_permissions_date), object :
                   SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                   override fun onCancel() {

                   }

                   override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                       try {
                           // A null or empty choice falls back to index 0. An index outside the
                           // list throws inside the try, and the exception is swallowed, leaving
                           // the previous dateSelected in place.
                           val index = if (choiceSelected.isNullOrEmpty()) 0
                           else posSelected
                           dateSelected = datesServerSimple?.get(index)
                           date.text = dateSelected?.text
                       } catch (ignored: Exception) {
                       }
                   }
               })
           }
    }

    /**
     * Works like showDatesSimple, except that each choice is added to the accumulated list instead
     * of replacing a single selection.
     */
    private fun showDatesMultiple() {
        datesServerMultiple?.let {
            val array = arrayOfNulls<String>(it.size)
            for (p in 0..(it.size -1)) {
                val sp = it.getOrNull(p)
                array[p] = sp?.text
            }
            showListChoiceDialog(array, 0, getString(R.string.auth_school_permissions_dates), object :
                SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {

                }

                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        val index = if (choiceSelected.isNullOrEmpty()) 0
                        else posSelected
                        // This local dateSelected shadows the field of the same name, so a
                        // multiple pick never changes the single-date selection.
                        val dateSelected = datesServerMultiple?.get(index)
                        addDateAddedMultiple(dateSelected)
                    } catch (ignored: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Ignores a null date. A date whose id matches an already picked id, ignoring case, shows a
     * toast and returns without adding or repainting. For example, with "12" already in the list,
     * picking "12" again only shows the toast.
     */
    private fun addDateAddedMultiple(dateAdded: AuthPermissionsSchoolDate?){
        dateAdded?.let {
            if(datesSelectedMultiple == null){
                datesSelectedMultiple = ArrayList()
            }

            datesSelectedMultiple?.let { list ->
                for (date in list) {
                    if (date.id.equals(dateAdded.id, true)) {
                        showMessageToastLong(this, getString(R.string.auth_school_permissions_date_added))
                        return
                    }
                }
            }
            // Reached only when no duplicate was found, so each id appears at most once in the
            // list.
            datesSelectedMultiple?.add(dateAdded)

            paintDates()

        }
    }

    /**
     * Rebuilds every row from scratch on each call, so the container always mirrors the list. An
     * empty or null list hides the container.
     */
    private fun paintDates(){
        datesSelectedMultiple?.let { list ->
            if(list.size>0) {
                parentDatesAdded.visibility = View.VISIBLE
                parentDatesAdded.removeAllViews()

                for (date in list) {
                    val view = layoutInflater.inflate(R.layout.item_auth_permissons_date, null)
                    val dateDesc = view.findViewById<TextView>(R.id.desc_date)
                    val delete = view.findViewById<ImageView>(R.id.delete)


                    dateDesc.text = date.text

                    // Removes the row's date object from the list and repaints. The removal
                    // happens on a later click, not during this loop, so the list is never changed
                    // while it is being iterated.
                    delete.setOnClickListener {
                        datesSelectedMultiple?.remove(date)
                        paintDates()
                    }
                    parentDatesAdded.addView(view)
                }
            }else{
                parentDatesAdded.visibility = View.GONE
            }
        } ?: run {
            parentDatesAdded.visibility = View.GONE
        }
    }

    /**
     * Same pattern as getDates, but for the address list. The category id is again passed as the
     * second argument, and a successful response goes straight to the choice dialog.
     */
    fun loadAddresses(){

        if (optionTypeSelected != null) {
            showLoading(true)

            val typeId = optionTypeSelected?.id!!
            val userDocId = categorySelected?.id ?: ""

            authPermissionsSchoolRepository.getAddress(
                typeId,
                userDocId,
                object : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolAddress>>> {
                override fun onResult(value: KTServerResponse<List<AuthPermissionsSchoolAddress>>) {
                    showLoading(false)
                    if (value.success) {
                        addressUser = value.response
                        showAddress()
                    }else{
                        showMessageOneButton(value.getMessage()?:"", R.string.dialog_ok, {

                        })
                    }
                }
            })
        }
    }

    /**
     * The dialog shows each address's name. The picked position indexes addressUser, with the same
     * fallback to 0 for an empty choice and the same swallowed exception as the date dialogs.
     */
    fun showAddress() {
        addressUser?.let {
            val array = arrayOfNulls<String>(it.size)
            for (p in 0..(it.size -1)) {
                val sp = it.getOrNull(p)
                array[p] = sp?.name
            }
            showListChoiceDialog(array, 0, getString(R.string.auth_school_permissions_address), object :
                SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {

                }

                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        val index = if (choiceSelected.isNullOrEmpty()) 0
                        else posSelected
                        addressSel = addressUser?.get(index)
                        paintAddress()
                    } catch (ignored: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Writes the selected name onto the address button; does nothing when no address is selected.
     */
    private fun paintAddress(){
        addressSel?.let { item ->
            address.text = item.name
        }
    }

    /**
     * Requires all eight required and allow fields of the detail to be non-null, because each is
     * asserted with !! and a null one throws. A section is shown only when it is allowed, and its
     * mandatory flag has no effect unless it is also allowed, because validateData checks both.
     */
    private fun setupViewConfig(){
        requestDetail?.let {
            // The send button is shown only once a detail exists, so it cannot be pressed before
            // the configuration flags are set.
            send.visibility = View.VISIBLE
            if(it.intro != null){
                parentIntro.visibility = View.VISIBLE
                intro.text = it.intro
            }else{
                parentIntro.visibility = View.GONE
            }

            isDateSimpleMandatory = checkShowServiceField(it.requiredDate!!)
            isDateMultipleaMandatory = checkShowServiceField(it.requiredMultipleDates!!)
            isHourMandatory = checkShowServiceField(it.requiredHour!!)
            isAddressMandatory = checkShowServiceField(it.requiredAddress!!)

            isAllowSimpleDate = checkShowServiceField(it.allowDate!!)
            isAllowMultipleDate = checkShowServiceField(it.allowMultipleDates!!)
            isAllowHour = checkShowServiceField(it.allowHour!!)
            isAllowAddress = checkShowServiceField(it.allowAddress!!)

            // A missing or empty label falls back to its default text. The multiple-dates label
            // falls back to the same text as the single date.
            labelDate = it.labelDate.convertToDefaultString(this, R.string.auth_school_permissions_date)
            // A missing or empty labelHour falls back to the default hour text, and a missing or
            // empty labelAddress falls back to the default address text.
            labelMultipleDates = it.labelMultipleDates.convertToDefaultString(this, R.string.auth_school_permissions_date)
            labelHour = it.labelHour.convertToDefaultString(this, R.string.auth_school_permissions_hour)
            labelAddress = it.labelAddress.convertToDefaultString(this, R.string.auth_school_permissions_address)

            if(isAllowSimpleDate){
                dateText.text = labelDate
                parentDate.visibility = View.VISIBLE
            }else{
                parentDate.visibility = View.GONE
            }

            if(isAllowMultipleDate){
                multiplesDatesText.text = labelMultipleDates
                parentMultiplesDates.visibility = View.VISIBLE
            }else{
                parentMultiplesDates.visibility = View.GONE
            }

            if(isAllowHour){
                hourText.text = labelHour
                parentHour.visibility = View.VISIBLE
            }else{
                parentHour.visibility = View.GONE
            }

            if(isAllowAddress){
                addressText.text = labelAddress
                parentAddress.visibility = View.VISIBLE
            }else{
                parentAddress.visibility = View.GONE
            }

            // Runs after the flags are set. It may create, clear or leave ktFormManager alone,
            // depending on the detail's form.
            setupForm()

        } ?: run{
            // Hides every section and the send button, but leaves the parentForm container as it
            // was.
            parentIntro.visibility = View.GONE
            parentDate.visibility = View.GONE
            parentMultiplesDates.visibility = View.GONE
            parentHour.visibility = View.GONE
            parentAddress.visibility = View.GONE
            send.visibility = View.GONE
        }
    }

    /**
     * Turns each question into a KTField and builds a new manager that draws the fields into
     * parentForm. The manager receives three callbacks: photo, file or image, and signature. When
     * the form is null or empty, an existing manager has its fields cleared and repainted; with no
     * manager, nothing happens.
     */
    private fun setupForm(){
        requestDetail?.form?.let {
            if(it.size>0) {
                val fields = java.util.ArrayList<KTField>()
                for (questions in it) {
                    fields.add(questions.toVisualField() )
                }
                ktFormManager =
                    KTFormCreatorManager(this, fields, "|", parentForm, {this.takePictureListener(it)}, {this.setDialogSelectFileOrImageListener(it)}, {showIntentSigned(it)})
                ktFormManager?.repaintFields()
                return
            }
        }
        ktFormManager?.let {
            it.fields= ArrayList<KTField>()
            it.repaintFields()
        }
    }

    /**
     * Resets both request parameters to 0 before starting the capture. The field id must be a
     * numeric string, because toInt throws NumberFormatException otherwise.
     */
    private fun takePictureListener(field: KTField){
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    /**
     * Same reset and numeric-id rule as takePictureListener, but it opens the file-or-image choice
     * instead of the camera.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField){
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * Remembers the field so that the signature result in onActivityResult can be attached to it.
     */
    private fun showIntentSigned(field: KTField){
        this.fieldSignedCurrent = field
        val signIntent = Utils.getSignatureActivity(this)
        startActivityForResult(signIntent, SHOW_SIGNATURE)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {

        // Returns early when both request parameters are 0; otherwise hands the photo and both
        // parameters to the form manager.
        if(paramPhotoRequested == 0 && paramFileRequested == 0 ){
            return
        }

        cameraPhoto?.let { photo ->
            ktFormManager?.setPathPhotoSelected(photo, paramPhotoRequested, paramFileRequested)
        }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        if(file == null){
            return
        }

        // A file needs a non-null value and a non-zero file parameter before it reaches the form
        // manager.
        if(paramFileRequested == 0 ){
            return
        }
        ktFormManager?.setFileSelected(file, paramFileRequested)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; cancelled results leave all state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == CREATE_ADDRESS_REQUEST_CODE){
                // A missing extra becomes an empty string, so the new address may carry an empty
                // id or name.
                val idReturn = data?.getStringExtra("addressId")?:""
                val nameReturn = data?.getStringExtra("addressName")?:""

                // Replaces any earlier address selection with the returned id and name.
                addressSel = AuthPermissionsSchoolAddress(idReturn, nameReturn)

            }
            if(requestCode == SHOW_SIGNATURE){
                // The path may be null. It is passed on together with the field stored by
                // showIntentSigned.
                val imagePath = data?.getStringExtra("PARAM_PATH_IMAGE")
                ktFormManager?.setPathSignatureSelected(imagePath, fieldSignedCurrent)
            }
        }
    }
}
