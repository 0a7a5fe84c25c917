/*
 * Shows a charge the member must accept or reject as an AlertDialog and reports the answer through
 * DWPayDialogListener. newInstance stores the texts and listener in plain fields, and
 * onCreateDialog builds the dialog from them. onStart then tints its buttons with the club colour
 * through colorButtons, which the recharge dialog reuses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle

import clubs.zerotwo.com.miclubapp.R

/**
 * Asks the member to accept or reject a charge to the wallet: its title, description, value and
 * reference.
 */
class DigitalWalletConfirmPayDialog : DialogFragment() {

    interface DWPayDialogListener {
        fun onResponse(response: Boolean)
    }

    private var colorClub: String? = null
    private var title: String? = null
    private var description: String? = null
    private var value: String? = null
    private var reference: String? = null
    private var listener: DWPayDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null and empty parts are dropped before joining, so description "Lunch", value "" and
        // reference "R1" give "Lunch\nR1", with no blank line.
        val message = listOfNotNull(description, value, reference).filter { it.isNotEmpty() }.joinToString("\n")
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dw_accept) { _, _ -> listener?.onResponse(true) }
            .setNegativeButton(R.string.dw_reject) { _, _ -> listener?.onResponse(false) }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The buttons exist only once the dialog is shown, so tinting waits for onStart.
        colorButtons(dialog as? AlertDialog, colorClub)
    }

    companion object {
        @JvmStatic
        fun newInstance(colorClub: String?, title: String?, description: String?, value: String?, reference: String?,
                        listener: DWPayDialogListener): DigitalWalletConfirmPayDialog {
            // The values are kept in fields, not in fragment arguments.
            val dialog = DigitalWalletConfirmPayDialog()
            dialog.colorClub = colorClub
            dialog.title = title
            dialog.description = description
            dialog.value = value
            dialog.reference = reference
            dialog.listener = listener
            return dialog
        }

        /** Paints the dialog's buttons with the club colour; a missing or bad colour leaves the theme's. */
        internal fun colorButtons(dialog: AlertDialog?, colorClub: String?) {
            val color = try {
                Color.parseColor(colorClub)
            } catch (e: Exception) {
                // A null or unparsable colour makes parseColor throw; returning here leaves both
                // buttons untouched.
                return
            }
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
            dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
        }
    }
}
