/*
 * Shows a team's players, each with one count chosen by the category. The minus and plus buttons
 * become listener calls that carry the player and whether the press adds. The adapter never
 * changes a count itself, and the text is fixed at bind time, so a new count shows only once the
 * row is bound again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity.StatCategoryType
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel

/**
 * A team's players with their count of the shown category (goals, yellow or red cards); the minus
 * and plus buttons go to the listener.
 */
class RTPlayerAdapter(
    private val colorClub: String?,
    private val players: List<RefereeFixturePlayerModel>,
    private val category: StatCategoryType,
    private val listener: OnRTPlayerAdapterListener
) : RecyclerView.Adapter<RTPlayerAdapter.PlayerHolder>() {

    interface OnRTPlayerAdapterListener {
        /**
         * isAdding is true for the plus button and false for the minus button.
         */
        fun onClickPlayer(player: RefereeFixturePlayerModel, isAdding: Boolean)
    }

    class PlayerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playerNumber: TextView = itemView.findViewById(R.id.playerNumber)
        val playerName: TextView = itemView.findViewById(R.id.playerName)
        val playerValue: TextView = itemView.findViewById(R.id.playerValue)
        val minusButton: Button = itemView.findViewById(R.id.minusButton)
        val plusButton: Button = itemView.findViewById(R.id.plusButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerHolder =
        PlayerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_referee_tournament_player_stat_cell, parent, false))

    override fun getItemCount(): Int = players.size

    override fun onBindViewHolder(holder: PlayerHolder, position: Int) {
        val player = players[position]
        holder.playerNumber.text = player.number
        holder.playerName.text = player.name
        // RED_CARDS shows totalRedCards, YELLOW_CARDS shows totalYellowCards, and any other
        // category shows totalGoals. For a player with 2 goals and 1 yellow card, YELLOW_CARDS
        // shows "1".
        holder.playerValue.text = when (category) {
            StatCategoryType.RED_CARDS -> player.totalRedCards
            StatCategoryType.YELLOW_CARDS -> player.totalYellowCards
            else -> player.totalGoals
        }.toString()
        // Both buttons get the same tint; without a club color they keep the layout's background.
        if (!colorClub.isNullOrEmpty()) {
            val tint = ColorStateList.valueOf(Color.parseColor(colorClub))
            holder.minusButton.backgroundTintList = tint
            holder.plusButton.backgroundTintList = tint
        }
        // The listeners capture this position's player and are replaced on every bind, so a
        // recycled row never reports a former player.
        holder.minusButton.setOnClickListener { listener.onClickPlayer(player, false) }
        holder.plusButton.setOnClickListener { listener.onClickPlayer(player, true) }
    }
}
