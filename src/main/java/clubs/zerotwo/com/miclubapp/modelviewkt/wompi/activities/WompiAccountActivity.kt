/*
 * Runs as a chain of steps behind one Next button, whose action showForm swaps. The contact form
 * appears only if the club server lacks name, email or phone; then comes the merchant lookup, then
 * a bank screen or a card or Nequi form. The chosen pay type, the Wompi user, the merchant and the
 * saved source live in the PayManager singleton, read and written here for the screens started
 * next. A failure at any step goes through fail, which hides the loading view and shows a toast
 * without changing the step. Every exit goes through finishWith.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCardToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.setPayHeaderData
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont

/**
 * Starts a Wompi payment with a method that has no saved source: it makes sure the club server
 * has the member's contact data for Wompi and reads the merchant's acceptance token, then hands
 * PSE and Bancolombia transfers to their bank pages; a new card or Nequi account is tokenized in
 * Wompi, saved as a payment source on the club server and charged like a saved one. The result
 * of the screen that takes the money is passed back.
 */
class WompiAccountActivity : KTClubesActivity() {

    /**
     * One request code for every screen started here, so onActivityResult passes on any of their
     * results the same way.
     */
    private val REQUEST_PAY = 8

    private lateinit var userForm: ViewGroup
    private lateinit var names: EditText
    private lateinit var email: EditText
    private lateinit var phoneEdit: EditText
    private lateinit var country: Button
    private lateinit var cardForm: ViewGroup
    private lateinit var cardNumber: EditText
    private lateinit var cardCvc: EditText
    private lateinit var cardMonth: EditText
    private lateinit var cardYear: EditText
    private lateinit var cardHolder: EditText
    private lateinit var nequiForm: ViewGroup
    private lateinit var nequiPhone: EditText
    private lateinit var next: Button

    private lateinit var payManager: PayManager
    private lateinit var config: PayWompiConfig
    private lateinit var wompiRepository: WompiRepository
    private lateinit var miClubWompiRepository: MiClubWompiRepository
    private var countrySelected: WompiCountryCodes? = null
    /**
     * Action of Next for the form on screen; showForm replaces it, and the empty default makes
     * Next do nothing until a form is shown.
     */
    private var step: () -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Answers received for the current Nequi token; reset before the first poll of each token.
     */
    private var nequiPolls = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_account)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        // All three forms and Next are bound before anything can call showForm, which touches each
        // of them.
        userForm = findViewById(R.id.userForm)
        names = findViewById(R.id.names)
        email = findViewById(R.id.email)
        phoneEdit = findViewById(R.id.phone)
        country = findViewById(R.id.country)
        cardForm = findViewById(R.id.cardForm)
        cardNumber = findViewById(R.id.cardNumber)
        cardCvc = findViewById(R.id.cardCvc)
        cardMonth = findViewById(R.id.cardMonth)
        cardYear = findViewById(R.id.cardYear)
        cardHolder = findViewById(R.id.cardHolder)
        nequiForm = findViewById(R.id.nequiForm)
        nequiPhone = findViewById(R.id.nequiPhone)
        next = findViewById(R.id.next)
        setupClubInfo(true, null)

        payManager = PayManager.getInstance()
        val wompiConfig = payManager.wompiConfig
        // Without a public key the Wompi service cannot be built, so the screen ends as cancelled.
        // config and both repositories stay uninitialised, which is why nothing after this return
        // may run.
        if (wompiConfig?.merchantPublicKey == null) {
            finishWith(Activity.RESULT_CANCELED)
            return
        }
        config = wompiConfig
        wompiRepository = WompiRepository(WompiService.create(wompiConfig.merchantPublicKey, wompiConfig.mode))
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), applicationContext)
        findViewById<ViewGroup>(R.id.headerPay).setPayHeaderData(this, payManager)

        // step() is read at tap time, so Next always runs the action of the latest showForm.
        next.setOnClickListener { step() }
        findViewById<View>(R.id.cancel).setOnClickListener { onBackPressed() }
        country.setOnClickListener { chooseCountry() }
        loadUser()
    }

    /**
     * Shows only form, or no form when it is null, which also hides Next. Example:
     * showForm(cardForm) { tokenizeCard() } leaves the card fields visible and makes Next tokenize
     * them.
     */
    private fun showForm(form: View?, action: () -> Unit) {
        listOf(userForm, cardForm, nequiForm).forEach { it.visibility = if (it == form) View.VISIBLE else View.GONE }
        next.visibility = if (form == null) View.GONE else View.VISIBLE
        step = action
    }

    /**
     * Uses the connection error text when the server or exception gave no message; since step is
     * untouched, Next retries the same action.
     */
    private fun fail(message: String?) {
        showLoading(false)
        showMessageToastLong(message ?: getString(R.string.conection_error))
    }

    private fun loadUser() {
        // No form and no Next while the member's data loads.
        showForm(null) {}
        showLoading(true)
        miClubWompiRepository.findWompiUserData(config, object : ResultCallBack<KTServerResponse<WompiUserRes>> {
            override fun onResult(value: KTServerResponse<WompiUserRes>) {
                showLoading(false)
                val user = value.response
                // Name, email and phone must all be non-empty to skip the form, and the country is
                // not checked; otherwise the form is prefilled with whatever came back.
                if (value.success && user != null && !user.nombres.isNullOrEmpty() && !user.correo.isNullOrEmpty()
                    && !user.celular.isNullOrEmpty()) {
                    payManager.wompiUser = user
                    loadMerchant()
                } else {
                    names.setText(user?.nombres)
                    email.setText(user?.correo)
                    phoneEdit.setText(user?.celular)
                    if (user?.idPais != null) {
                        // Restores the stored country from its id and dialing code, so saving
                        // works without opening the list; the button then shows only the code.
                        countrySelected = WompiCountryCodes(user.idPais, null, user.indicativo)
                        country.text = user.indicativo
                    }
                    showForm(userForm) { saveUser() }
                }
            }
        })
    }

    private fun chooseCountry() {
        showLoading(true)
        // The list is fetched again on every tap.
        miClubWompiRepository.findCountrys(config, object : ResultCallBack<KTServerResponse<List<WompiCountryCodes>>> {
            override fun onResult(value: KTServerResponse<List<WompiCountryCodes>>) {
                showLoading(false)
                val countries = value.response
                if (!value.success || countries.isNullOrEmpty()) {
                    fail(value.message)
                    return
                }
                val items = countries.map { "${it.name} (${it.code})" }.toTypedArray()
                // Choosing only updates the selection and label; nothing is saved until Next.
                showListChoiceDialog(items, 0, getString(R.string.wompi_select_country), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        // posSelected indexes countries directly, since items was built from it in
                        // the same order.
                        countrySelected = countries[posSelected]
                        country.text = items[posSelected]
                    }

                    override fun onCancel() {}
                })
            }
        })
    }

    private fun saveUser() {
        val fields = listOf(names, email, phoneEdit)
        // The first blank field gets the error; with all fields filled but no country, the error
        // goes on names.
        val empty = fields.firstOrNull { it.text.toString().isBlank() }
        val selected = countrySelected
        if (empty != null || selected == null) {
            (empty ?: names).error = getString(R.string.invalid_field)
            return
        }
        showLoading(true)
        miClubWompiRepository.saveWompiUserData(config, names.text.toString(), email.text.toString(), phoneEdit.text.toString(),
            selected.id ?: "", selected.code ?: "", object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    // Loading stays on here because loadMerchant continues the request chain.
                    if (value.success) {
                        // The cached user is rebuilt from the form fields rather than read from
                        // the answer.
                        payManager.wompiUser = WompiUserRes(names.text.toString(), email.text.toString(),
                            phoneEdit.text.toString(), selected.id, selected.code)
                        loadMerchant()
                    } else {
                        fail(value.message)
                    }
                }
            })
    }

    private fun loadMerchant() {
        showLoading(true)
        // The merchant's acceptance token, stored here, is later sent with the saved source.
        wompiRepository.findMerchants(config.merchantPublicKey, object : ResultCallBack<ServerResult<WompiData<Merchant>>> {
            override fun onResult(value: ServerResult<WompiData<Merchant>>) {
                showLoading(false)
                when (value) {
                    is ServerResult.Success -> {
                        payManager.wompiMerchantData = value.data.data
                        startPayMethod()
                    }
                    is ServerResult.Error -> fail(value.exception.message)
                }
            }
        })
    }

    private fun startPayMethod() {
        // The pay type was chosen before this screen and is read from PayManager. Bank types skip
        // the forms here, and any other or null type ends the screen as cancelled.
        when (payManager.wompiPayType) {
            "PSE" -> startActivityForResult(Intent(this, WompiPSEWebActivity::class.java), REQUEST_PAY)
            "BANCOLOMBIA_TRANSFER" -> startActivityForResult(Intent(this, WompiBancolombiaWebActivity::class.java), REQUEST_PAY)
            "CARD" -> showForm(cardForm) { tokenizeCard() }
            "NEQUI" -> {
                // Prefilled with the phone on file, which the member may change.
                nequiPhone.setText(payManager.wompiUser?.celular)
                showForm(nequiForm) { tokenizeNequi() }
            }
            else -> finishWith(Activity.RESULT_CANCELED)
        }
    }

    private fun tokenizeCard() {
        val fields = listOf(cardNumber, cardCvc, cardMonth, cardYear, cardHolder)
        // Only blank checks happen here; the card data is judged by Wompi's answer.
        val empty = fields.firstOrNull { it.text.toString().isBlank() }
        if (empty != null) {
            empty.error = getString(R.string.invalid_field)
            return
        }
        showLoading(true)
        wompiRepository.tokenCard(cardNumber.text.toString(), cardCvc.text.toString(), cardMonth.text.toString(),
            cardYear.text.toString(), cardHolder.text.toString(), object : ResultCallBack<ServerResult<WompiCardToken>> {
                override fun onResult(value: ServerResult<WompiCardToken>) {
                    // A success without a token id counts as failure; in that case, or for an
                    // error without a message, fail falls back to the connection text.
                    val token = (value as? ServerResult.Success)?.data?.data?.id
                    if (token == null) {
                        fail((value as? ServerResult.Error)?.exception?.message)
                        return
                    }
                    val number = cardNumber.text.toString()
                    // The source is labelled with the last four digits only, e.g. a number ending
                    // in 4242 becomes "CARD **** 4242".
                    saveSource(token, "CARD", "CARD **** " + number.takeLast(4))
                }
            })
    }

    private fun tokenizeNequi() {
        if (nequiPhone.text.toString().isBlank()) {
            nequiPhone.error = getString(R.string.invalid_field)
            return
        }
        showLoading(true)
        wompiRepository.tokenNequi(nequiPhone.text.toString(), object : ResultCallBack<ServerResult<WompiCardToken>> {
            override fun onResult(value: ServerResult<WompiCardToken>) {
                val token = (value as? ServerResult.Success)?.data?.data?.id
                if (token == null) {
                    fail((value as? ServerResult.Error)?.exception?.message)
                    return
                }
                // The loading view stays on through the polling that follows.
                showMessageToastLong(getString(R.string.wompi_nequi_accept))
                nequiPolls = 0
                pollNequi(token)
            }
        })
    }

    /** A Nequi token turns APPROVED once the member accepts it in the Nequi app (20 checks, 3 s apart). */
    private fun pollNequi(token: String) {
        // Every check, the first one too, waits 3000 ms; with at most 20 answers that is about a
        // minute of waiting plus request time before giving up.
        handler.postDelayed({
            wompiRepository.findTokenNequiId(token, object : ResultCallBack<ServerResult<WompiData<WompiToken>>> {
                override fun onResult(value: ServerResult<WompiData<WompiToken>>) {
                    // Any answer counts, but an error ends polling at once since its status is
                    // null.
                    nequiPolls++
                    val status = (value as? ServerResult.Success)?.data?.data?.status
                    when {
                        status == "APPROVED" -> saveSource(token, "NEQUI", "NEQUI " + nequiPhone.text.toString())
                        // Only PENDING polls again. On the 20th answer nequiPolls is 20, so even
                        // PENDING then ends with the declined message, as does any other status or
                        // an error.
                        status == "PENDING" && nequiPolls < 20 -> pollNequi(token)
                        else -> fail(getString(R.string.wompi_declined))
                    }
                }
            })
        }, 3000)
    }

    private fun saveSource(token: String, type: String, name: String) {
        val user = payManager.wompiUser
        // Acceptance token from the merchant read in loadMerchant; contact data from the user
        // cached by loadUser or saveUser.
        val acceptance = payManager.wompiMerchantData?.presigned_acceptance?.acceptance_token ?: ""
        miClubWompiRepository.saveWompiFontPayMethod(config, token, acceptance, type, name, user?.nombres ?: "",
            user?.celular ?: "", user?.correo ?: "", object : ResultCallBack<KTServerResponse<WompiFontPay>> {
                override fun onResult(value: KTServerResponse<WompiFontPay>) {
                    showLoading(false)
                    val source = value.response
                    if (value.success && source?.id != null) {
                        // Made the selected source so the transaction screen charges it like any
                        // stored one; the server's name wins over the local label.
                        payManager.wompiPayFontSelected = PayWompiFont(source.id, type, source.name ?: name)
                        startActivityForResult(Intent(this@WompiAccountActivity, WompiSavedFontPayTransacitonActivity::class.java), REQUEST_PAY)
                    } else {
                        fail(value.message)
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY) {
            // Whatever result the payment screen gives, cancel included, is passed straight to the
            // caller.
            finishWith(resultCode)
        }
    }

    override fun onBackPressed() {
        // Back ends the whole flow as cancelled, at any step.
        finishWith(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        // Drops a pending poll so none starts after the screen is gone; a request already sent is
        // not cancelled here.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun finishWith(resultCode: Int) {
        // Returns the Intent that started this screen, so the caller gets its own extras back with
        // the code.
        setResult(resultCode, intent)
        finish()
    }
}
