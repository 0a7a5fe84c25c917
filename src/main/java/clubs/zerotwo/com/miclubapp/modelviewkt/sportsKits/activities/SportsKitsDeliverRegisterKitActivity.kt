/*
 * Registers the hand-over of a selected sports kit to a person. onCreate binds the views, gives
 * the layouts to the base form class, reads the config and the chosen kit from the shared
 * SportsKitsModuleContext, and asks the server for that kit's detail. When the detail arrives,
 * setupInfo fills the name, document, document type and dynamic fields. The modified* fields then
 * track user edits and the type picker's choice. Confirm runs validateBasicFields, then the base
 * checkFields(true), then a confirmation dialog. Only the dialog's positive button calls setKit,
 * which posts the delivery and finishes the screen once the success dialog is acknowledged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsDocType
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsDeliverRegisterKitActivity : KTClubFormActivity() {

    var mServiceProgressView: ProgressBar? = null

    private var repository: SportsKitsRepository? = null

    var name: EditText? = null
    var parentName: LinearLayout? = null

    var document: EditText? = null
    var parentDocument: LinearLayout? = null

    var parentDocType: LinearLayout? = null
    var docType: TextView? = null

    var confirmButton: Button? = null
    var parentFormLayout: LinearLayout? = null

    /**
     * currentKit is the kit picked earlier and taken from the module context. currentKitDetail is
     * the server copy, and while it is null the confirm button and setKit do nothing.
     */
    private var currentKit: SportsKitsKit? = null
    private var currentKitDetail: SportsKitsKitDetail? = null

    /**
     * These hold the values that are validated and sent, not the EditText contents read at submit
     * time, so they must be kept in step with the views.
     */
    private var modifiedUserName: String? = null
    private var modifiedDocNumber: String? = null
    private var modifiedDocType: SportsKitsDocType? = null

    private var moduleContext: SportsKitsModuleContext? = null
    private var config: SportsKitsConfiguration? = null

    var parentLayout: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_deliver)

        super.onCreate(savedInstanceState)

        parentLayout =  findViewById(R.id.parentLayout) as ViewGroup
        mServiceProgressView = findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)

        parentName = findViewById(R.id.parentName) as LinearLayout
        name = findViewById(R.id.nameUser) as EditText

        parentDocument = findViewById(R.id.parentDocument) as LinearLayout
        document = findViewById(R.id.document) as EditText

        parentDocType = findViewById(R.id.parentDocumentType) as LinearLayout
        docType = findViewById(R.id.documentType) as TextView

        parentFormLayout = findViewById(R.id.parentFieldsLayout) as LinearLayout
        confirmButton = findViewById(R.id.confirmButton) as Button

        setLoading(mServiceProgressView)

        setParentViews(parentLayout)
        setParentFields(parentFormLayout)

        setupClubInfo(true, null)
        setWildCardSeparator("|")

        repository = SportsKitsRepository(MiClubService.create(this), applicationContext)

        moduleContext = SportsKitsModuleContext.instance
        // Without a module context there is no config, kit or detail request, so the form stays
        // empty and confirm has no effect because currentKitDetail never gets set.
        if (moduleContext != null) {
            config = moduleContext?.config
            currentKit = moduleContext?.currentKitSearch
            getDetail()
        }

        // The document type picker opens only after config is present, since the choices come from
        // config.documentTypes.
        parentDocType?.setOnClickListener {
            config?.let {
                showListTypesDialog()
            }
        }

        name?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Fires on every edit, including setText calls from setupInfo and updateUI, so
            // modifiedUserName always mirrors the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                modifiedUserName = s.toString()
            }

        })

        document?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                modifiedDocNumber = s.toString()
            }

        })

        confirmButton?.setOnClickListener {
            // The order matters. Detail must be loaded, the basic fields must be valid, and the
            // dynamic fields checked by checkFields(true) must pass before the user is asked to
            // confirm.
            if (currentKitDetail == null) {
                return@setOnClickListener
            }

            if (!validateBasicFields()) {
                return@setOnClickListener
            }

            if (checkFields(true)) {
                showMessageTwoButton(getString(R.string.sports_kits_sure_deliver_kit),
                    R.string.dialog_ok, R.string.dialog_cancel,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setKit()
                        }

                        override fun doButtonNegative() {

                        }
                    })
            }
        }
    }

    /**
     * Builds the names array in the same order as documentTypes so the picked position maps
     * straight back to a type. For example, with three types, choosing position 1 sets
     * modifiedDocType to documentTypes[1], and an empty choice falls back to documentTypes[0].
     */
    private fun showListTypesDialog() {
        if (config?.documentTypes != null) {
            val size = config?.documentTypes?.size!!

            val list: Array<String?> = arrayOfNulls(size)
            for (i in 0 until size) {
                list[i] = config?.documentTypes?.get(i)?.name
            }

            showListChoiceDialog(list, 0, getString(R.string.delivery_place),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {

                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        // If the lookup throws, the exception is swallowed before the assignment
                        // completes, so the previous type and the UI stay as they were.
                        try {
                            modifiedDocType = if (TextUtils.isEmpty(choiceSelected)) {
                                config?.documentTypes?.get(0)
                            } else {
                                config?.documentTypes?.get(posSelected)
                            }

                            updateUI()
                        } catch (ex: Exception) {

                        }


                    }

                    override fun onCancel() {

                    }

                })
        }
    }

    /**
     * Rewrites both text fields from the stored values. The resulting watcher callbacks store the
     * same strings back, so nothing drifts.
     */
    private fun updateUI() {
        name?.setText(this.modifiedUserName)
        document?.setText(this.modifiedDocNumber)
        docType?.text = modifiedDocType?.name
    }

    //
    //  Setup Info from server
    //
    private fun setupInfo() {
        // Runs only once the server detail is present. It styles the button, builds the dynamic
        // fields and seeds the editable values from the detail.
        if (currentKitDetail != null) {
            // The label comes from Utils.getStringText with the default deliver string and the
            // optional config label.
            confirmButton?.text = Utils.getStringText(getString(R.string.sports_kits_deliver_kit),
                config?.labelConfirmDeliveryKit)
            // Color.parseColor throws IllegalArgumentException if getColorClub returns a string it
            // cannot parse.
            confirmButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))

            name?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ebebeb"))
            document?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ebebeb"))

            // The dynamic fields come from the detail's convertToKTFields. They must be set before
            // repaintFields draws them.
            setFields(currentKitDetail?.convertToKTFields())

            // Seeding from the server means an unchanged form already passes validateBasicFields,
            // as long as the detail carries a name, document and type.
            modifiedUserName = currentKitDetail?.name
            modifiedDocNumber = currentKitDetail?.document
            modifiedDocType = currentKitDetail?.documentType

            name?.setText(modifiedUserName)
            document?.setText(modifiedDocNumber)
            docType?.text = if (modifiedDocType != null) modifiedDocType?.name else null

            repaintFields()

        }
    }

    //
    //  Server queries
    //
    private fun getDetail() {
        if (repository == null) {
            return
        }

        if (currentKit == null) {
            return
        }

        showLoading(true)

        // The request is keyed by the kit id from the module context, and the loading indicator is
        // hidden first on every response.
        repository?.getKitDetail(currentKit?.id,
                object : ResultCallBack<KTServerResponse<SportsKitsKitDetail>> {
            override fun onResult(value: KTServerResponse<SportsKitsKitDetail>) {

                showLoading(false)

                // A success with a null response leaves the form unfilled. A failure shows a
                // dialog only when the server sent a message.
                if (value.success) {
                    value.response?.let {
                        currentKitDetail = value.response
                        setupInfo()
                    }
                } else {
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {

                                }

                                override fun doButtonNegative() {

                                }
                            })
                    }
                }
            }
        })
    }

    /**
     * Checks name, then document number, then document type, and stops at the first gap. Old
     * errors are cleared first so a fixed field loses its mark. The type has no error slot on its
     * TextView, so a toast reports it instead.
     */
    private fun validateBasicFields(): Boolean {

        name?.error = null
        document?.error = null

        // Check for a valid name.
        if (TextUtils.isEmpty(modifiedUserName)) {
            name?.error = getString(R.string.invalid_field)
            name?.requestFocus()

            return false
        }

        // Check for a valid entry
        if (TextUtils.isEmpty(modifiedDocNumber)) {
            document?.error = getString(R.string.invalid_field)
            document?.requestFocus()

            return false
        }

        if (modifiedDocType == null) {
            showMessageToastLong(this, getString(R.string.empty_field) + " " + getString(R.string.documet_type))

            return false
        }

        return true
    }

    /**
     * Called only from the confirmation dialog. It repeats the null guards because the state could
     * have changed between the click and the dialog answer.
     */
    internal fun setKit() {
        if (repository == null) {
            return
        }

        if (getFields() == null) {
            return
        }

        if (currentKitDetail == null) {
            return
        }

        showLoading(true)

        // Sends the detail id, not the kit id, along with the edited name, document, document type
        // id and the dynamic field values from the base form.
        repository?.setDeliverKit(currentKitDetail?.id,
            modifiedUserName, modifiedDocNumber, modifiedDocType?.id, getFields(),
            object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {

                showLoading(false)

                // On success the stored values are cleared. The activity closes only when the user
                // presses the image dialog's button, so a success without a message leaves the
                // screen open.
                if (value.success) {
                    modifiedUserName = null
                    modifiedDocNumber = null
                    modifiedDocType = null

                    value.message?.let {
                        showMessageImage(it, getString(R.string.confirm_button),
                            R.drawable.ic_sports_kits_bag_delivered,
                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    finish()
                                }

                                override fun doButtonNegative() {}
                            }, false)
                    }
                } else {
                    // On failure the entered values are kept so the user can correct them and
                    // confirm again.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {

                                }

                                override fun doButtonNegative() {

                                }
                            })
                    }
                }
            }
        })
    }

}
