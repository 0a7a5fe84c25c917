/*
 * A dialog with an optional image above an HTML message and one or two buttons tinted in the
 * club's colour. newInstance stores its arguments in plain fields, and onCreateView reads those
 * fields to fill the inflated layout. Each button dismisses the dialog before it calls the
 * listener's positive or negative method.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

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
import clubs.zerotwo.com.miclubapp.utils.getSpannedText

/**
 * A dialog with an image above an HTML message and one or two buttons in the club's colour. Either
 * button closes it and tells the listener which one was pressed.
 */
class AlertImagenTextDialogFragment : DialogFragment() {

    interface AlertImageDialogFragmentListener {
        fun doButtonPositive()
        fun doButtonNegative()
    }

    private var colorClub: String? = null
    private var messageHtml: String? = null
    private var buttonText: String? = null
    private var button2Text: String? = null
    /**
     * 0 means no image, and onCreateView then hides the image view with GONE.
     */
    private var srcImage = 0
    /**
     * The second button is shown only when this is true; its text is set either way.
     */
    private var twoButtons = false
    private var listener: AlertImageDialogFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog window gets no title bar, so the inflated layout fills it alone.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_alert_image_text, container, false)
        val image = view.findViewById<ImageView>(R.id.dialogImage)!!
        val message = view.findViewById<TextView>(R.id.dialogMessage)!!
        val button1 = view.findViewById<Button>(R.id.dialogButton1)!!
        val button2 = view.findViewById<Button>(R.id.dialogButton2)!!

        if (srcImage != 0) image.setImageResource(srcImage) else image.visibility = View.GONE
        // getSpannedText turns the HTML into styled text; a null message leaves the text view
        // empty.
        message.text = messageHtml?.getSpannedText()
        button1.text = buttonText
        button2.text = button2Text
        button2.visibility = if (twoButtons) View.VISIBLE else View.GONE
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, for
        // example "#12G". A value like "#1E88E5" tints both buttons, and an empty one keeps the
        // layout's own colour.
        if (!colorClub.isNullOrEmpty()) {
            val tint = ColorStateList.valueOf(Color.parseColor(colorClub))
            button1.backgroundTintList = tint
            button2.backgroundTintList = tint
        }
        // dismiss runs first, so the listener is called while the dialog is already closing.
        button1.setOnClickListener {
            dismiss()
            listener?.doButtonPositive()
        }
        button2.setOnClickListener {
            dismiss()
            listener?.doButtonNegative()
        }
        return view
    }

    companion object {
        /**
         * colorClub is non-null here but may be empty, which keeps the default button colour.
         */
        fun newInstance(
            colorClub: String,
            messageHtmlString: String?,
            buttonText: String?,
            srcImage: Int,
            button2Text: String?,
            twoButtons: Boolean,
            listener: AlertImageDialogFragmentListener?
        ): AlertImagenTextDialogFragment {
            val dialog = AlertImagenTextDialogFragment()
            dialog.colorClub = colorClub
            dialog.messageHtml = messageHtmlString
            dialog.buttonText = buttonText
            dialog.srcImage = srcImage
            dialog.button2Text = button2Text
            dialog.twoButtons = twoButtons
            dialog.listener = listener
            return dialog
        }
    }
}
