/*
 * Shows a confirmation of a new loan with four read-only values and two buttons, and reports only
 * the confirm tap to its caller. Callers build it through newInstance, which stores the display
 * strings, the club colour and the listener on the instance before the view exists. onCreateView
 * then copies them into the layout once. Cancel only closes the dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs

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
 * The new loan as it will be sent: member, product, units and delivery place; confirm goes on.
 */
class BorrowObjectsSummaryDialog : DialogFragment() {

    /**
     * Implemented by the caller to go on with the loan; it is called after the dialog is
     * dismissed, and never on cancel.
     */
    interface BorrowObjectsSummaryDialogListener {
        fun onClickPositiveButton()
    }

    private var colorClub: String? = null
    private var memberName: String? = null
    private var productName: String? = null
    private var quantity: String? = null
    private var deliveryPlace: String? = null
    private var listener: BorrowObjectsSummaryDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title bar is dropped before the inflated content is attached, which Android requires
        // of window features.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_borrow_objects_summary, container, false)
        view.findViewById<TextView>(R.id.name).text = memberName
        view.findViewById<TextView>(R.id.productName).text = productName
        view.findViewById<TextView>(R.id.quantity).text = quantity
        view.findViewById<TextView>(R.id.place).text = deliveryPlace
        val confirm = view.findViewById<Button>(R.id.confirmButton)
        // The tint is applied only for a non-empty colour string such as "#1A73E8"; otherwise the
        // button keeps its layout colour.
        if (!colorClub.isNullOrEmpty()) confirm.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirm.setOnClickListener {
            // Dismissing first means the dialog is already closing when the listener runs, so the
            // listener can show other UI.
            dismiss()
            listener?.onClickPositiveButton()
        }
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        /**
         * Any of the strings may be null; setText with null leaves that TextView empty.
         */
        fun newInstance(
            colorClub: String?,
            memberName: String?,
            productName: String?,
            quantity: String?,
            deliveryPlace: String?,
            listener: BorrowObjectsSummaryDialogListener
        ): BorrowObjectsSummaryDialog {
            val dialog = BorrowObjectsSummaryDialog()
            dialog.colorClub = colorClub
            dialog.memberName = memberName
            dialog.productName = productName
            dialog.quantity = quantity
            dialog.deliveryPlace = deliveryPlace
            dialog.listener = listener
            return dialog
        }
    }
}
