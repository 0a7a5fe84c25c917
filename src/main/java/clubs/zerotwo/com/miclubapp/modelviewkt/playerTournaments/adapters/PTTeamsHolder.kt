/*
 * Fills a team tile with its name, club and shield, and falls back to an empty thumbnail when the
 * team has no shield URL. The tile and club colour go to Utils.setColor, and a tap reports the
 * team to OnPTTeamsListener, which as a fun interface can be given as a lambda.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Binds a team: name, club and shield; a tap goes to the listener.
 */
class PTTeamsHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)

    fun setData(colorClub: String?, team: PlayerTournamentTeam, listener: OnPTTeamsListener) {
        title1.text = team.name
        title2.text = team.club
        // Visibility is set both ways on every bind, so a recycled tile that hid the club for a
        // previous team shows it again.
        title2.visibility = if (team.club.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!team.icon.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(team.icon, image, options)
        } else {
            ImageLoader.getInstance().cancelDisplayTask(image)
            image.setImageResource(R.drawable.thumbail_empty)
        }
        Utils.setColor(parentLayout, colorClub)
        parentLayout.setOnClickListener { listener.onTeamSelected(team) }
    }

    fun interface OnPTTeamsListener {
        fun onTeamSelected(team: PlayerTournamentTeam)
    }
}
