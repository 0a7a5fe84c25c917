/*
 * Shows one player from the verification list as a dialog with number and name, document and
 * verification state, and photo. The accept button's label switches with that state. newInstance
 * hands over the club color, the player and the listener, and onCreateView reads them once when it
 * builds the view. The dialog sends nothing to the server; what a tap means is left to the
 * listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dialogs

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
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A player's card for the check before the match: the accept button verifies the player, or
 * withdraws the verification of a verified one; the photo and both buttons go to the listener.
 */
class RTPlayerVerificationDialogFragment : DialogFragment() {

    interface RTPlayerVerificationDialogListener {
        fun onClickImage()
        fun onClickAcceptButton()
        fun onCancelButton()
    }

    /**
     * These fields are set only through newInstance and are not kept in the arguments. When they
     * are null the view still builds, with an empty name, the not-verified text and the default
     * picture.
     */
    private var colorClub: String? = null
    private var player: RefereeTournamentPlayerVerificationSection? = null
    private var listener: RTPlayerVerificationDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the dialog's content is set, as requestWindowFeature requires.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_referee_player, container, false)
        val image = view.findViewById<ImageView>(R.id.playerImage)
        val accept = view.findViewById<Button>(R.id.acceptButton)
        val cancel = view.findViewById<Button>(R.id.cancelButton)
        val verified = player?.isVerifiedState == true
        // Number 7 and name X give "7 X". A missing part is dropped rather than shown as null, and
        // the document line below works the same way.
        view.findViewById<TextView>(R.id.playerName).text = listOfNotNull(player?.number, player?.name).joinToString(" ")
        view.findViewById<TextView>(R.id.playerInfo).text =
            listOfNotNull(player?.document, getString(if (verified) R.string.rt_verified else R.string.rt_not_verified)).joinToString("\n")
        if (!player?.photo.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(player?.photo, image)
        } else {
            image.setImageResource(R.drawable.ic_pt_player)
        }
        accept.setText(if (verified) R.string.rt_unverify_player else R.string.rt_verify_player)
        cancel.setText(R.string.dialog_cancel_button)
        // colorClub must be a string Color.parseColor reads, such as #RRGGBB; a null or empty one
        // keeps the layout's tint.
        if (!colorClub.isNullOrEmpty()) accept.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        image.setOnClickListener { listener?.onClickImage() }
        accept.setOnClickListener {
            // Both buttons dismiss before calling the listener, while a photo tap leaves the
            // dialog open.
            dismiss()
            listener?.onClickAcceptButton()
        }
        cancel.setOnClickListener {
            dismiss()
            listener?.onCancelButton()
        }
        return view
    }

    companion object {
        fun newInstance(colorClub: String, player: RefereeTournamentPlayerVerificationSection,
                        listener: RTPlayerVerificationDialogListener): RTPlayerVerificationDialogFragment {
            val dialog = RTPlayerVerificationDialogFragment()
            dialog.colorClub = colorClub
            dialog.player = player
            dialog.listener = listener
            return dialog
        }
    }
}
