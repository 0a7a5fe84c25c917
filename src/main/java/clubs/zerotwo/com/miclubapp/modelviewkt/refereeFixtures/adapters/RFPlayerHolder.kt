/*
 * Fills one player row of a team's list from a RefereeFixtureKTPlayer and sends a tap on the row
 * to an OnRFPlayerAdapterListener. setData runs on each bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.adapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixtureKTPlayer

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Binds a player of a team: photo, number, name and document; a tap goes to the listener.
 */
class RFPlayerHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val playerImage: ImageView = itemView.findViewById(R.id.playerImage)
    private val playerName: TextView = itemView.findViewById(R.id.playerName)
    private val playerNumber: TextView = itemView.findViewById(R.id.playerNumber)
    private val playerDocument: TextView = itemView.findViewById(R.id.playerDocument)

    fun setData(colorClub: String?, player: RefereeFixtureKTPlayer, listener: OnRFPlayerAdapterListener) {
        playerName.text = player.name
        playerNumber.text = player.number
        playerDocument.text = player.document
        // A null or empty photo sets the placeholder drawable explicitly, so a recycled row does
        // not keep another player's photo.
        if (!player.photo.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(player.photo, playerImage, options)
        } else {
            playerImage.setImageResource(R.drawable.ic_pt_player)
        }
        // Without a club color the number keeps its layout color. colorClub must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (!colorClub.isNullOrEmpty()) playerNumber.setTextColor(Color.parseColor(colorClub))
        // Set again on each bind, so the tap carries the player bound last.
        itemView.setOnClickListener { listener.onClickPlayer(player) }
    }

    interface OnRFPlayerAdapterListener {
        fun onClickPlayer(player: RefereeFixtureKTPlayer)
    }
}
