/*
 * Runs a payment with a saved payment source. A "CARD" source first asks for the number of
 * installments, and any other source sends 0. The club server then creates the transaction, and a
 * non-empty transaction ID starts a status check every 3 seconds against the payment service.
 * Checking stops when the status leaves "PENDING" or after 20 checks have returned. The final
 * response is saved on the club server, stored on PayManager and shown in
 * WompiResponseTransactionActivity. Polling state is shared through wompiTransactionResponse,
 * requestTransactionCount and two flags; onPause stops the timer and onResume restarts it while
 * polling is unfinished.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont

class WompiSavedFontPayTransacitonActivity : KTClubesActivity() {

    /**
     * The saved source read from PayManager in onCreate; its id is sent to the club server and its
     * type decides whether the installment dialog appears.
     */
    var fontPayWompi: PayWompiFont? = null

    var mPayManager: PayManager? = null

    var wompiRepository: WompiRepository? = null
    var miClubWompiRepository: MiClubWompiRepository? = null

    var textWebWait: TextView? = null

    /**
     * Handler on the main looper; updaterTimerThread is only posted to it as a Runnable and is
     * never started, so every status check runs on the main thread.
     */
    var handlerTimer: Handler? = null
    var updaterTimerThread: Thread? = null

    /**
     * Current transaction state, seeded with status "PENDING" and replaced by each successful
     * status lookup.
     */
    var wompiTransactionResponse: WompiPayResponse? = null
    /**
     * Counts lookups that have returned, successful or not; reaching 20 ends polling.
     */
    var requestTransactionCount: Int = 0
    /**
     * Set when polling starts and never cleared; setResultWompi uses it to choose RESULT_OK over
     * RESULT_CANCELED.
     */
    var isPollFindTransaction: Boolean = false
    /**
     * Set once the final response is sent, so onResume does not restart polling.
     */
    private var isPollFinished: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_wompi_font_saved_pay)

        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)

        textWebWait = findViewById(R.id.textWebWait)

        loading = findViewById(R.id.loading)

        parentViews = findViewById(R.id.parentViews)

        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()

        val miClubServer = MiClubService.create(this)
        miClubWompiRepository = MiClubWompiRepository(miClubServer, applicationContext)

        if (mPayManager != null) {
            // The !! on merchantPublicKey throws if PayManager has no wompiConfig or key.
            val wompiServer = WompiService.create(mPayManager?.wompiConfig?.merchantPublicKey!!, mPayManager?.wompiConfig?.mode)
            wompiRepository = WompiRepository(wompiServer)

            fontPayWompi = mPayManager?.wompiPayFontSelected
        }

        handlerTimer = Handler(Looper.getMainLooper())

        // With no selected source there is nothing to charge, so the activity finishes without
        // setting a result, which Android reports as RESULT_CANCELED.
        if (fontPayWompi == null) {
            finish()
            return
        }

        if (fontPayWompi?.type == "CARD") {
            showDialogQuotesForSendTransactionServer()
        } else {
            sendServerTransactionMiClub(0)
        }
    }

    fun showDialogQuotesForSendTransactionServer() {
        showLoading(false)
        // Without a wompiConfig no dialog is shown and the screen stays idle with loading hidden.
        if (mPayManager != null && mPayManager?.wompiConfig != null) {
            val quotesNumbers: MutableList<String> = ArrayList()
            val duesMax = mPayManager?.wompiConfig?.duesMax!!
            // For example, duesMax 3 gives the choices "1", "2" and "3"; a duesMax of 0 or less
            // gives an empty list.
            for (i in 0 until duesMax) {
                quotesNumbers.add("" + (i + 1))
            }
            showListChoiceDialog(quotesNumbers.toTypedArray(), 0, getString(R.string.pg_num_dues), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        // An empty choice falls back to 1 installment; a non-numeric choice makes
                        // toInt throw, the exception is swallowed, and nothing is sent.
                        if (TextUtils.isEmpty(choiceSelected)) {
                            sendServerTransactionMiClub(1)
                        } else {
                            sendServerTransactionMiClub(choiceSelected!!.toInt())
                        }
                    } catch (ignore: Exception) {
                    }

                }

                override fun onCancel() {
                    // Cancelling goes through setResultWompi, which finishes with RESULT_CANCELED
                    // because polling has not started.
                    this@WompiSavedFontPayTransacitonActivity.onBackPressed()
                }
            }, false)
        }
    }

    private fun sendServerTransactionMiClub(quotes: Int) {
        // Drops any queued status check before a new transaction is created.
        stopTimer()
        if (mPayManager != null && mPayManager?.wompiConfig != null && miClubWompiRepository != null) {
            showLoading(true)
            // The !! calls on source id, total, currency and reference throw if any of them is
            // null.
            miClubWompiRepository?.sendWompiTransactionServer(mPayManager?.wompiConfig, fontPayWompi?.id!!, mPayManager?.wompiConfig?.totalInCents!!, mPayManager?.wompiConfig?.currency!!, mPayManager?.wompiConfig?.reference!!, quotes, object : ResultCallBack<KTServerResponse<WompiTransaction>> {
                override fun onResult(value: KTServerResponse<WompiTransaction>) {

                    showLoading(false)
                    var isTransactionDone = false
                    if (value.success && value.response != null) {
                        // A transaction counts as created only with a non-empty IDTransaccion. It
                        // is seeded as "PENDING" so that the first tick queries its status instead
                        // of ending at once.
                        if (value.response?.IDTransaccion?.isNotEmpty()!!) {
                            wompiTransactionResponse = WompiPayResponse(value.response?.IDTransaccion!!, "PENDING")
                            isTransactionDone = true
                            findPayInWompi()
                        }
                    }
                    // On failure the server message, if any, is toasted and the activity stays
                    // open without retrying.
                    if (!isTransactionDone) {
                        showLoading(false)
                        val message = value.message
                        if (message != null) {
                            showMessageToastLong(this@WompiSavedFontPayTransacitonActivity, message)
                        }
                    }
                }
            })
        }
    }

    fun findPayInWompi() {
        // Resets the counter and flags so each new transaction gets a fresh budget of 20 checks.
        requestTransactionCount = 0
        isPollFinished = false
        isPollFindTransaction = true
        startTimerRequestTransactionStatus()
    }

    fun startTimerRequestTransactionStatus() {
        stopTimer()

        // Each check is scheduled 3000 ms after the previous lookup returned, not at a fixed rate.
        updaterTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }

        if (handlerTimer != null) {
            handlerTimer?.postDelayed(updaterTimerThread!!, 3000)
        }
    }

    /**
     * Removing the queued callback keeps at most one check pending; any exception is ignored.
     */
    fun stopTimer() {
        try {
            if (updaterTimerThread != null) {
                updaterTimerThread!!.interrupt()
                handlerTimer!!.removeCallbacks(updaterTimerThread!!)
                updaterTimerThread = null
            }
        } catch (e1: Exception) {
        }

    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // The counter is not reset here, so a paused poll resumes with the checks it has left.
        if (isPollFindTransaction && !isPollFinished) {
            startTimerRequestTransactionStatus()
        }
    }

    private fun requestTransactionStatus() {
        if (wompiTransactionResponse != null) {

            Log.d("Wompi", "Llamado No $requestTransactionCount")

            // Any status other than "PENDING" ends polling. If 20 lookups all return "PENDING",
            // the next tick sees a count of 20 and sends the still-pending response.
            if (wompiTransactionResponse?.status != "PENDING") {
                sendServerResponseWompi(wompiTransactionResponse!!)
            } else if (requestTransactionCount == 20) {       //Por si no recibe respuesta.
                sendServerResponseWompi(wompiTransactionResponse!!)
            } else {
                findTransactionId()
            }
        }
    }

    private fun findTransactionId() {
        if (wompiTransactionResponse != null) {
            showLoading(true)
            wompiRepository?.findTransactionId(wompiTransactionResponse?.id!!, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    showLoading(false)
                    // The count rises and the next check is scheduled on error as well; an error
                    // keeps the previous response unchanged.
                    requestTransactionCount++

                    if (value is ServerResult.Success) {
                        wompiTransactionResponse = value.data.data
                    } else if (value is ServerResult.Error) {
                    }
                    startTimerRequestTransactionStatus()
                }
            })
        }
    }

    private fun sendServerResponseWompi(payResponse: WompiPayResponse) {
        // The flag is set before anything else, so a pause and resume during the save cannot
        // restart polling.
        isPollFinished = true
        stopTimer()

        var idModulo = ""
        if (mPayManager != null && miClubWompiRepository != null) {
            // The cast throws if the "IDModulo" value is not an Int.
            idModulo = (mPayManager!!.aditionalParams.getFirst("IDModulo") as Int).toString()

            miClubWompiRepository?.saveWompiTransaction(mPayManager?.wompiConfig, payResponse.id, idModulo, payResponse.reference, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    // The response screen opens whatever the save call returns.
                    setIntentResponse(payResponse)
                }
            })


        } else {
            setIntentResponse(payResponse)
        }
    }

    private fun setIntentResponse(payResponse: WompiPayResponse) {
        showLoading(false)
        if (mPayManager != null) {
            // The result is stored on the shared PayManager instance.
            mPayManager!!.transactionResult = payResponse
        }

        val myIntentReady = Intent(this@WompiSavedFontPayTransacitonActivity, WompiResponseTransactionActivity::class.java)
        // Request code 7 is the one checked in onActivityResult.
        startActivityForResult(myIntentReady, 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code leaves this activity open on its last state.
        if(requestCode == 7 && resultCode == Activity.RESULT_OK){
            setResultWompi()
        }
    }

    override fun onBackPressed() {
        // super is not called; back always finishes through setResultWompi.
        setResultWompi()
    }

    private fun setResultWompi() {
        // The launching Intent is handed back unchanged as the result data.
        val myIntentBackWompiDone = getIntent()
        setResult(if (isPollFindTransaction) {
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }, myIntentBackWompiDone)

        finish()
    }

}
