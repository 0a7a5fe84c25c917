/*
 * A DialogFragment set up by newInstance, which stores every value in private fields read when the
 * view is built. The member block is shown only when showMember is true. The quantity starts at
 * maxQuantity, and the minus and plus buttons keep it between 1 and maxQuantity. Confirm closes
 * the dialog and reports the quantity; cancel only closes it.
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
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R

/**
 * Asks how many units of a loan come back, from 1 up to the units still out, and hands the
 * number to the listener on confirm.
 */
class BorrowObjectsReturnDialog : DialogFragment() {

    /**
     * Receives the chosen number of units when the user confirms.
     */
    interface BorrowObjectsReturnDialogListener {
        fun onClickConfirmButton(returnQuantity: Int)
    }

    private var colorClub: String? = null
    private var memberHeader: String? = null
    private var productName: String? = null
    private var showMember = false
    private var memberName: String? = null
    private var memberDoc: String? = null
    /**
     * Upper bound of the quantity: the units of the loan still out.
     */
    private var maxQuantity = 0
    /**
     * Current choice, reset to maxQuantity each time the view is built.
     */
    private var quantity = 0
    private var listener: BorrowObjectsReturnDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_borrow_objects_return, container, false)
        val memberParent = view.findViewById<View>(R.id.memberParent)
        val quantityText = view.findViewById<TextView>(R.id.quantity)
        val confirm = view.findViewById<Button>(R.id.confirmButton)

        view.findViewById<TextView>(R.id.productName).text = productName
        // A null header falls back to the app's member header string.
        view.findViewById<TextView>(R.id.memberHeader).text = memberHeader ?: getString(R.string.borrow_objects_member_header)
        view.findViewById<TextView>(R.id.name).text = memberName
        view.findViewById<TextView>(R.id.documentId).text = memberDoc
        memberParent.visibility = if (showMember) View.VISIBLE else View.GONE

        // Worked example: with maxQuantity 3 the count starts at 3, two minus taps give 1, and
        // further taps stay at 1; plus stops at 3. With maxQuantity 0 neither button changes the
        // count, so it stays 0.
        quantity = maxQuantity
        quantityText.text = quantity.toString()
        view.findViewById<ImageView>(R.id.minusQuantity).setOnClickListener {
            // The lower bound is 1, but only when the count starts above 1.
            if (quantity > 1) quantity -= 1
            quantityText.text = quantity.toString()
        }
        view.findViewById<ImageView>(R.id.addQuantity).setOnClickListener {
            if (quantity < maxQuantity) quantity += 1
            quantityText.text = quantity.toString()
        }
        if (!colorClub.isNullOrEmpty()) confirm.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirm.setOnClickListener {
            // The dialog is dismissed before the listener is called.
            dismiss()
            // A count of 0, reached only when maxQuantity is 0 or less, closes the dialog without
            // calling the listener.
            if (quantity > 0) listener?.onClickConfirmButton(quantity)
        }
        // Cancel closes the dialog without calling the listener.
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        /**
         * Fills the private fields directly, so the dialog shows nothing useful unless it is built
         * here.
         */
        fun newInstance(
            colorClub: String?,
            memberHeader: String?,
            productName: String?,
            showMember: Boolean,
            memberName: String?,
            memberDoc: String?,
            maxQuantity: Int,
            listener: BorrowObjectsReturnDialogListener
        ): BorrowObjectsReturnDialog {
            val dialog = BorrowObjectsReturnDialog()
            dialog.colorClub = colorClub
            dialog.memberHeader = memberHeader
            dialog.productName = productName
            dialog.showMember = showMember
            dialog.memberName = memberName
            dialog.memberDoc = memberDoc
            dialog.maxQuantity = maxQuantity
            dialog.listener = listener
            return dialog
        }
    }
}
