/*
 * Runs the screen for recharging a digital wallet. It loads the possible destinations, which are
 * the member's own wallet first and then any beneficiaries returned by the server. The user picks
 * one destination, types an amount and confirms it in a dialog, and the recharge is then
 * registered through DigitalWalletRepository. Depending on the server's reply, the screen either
 * configures PayManager and opens ClubMainNavigationActivity on its pay screen, or shows the
 * message and finishes with RESULT_OK. listDestinyForShow is the one list shared by the adapter,
 * the selection logic and the continue button, and currentValue is kept in step with the amount
 * field by the money text watcher.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters.DigitalWalletDestinyAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs.DigitalWalletConfirmRechargeDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.MoneyTextWatcher
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import org.springframework.util.LinkedMultiValueMap

class DigitalWalletRechargeActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var destinyRecycler: RecyclerView
    private lateinit var valueEdit: EditText
    private lateinit var continueBtn: CardView
    private var mMember: ClubMember? = null

    /**
     * The adapter receives this same list instance, so it is only changed in place with clear and
     * add, never reassigned, and each change needs notifyDataSetChanged to show up.
     */
    private var listDestinyForShow: MutableList<DestinyItem> = mutableListOf()
    private var adapterDestiny : DigitalWalletDestinyAdapter? = null
    /**
     * Numeric amount that is sent to the server, written only by the text watcher below; it falls
     * back to 0.0 whenever parsing fails.
     */
    private var currentValue = 0.0
    private var moneyTextWatcher: MoneyTextWatcher? = null
    private var configuration: DigitalWalletConfiguration? = null
    private lateinit var repository: DigitalWalletRepository
    private var beneficiariesList: MutableList<DigitalWalletBeneficiaryResponse?> = mutableListOf()
    private var moduleContext: DigitalWalletModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // views already inflated.
        setContentView(R.layout.activity_digital_wallet_recharge)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        destinyRecycler = findViewById(R.id.destinyRecycler)
        valueEdit = findViewById(R.id.valueEdit)
        continueBtn = findViewById(R.id.continueBtn)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        val mContext = mContext
        mMember = mContext?.getMemberInfo(null)
        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration
        // The title is replaced only when the configuration supplies a non-empty recharge text;
        // otherwise the default title stays.
        if (!TextUtils.isEmpty(configuration?.textRechargeWallet)) {
            title = configuration?.textRechargeWallet
        }
        setupClubInfo(true, null)
        // Color.parseColor throws IllegalArgumentException if colorClub is not a valid color
        // string.
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        moneyTextWatcher = MoneyTextWatcher(
            valueEdit,
            Utils.checkShowServiceField(configuration?.showDecimal),
            object : MoneyTextWatcher.TextWatcherListener {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        if (moneyTextWatcher != null)
                            currentValue = moneyTextWatcher?.getValSendCurrent().toString()
                                .toDouble()
                    } catch (e: Exception) {
                        currentValue = 0.0
                    }
                }
            })

        valueEdit.addTextChangedListener(moneyTextWatcher)

        // Validation runs in a fixed order: a destination must be selected first, and only then is
        // the amount checked to be greater than zero.
        continueBtn.setOnClickListener {
            if(validateDataSelected()){
                // currentValue is only updated by the text watcher; if parsing its value fails it
                // is reset to zero, so this check rejects it.
                if(currentValue > 0) {
                    val itemSelected = listDestinyForShow.firstOrNull { it.selected }
                    itemSelected?: return@setOnClickListener
                    showDialogConfirm(itemSelected)
                }else {
                    showDialogResponse(getString(R.string.dw_must_enter_value))
                }
            }else{
                showDialogResponse(getString(R.string.dw_must_select_destiny))
            }
        }

        setListAdapter()
        getBeneficiaries()
    }

    /**
     * Must run before getBeneficiaries, so that the notifyDataSetChanged in its callback reaches
     * an attached adapter.
     */
    private fun setListAdapter(){
        adapterDestiny = DigitalWalletDestinyAdapter(listDestinyForShow, colorClub, object : DigitalWalletDestinyAdapter.onDestinyItemListener{
            override fun onItemClick(item: DestinyItem) {
                setSelectedOption(item)
            }
        })
        destinyRecycler.adapter = adapterDestiny
    }

    /**
     * Single selection. DestinyItem is a plain class, so == compares references, and only the
     * tapped item ends up selected while every other item is cleared.
     */
    private fun setSelectedOption(item: DestinyItem) {
        listDestinyForShow.forEach {
            it.selected = (it == item)
        }
        adapterDestiny?.notifyDataSetChanged()
    }

    /**
     * Returns true as soon as any item is flagged, which is the same as listDestinyForShow.any {
     * it.selected }.
     */
    private fun validateDataSelected(): Boolean {
        listDestinyForShow.forEach {
            if(it.selected)
                return true
        }
        return false
    }

    /**
     * Clears both lists before the request, so calling this again rebuilds the destinations from
     * scratch instead of appending duplicates.
     */
    private fun getBeneficiaries(){
        listDestinyForShow.clear()
        beneficiariesList.clear()
        showLoading(true)
        repository.getBeneficiariesList(object : ResultCallBack<KTServerResponse<MutableList<DigitalWalletBeneficiaryResponse?>?>> {
            override fun onResult(result: KTServerResponse<MutableList<DigitalWalletBeneficiaryResponse?>?>) {
                showLoading(false)
                // The own-wallet entry is added before success is checked, so it appears even when
                // the request fails. Beneficiaries are appended after it only on success with a
                // non-empty list.
                listDestinyForShow.add(DestinyItem(Destiny.ME,null,false))
                if(result.success) {
                    result.response?.let {
                        if(it.isNotEmpty()) {
                            it.forEach {
                                listDestinyForShow.add(DestinyItem(Destiny.OTHER,it,false))
                            }
                        }
                    }
                }
                adapterDestiny?.notifyDataSetChanged()
            }

        })
    }

    /**
     * The dialog shows the formatted text of the amount field, while the request later sends
     * currentValue. Cancelling does nothing and leaves the selection and amount as they were.
     */
    private fun showDialogConfirm(item: DestinyItem) {
        val dialogFragment = DigitalWalletConfirmRechargeDialog.newInstance(
            colorClub,
            getString(R.string.dw_pay_details),
            getString(R.string.dw_digital_wallet_recharge),
            valueEdit.text.toString(),
            object : DigitalWalletConfirmRechargeDialog.DWConfirmRechargeDialogListener {
                override fun onClickAcceptButton() {
                    setReloadPay(item)
                }
                override fun onCancelButton() {

                }
            })
        // If the activity's fragmentManager is null, no confirmation is shown and no recharge is
        // sent.
        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager, "dialog_digital_wallet_confirmation")
        }
    }

    /**
     * An empty beneficiaryId stands for the member's own wallet. Any other destination must carry
     * a beneficiary with a non-null id, or the !! throws.
     */
    private fun setReloadPay(item: DestinyItem) {
        var beneficiaryId = ""
        if(item.type  != Destiny.ME)
            item.response?.let {
                beneficiaryId = it.beneficiaryId!!
            }
        showLoading(true)
        // The amount is sent as the Double's string form, so an entry of 15000 goes out as
        // "15000.0".
        repository.setReloadDigitalWaller(beneficiaryId,"$currentValue",object : ResultCallBack<KTServerResponse<PayFormResponse?>>{
            override fun onResult(result: KTServerResponse<PayFormResponse?>) {
                showLoading(false)
                result.let {
                    if(it.success){
                        startPayProcesss(it.response,it.message)
                    }else
                        showDialogResponse(it.message)
                }
            }
        })
    }

    /**
     * Nothing happens when the response is null. The requestPayment flag decides between the
     * payment flow and a plain message. In the payment flow, the server message is stored in
     * moduleContext before the pay activity starts.
     */
    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        response?.let {
            if(checkShowServiceField(it.requestPayment)) {
                moduleContext?.messagePayConfirm = message ?: ""
                startPayActivity(it)
            }
            else {
                // Only the positive button closes the screen, returning RESULT_OK to the caller.
                showMessageOneButton(message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        returnIntentOk()
                    }
                    override fun doButtonNegative() {

                    }
                }, false)
            }
        }
    }

    /**
     * The result intent carries no extras; RESULT_OK alone tells the caller that the recharge was
     * registered.
     */
    private fun returnIntentOk() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * Builds every argument for PayManager.initPay from the pay form response and the module
     * configuration. The two message parts are always joined with a newline, so payMessage "A"
     * with a null extra becomes "A\n".
     */
    private fun startPayActivity(reservationPayRes: PayFormResponse?) {
        reservationPayRes?.let { payRes ->
            val payMessage = (payRes.payMessage ?: "") + "\n" + (payRes.payMessageExtra ?: "")

            // Post extra data
            val postExtraData = LinkedMultiValueMap<String,Any?>()
            // Sent along with the payment so the server can link it to this recharge through its
            // IDRecarga.
            postExtraData.add("action", "settipopagorecargabilleteradigital")
            postExtraData.add("IDRecarga", payRes.idRegister)
            val extraParams = LinkedMultiValueMap<String,Any?>()
            extraParams.add("IDModulo", moduleContext?.idModuleSelected?.toInt())

            // formFields stays null when the response has no postParameters; otherwise it is a
            // key-by-key copy of them.
            var formFields: HashMap<String?, String?>? = null
            val mapValues = payRes.postParameters
            if(mapValues != null) {
                formFields = HashMap()
                for(parameter in mapValues){
                    formFields[parameter.key] = parameter.value
                }
            }
            // Payment types come from the module configuration, not from the server response. Null
            // entries stay null in the list.
            val payTypesList: MutableList<PayType?>? = mutableListOf()
            if(configuration?.paymentTypes != null) {
                configuration?.paymentTypes?.forEach {
                    payTypesList?.add(it?.convertToClubPayType())
                }
            }

            // payPercentList is null, not empty, when the response has no percentsSystem.
            var payPercentList: ArrayList<PayPercent>? = null
            if(payRes.percentsSystem != null) {
                payPercentList = ArrayList()
                payRes.percentsSystem?.forEach {
                    payPercentList.add(it.convertToClubPayPercent())
                }
            }

            // This is the inverse of the server's dontShowConfirmPayType flag.
            val showConfirm = !checkShowServiceField(payRes.dontShowConfirmPayType)
            val mgr = PayManager.getInstance()
            // PayManager is configured before ClubMainNavigationActivity is started with the pay
            // launch parameter.
            mgr.initPay(
                payTypesList,
                payMessage,
                "" + payRes.valueTotal,
                payRes.valueTotalDescription,
                postExtraData,
                formFields,
                ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET,
                payRes.iapago?.convertToClubPaGo(),
                extraParams,
                checkShowServiceField(payRes.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), payRes.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), payRes.labelPercentPay),
                payPercentList,
                Utils.checkShowServiceField(payRes.allowPayLater),
                payRes.labelPayLater,
                checkShowServiceField(payRes.allowBonusSystem),
                payRes.labelPayBonus,
                payRes.bonusSystem?.convertToClubBonusSystem(),
                payRes.wompiConfig?.convertToClubWompiConfig(),
                showConfirm,
                checkShowServiceField(payRes.skipConfirmScreen),
                payRes.iconHeaderPayWompiType,
                payRes.textHeaderPayWompiType,
                payRes.introTextPayType,
                payRes.valueToPayLabel
            )
            // With FLAG_ACTIVITY_CLEAR_TOP, if ClubMainNavigationActivity is already in the task,
            // the activities above it, including this one, are finished and it receives the intent
            // instead of a new copy being stacked.
            val intentPayPlus = Intent(this, ClubMainNavigationActivity::class.java)
            intentPayPlus.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intentPayPlus.putExtra(
                ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY
            )
            this.startActivity(intentPayPlus)
        }
    }

    /**
     * A destination row. ME items carry a null response, and OTHER items carry the beneficiary
     * whose beneficiaryId is sent with the recharge. There is no equals override, so
     * setSelectedOption compares items by identity.
     */
    inner class DestinyItem(var type: Destiny,
                            var response: DigitalWalletBeneficiaryResponse?,
                            var selected: Boolean)

    enum class Destiny{ME, OTHER}
}
