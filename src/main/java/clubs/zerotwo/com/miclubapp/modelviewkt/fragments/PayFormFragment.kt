/*
 * Shows a payment form for the module id held in PayFormContext. At view creation it fetches two
 * things from PayFormsRepository: the form config (header ads, labels, payment types) and the form
 * definition. KTFormCreatorManager renders the form's fields into parentFields. The confirm button
 * validates the fields and submits their values. On success it either loads the payment setup into
 * the PayManager singleton and relaunches ClubMainNavigationActivity into the pay flow, or shows
 * the server message and reloads the form. Photo picks from form fields come back through
 * setCurrentPhotoTakePath and are matched using the base class request markers.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads.KTAdsManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.VisualKTAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayForm
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPublicity
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.repositories.PayFormsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.kbeanie.multipicker.api.entity.ChosenImage

import org.springframework.util.LinkedMultiValueMap

class PayFormFragment : KTBaseFragment() {

    /**
     * Built in onCreateView; getConfig and getForm both use it, so they must not run before the
     * view is created.
     */
    lateinit var payFormsRepository: PayFormsRepository
    lateinit var member: ClubMember

    lateinit var mServiceProgressView: ProgressBar
    lateinit var parentLayout: ViewGroup
    lateinit var parentFields: LinearLayout

    lateinit var confirmButton: Button
    lateinit var adHeaderImageParent: ViewGroup
    lateinit var adHeaderImage: ImageView
    lateinit var title: TextView



    /**
     * Stays null until getConfig gets a successful response; startPayActivity does nothing while
     * it is null.
     */
    var config: PayFormConfig? = null
    /**
     * Set only by a successful getForm; its formId identifies the form on submit.
     */
    var payForm: PayForm? = null
    /**
     * Created only when the form has at least one field, so until then the confirm button has no
     * effect.
     */
    var ktFormManager: KTFormCreatorManager? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_club_form_pays, container, false)

        this.parentLayout = view.findViewById(R.id.parentLayout)
        super.setParentClubLayout(view.findViewById(R.id.parent_club_layout))

        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)

        parentFields = view.findViewById(R.id.parentForm)
        confirmButton = view.findViewById(R.id.confirmButton)
        adHeaderImageParent = view.findViewById(R.id.adHeaderImageParent)
        adHeaderImage = view.findViewById(R.id.adHeaderImage)
        title = view.findViewById(R.id.title)

        super.setParentViews(parentLayout)
        super.setLoading(mServiceProgressView)
        super.setupClubInfo()

        // The non-null assertion throws if either the context or its member info is null, so the
        // fragment needs a host that provides member info.
        member = super.getMContext()?.getMemberInfo(null)!!

        confirmButton.setOnClickListener{
            setFormInfo()
        }

        payFormsRepository = PayFormsRepository(MiClubService.create(context), ClubApplication.getAndContext())

        // Both requests start at once and their callbacks may arrive in either order.
        getConfig()
        getForm()

        return view

    }

    /**
     * Submission happens only when checkFields(true) passes for every field.
     */
    private fun setFormInfo() {
        ktFormManager?.let{
            if(it.checkFields(true)){
                config?.labelConfirm ?: getString(R.string.confirm_button)
                setFormServer()
            }
        }
    }
    /**
     * Both the manager and the loaded form are required. formId and the selected module id are
     * asserted non-null, so a missing one throws here.
     */
    private fun setFormServer(){
        if(ktFormManager!= null && payForm != null){
            showLoading(true)
            payFormsRepository.setForm(payForm!!.formId!!,
                PayFormContext.getInstance()?.idModuleSelected!!, ktFormManager?.fields,
                object : ResultCallBack<KTServerResponse<PayFormResponse?>> {
                    override fun onResult(value: KTServerResponse<PayFormResponse?>) {
                        showLoading(false)
                        // Loading is hidden first, then a callback arriving after the fragment is
                        // detached stops before touching the UI. An unsuccessful response shows
                        // nothing.
                        if (!isAdded) return
                        value.let { it ->
                            if(it.success){
                                startPayProcesss(it.response, it.message)
                            }
                        }

                    }
                })
        }
    }

    /**
     * The requestPayment flag, read through checkShowServiceField, decides the branch. Either the
     * pay flow starts, or the message is shown and the form is fetched again when OK is pressed.
     */
    private fun startPayProcesss(paymentInfo:PayFormResponse? , message:String?) {
        paymentInfo?.let {
            if(checkShowServiceField(it.requestPayment)) {
                // The server message is kept in the shared PayFormContext so the later pay screens
                // can show it; null becomes an empty string.
                PayFormContext.getInstance()?.messageConfirm = if (message != null) message else ""
                startPayActivity(paymentInfo)
            } else {
                showMessageOneButton(
                    message?:"",
                    R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            getForm()
                        }
                        override fun doButtonNegative() {}
                    },
                    false
                )
            }
        }
    }

    /**
     * Builds every input the pay flow needs from the submit response and the loaded config. If the
     * response, form or config is missing, nothing happens and no activity starts.
     */
    private fun startPayActivity(response: PayFormResponse?) {
        if (response != null && payForm != null && config != null) {
            // For example, payMessage "Total due" with a null extra gives "Total due\n".
            val finalMessage = (response.payMessage ?: "") + '\n' + (response.payMessageExtra ?: "")
            val paramsUrl = LinkedMultiValueMap<String, Any>()
            paramsUrl.add("action", "settipopagoformulariopago")
            paramsUrl.add("IDRegistroFormulario", response.idRegister)
            paramsUrl.add("IDModulo", PayFormContext.getInstance()?.idModuleSelected!!)

            val paramsServiceTax = LinkedMultiValueMap<String, Any>()
            // Same module id as above, but sent as an Int; toInt throws NumberFormatException if
            // the id is not numeric.
            paramsServiceTax.add("IDModulo", PayFormContext.getInstance()?.idModuleSelected!!.toInt())
            // Copies the server's key/value list into a map; when a key repeats, the later value
            // overwrites the earlier one.
            val postParameters = if(response.postParameters != null){
                val map = HashMap<String, String>()
                for (params in response.postParameters!!){
                    map[params.key] = params.value
                }
                map
            }else{
                null
            }
            val paymentTypes: MutableList<PayType> = ArrayList<PayType>()
            // A null config list gives an empty list of payment types, not null.
            config!!.paymentTypes?.let { it ->
                for (pt in it) {
                    paymentTypes.add(pt.convertToClubPayType())
                }
            }
            // Unlike payment types, a missing percents list is passed on as null rather than as an
            // empty list.
            val percentages = if(response.percentsSystem != null){
                val percents: MutableList<PayPercent?> = ArrayList()
                    for (pt in response.percentsSystem!!) {
                    percents.add(pt.convertToClubPayPercent())
                }
                percents
            }else{
                null
            }
            // The server flag means "don't show", so it is inverted here.
            val showConfirmPayType = !checkShowServiceField(response.dontShowConfirmPayType)

            // Arguments are positional, so their order must match PayManager.initPay exactly.
            // Label arguments go through Utils.getStringText with a local string resource
            // alongside the server label.
            PayManager.getInstance().initPay(
                paymentTypes, finalMessage, "" + response.valueTotal, response.valueTotalDescription,
                paramsUrl, postParameters, ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC,
                response.iapago?.convertToClubPaGo(), paramsServiceTax, checkShowServiceField(response.allowPercentPaySystem), Utils.getStringText(getString(R.string.pay_button), response.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), response.labelPercentPay),
                percentages, Utils.checkShowServiceField(response.allowPayLater),
                response.labelPayLater, checkShowServiceField(response.allowBonusSystem),
                response.labelPayBonus, response.bonusSystem?.convertToClubBonusSystem(), response.wompiConfig?.convertToClubWompiConfig(),
                showConfirmPayType, checkShowServiceField(response.skipConfirmScreen), response.iconHeaderPayWompiType, response.textHeaderPayWompiType,
                response.introTextPayType, response.valueToPayLabel)

            val intent = Intent(activity, ClubMainNavigationActivity::class.java)
            // NEW_TASK with CLEAR_TOP removes activities above an existing
            // ClubMainNavigationActivity; the extra tells it to open the pay flow.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
            this.startActivity(intent)
        }
    }

    /**
     * On failure config stays null, so no ads are set up and startPayActivity cannot proceed.
     */
    fun getConfig(){
        showLoading(true)
        payFormsRepository.getConfigPayForms(PayFormContext.getInstance()?.idModuleSelected!!, object: ResultCallBack<KTServerResponse<PayFormConfig?>>{
            override fun onResult(value: KTServerResponse<PayFormConfig?>) {
                showLoading(false)
                value.let {
                    if(it.success){
                        config = value.response
                        setupAds()
                    }
                }
            }
        })
    }

    /**
     * Called at creation and again after the non-payment message is dismissed.
     */
    fun getForm(){
        showLoading(true)

        payFormsRepository.getPayForms(PayFormContext.getInstance()?.idModuleSelected!!, object: ResultCallBack<KTServerResponse<PayForm?>>{
            override fun onResult(value: KTServerResponse<PayForm?>) {
                showLoading(false)
                // Skipped when detached, because setupForm touches views.
                if (!isAdded) return
                value.let{
                    if(it.success){
                        payForm = it.response
                    }
                    // Runs even on failure; payForm then keeps its previous value, or null on the
                    // first load, which clears any fields already shown.
                    setupForm()
                }

            }

        })
    }

    /**
     * Each server field is converted with toVisualField and handed to a new manager, which draws
     * it into parentFields. The picture callback is wired to takePictureListener and the two other
     * callbacks do nothing.
     */
    private fun setupForm() {
        if(payForm != null){
            title.text = payForm!!.name
            payForm?.fields?.let{
                if(it.size > 0) {
                    val questions = ArrayList<KTField>()
                    for (question in it) {
                        questions.add(question.toVisualField())
                    }
                    ktFormManager = KTFormCreatorManager(
                        activity, questions, "|", parentFields,{field -> takePictureListener(field) }, { }, { }
                    )
                    ktFormManager!!.repaintFields()
                }
            }
        }else{
            // With no form, any existing manager is emptied and repainted so stale fields
            // disappear.
            ktFormManager?.fields = ArrayList()
            ktFormManager?.repaintFields()
        }
    }

    /**
     * Clears both request markers so a previous request's values are not reused, then asks the
     * base class for a picture tagged with the field id. The id must be non-null and numeric or
     * this throws.
     */
    private fun takePictureListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // Both markers at zero means no picture request is pending, so the result is ignored.
        if (paramPhotoRequested == 0 && paramFileRequested == 0) {  //* [0] No se ha solicitado foto
            return
        }
        if (ktFormManager != null && cameraPhoto != null && ktFormManager != null) {
            // The markers are passed along so the manager can place the image in the field that
            // asked for it.
            ktFormManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    /**
     * Ads need publicityInfo with a non-empty header list. An empty or null list hides the header
     * container, while a null publicityInfo leaves it as laid out.
     */
    private fun setupAds() {
        config?.let {
            if (it.publicityInfo != null) {
                if (it.publicityInfo!!.headerPublicities != null && it.publicityInfo!!.headerPublicities!!.size > 0) {
                    try {
                        // headerTime is asserted non-null inside the try, so a missing value is
                        // caught and only printed, and the ad is not shown.
                        KTAdsManager(
                                activity, adHeaderImage, null,
                                convertToAdVisual(it.publicityInfo!!.headerPublicities!!), it.publicityInfo!!.headerTime!!, adHeaderImageParent, "top"
                        ).setupAds(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    adHeaderImageParent.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Null entries map to null, so the output keeps the same size and order as the input.
     */
    private fun convertToAdVisual(adsList: List<PayFormPublicity?>): List<VisualKTAdv?> {
        val adsVisual: MutableList<VisualKTAdv?> = ArrayList()
        for(ad in adsList){
            adsVisual.add(ad?.convertToVisual())
        }
        return adsVisual
    }

    companion object{
        @JvmStatic
        fun newInstance(): PayFormFragment? {
            val args = Bundle()
            val fragment = PayFormFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
