/*
 * Shows a player's tournament stats in a custom layout with no title. Name, team line and stat
 * lines are built from the player's fields, and each missing value is skipped or shown as zero.
 * The photo is loaded through Universal Image Loader, or a built-in drawable is used instead. The
 * accept button is tinted with the club colour when one is given. The accept button closes the
 * card before telling the listener; tapping the photo only tells it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dialogs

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
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A player's card with their totals in the category; the photo and the button go to the listener.
 */
class PTPlayerStatDialogFragment : DialogFragment() {

    interface PTPlayerStatDialogListener {
        fun onClickImage()
        fun onClickAcceptButton()
    }

    private var colorClub: String? = null
    private var player: PlayerTournamentPlayerStat? = null
    private var listener: PTPlayerStatDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (a rotation, a restore), it has lost its player and listener,
        // which no Bundle keeps; it closes instead of showing a blank card that does nothing.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title is removed before the content is returned. The ?. covers the case where the
        // fragment is shown without a dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_player_tournaments_player_stat, container, false)
        val image = view.findViewById<ImageView>(R.id.playerImage)
        val name = view.findViewById<TextView>(R.id.playerName)
        val team = view.findViewById<TextView>(R.id.playerTeam)
        val stats = view.findViewById<TextView>(R.id.playerStats)
        val accept = view.findViewById<Button>(R.id.acceptButton)

        // With no player, the views keep the layout's own text and image. listOfNotNull drops a
        // missing number or name: number "9" with no name shows "9", and with both it shows "9"
        // then the name.
        player?.let { p ->
            name.text = listOfNotNull(p.number, p.name).joinToString(" ")
            // With only one of team or position there is no dash. With neither, the line is empty.
            team.text = listOfNotNull(p.team, p.position).joinToString(" - ")
            // Each stat is one line, "<label>: <value>"; a missing count prints as "0".
            stats.text = listOf(
                getString(R.string.pt_matches_played) to p.matches,
                getString(R.string.pt_goals) to p.goals,
                getString(R.string.pt_yellow_cards) to p.yellowCards,
                getString(R.string.pt_red_cards) to p.redCards
            ).joinToString("\n") { (label, value) -> "$label: ${value ?: "0"}" }
            // A null or empty photo URL gets the local placeholder drawable.
            if (!p.photo.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(p.photo, image)
            } else {
                image.setImageResource(R.drawable.ic_pt_player)
            }
        }
        // colorClub must be a string Color.parseColor accepts, such as "#RRGGBB". When null or
        // empty, the layout's tint stays.
        if (!colorClub.isNullOrEmpty()) {
            accept.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        }
        // Tapping the photo does not close the card.
        image.setOnClickListener { listener?.onClickImage() }
        accept.setOnClickListener {
            // The card is asked to close before the listener runs, so whatever the listener opens
            // comes after it.
            dismiss()
            listener?.onClickAcceptButton()
        }
        return view
    }

    companion object {
        fun newInstance(colorClub: String, player: PlayerTournamentPlayerStat, listener: PTPlayerStatDialogListener): PTPlayerStatDialogFragment {
            val dialog = PTPlayerStatDialogFragment()
            dialog.colorClub = colorClub
            dialog.player = player
            dialog.listener = listener
            return dialog
        }
    }
}
