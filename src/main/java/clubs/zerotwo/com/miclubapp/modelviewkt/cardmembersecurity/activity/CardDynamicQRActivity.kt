/*
 * Shows a member's dynamic QR code with a countdown of how long it stays valid. onCreate reads the
 * user id from the intent, builds CardMemberSecurityRepository and calls getDynamicQR. The
 * repository's callback passes the result to showMemberQRCode, which loads the image with Picasso,
 * scales it once it loads, and starts a timer through initTimer. The running timer lives in
 * timerBar. cancelTimer replaces it before each new timer and stops it again in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.dataApi.CardQRDynamicCode
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.repositories.CardMemberSecurityRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

class CardDynamicQRActivity : KTClubesActivity() {

    lateinit var parentLayout: ViewGroup

    lateinit var barCodeImage: ImageView
    lateinit var textTime: TextView
    lateinit var progressTime: ProgressBar
    lateinit var headerText: TextView

    /**
     * This holds the countdown currently running, or null when none is active; cancelTimer is the
     * only place that clears it.
     */
    var timerBar: CountDownTimer? = null

    /**
     * This is read from the "idUserGenerateCode" intent extra. If the extra is missing,
     * getDynamicQR returns without making a request.
     */
    var idUserGenerateCode: String? = null
    var repository: CardMemberSecurityRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_card_dynamic_qr)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        parentViews = parentClubLayout

        barCodeImage = findViewById(R.id.barCodeImage)
        textTime = findViewById(R.id.textTime)
        progressTime = findViewById(R.id.progressTime)
        headerText = findViewById(R.id.header_text)

        setupClubInfo(true, null)
        // If colorClub cannot be parsed, the exception is dropped and the progress bar keeps its
        // default tint.
        try {
            val color = Color.parseColor(colorClub)
            progressTime.progressTintList = ColorStateList.valueOf(color)
        } catch (commonErr: Exception) {
        }
        idUserGenerateCode = intent.getStringExtra("idUserGenerateCode")

        val service = MiClubService.create(this)
        repository = CardMemberSecurityRepository(service, applicationContext)
        getDynamicQR()
    }

    fun getDynamicQR() {
        // Both values are set in onCreate, so this only stops a call when the intent extra was
        // absent.
        if (repository == null || idUserGenerateCode == null) {
            return
        }
        showLoading(true)
        repository?.getDynamicQRCode(idUserGenerateCode!!, object : ResultCallBack<KTServerResponse<CardQRDynamicCode?>> {
            override fun onResult(value: KTServerResponse<CardQRDynamicCode?>) {
                // The loader is hidden before the result is examined, so it also disappears on
                // failure.
                showLoading(false)
                if (value.success) {
                    showMemberQRCode(value.response)
                } else {
                    val message = value.message
                    // A failure with a null message shows nothing at all.
                    message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                                CardDynamicQRDialogListener(), false)
                    }
                }
            }
        })
    }

    private fun showMemberQRCode(response: CardQRDynamicCode?) {
        // A successful response with no payload leaves the screen unchanged.
        if (response == null) return
        try {
            // A null or empty headerText leaves the header text as it is.
            if (response.headerText?.isNotEmpty() == true) {
                headerText.text = response.headerText
            }
            // The image and the timer are updated only for a non-empty urlCode, so a null or empty
            // urlCode leaves both as they were.
            if ((response.urlCode?.length ?: 0) > 0) {
                Picasso.with(this)
                        .load(response.urlCode)
                        .into(barCodeImage, object : com.squareup.picasso.Callback {
                            override fun onSuccess() {
                                // Scaling waits for the image to load; onError leaves the view as
                                // it is.
                                scaleImagePercentBarCode(barCodeImage)
                            }

                            override fun onError() {
                            }

                        })
                val intTime = response.timeSeconds?.toInt()
                // If timeSeconds is null, the !! throws and the catch below swallows it. The image
                // load is already queued by then, but no timer starts.
                initTimer(intTime!!)
            }
        } catch (commonErr: Exception) {
        }
    }

    private fun initTimer(seconds: Int) {
        // Any earlier timer is stopped first, so only one countdown runs at a time.
        cancelTimer()
        // Max and progress both start at seconds, so the bar starts full; for 30 seconds it shows
        // 30 of 30.
        progressTime.max = seconds
        progressTime.progress = seconds
        // A mutable counter holds the seconds and is passed to CardDynamicQRTimer with the
        // activity and the duration in milliseconds, for example 30 becomes 30000.
        var timeLeft = Ref.IntRef()
        timeLeft.element = seconds
        timerBar = CardDynamicQRTimer(timeLeft, this@CardDynamicQRActivity,
                timeLeft.element * 1000)
        timerBar?.start()
    }

    private fun cancelTimer() {
        // The old timer is cancelled, then its onFinish is called directly, before the reference
        // is dropped.
        timerBar?.let {
            it?.cancel()
            it.onFinish()
            timerBar = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the countdown so it does not keep firing after the activity is gone.
        cancelTimer()
    }

    // Sets the code image width to the configured percentage of the screen width
    private fun scaleImagePercentBarCode(barCodeImage: View) {
        // A blank percentage leaves the image at its layout width.
        val barCodePercentSize: String = mContext!!.qrSizePercent
        if (!barCodePercentSize.isBlank()) {
            // The fallback is 100 when the text is not a number, which gives full screen width.
            // For "80" on a 1080 px wide screen, the width becomes 864 px.
            var barCodeSize = 100.0
            try {
                barCodeSize = barCodePercentSize.toDouble()
            } catch (commonErr: Exception) {
            }
            val layoutParams = barCodeImage.layoutParams
            layoutParams.width = (getWidthScreenPx() * barCodeSize / 100).toInt()
            barCodeImage.layoutParams = layoutParams
        }
    }

        /**
         * The width comes from the default display's size. The inner return leaves the function
         * directly, and 0 comes back only when windowManager is null.
         */
        fun getWidthScreenPx(): Int {
            return windowManager?.run {
                var size = Point()
                val display = this.defaultDisplay
                display.getSize(size)
                return size.x
            } ?: 0
        }

}
