/*
 * Reformats an amount field after every edit: afterTextChanged keeps only the digits, reads them
 * as a whole number, shifts it two places for cents when decimals are allowed, stores the result
 * for getValSendCurrent, writes back the text from Utils.getPriceValue and then tells the optional
 * listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import clubs.zerotwo.com.miclubapp.utils.Utils

import java.math.BigDecimal

/**
 * Keeps an amount field formatted as money while it is typed ("1.234" or, with decimals, the last
 * two digits as cents: "1.234,56"); getValSendCurrent() is the amount as a number.
 */
class MoneyTextWatcher(
    private val editText: EditText,
    private val allowDecimal: Boolean,
    private val listener: TextWatcherListener?
) : TextWatcher {

    interface TextWatcherListener {
        fun afterTextChanged(s: Editable?)
    }

    private var valSendCurrent = BigDecimal.ZERO

    fun getValSendCurrent(): BigDecimal = valSendCurrent

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Example: "1.234,5" gives digits "12345", read as 123.45 with decimals or 12345 without;
        // text with no digits, or only zeros, gives zero.
        val digits = s?.toString()?.filter { it.isDigit() }?.trimStart('0') ?: ""
        var value = if (digits.isEmpty()) BigDecimal.ZERO else BigDecimal(digits)
        if (allowDecimal) {
            value = value.movePointLeft(2)
        }
        valSendCurrent = value
        val formatted = Utils.getPriceValue(value.toDouble(), allowDecimal)
        if (formatted != s?.toString()) {
            // Detached while rewriting so setText does not re-enter this method; the inequality
            // check above also skips the rewrite when the text is already formatted.
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        listener?.afterTextChanged(editText.text)
    }
}
