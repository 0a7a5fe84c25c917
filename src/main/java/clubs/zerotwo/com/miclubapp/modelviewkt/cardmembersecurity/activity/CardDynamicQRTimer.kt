package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.os.CountDownTimer

import kotlin.jvm.internal.Ref

/**
 * Counts down the seconds the dynamic code stays valid, on the screen's bar and text; at the end
 * both show zero.
 */
class CardDynamicQRTimer(
    private val timeLeft: Ref.IntRef,
    private val activity: CardDynamicQRActivity,
    millis: Int
) : CountDownTimer(millis.toLong(), 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Any part of a second counts as a whole one, so 4,200 ms left shows 5. Only onFinish
        // shows 0.
        timeLeft.element = ((millisUntilFinished + 999) / 1000).toInt()
        show()
    }

    override fun onFinish() {
        timeLeft.element = 0
        show()
    }

    private fun show() {
        // The bar and the text always show the same number of seconds.
        activity.progressTime.progress = timeLeft.element
        activity.textTime.text = timeLeft.element.toString()
    }
}
