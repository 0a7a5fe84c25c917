/*
 * Fills a recycled player row with a team player's name, number, position and photo, and sends a
 * tap on the row to OnPTPlayersAdapterListener with that player. setData must run on every bind,
 * because it overwrites the texts, image and click listener left by the row's previous player.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTPlayerKTSection

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Binds a team's player: photo, number, name and position; a tap goes to the listener.
 */
class PTPlayersHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val playerImage: ImageView = itemView.findViewById(R.id.playerImage)
    private val playerName: TextView = itemView.findViewById(R.id.playerName)
    private val playerNumber: TextView = itemView.findViewById(R.id.playerNumber)
    private val playerPosition: TextView = itemView.findViewById(R.id.playerPosition)

    fun setData(colorClub: String?, player: PTPlayerKTSection, listener: OnPTPlayersAdapterListener) {
        playerName.text = player.name
        playerNumber.text = player.number
        playerPosition.text = player.position
        if (!player.photo.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(player.photo, playerImage, options)
        } else {
            ImageLoader.getInstance().cancelDisplayTask(playerImage)
            playerImage.setImageResource(R.drawable.ic_pt_player)
        }
        // Color.parseColor needs a colour string such as "#FF0000"; with no colour, the number
        // keeps whatever text colour the view already has.
        if (!colorClub.isNullOrEmpty()) playerNumber.setTextColor(Color.parseColor(colorClub))
        itemView.setOnClickListener { listener.onClickPlayer(player) }
    }

    interface OnPTPlayersAdapterListener {
        fun onClickPlayer(module: PTPlayerKTSection)
    }
}
