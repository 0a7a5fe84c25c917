/*
 * Runs a Bancolombia transfer payment through Wompi inside a WebView. It creates the transaction,
 * then polls it until it reports an async payment URL and loads that URL. When the page navigates
 * back to the app's own https scheme, it polls the transaction status until the status leaves
 * PENDING or 20 lookups have passed. The final response is saved to the club server, stored on
 * PayManager and shown in WompiResponseTransactionActivity. Two main-looper Handlers carry the two
 * polls, and flags let onResume restart whichever poll onPause cancelled.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayment
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentBancolombiaTransfer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentBancolombiaTransferSandbox
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

/**
 * Holds the Wompi transaction as it is refreshed by polling, and decides whether the caller
 * receives RESULT_OK or RESULT_CANCELED.
 */
class WompiBancolombiaWebActivity : KTClubesActivity() {

    var body: WebView? = null
    var textWebWait: TextView? = null

    var wompiRepository: WompiRepository? = null
    var mPayManager: PayManager? = null
    var miClubWompiRepository: MiClubWompiRepository? = null

    var wompiMerchantTrans :Merchant? = null
    var wompiTransactionResponse :WompiPayResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base activity's onCreate runs with these
        // views already inflated.
        setContentView(R.layout.activity_wompi_pay_web)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)

        body = findViewById(R.id.body)
        textWebWait = findViewById(R.id.textWebWait)
        // loading and parentViews are inherited fields, assigned here from this layout.
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), applicationContext)

        // The block runs only when PayManager.getInstance() returned an instance;
        // merchantPublicKey!! throws if the Wompi config or its key is null.
        mPayManager?.let {
            mPayManager?.getValue()
            if (!TextUtils.isEmpty(mPayManager?.descriptionValue)) {
                mPayManager?.descriptionValue
            }

            wompiRepository = WompiRepository(
                WompiService.create(mPayManager?.wompiConfig?.merchantPublicKey!!
                    ,mPayManager?.wompiConfig?.mode)
            )

            // This merchant data carries the presigned acceptance token that executeTransaction
            // requires before it sends anything.
            wompiMerchantTrans = mPayManager?.wompiMerchantData
        }

        // Both handlers must exist before executeTransaction, because its success callback posts
        // on handlerUrlTimer, and a null handler would drop the post through the safe call.
        handlerUrlTimer = Handler(Looper.getMainLooper())
        handlerTransactionTimer = Handler(Looper.getMainLooper())

        executeTransaction()
    }

    /**
     * Acts only once the polled response contains payment_method.extra.async_payment_url;
     * otherwise nothing is configured or loaded.
     */
    fun setupWebView() {
        if(wompiTransactionResponse?.payment_method != null &&  wompiTransactionResponse?.payment_method?.extra  != null){
            if(wompiTransactionResponse?.payment_method?.extra?.async_payment_url != null) {
                showLoading(true)
                textWebWait!!.visibility = View.VISIBLE

                // Both overloads forward each URL to redirectUrlWompi and return false, so the
                // WebView still loads every page itself; the String overload is the older,
                // deprecated variant the platform calls on earlier API levels.
                body!!.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        var url = request.url.toString()
                        redirectUrlWompi(url)
                        return false
                    }
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        redirectUrlWompi(url)
                        return false
                    }
                }

                body!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                val webSettings: WebSettings = body!!.settings
                webSettings.javaScriptEnabled = true
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true
                webSettings.domStorageEnabled = true
                webSettings.builtInZoomControls = true
                showLoading(false)

                // The bank page is loaded only after the client and settings are in place, so the
                // first navigations are already observed.
                body?.loadUrl(wompiTransactionResponse?.payment_method?.extra?.async_payment_url!!)
            }
        }
    }

    // Returning to the app's own URL means the bank flow ended; start polling the status
    private fun redirectUrlWompi(url : String){
        if (url.startsWith("https://" + getString(R.string.scheme_app))) {
            checkfindTransactionStatus()
        }
    }

    /**
     * Sends a request only when config, user, repository, merchant data and acceptance token are
     * all present; otherwise no request is made.
     */
    private fun executeTransaction(){
        showLoading(true)
        mPayManager?.let { payManager ->
            if(payManager.wompiConfig != null && payManager.wompiUser != null && wompiRepository != null
                && wompiMerchantTrans != null && wompiMerchantTrans?.presigned_acceptance?.acceptance_token != null) {

                var wompiPayment : WompiPayment
                // In sandbox mode the payment carries sandbox_status "APPROVED", which requests an
                // approved outcome from the sandbox.
                if( payManager.wompiConfig?.mode == "sandbox"){
                    wompiPayment = WompiPaymentBancolombiaTransferSandbox("BANCOLOMBIA_TRANSFER",payManager.wompiConfig?.description!!, sandbox_status = "APPROVED")
                }else{
                    wompiPayment = WompiPaymentBancolombiaTransfer("BANCOLOMBIA_TRANSFER",payManager.wompiConfig?.description!!)
                }
                // A missing signature becomes an empty string, while every other field uses !!, so
                // a null reference, amount, currency, email, phone or name throws here.
                val wompiTransactionData = WompiTransactionData(
                    payManager.wompiConfig?.signature ?: ""
                    ,wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!,
                    payManager.wompiConfig?.totalInCents!!,
                    payManager.wompiConfig?.currency!!,
                    payManager.wompiUser?.correo!!,wompiPayment,
                    payManager.wompiConfig?.reference!!,
                    WompiUserData(payManager.wompiUser?.celular!!.toString(),payManager.wompiUser?.nombres!!),
                    "https://" + getString(R.string.scheme_app)+ "/bancolombia_transfer"
                )

                wompiRepository?.executeTransaction(wompiTransactionData, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                    override fun onResult(data: ServerResult<WompiData<WompiPayResponse>>) {
                        when (data) {
                            is ServerResult.Success -> {
                                // A fresh URL poll starts from count 0, and the flag lets onResume
                                // restart it if the activity is paused meanwhile.
                                requestUrlTransactionCount = 0
                                isPollFindUrlTransaction = true
                                wompiTransactionResponse = data.data.data
                                startTimerRequestTransactionUrl()
                            }
                            is ServerResult.Error -> {
                                // On failure the loading state is cleared, and a toast appears
                                // only if the exception has a message.
                                showLoading(false)
                                data.exception.message?.let {
                                    showMessageToastLong(this@WompiBancolombiaWebActivity, it)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * This flag and counter control the polling for the async payment URL; the Handler-posted
     * Runnable performs each tick.
     */
    var isPollFindUrlTransaction: Boolean = false
    var requestUrlTransactionCount: Int = 0
    var updaterUrlTimerThread: Thread? = null
    var handlerUrlTimer: Handler? = null
    /**
     * The Thread object is used only as a Runnable: the handler runs run() on the main looper
     * after 3000 ms and no new thread is started.
     */
    fun startTimerRequestTransactionUrl() {
        // Removes any pending tick first, so at most one URL-poll callback is queued.
        stopTimerFindUrlTransaction()

        updaterUrlTimerThread = object : Thread() {
            override fun run() {
                requestTransactionUrl()
            }
        }
        handlerUrlTimer?.postDelayed(updaterUrlTimerThread!!, 3000)
    }

    var isPollFindTransaction: Boolean = false
    /**
     * Set once status polling begins and never reset, so setResultWompi reports RESULT_OK only
     * after polling has started.
     */
    private var isTransactionStatusStarted: Boolean = false
    var requestTransactionCount: Int = 0
    var updaterTransactionTimerThread: Thread? = null
    var handlerTransactionTimer: Handler? = null
    /**
     * Same scheme as the URL poll: one pending main-looper callback, 3000 ms apart, running
     * requestTransactionStatus.
     */
    fun startTimerRequestTransaction() {
        stopTimerFindTransaction()

        updaterTransactionTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }
        handlerTransactionTimer?.postDelayed(updaterTransactionTimerThread!!, 3000)
    }
    /**
     * removeCallbacks is what cancels the pending tick; the catch discards any exception,
     * including a null handler.
     */
    private fun stopTimerFindUrlTransaction() {
        try {
            if (updaterUrlTimerThread != null) {
                updaterUrlTimerThread!!.interrupt()
                handlerUrlTimer!!.removeCallbacks(updaterUrlTimerThread!!)
                updaterUrlTimerThread = null
            }
        } catch (e: Exception) { }
    }
    private fun stopTimerFindTransaction() {
        try {
            if (updaterTransactionTimerThread != null) {
                updaterTransactionTimerThread!!.interrupt()
                handlerTransactionTimer!!.removeCallbacks(updaterTransactionTimerThread!!)
                updaterTransactionTimerThread = null
            }
        } catch (e: Exception) { }
    }

    /**
     * Pausing cancels both pending ticks but leaves the poll flags set, so onResume can resume the
     * poll that was active.
     */
    override fun onPause() {
        super.onPause()
        Log.d("Splash", "on pause")
        stopTimerFindUrlTransaction()
        stopTimerFindTransaction()
    }

    override fun onResume() {
        super.onResume()
        if(isPollFindUrlTransaction){
            startTimerRequestTransactionUrl()
        }
        if (isPollFindTransaction) {
            startTimerRequestTransaction()
        }
    }

    /**
     * Each tick either finishes or fetches again. A non-PENDING status is saved at once. After 20
     * lookups, about 60 s of delays plus request time, the last response is saved even if it is
     * still PENDING.
     */
    private fun requestTransactionStatus() {
        if(wompiTransactionResponse != null){
            Log.d("Wompi", "Llamado No $requestTransactionCount")
            if(wompiTransactionResponse?.status != "PENDING") {
                isPollFindTransaction = false
                sendServerResponseWompi(wompiTransactionResponse!!)
            }else if(requestTransactionCount == 20){
                isPollFindTransaction = false
                sendServerResponseWompi(wompiTransactionResponse!!)
            }else{
                findTransactionId()
            }
        }else{
            // With no transaction to poll, the activity finishes and returns its result.
            setResultWompi()
        }

    }
    /**
     * Counterpart for the URL poll: a URL found opens the WebView; 20 lookups without one fall
     * back to status polling; otherwise the transaction is fetched again.
     */
    private fun requestTransactionUrl() {
        if(wompiTransactionResponse != null){
            Log.d("Wompi", "Llamado No $requestUrlTransactionCount")
            if(wompiTransactionResponse?.payment_method != null &&  wompiTransactionResponse?.payment_method?.extra  != null
                && wompiTransactionResponse?.payment_method?.extra?.async_payment_url != null){
                isPollFindUrlTransaction = false
                stopTimerFindUrlTransaction()
                setupWebView()
            }else if(requestUrlTransactionCount == 20){
                isPollFindUrlTransaction = false
                stopTimerFindUrlTransaction()
                showMessageToastLong(this, getString(R.string.wompi_url_pay_not_find))
                checkWompiTransaction()
            }else{
                findTransactionUrl()
            }
        }else{
            setResultWompi()
        }

    }

    /**
     * The counter rises on every callback, successful or not. An error keeps the previous
     * response, and the next tick re-evaluates whatever response is held.
     */
    private fun findTransactionId() {
        showLoading(true)
        if(wompiTransactionResponse != null && wompiRepository != null){
            wompiRepository?.findTransactionId( wompiTransactionResponse?.id!!, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(data: ServerResult<WompiData<WompiPayResponse>>) {
                    requestTransactionCount++
                    when (data) {
                        is ServerResult.Success -> {
                            wompiTransactionResponse = data.data.data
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
     * Runs the same transaction lookup as findTransactionId, but feeds the URL poll and its own
     * counter.
     */
    private fun findTransactionUrl() {
        showLoading(true)
        if(wompiTransactionResponse != null && wompiRepository != null){
            wompiRepository?.findTransactionId( wompiTransactionResponse?.id!!, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(data: ServerResult<WompiData<WompiPayResponse>>) {
                    requestUrlTransactionCount++
                    when (data) {
                        is ServerResult.Success -> {
                            wompiTransactionResponse = data.data.data
                        }
                        is ServerResult.Error -> {
                        }
                    }
                    startTimerRequestTransactionUrl()
                }
            })
        }
    }

    private fun sendServerResponseWompi(wompiTransactionResponse: WompiPayResponse) {
        if (mPayManager != null && miClubWompiRepository != null) {
            // IDModulo is read from aditionalParams as an Int and sent to the server as its string
            // form.
            val idModule = (mPayManager!!.aditionalParams.getFirst("IDModulo") as Int).toString()
            miClubWompiRepository?.let { miClubWompiRepository ->

                miClubWompiRepository.saveWompiTransaction(mPayManager?.wompiConfig, wompiTransactionResponse.id,
                    idModule, wompiTransactionResponse.reference, object: ResultCallBack<KTServerResponse<Any>> {
                        // The response screen opens whatever the save call returns, because data
                        // is never inspected.
                        override fun onResult(data: KTServerResponse<Any>) { setIntentResponse(wompiTransactionResponse) }
                })
            }
        }else{
            setIntentResponse(wompiTransactionResponse)
        }
    }

    /**
     * Hands the final response to WompiResponseTransactionActivity through the PayManager
     * singleton rather than intent extras.
     */
    private fun setIntentResponse(wompiTransactionResponse: WompiPayResponse) {
        showLoading(false)
        mPayManager?.transactionResult = wompiTransactionResponse
        val intent = Intent(this, WompiResponseTransactionActivity::class.java)
        // Request code 7 is the code onActivityResult checks.
        startActivityForResult(intent, 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the response screen closes this activity; any other result leaves
        // it open.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            setResultWompi()
        }
    }

    /**
     * super is not called. With a transaction in progress, back starts status polling instead of
     * leaving; without one, the activity finishes.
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

    private fun setResultWompi() {
        val intent = intent
        // Returns the intent that started this activity as the result data. The result code
        // depends only on whether status polling was ever started.
        setResult(if (isTransactionStatusStarted) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Resets the status counter on every call, whether from the redirect, the back button or the
     * URL timeout, so each call allows another 20 lookups.
     */
    private fun checkfindTransactionStatus() {
        requestTransactionCount = 0
        isPollFindTransaction = true
        isTransactionStatusStarted = true
        showLoading(true)
        startTimerRequestTransaction()
    }
}
