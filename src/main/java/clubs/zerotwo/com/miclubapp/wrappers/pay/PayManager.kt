package clubs.zerotwo.com.miclubapp.wrappers.pay

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse

import org.springframework.util.LinkedMultiValueMap
import org.springframework.util.MultiValueMap

/**
 * The pay in progress, shared by the screens of the pay flow: what is paid, the parameters that
 * register the chosen pay type on the club server, the pay options offered and the state of the
 * platform (web page, PaGo or Wompi) that takes the money.
 */
class PayManager private constructor() {

    private var payTypes: MutableList<PayType> = ArrayList()
    private var message: String? = null
    private var mValue: String? = null
    var descriptionValue: String? = null
    /** Sent to the club server when a pay type is chosen (action and ids of the paid object). */
    var postPayParams: MultiValueMap<String, String?>? = null
        private set
    /** Form fields the web payment page expects. */
    var postWebParams: HashMap<String, String?>? = null
        private set
    /** Values the screens read after the pay (module id, calendar and delivery options). */
    var aditionalParams: MultiValueMap<String, Any?> = LinkedMultiValueMap()
        private set
    var paramGoTo: Int = 0
        private set
    var paGoResponse: PGMCResponse? = null
    var action: String? = null
    var payTypeSelected: PayType? = null

    private var allowPayPercent = false
    var labelPayButton: String? = null
        private set
    var labelPayPercentButton: String? = null
        private set
    var percentPays: List<PayPercent?>? = null
        private set
    private var mPercentSelected: PayPercent? = null

    var isAllowPayLater = false
        private set
    var labelPayLater: String? = null
        private set
    var isAllowPayBonus = false
        private set
    var labePayBonus: String? = null
        private set
    var bonusSystem: PayBonusSystem? = null
        private set
    var isStartPayPlatformBonusSystem = false

    var wompiConfig: PayWompiConfig? = null
    var wompiUser: WompiUserRes? = null
    var wompiMerchantData: Merchant? = null
    var transactionResult: WompiPayResponse? = null
    @JvmField
    var wompiPayType: String? = null
    @JvmField
    var wompiPayFontSelected: PayWompiFont? = null

    /** Whether the choice of a pay type is confirmed in a dialog before it is used. */
    @JvmField
    var showMessageConfirmDialogSelectionPayType = true
    @JvmField
    var bSkipShowScreenConfirmPay = false
    @JvmField
    var iconHeader: String? = null
    @JvmField
    var textHeader: String? = null
    @JvmField
    var introText: String? = null
    @JvmField
    var valueToPayLabel: String? = null

    /**
     * The getter gets another JVM name because getValue() below already has that signature; both
     * return mValue.
     */
    val value: String?
        @JvmName("getValueText") get() = mValue

    fun getValue(): String? = mValue

    fun getMessage(): String? = message

    fun getPayTypes(): MutableList<PayType> = payTypes

    fun allowPayPercentButton(): Boolean = allowPayPercent

    fun isShowConfirmScreen(): Boolean = showMessageConfirmDialogSelectionPayType

    fun percentSelected(): PayPercent? = mPercentSelected

    /**
     * initPay clears this choice, so a percent picked in one pay never carries into the next.
     */
    fun setPercentSelected(percent: PayPercent?) {
        mPercentSelected = percent
    }

    /**
     * Starts a new pay; everything of the previous one is replaced. The pay types are copied, so
     * the Wompi entries added later don't change the module's own list.
     */
    fun initPay(
        payTypes: List<PayType?>?,
        message: String?,
        value: String?,
        descriptionValue: String?,
        postPayParams: MultiValueMap<String, out Any?>?,
        postWebParams: Map<out String?, Any?>?,
        paramGoTo: Int,
        paGoResponse: PGMCResponse?,
        aditionalParams: MultiValueMap<String, out Any?>?,
        allowPayPercent: Boolean,
        labelPayButton: String?,
        labelPayPercentButton: String?,
        percentPays: List<PayPercent?>?,
        allowPayLater: Boolean,
        labelPayLater: String?,
        allowPayBonus: Boolean,
        labelPayBonus: String?,
        bonusSystem: PayBonusSystem?,
        wompiConfig: PayWompiConfig?,
        allowHistoryConfirmBtn: Boolean,
        skipConfirmScreen: Boolean,
        titleHeaderWompi: String?,
        messageHeaderWompi: String?,
        introTextToPay: String?,
        labelValueToPay: String?
    ) {
        // A null list gives an empty list and null entries are dropped. The copy lets the Wompi
        // entries added and removed later leave the caller's list alone.
        this.payTypes = ArrayList(payTypes?.filterNotNull() ?: emptyList())
        this.message = message
        this.mValue = value
        this.descriptionValue = descriptionValue
        // Each value becomes its toString() text. A null value stays in the list as null rather
        // than being dropped.
        this.postPayParams = postPayParams?.let { params ->
            val copy = LinkedMultiValueMap<String, String?>()
            params.forEach { (key, values) -> values.forEach { copy.add(key, it?.toString()) } }
            copy
        }
        this.postWebParams = postWebParams?.let { params ->
            val copy = HashMap<String, String?>()
            // Entries with a null key are skipped because the copy's keys are non-null Strings.
            params.forEach { (key, v) -> if (key != null) copy[key] = v?.toString() }
            copy
        }
        this.paramGoTo = paramGoTo
        this.paGoResponse = paGoResponse
        // This is always a fresh map and is empty when null is passed, so readers never see null
        // here.
        this.aditionalParams = LinkedMultiValueMap<String, Any?>().also { copy ->
            aditionalParams?.forEach { (key, values) -> values.forEach { copy.add(key, it) } }
        }
        this.allowPayPercent = allowPayPercent
        this.labelPayButton = labelPayButton
        this.labelPayPercentButton = labelPayPercentButton
        this.percentPays = percentPays
        this.isAllowPayLater = allowPayLater
        this.labelPayLater = labelPayLater
        this.isAllowPayBonus = allowPayBonus
        this.labePayBonus = labelPayBonus
        this.bonusSystem = bonusSystem
        this.wompiConfig = wompiConfig
        // The confirm dialog for the pay type choice follows allowHistoryConfirmBtn.
        this.showMessageConfirmDialogSelectionPayType = allowHistoryConfirmBtn
        this.bSkipShowScreenConfirmPay = skipConfirmScreen
        this.iconHeader = titleHeaderWompi
        this.textHeader = messageHeaderWompi
        this.introText = introTextToPay
        this.valueToPayLabel = labelValueToPay

        // Everything picked or returned during the previous pay is reset here, so no choice, Wompi
        // user or transaction leaks into the new one.
        action = null
        payTypeSelected = null
        mPercentSelected = null
        isStartPayPlatformBonusSystem = false
        wompiUser = null
        wompiMerchantData = null
        transactionResult = null
        wompiPayType = null
        wompiPayFontSelected = null
    }

    /** Takes the server's Wompi placeholder out; the Wompi methods replace it. */
    fun removeOriginalWompiPay(payType: PayType) {
        // Removal goes by equals, which PayType does not override, so this must be the same
        // instance that is in the list.
        payTypes.remove(payType)
    }

    fun addPayWompiType(payType: PayType) {
        payTypes.add(payType)
    }

    fun editPaySaved(payType: PayType, name: String) {
        payType.name = name
        // When the renamed pay type is the saved source currently selected (matched by idFontPay),
        // the selected source gets the new name too.
        if (wompiPayFontSelected != null && wompiPayFontSelected?.id == payType.idFontPay) {
            wompiPayFontSelected?.name = name
        }
    }

    fun deletePaySaved(payType: PayType) {
        payTypes.remove(payType)
    }

    /**
     * This instance is created on first call and kept for the process; initPay, not a new
     * instance, starts each pay.
     */
    companion object {
        private var instance: PayManager? = null

        @JvmStatic
        fun getInstance(): PayManager {
            if (instance == null) {
                instance = PayManager()
            }
            return instance!!
        }
    }
}
