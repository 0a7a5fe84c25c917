/*
 * Runs a PSE bank payment through Wompi. A form collects the bank, person type, document type and
 * document number, then creates a transaction and shows the bank page it returns in a WebView.
 * After creation, a main-looper Handler polls the transaction every 3 seconds, for up to 20
 * lookups, until an async payment URL appears. When the WebView is redirected back to the app's
 * own https scheme, a second poll with the same timing waits for a non-PENDING status. The final
 * response is passed to saveWompiTransaction, stored on the shared PayManager and shown in
 * WompiResponseTransactionActivity, whose OK result closes this screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.PSEFinancialInstitutions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayment
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentPSE
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.setPayHeaderData
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

/**
 * Both polls keep their state in fields on this activity. onPause cancels their pending callbacks,
 * and onResume restarts them from the isPoll flags, so a poll survives the screen going to the
 * background.
 */
class WompiPSEWebActivity : KTClubesActivity() {

    /**
     * Starts hidden behind the form and is made visible once a transaction exists, so the async
     * payment URL can be loaded into it.
     */
    var body: WebView? = null
    var textWebWait: TextView? = null
    /**
     * Holds the input controls and is hidden when URL polling starts.
     */
    var parentForm: ViewGroup? = null
    lateinit var bank: Button
    lateinit var typePerson: Button
    lateinit var typeDocument: Button
    var numberDocument: EditText? = null
    lateinit var headerPay: ViewGroup
    lateinit var cancel: Button

    /**
     * Shared singleton that supplies the Wompi config, the user, the merchant data and the header
     * values. It also receives the final transactionResult.
     */
    var mPayManager: PayManager? = null
    /**
     * Merchant data whose presigned acceptance token is required. executeTransaction does nothing
     * past the loading indicator when this token is null.
     */
    var wompiMerchantTrans: Merchant? = null

    var wompiRepository: WompiRepository? = null
    /**
     * Club-server repository, used only to save the final transaction in sendServerResponseWompi.
     */
    var miClubWompiRepository: MiClubWompiRepository? = null

    /**
     * True from a successful creation until the URL is found or polling gives up. onResume reads
     * it to restart URL polling.
     */
    var isPollFindUrlTransaction = false
    /**
     * Counts completed URL lookups. It is reset to 0 on creation, and the 21st tick stops polling
     * once it reaches 20.
     */
    var requestUrlTransactionCount = 0
    var handlerUrlTimer: Handler? = null
    /**
     * Declared as a Thread but never started. Handler.postDelayed runs its run() on the main
     * looper, so each tick runs on the UI thread.
     */
    var updaterUrlTimerThread: Thread? = null

    /**
     * Latest transaction state, replaced after each successful lookup. When it is null at a tick,
     * the screen ends through setResultWompi.
     */
    var wompiTransactionResponse: WompiPayResponse? = null

    /**
     * Set once status polling has started. It decides RESULT_OK versus RESULT_CANCELED in
     * setResultWompi.
     */
    var isPollFindTransaction = false
    /**
     * Set when the status has been handed on, so onResume does not restart status polling after a
     * report.
     */
    private var isTransactionReported = false
    var requestTransactionCount = 0
    var handlerTransactionTimer: Handler? = null
    var updaterTransactionTimerThread: Thread? = null

    /**
     * Index of the chosen person type in the dialog order: 0 for natural, 1 for juridica. It is
     * sent as-is as the account type.
     */
    var typePersonSelected: Int? = null
    /**
     * Either "CC" or "NIT", chosen by dialog position.
     */
    var typeDocumentSelected: String? = null
    var bankSelected: PSEFinancialInstitutions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_pse_web)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)
        body = findViewById(R.id.body)
        textWebWait = findViewById(R.id.textWebWait)

        parentForm = findViewById(R.id.parentForm)
        bank = findViewById(R.id.bank)
        typePerson = findViewById(R.id.type_person)
        typeDocument = findViewById(R.id.type_document)
        numberDocument = findViewById(R.id.number_document)

        headerPay = findViewById(R.id.headerPay)

        cancel = findViewById(R.id.cancel)
        val next = findViewById<Button>(R.id.next)

        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()

        // The club repository is built here unconditionally, while the Wompi repository further
        // down is built only when a PayManager instance exists.
        val miClubService = MiClubService.create(this)
        miClubWompiRepository = MiClubWompiRepository(miClubService, applicationContext)

        mPayManager?.let { payManager ->
            headerPay.setPayHeaderData(this, payManager)

            payManager.value
            if (!TextUtils.isEmpty(payManager.descriptionValue)) {
                payManager.descriptionValue
            }

            // The public key is force-unwrapped, so a config without merchantPublicKey throws here
            // during onCreate.
            val wompiService = WompiService.create(
                payManager.wompiConfig?.merchantPublicKey!!,
                payManager.wompiConfig?.mode
            )
            wompiRepository = WompiRepository(wompiService)
            wompiMerchantTrans = payManager.wompiMerchantData
        }

        // Both handlers use the main looper, so every poll tick and the UI updates it makes run on
        // the UI thread.
        handlerUrlTimer = Handler(Looper.getMainLooper())
        handlerTransactionTimer = Handler(Looper.getMainLooper())

        typePerson.setOnClickListener {
            showDialogTypePerson()
        }
        typeDocument.setOnClickListener {
            showDialogTypeDocument()
        }
        bank.setOnClickListener {
            getPSEBanks()
        }

        cancel.setOnClickListener {
            finish()
        }
        next.setOnClickListener {

            // All four inputs must be set before a transaction is attempted. Otherwise only a
            // toast is shown and nothing is sent.
            if (bankSelected != null &&
                typePersonSelected != null &&
                typeDocumentSelected != null &&
                numberDocument?.text.toString().isNotEmpty()
            ) {

                executeTransaction()

            } else {
                showMessageToastLong(
                    this,
                    getString(R.string.wompi_must_complete_all_fields)
                )
            }
        }
    }

    fun showDialogTypePerson() {
        showLoading(false)

        val items = arrayOf(
            getString(R.string.wompi_type_person_natural),
            getString(R.string.wompi_type_person_juridica)
        )

        showListChoiceDialog(
            items,
            0,
            getString(R.string.wompi_type_person),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(mChoiceSelected: String?, mPos: Int) {
                    try {
                        // An empty choice falls back to index 0. For example, picking the second
                        // item gives mPos 1 and shows items[1]. Any exception, such as a bad
                        // index, is swallowed and leaves the previous value.
                        typePersonSelected = if (mChoiceSelected.isNullOrEmpty()) 0 else mPos
                        typePerson.text = items[typePersonSelected!!]
                    } catch (error: Exception) {
                    }
                }

                override fun onCancel() {
                }
            }
        )
    }

    fun showDialogTypeDocument() {
        showLoading(false)

        val items = arrayOf(
            getString(R.string.wompi_document_type_cc),
            getString(R.string.wompi_document_type_nit)
        )

        showListChoiceDialog(
            items,
            0,
            getString(R.string.wompi_type_document),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(mChoiceSelected: String?, mPos: Int) {
                    try {
                        // Position 0 or an empty choice maps to "CC", and any other position maps
                        // to "NIT". The label, however, is taken from items[mPos].
                        typeDocumentSelected = if (mChoiceSelected.isNullOrEmpty() || mPos == 0) "CC" else "NIT"
                        typeDocument.text = items[mPos]
                    } catch (error: Exception) {
                    }
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * Loading stays on until the bank list arrives. On success, showDialogBanks hides it.
     */
    fun getPSEBanks() {
        showLoading(true)

        wompiRepository?.pseFindFinancialInstitutios(object :
            ResultCallBack<ServerResult<WompiData<List<PSEFinancialInstitutions>>>> {

            override fun onResult(value: ServerResult<WompiData<List<PSEFinancialInstitutions>>>) {
                when (value) {
                    is ServerResult.Success -> {
                        // value.data.data is the list of institutions inside the Wompi response
                        // wrapper.
                        showDialogBanks(value.data.data)
                    }
                    is ServerResult.Error -> {
                        showLoading(false)
                        value.exception.message?.let {
                            showMessageToastLong(this@WompiPSEWebActivity, it)
                        }
                    }
                }
            }
        })
    }

    fun showDialogBanks(data: List<PSEFinancialInstitutions>) {
        showLoading(false)

        // Dialog labels follow the list order, so a dialog position indexes straight back into
        // data.
        val items = Array(data.size, { i -> data[i].financial_institution_name})


        showListChoiceDialog(
            items,
            0,
            getString(R.string.wompi_select_bank),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(mChoiceSelected: String?, mPos: Int) {
                    try {
                        // An empty choice picks the first bank. When data is empty, indexing
                        // throws and the catch leaves bankSelected unchanged.
                        bankSelected = if (mChoiceSelected.isNullOrEmpty()) data[0] else data[mPos]
                        bank.text = bankSelected?.financial_institution_name
                    } catch (error: Exception) {
                    }
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * Does nothing unless the transaction already carries an async payment URL.
     * requestTransactionUrl only calls it after that check has passed.
     */
    fun setupWebView() {

        wompiTransactionResponse
            ?.payment_method
            ?.extra
            ?.async_payment_url
            ?.let { asyncPayMent ->

                showLoading(true)
                textWebWait!!.visibility = View.VISIBLE
                // Both overloads cover the newer request-based callback and the older string
                // callback.
                body!!.webViewClient = object : WebViewClient() {

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val url = request.url.toString()
                        redirectUrlWompi(url)
                        // Returning false lets the WebView keep loading the URL, while
                        // redirectUrlWompi may start status polling alongside it.
                        return false
                    }


                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        redirectUrlWompi(url)
                        return false
                    }
                }

                // CAPA DE HARDWARE
                body!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val settings: WebSettings = body!!.settings

                // ACTIVA JAVASCRIPT
                settings.setJavaScriptEnabled(true)

                // ACTIVA EL VIEWPORT
                settings.setUseWideViewPort(true)

                // ACTIVA EL ZOOM AUTOMATICO
                settings.setLoadWithOverviewMode(true)

                // The payment page is loaded with JavaScript and DOM storage enabled.
                settings.domStorageEnabled = true

                settings.builtInZoomControls = true


                showLoading(false)
                body?.loadUrl(wompiTransactionResponse?.payment_method?.extra?.async_payment_url!!)
            }
    }

    private fun redirectUrlWompi(url: String) {
        if (url.startsWith("https://" + getString(R.string.scheme_app))) {
            checkfindTransactionStatus()
        }
    }

    /**
     * Each nested let or null check silently stops the call when its value is missing, and loading
     * then stays visible. Several values below are force-unwrapped and throw when absent.
     */
    private fun executeTransaction() {

        showLoading(true)

        mPayManager?.let { payManager ->
            payManager.wompiConfig?.let { wompiConfig ->
                payManager.wompiUser?.let { wompiUser ->

                    if (wompiRepository != null && wompiMerchantTrans != null) {
                        wompiMerchantTrans?.let {

                            val acceptanceToken = it.presigned_acceptance?.acceptance_token
                            if (acceptanceToken != null) {

                                val reference = wompiConfig.reference!!
                                // Unlike the neighbouring fields, a missing signature does not
                                // throw.
                                val signature = wompiConfig.signature ?: ""
                                val totalInCents = wompiConfig.totalInCents!!
                                val currency = wompiConfig.currency!!
                                val correo = wompiUser.correo!!

                                val accountType = typePersonSelected!!
                                val docType = typeDocumentSelected!!
                                // Read from the form at send time, so edits made after validation
                                // are included.
                                val docNumber = numberDocument?.text.toString()
                                val description = wompiConfig.description!!
                                val financialInstitutionCode =
                                    bankSelected?.financial_institution_code!!

                                val payment: WompiPayment =
                                    WompiPaymentPSE(
                                        "PSE",
                                        accountType,
                                        docType,
                                        docNumber,
                                        description,
                                        financialInstitutionCode,
                                    )
                                // The same prefix that redirectUrlWompi watches for, so this
                                // redirect triggers the status check.
                                val redirectUrl = "https://" + getString(R.string.scheme_app) +"/pse"

                                val data = WompiTransactionData(
                                    acc_sign = signature,
                                    acc_token = acceptanceToken ,
                                    total_in_cents = totalInCents,
                                    currency = currency,
                                    customer_mail = correo,
                                    payment_method = payment,
                                    reference = reference,
                                    customer_data = WompiUserData( phone_number  = wompiUser.celular!!.toString(), full_name = wompiUser.nombres!!),
                                    redirect_url = redirectUrl
                                )

                                wompiRepository?.executeTransaction(
                                    data, object :
                                        ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                                        override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {

                                            when (value) {
                                                is ServerResult.Success -> {
                                                    // The counter is reset and the flag set before the
                                                    // timer starts, so onResume can resume URL polling
                                                    // at any point from here.
                                                    requestUrlTransactionCount = 0
                                                    isPollFindUrlTransaction = true
                                                    wompiTransactionResponse = value.data.data
                                                    startTimerRequestTransactionUrl()
                                                }
                                                is ServerResult.Error -> {
                                                    // On failure the form stays visible for another
                                                    // attempt, and only the exception message, when
                                                    // present, is shown.
                                                    showLoading(false)

                                                    value.exception.message?.let {
                                                        showMessageToastLong(
                                                            this@WompiPSEWebActivity,
                                                            it
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called again by each lookup callback to schedule the next tick 3 seconds later. Hiding the
     * form repeatedly is harmless.
     */
    fun startTimerRequestTransactionUrl() {
        parentForm?.visibility = View.GONE
        body?.visibility = View.VISIBLE
        textWebWait?.visibility = View.VISIBLE

        // Removing any pending callback first keeps at most one URL tick queued.
        stopTimerFindUrlTransaction()
        updaterUrlTimerThread = object : Thread() {
            override fun run() {
                requestTransactionUrl()
            }
        }

        handlerUrlTimer?.postDelayed(updaterUrlTimerThread as Thread, 3000)
    }

    fun startTimerRequestTransaction() {
        // Same single-pending-tick rule as the URL timer.
        stopTimerFindTransaction()
        updaterTransactionTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }

        handlerTransactionTimer?.postDelayed(updaterTransactionTimerThread as Thread, 3000)
    }

    /**
     * Removes the pending callback so no further tick fires until a timer is started again. Any
     * exception is ignored.
     */
    private fun stopTimerFindUrlTransaction() {

        try {
            updaterUrlTimerThread?.let {
                it.interrupt()
                handlerUrlTimer!!.removeCallbacks(updaterUrlTimerThread!!)
                updaterUrlTimerThread = null
            }
        } catch (error: Exception) {
        }
    }

    private fun stopTimerFindTransaction() {
        try {
            updaterTransactionTimerThread?.let {
                it.interrupt()
                handlerTransactionTimer!!.removeCallbacks(updaterTransactionTimerThread!!)
                updaterTransactionTimerThread = null
            }
        } catch (error: Exception) {

        }
    }

    /**
     * Both timers are cancelled, but their flags are kept so onResume can restart them.
     */
    override fun onPause() {
        super.onPause()
        Log.d("Splash", "on pause")
        stopTimerFindUrlTransaction()
        stopTimerFindTransaction()
    }

    override fun onResume() {
        super.onResume()

        if (isPollFindUrlTransaction) {
            startTimerRequestTransactionUrl()
        }

        // Status polling is not restarted once a result has been reported.
        if (isPollFindTransaction && !isTransactionReported) {
            startTimerRequestTransaction()
        }
    }

    /**
     * A tick of the status poll. Any status other than "PENDING" is reported immediately; this can
     * happen on the first tick when the creation response already had a final status. After 20
     * completed lookups, the last known response is reported even if it is still pending.
     */
    private fun requestTransactionStatus() {
        wompiTransactionResponse?.let {
            Log.d("Wompi", "Llamado No $requestTransactionCount")

            if (it.status != "PENDING") {
                isTransactionReported = true
                sendServerResponseWompi(wompiTransactionResponse!!)
            } else if (requestTransactionCount == 20) {
                isTransactionReported = true
                sendServerResponseWompi(wompiTransactionResponse!!)
            } else {
                findTransactionId()
            }
        } ?: kotlin.run {
            setResultWompi()
        }
    }

    /**
     * A tick of the URL poll. Once the URL is present it loads the WebView. After 20 lookups
     * without a URL it shows a message, and because a transaction exists, checkWompiTransaction
     * then switches to status polling.
     */
    private fun requestTransactionUrl() {
        wompiTransactionResponse?.let {
            Log.d("Wompi", "Llamado No $requestUrlTransactionCount")

            if (wompiTransactionResponse?.payment_method?.extra?.async_payment_url != null) {
                isPollFindUrlTransaction = false
                stopTimerFindUrlTransaction()
                this.setupWebView()
            } else if (requestUrlTransactionCount == 20) {
                isPollFindUrlTransaction = false
                stopTimerFindUrlTransaction()
                showMessageToastLong(this, getString(R.string.wompi_url_pay_not_find))
                checkWompiTransaction()
            } else {
                findTransactionUrl()
            }
        } ?: kotlin.run {
            setResultWompi()
        }
    }

    /**
     * The counter advances on every response, including errors. An error keeps the previous
     * response, and the next tick is always scheduled, so failures still count towards the limit
     * of 20.
     */
    private fun findTransactionId() {
        showLoading(true)
        wompiTransactionResponse?.let {
            wompiRepository?.findTransactionId(it.id!!, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    requestTransactionCount++

                    when (value) {
                        is ServerResult.Success -> {
                            wompiTransactionResponse = value.data.data
                        }

                        is ServerResult.Error -> {
                        }
                    }

                    startTimerRequestTransaction()
                }
            })
        }
    }

    /**
     * Uses the same transaction lookup as the status poll; only the field checked by
     * requestTransactionUrl differs. Errors count towards the limit in the same way.
     */
    private fun findTransactionUrl() {
        showLoading(true)
        wompiTransactionResponse?.let {
            wompiRepository?.findTransactionId(it.id!!, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    requestUrlTransactionCount++

                    when (value) {
                        is ServerResult.Success -> {
                            wompiTransactionResponse = value.data.data
                        }

                        is ServerResult.Error -> {
                        }
                    }

                    startTimerRequestTransactionUrl()
                }
            })
        }
    }

    /**
     * The module id is the first IDModulo entry in aditionalParams, cast to Int. A value of any
     * other type throws the cast exception. The response screen opens whatever the save call
     * returns.
     */
    private fun sendServerResponseWompi(payResponse: WompiPayResponse) {
        if (mPayManager != null && miClubWompiRepository != null) {
            mPayManager?.let { manager ->
                val modulePayment =  (manager.aditionalParams.getFirst("IDModulo") as Int).toString()
                miClubWompiRepository?.saveWompiTransaction(
                    manager.wompiConfig,
                    payResponse.id,
                    modulePayment,
                    payResponse.reference,
                    object : ResultCallBack<KTServerResponse<Any>> {
                        override fun onResult(value: KTServerResponse<Any>) {
                            setIntentResponse(payResponse)
                        }
                    })
            }
        } else {
            setIntentResponse(payResponse)
        }
    }

    private fun setIntentResponse(payResponse: WompiPayResponse) {
        showLoading(false)
        // The result is put on the PayManager singleton rather than in the intent. Request code 7
        // is matched in onActivityResult.
        mPayManager?.transactionResult = payResponse
        val intentResponse = Intent(this, WompiResponseTransactionActivity::class.java)
        startActivityForResult(intentResponse, 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the response screen closes this one. Other results leave it open.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResultWompi()
        }
    }

    /**
     * Back does not call super. With a transaction, it starts status polling, which ends by
     * showing the response screen. Without one, it simply finishes.
     */
    override fun onBackPressed() {
        checkWompiTransaction()
    }

    private fun checkWompiTransaction() {
        if (wompiTransactionResponse != null) {
            checkfindTransactionStatus()
        } else {
            finish()
        }
    }

    /**
     * Returns the launching intent as result data. The result is OK only when status polling had
     * been started.
     */
    private fun setResultWompi() {
        val intent = intent
        setResult(if (isPollFindTransaction) RESULT_OK else RESULT_CANCELED,intent)
        finish()
    }

    /**
     * Resets the status counter and the reported flag so a new 20-lookup poll begins. This runs
     * for each matching redirect and after URL polling gives up.
     */
    private fun checkfindTransactionStatus() {
        requestTransactionCount = 0
        isPollFindTransaction = true
        isTransactionReported = false
        showLoading(true)
        startTimerRequestTransaction()
    }

}
