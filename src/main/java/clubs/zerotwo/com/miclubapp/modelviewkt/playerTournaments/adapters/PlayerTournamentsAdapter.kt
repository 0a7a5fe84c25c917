/*
 * Lists the club's tournaments as tiles, each showing the tournament's name and season. The tile
 * and the club colour given to the adapter are passed to Utils.setColor. TournamentHolder does the
 * binding: onBindViewHolder hands it the tournament at that position, the colour and the listener,
 * and a tap on the tile reports that tournament to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.ImageLoader

import androidx.recyclerview.widget.RecyclerView

/**
 * The tournaments of the club, each with its season; a tap goes to the listener.
 */
class PlayerTournamentsAdapter(
    private val list: List<PlayerTournaments>,
    private val listener: OnPlayerTournamentsListener,
    private val colorClub: String?
) : RecyclerView.Adapter<PlayerTournamentsAdapter.TournamentHolder>() {

    interface OnPlayerTournamentsListener {
        fun onClickPlayerTournaments(playerTournaments: PlayerTournaments)
    }

    class TournamentHolder(itemView: View) : ClubBaseHolder(itemView) {
        private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val title1: TextView = itemView.findViewById(R.id.title1)
        private val title2: TextView = itemView.findViewById(R.id.title2)

        fun setData(colorClub: String?, tournament: PlayerTournaments, listener: OnPlayerTournamentsListener) {
            title1.text = tournament.name
            title2.text = tournament.seasonTitle
            // The season line collapses when the season is null or empty and shows again
            // otherwise, since holders are reused for other tournaments.
            title2.visibility = if (tournament.seasonTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!tournament.icon.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(tournament.icon, image, options)
            } else {
                // Without a server icon, the drawable depends on the flag: a row with isPlaceInfo
                // true gets ic_pt_positions, and any other row gets ic_pt_teams_and_players.
                image.setImageResource(if (tournament.isPlaceInfo) R.drawable.ic_pt_positions else R.drawable.ic_pt_teams_and_players)
            }
            Utils.setColor(parentLayout, colorClub)
            parentLayout.setOnClickListener { listener.onClickPlayerTournaments(tournament) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TournamentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_players_tournaments_category_cell, parent, false)
        return TournamentHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TournamentHolder, position: Int) {
        // The colour comes from the constructor, so every row gets the same club colour.
        holder.setData(colorClub, list[position], listener)
    }
}
