/*
 * newInstance stores the colour, title and listener on the fragment. onCreateDialog builds a
 * single-line numeric field inside an AlertDialog, and the OK button hands the typed text to
 * addPercent. onStart then tints both buttons with the club colour.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import clubs.zerotwo.com.miclubapp.R

/**
 * Asks for a whole number (a handicap percent, a number of players) and hands it back as typed.
 */
class GameGolfSelectNumberDialogFragment : DialogFragment() {

    interface SelectPercentDialogFragmentListener {
        fun addPercent(handicap: String)
    }

    private var colorClub: String? = null
    private var title: String? = null
    private var listener: SelectPercentDialogFragmentListener? = null

    companion object {
        fun newInstance(colorClub: String, title: String, listener: SelectPercentDialogFragmentListener): GameGolfSelectNumberDialogFragment {
            val fragment = GameGolfSelectNumberDialogFragment()
            fragment.colorClub = colorClub
            fragment.title = title
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(activity)
        input.setSingleLine(true)
        // Number input shows a digits keyboard. The text is passed on unparsed, so the listener
        // must convert and check it.
        input.inputType = InputType.TYPE_CLASS_NUMBER
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val text = input.text.toString()
                // An empty field calls nothing, and the dialog closes either way.
                if (text.isNotEmpty()) listener?.addPercent(text)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The buttons exist only once the dialog is shown, which is why this runs in onStart.
        // colorClub must be in a format Color.parseColor accepts, or it throws.
        colorClub?.let {
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor(it))
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor(it))
        }
    }
}
