/*
 * Shows one row per player score card for a single hole. For each position, onBindViewHolder asks
 * the card for its score on the hole given at construction and passes the score, advantage and
 * subtitle to the holder. The holder shows the name, the handicap line and the score, and styles
 * the row as highlighted when the card is selectedForEdit. Tapping a row reports the card and its
 * position, and the adapter itself changes no data.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

class GameGolfScoreHoleAdapter(private val cardList: List<GameGolfScoreCard>, private val hole: GameHole, private val mListener: OnItemListener) : RecyclerView.Adapter<GameGolfScoreHoleAdapter.GameGolfScoreHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGolfScoreHolder {
        return GameGolfScoreHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gamegolf_player_hole_score_cell, parent, false)

        )
    }

    /**
     * When getScoreByHole returns null, all three values passed on are null, so the cell shows the
     * "-" hint.
     */
    override fun onBindViewHolder(holder: GameGolfScoreHolder, position: Int) {
        val card = cardList[position]
        // The position is captured at bind time, so it is the index in cardList when this row was
        // last bound.
        holder.parentLayout.setOnClickListener {
            mListener.onPlayerSelected(card, position)
        }
        val scoreByHole = card.getScoreByHole( hole = hole)
        holder.bind(card, scoreByHole?.playerScore, scoreByHole?.advantage, scoreByHole?.subtitle)
    }

    override fun getItemCount() = cardList.size

    class GameGolfScoreHolder( view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val parentCell: ViewGroup = view.findViewById(R.id.parentCell)
        val userName: TextView = view.findViewById(R.id.user_name)
        val handicap: TextView = view.findViewById(R.id.handicap)
        val score: TextView = view.findViewById(R.id.score)

        /**
         * A null or empty scoreHole means no score has been entered. The cell then shows the
         * advantage as a hint, or "-" when that is missing too.
         */
        fun bind(module: GameGolfScoreCard, scoreHole: String?, advantage: String?, subtitle: String?) {
            this.userName.text = module.player?.name
            // The gamegolf_hcp string is filled with the handicap text and the subtitle, with an
            // empty string when subtitle is null.
            this.handicap.text = String.format(itemView.resources.getString(R.string.gamegolf_hcp), module.player?.handicap.toString(), subtitle ?: "")
            // selectedForEdit switches the score background, text color, hint color and row
            // background together, so one check picks the whole highlighted or plain look.
            this.score.setBackgroundResource(if (module.selectedForEdit) R.drawable.gamegolf_bordered_green_selected_bg else R.drawable.gamegolf_white_bordered_bg)
            this.score.setTextColor(itemView.resources.getColor(if (module.selectedForEdit) R.color.gamegolf_green_selected else R.color.black))
            this.score.setHintTextColor(itemView.resources.getColor(if (module.selectedForEdit) R.color.gamegolf_green_selected_hint else R.color.gamegolf_black_unselected_hint))
            this.parentLayout.setBackgroundResource(if (module.selectedForEdit) R.drawable.gamegolf_selected_player_bg else R.drawable.background_transparent)
            // Clearing the hint first stops a reused cell from showing another player's hint
            // behind a real score.
            score.hint = ""
            // With scoreHole null and advantage "1", the text becomes empty and the hint "1". With
            // both null, the hint is "-". With scoreHole "4", the text is "4" and the hint stays
            // empty.
            if(scoreHole.isNullOrEmpty()) {
                this.score.text = ""
                if(advantage.isNullOrEmpty()) {
                    score.hint = "-"
                } else {
                    score.hint = advantage
                }
            } else {
                this.score.text = scoreHole.toString()
            }
        }
    }

    /**
     * Gets the card and the row index of the tapped row.
     */
    interface OnItemListener {
        fun onPlayerSelected(module: GameGolfScoreCard, position: Int)
    }
}
