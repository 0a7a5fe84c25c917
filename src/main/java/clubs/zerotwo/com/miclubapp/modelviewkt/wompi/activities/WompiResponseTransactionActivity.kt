/*
 * Shows the result of a payment transaction that is held in the shared PayManager instance, then
 * hands control back to the activity that opened this screen. onCreate sets the layout and looks
 * up its views. It then fills in the screen only when PayManager has a transactionResult, a
 * wompiPayType and a wompiConfig. In that case it shows the amount, an HTML block of transaction
 * details, and a status icon and label. The next button and the back key both end in setResult,
 * which finishes the activity with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

class WompiResponseTransactionActivity : KTClubesActivity() {
    /**
     * The view fields below stay null until onCreate looks them up, which is why every later write
     * is null-guarded.
     */
    var mPayManager: PayManager? = null
    var resultText: TextView? = null
    var valueMoney: TextView? = null
    var resultImage: ImageView? = null
    var infoTransaction: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate runs, so it is already in place when the base
        // class does its own setup.
        setContentView(R.layout.activity_wompi_result_transaction)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
        valueMoney = findViewById<TextView>(R.id.valueMoney)
        resultText = findViewById<TextView>(R.id.result_transaction)
        resultImage = findViewById<ImageView>(R.id.result_image)
        infoTransaction = findViewById<TextView>(R.id.info_transaction)
        // loading and parentViews are not declared here, so they are state that this class sets on
        // its KTClubesActivity base.
        loading = findViewById<ProgressBar>(R.id.loading)
        parentViews = findViewById<ViewGroup>(R.id.parentViews)
        val next = findViewById<Button>(R.id.next)
        setupClubInfo(false, null)
        mPayManager = PayManager.getInstance()
        // If any of the three PayManager values is null, every view keeps its layout default. The
        // next button is still wired, because its listener is set outside this block.
        if (mPayManager != null && mPayManager!!.transactionResult != null) {
            if (mPayManager!!.wompiPayType != null) {
                if (mPayManager!!.wompiConfig != null) {
                    if (valueMoney != null)
                        // The first "$" is a literal character placed before the template
                        // expression. The amount is totalInCents divided by 100, so 150000 cents
                        // is shown as 1500 followed by the currency. The "!!" throws if
                        // totalInCents is null, even though wompiConfig itself was checked.
                        valueMoney?.text = "$${mPayManager!!.wompiConfig!!.totalInCents!! / 100} ${mPayManager!!.wompiConfig!!.currency}"
                    // Turns the payment type code into a localized label. Any unlisted code gives
                    // an empty string, so the pay-type line then shows its heading with nothing
                    // after it.
                    val payMethodTitle = when (mPayManager!!.wompiPayType) {
                        "CARD" -> getString(R.string.wompi_card_payment)
                        "PSE" -> getString(R.string.wompi_pse_payment)
                        "NEQUI" -> getString(R.string.wompi_nequi_pay)
                        "BANCOLOMBIA_TRANSFER" -> getString(R.string.wompi_bancolombia_transfer_paymentn)
                        else -> ""
                    }
                    // The details text is built as HTML in three passes. The status message and
                    // the customer email are added only when present. The transaction id,
                    // reference and pay type are always appended.
                    var messageExtras = ""
                    if (mPayManager!!.transactionResult!!.status_message != null) {
                        messageExtras = StringBuilder()
                                .append("<br>")
                                .append("<b>")
                                .append(getString(R.string.wompi_status_message))
                                .append(":")
                                .append("</b>")
                                .append("<br>")
                                .append(mPayManager!!.transactionResult!!.status_message!!)
                                .append("</br>")
                                .append("</br>")
                                .toString()
                    }
                    if (mPayManager!!.transactionResult!!.customer_email != null) {
                        messageExtras = StringBuilder().append(messageExtras)
                                .append("<br>")
                                .append("<b>")
                                .append(getString(R.string.wompi_email_registered))
                                .append(":")
                                .append("</b>")
                                .append(mPayManager!!.transactionResult!!.customer_email!!)
                                .append("</br>")
                                .toString()
                    }
                    // Both id and reference are asserted non-null, so a result missing either one
                    // throws here instead of showing a partial screen.
                    messageExtras = StringBuilder().append(messageExtras)
                            .append("<br>")
                            .append("<b>")
                            .append(getString(R.string.wompi_transaction_number))
                            .append(":")
                            .append("</b>")
                            .append("<br>")
                            .append(mPayManager!!.transactionResult!!.id!!)
                            .append("</br>")
                            .append("</br>")
                            .append("<br>")
                            //REFERENCE
                            .append("<b>")
                            .append(getString(R.string.wompi_reference))
                            .append(":")
                            .append("</b>")
                            .append(mPayManager!!.transactionResult!!.reference!!)
                            .append("</br>")
                            //PAYTYPE
                            .append("<br>")
                            .append("<b>")
                            .append(getString(R.string.wompi_pay_type))
                            .append(":")
                            .append("</b>")
                            .append(payMethodTitle)
                            .append("</br>")
                            .toString()
                    infoTransaction?.text = getSpannedText(messageExtras)
                    // Each status picks an icon and a label. PENDING shares the success icon with
                    // APPROVED. Any other status string leaves the image and the label as the
                    // layout defines them.
                    when (mPayManager!!.transactionResult!!.status) {
                        "APPROVED" -> {
                            if (resultImage != null) resultImage!!.setImageResource(R.drawable.ic_wompi_success)
                            if (resultText != null) resultText!!.text = getString(R.string.wompi_approved)
                        }
                        "DECLINED" -> {
                            if (resultImage != null) resultImage!!.setImageResource(R.drawable.ic_wompi_error)
                            if (resultText != null) resultText!!.text = getString(R.string.wompi_declined)
                        }
                        "ERROR" -> {
                            if (resultImage != null) resultImage!!.setImageResource(R.drawable.ic_wompi_error)
                            if (resultText != null) resultText!!.text = getString(R.string.wompi_error)
                        }
                        "PENDING" -> {
                            if (resultImage != null) resultImage!!.setImageResource(R.drawable.ic_wompi_success)
                            if (resultText != null) resultText!!.text = getString(R.string.wompi_pending)
                        }
                        "VOIDED" -> {
                            if (resultImage != null) resultImage!!.setImageResource(R.drawable.ic_wompi_error)
                            if (resultText != null) resultText!!.text = getString(R.string.wompi_voided)
                        }
                    }
                }
            }
        }
        // The listener is attached whatever the transaction state, so the user can always leave
        // this screen.
        next.setOnClickListener { setResult() }
    }

    /**
     * Back is routed to the same exit as the next button, so the caller receives RESULT_OK rather
     * than a cancel. The activity is finished inside setResult rather than through the superclass.
     */
    override fun onBackPressed() {
        setResult()
    }

    /**
     * This no-argument overload is private to this class. The call inside it takes a result code
     * and an intent, so it resolves to the framework's setResult and does not call itself. It
     * passes back the intent that started this activity.
     */
    private fun setResult() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
