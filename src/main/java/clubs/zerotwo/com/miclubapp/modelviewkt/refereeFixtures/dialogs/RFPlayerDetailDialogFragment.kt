/*
 * Shows one player's card in a dialog. newInstance stores the club color, the player and the
 * listener on a new fragment, and onCreateView reads them to fill the layout and wire the clicks.
 * Only the accept button is shown: it closes the dialog and then notifies the listener. A tap on
 * the photo notifies the listener without closing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dialogs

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
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixtureKTPlayer

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A player's card (photo, number, name, document); the photo and both buttons go to the listener.
 */
class RFPlayerDetailDialogFragment : DialogFragment() {

    interface RFPlayerDetailDialogListener {
        fun onClickImage()
        fun onClickAcceptButton()
        fun onCancelButton()
    }

    /**
     * Filled only by newInstance. When these are unset, the card shows empty texts, the
     * placeholder image and the layout's button color, and taps do nothing.
     */
    private var colorClub: String? = null
    private var player: RefereeFixtureKTPlayer? = null
    private var listener: RFPlayerDetailDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Drops the dialog's title bar. This has to happen before the content is shown, which is
        // why it runs here.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_referee_player, container, false)
        val image = view.findViewById<ImageView>(R.id.playerImage)
        val accept = view.findViewById<Button>(R.id.acceptButton)
        val cancel = view.findViewById<Button>(R.id.cancelButton)
        // Number and name are joined with a space, skipping nulls: number 10 and name N give "10
        // N".
        view.findViewById<TextView>(R.id.playerName).text = listOfNotNull(player?.number, player?.name).joinToString(" ")
        view.findViewById<TextView>(R.id.playerInfo).text = player?.document
        if (!player?.photo.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(player?.photo, image)
        } else {
            image.setImageResource(R.drawable.ic_pt_player)
        }
        accept.setText(R.string.dialog_ok)
        cancel.visibility = View.GONE
        if (!colorClub.isNullOrEmpty()) accept.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        image.setOnClickListener { listener?.onClickImage() }
        accept.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            dismiss()
            listener?.onClickAcceptButton()
        }
        return view
    }

    companion object {
        fun newInstance(colorClub: String, player: RefereeFixtureKTPlayer, listener: RFPlayerDetailDialogListener): RFPlayerDetailDialogFragment {
            val dialog = RFPlayerDetailDialogFragment()
            dialog.colorClub = colorClub
            dialog.player = player
            dialog.listener = listener
            return dialog
        }
    }
}
