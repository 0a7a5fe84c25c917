/*
 * Confirms a recharge in an AlertDialog whose OK and Cancel buttons call the two listener methods,
 * tinted with the club colour like the pay dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

import clubs.zerotwo.com.miclubapp.R

/**
 * Asks the member to confirm a wallet recharge of the value shown.
 */
class DigitalWalletConfirmRechargeDialog : DialogFragment() {

    interface DWConfirmRechargeDialogListener {
        fun onClickAcceptButton()
        fun onCancelButton()
    }

    private var colorClub: String? = null
    private var title: String? = null
    private var description: String? = null
    private var value: String? = null
    private var listener: DWConfirmRechargeDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The message puts the value on its own line after a dollar sign: description "Recharge"
        // and value "50.000" give "Recharge\n$50.000".
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage("$description\n$$value")
            .setPositiveButton(R.string.dialog_ok) { _, _ -> listener?.onClickAcceptButton() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> listener?.onCancelButton() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Same tinting as the pay dialog; it must run after the dialog is shown, when its buttons
        // exist.
        DigitalWalletConfirmPayDialog.colorButtons(dialog as? AlertDialog, colorClub)
    }

    companion object {
        @JvmStatic
        fun newInstance(colorClub: String?, title: String?, description: String?, value: String?,
                        listener: DWConfirmRechargeDialogListener): DigitalWalletConfirmRechargeDialog {
            val dialog = DigitalWalletConfirmRechargeDialog()
            dialog.colorClub = colorClub
            dialog.title = title
            dialog.description = description
            dialog.value = value
            // The listener is held only in this field; with none set, the buttons just close the
            // dialog.
            dialog.listener = listener
            return dialog
        }
    }
}
