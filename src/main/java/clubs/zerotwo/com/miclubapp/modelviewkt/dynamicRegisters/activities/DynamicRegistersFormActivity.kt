/*
 * Shows a dynamic registration form for the selected category, and either registers a new record
 * or updates an existing one. onCreate binds the views and hands them to the KTClubFormActivity
 * base. It builds a DynamicRegistersRepository and reads the configuration, category and any
 * current record from the DynamicRegistersModuleContext singleton. Without a record,
 * getDynamicForm fetches the form definition from the server before setupInfo draws it; with a
 * record, setupInfo draws the record's fields at once. The confirm button validates the fields and
 * asks for confirmation, and setForm or editForm then sends the fields and reports the server's
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList

class DynamicRegistersFormActivity: KTClubFormActivity() {

    /**
     * These are filled from the module context in onCreate. currentDynamicForm is set only after
     * the server returns a form with at least one field.
     */
    var moduleContext: DynamicRegistersModuleContext? = null
    var config: DynamicRegistersConfiguration? = null
    var currentCategory: DynamicRegistersModule? = null
    var currentDynamicForm: DynamicRegistersForm? = null
    /**
     * A non-null value means edit mode. It decides both which setup runs in onCreate and which
     * confirm path the button takes.
     */
    var currentDynamicRegisterDetail: DynamicRegistersRecordDetail? = null

    var parentLayout: ViewGroup? = null
    var mServiceProgressView: ProgressBar? = null
    var confirmButton: Button? = null
    var parentFormLayout: LinearLayout? = null

    var mMember: ClubMember? = null
    var repository: DynamicRegistersRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_dynamic_registers_form)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        // This id is taken from the clubs.zerotwo.com.pradera R class, not from this package's R.
        mServiceProgressView = findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        confirmButton = findViewById<Button>(R.id.confirmButton)
        parentFormLayout = findViewById<LinearLayout>(R.id.parentFieldsLayout)

        // Hands the progress bar and both layouts to the base class; showLoading and the field
        // painting below are inherited from it.
        setLoading(mServiceProgressView)

        setParentViews(parentLayout)
        setParentFields(parentFormLayout)

        setupClubInfo(true, null)
        setWildCardSeparator("|")
        mMember = mContext?.getMemberInfo(null)


        val service = MiClubService.create(this)
        val mUserContext = ClubApplication.getAndContext()
        repository = DynamicRegistersRepository(service, mUserContext)

        moduleContext = DynamicRegistersModuleContext.getInstance()

        // If the singleton is null, nothing loads. The button is still wired, though, and since
        // currentDynamicRegisterDetail stays null it takes the register path.
        if(moduleContext != null){

            config = moduleContext?.getConfig()
            currentCategory = moduleContext?.getCurrentCategory()
            currentDynamicRegisterDetail = moduleContext?.getCurrentRegisterDetail()

            // Editing needs no server call here, because the record already carries its fields.
            if(currentDynamicRegisterDetail == null){
                getDynamicForm()
            } else {
                setupInfo()
            }
        }

        confirmButton?.let { theButton ->
            theButton.setOnClickListener {
                // Without a loaded record a new one is registered, otherwise the record is updated
                if(currentDynamicRegisterDetail == null) {
                    // The confirmation dialog appears only if checkFields(true) passes; otherwise
                    // nothing further happens here.
                    if(checkFields(true)){
                        (this as KTClubesActivity).showMessageTwoButton(getString(R.string.dynamic_registers_sure_register), R.string.dialog_ok, R.string.dialog_cancel,
                            ConfirmRegisterListener(this))
                    }
                } else {
                    if(checkFields(true)){
                        (this as KTClubesActivity).showMessageTwoButton(getString(R.string.dynamic_registers_sure_update_register), R.string.dialog_ok, R.string.dialog_cancel,
                            ConfirmUpdateListener(this))
                    }
                }

            }
        }
    }

    private fun setupInfo() {
        // The button text is built by Utils.getStringText from the default confirm_button string
        // and the configured labelConfirmRegisterBtn, in both modes.
        confirmButton?.text = Utils.getStringText(getString(R.string.confirm_button), config?.labelConfirmRegisterBtn)
        // Color.parseColor throws IllegalArgumentException if getColorClub returns a string it
        // cannot parse.
        confirmButton?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())))

        // Each block replaces the fields and then repaints. If both a form and a record were set,
        // the record's fields would be the ones left on screen.
        currentDynamicForm?.let {
            setFields(it.convertToKTFields() as ArrayList?)
            repaintFields()
        }
        currentDynamicRegisterDetail?.let {
            setFields(it.convertToKTFields() as ArrayList?)
            repaintFields()
        }
    }

    /**
     * Returns silently without showing the loader when the repository or category is missing.
     */
    private fun getDynamicForm(){

        if(repository == null){
            return
        }

        if(currentCategory == null){
            return
        }

        showLoading(true)

        val currentRepository: DynamicRegistersRepository? = repository
        currentRepository?.let {
            // Both the category id and the selected module id may be null when they are passed to
            // the repository.
            it.getDynamicRegistersForm( currentCategory?.id, moduleContext?.getIdModuleSelected(),
                object : ResultCallBack<KTServerResponse<DynamicRegistersForm>> {
            override fun onResult(value: KTServerResponse<DynamicRegistersForm>) {

                showLoading(false)

                // A successful reply with a null or empty field list leaves the form blank with no
                // message. A failed reply with no message also shows nothing.
                if (value.success) {

                    value.response?.let { dynamicForm: DynamicRegistersForm ->

                        if (!dynamicForm.fields.isNullOrEmpty()) {
                            currentDynamicForm = dynamicForm
                            setupInfo()
                        }
                    }
                } else {
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, DynamicFormErrorListener())
                    }
                }
            }
        })}
    }

    /**
     * Sends every current field for the category as a new record. It needs the repository, the
     * fields and the category, and returns quietly if any is null.
     */
    internal fun setForm(){

        if(repository == null){
            return
        }

        if(getFields() == null){
            return
        }

        if(currentCategory == null){
            return
        }

        showLoading(true)

        val currentRepository: DynamicRegistersRepository? = repository
        currentRepository?.let {
            // getFields() is read again at the moment of the call, so it sends whatever values the
            // base class holds then.
            it.setDynamicRegisterForm( currentCategory?.id, moduleContext?.getIdModuleSelected(), getFields(),
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {

                    showLoading(false)

                    if (value.success) {

                        // On success, the image dialog appears only if the server sent a message.
                        // Otherwise the loader simply hides.
                        value.message?.let {
                            showMessageImage(it,getString(R.string.confirm_button), R.drawable.ic_dynamic_registers_succes,
                                SetFormSuccessListener(this@DynamicRegistersFormActivity), false)
                        }

                    } else {

                        // This lambda parameter shadows the outer value, so it refers to the
                        // message string here.
                        value.message?.let { value: String ->
                            showMessageOneButton(value, R.string.dialog_ok, SetFormErrorListener())
                        }
                    }
                }
            })
        }
    }

    /**
     * Updates the loaded record by its own id rather than the category id. It returns quietly
     * without a repository, fields or record.
     */
    internal fun editForm(){
        if(repository == null){
            return
        }

        if(getFields() == null){
            return
        }

        if(currentDynamicRegisterDetail == null){
            return
        }

        showLoading(true)

        val currentRepository: DynamicRegistersRepository? = repository
        currentRepository?.let {
            it.updateDynamicRegister( currentDynamicRegisterDetail?.id, moduleContext?.getIdModuleSelected(), getFields(),
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {

                    showLoading(false)

                    if (value.success) {

                        // This mirrors setForm but uses EditFormSuccessListener, so a successful
                        // update can be handled apart from a new registration.
                        value.message?.let {
                            showMessageImage(it,getString(R.string.confirm_button), R.drawable.ic_dynamic_registers_succes,
                                EditFormSuccessListener(this@DynamicRegistersFormActivity), false)
                        }

                    } else {

                        value.message?.let { value: String ->
                            showMessageOneButton(value, R.string.dialog_ok, EditFormErrorListener())
                        }
                    }
                }
            })
        }
    }
}
