/*
 * Shows the message for a found kit with a confirm button and a cancel button, and reports the
 * choice to a listener. newInstance fills the private fields before the dialog is shown.
 * onCreateView copies those fields into the inflated layout. Each button dismisses the dialog
 * before it calls its listener method.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dialogs

import android.app.DialogFragment
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R

/**
 * The kit found by a search: its message and a button to see or deliver it, or cancel.
 */
class SportsKitsSearchResultDialog : DialogFragment() {

    /**
     * Button callbacks. Each one runs after the dialog has been dismissed.
     */
    interface OnClickButton {
        fun onClickConfirmButton()
        fun onClickCancelButton()
    }

    private var colorClub: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var listener: OnClickButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_sports_kits_search_result, container, false)
        view.findViewById<TextView>(R.id.dialogMessage).text = message
        val confirm = view.findViewById<Button>(R.id.confirmButton)
        confirm.text = positiveText
        // Tints the confirm button only for a non-empty colour. That colour must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (!colorClub.isNullOrEmpty()) confirm.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirm.setOnClickListener {
            dismiss()
            listener?.onClickConfirmButton()
        }
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener {
            dismiss()
            listener?.onClickCancelButton()
        }
        return view
    }

    companion object {
        /**
         * This is the only place the fields are set. A listener is required, while the texts and
         * the colour may be null.
         */
        fun newInstance(colorClub: String?, message: String?, positiveText: String?, listener: OnClickButton): SportsKitsSearchResultDialog {
            val dialog = SportsKitsSearchResultDialog()
            dialog.colorClub = colorClub
            dialog.message = message
            dialog.positiveText = positiveText
            dialog.listener = listener
            return dialog
        }
    }
}
