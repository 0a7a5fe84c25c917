/*
 * Fills one row of the list of players to verify from a
 * RefereeTournamentPlayerVerificationSection, marking each player as verified or not. A tap goes
 * to an OnPTPlayersAdapterListener, and setData runs on every bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Binds a player to verify: photo, number, name, document and whether the referee verified them;
 * a tap goes to the listener.
 */
class RTPlayerVerificationHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val playerImage: ImageView = itemView.findViewById(R.id.playerImage)
    private val playerName: TextView = itemView.findViewById(R.id.playerName)
    private val playerNumber: TextView = itemView.findViewById(R.id.playerNumber)
    private val playerDocument: TextView = itemView.findViewById(R.id.playerDocument)
    private val verifiedState: TextView = itemView.findViewById(R.id.verifiedState)

    fun setData(colorClub: String?, player: RefereeTournamentPlayerVerificationSection, listener: OnPTPlayersAdapterListener) {
        playerName.text = player.name
        playerNumber.text = player.number
        playerDocument.text = player.document
        // Text and color both follow isVerifiedState: verified gets rt_verified in a fixed color,
        // anything else gets rt_not_verified in gray. Both are set each time, so a recycled row
        // never keeps the other state.
        verifiedState.setText(if (player.isVerifiedState) R.string.rt_verified else R.string.rt_not_verified)
        verifiedState.setTextColor(if (player.isVerifiedState) Color.parseColor("#2E7D32") else Color.GRAY)
        // A null or empty photo sets the placeholder explicitly, so the row never keeps a former
        // player's photo.
        if (!player.photo.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(player.photo, playerImage, options)
        } else {
            playerImage.setImageResource(R.drawable.ic_pt_player)
        }
        if (!colorClub.isNullOrEmpty()) playerNumber.setTextColor(Color.parseColor(colorClub))
        // Rebound each time, so the tap carries this row's player.
        itemView.setOnClickListener { listener.onClickPlayer(player) }
    }

    interface OnPTPlayersAdapterListener {
        fun onClickPlayer(player: RefereeTournamentPlayerVerificationSection)
    }
}
