package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.text.Editable
import android.text.TextWatcher

/**
 * Moves the focus along the code boxes: to the box at index next once a digit is typed, back to
 * the box at index above once the box is cleared.
 */
class DataInputTextWatcher(
    private val next: Int?,
    private val activity: CardSecurityOTPActivity,
    private val above: Int?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null index means there is no box in that direction, so the focus stays where it is.
        val index = if (s.isNullOrEmpty()) above else next
        index?.let { activity.editTextList[it].requestFocus() }
    }
}
