/*
 * Shows a list of handicap games, one card per game. Each bind fills a formatted detail line, the
 * adjusted score and a colored score label, and tints the icon circle with the club color. A tap
 * on a card passes that card's game to the listener given at construction. The item count follows
 * the list held from construction; nothing here replaces that list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame

class GameGolfHandicapGamesAdapter(private var colorclub: String?, private var games: List<GameGolfHandicapGame>, listener: OnClickItemListener) : RecyclerView.Adapter<GameGolfHandicapGamesAdapter.GameViewHolder>() {

    private var mListener: OnClickItemListener = listener

    /**
     * Called once per tap with the game bound to the tapped card.
     */
    interface OnClickItemListener {
        fun onClickHole(game: GameGolfHandicapGame)
    }

    class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: CardView = view.findViewById(R.id.parentCard)
        val parentRelativeIcon: RelativeLayout = view.findViewById(R.id.circleParentImageHandicapGame)
        val text: TextView = view.findViewById(R.id.textDetail)
        val text2: TextView = view.findViewById(R.id.scoreText)
        val text3: TextView = view.findViewById(R.id.textScoreBottom)

        fun setData(game: GameGolfHandicapGame, colorclub : String?) {
            parentRelativeIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorclub))

            // The string resource takes eight arguments in this exact order: date, club, course,
            // record, scoreAdjust, diff, curvePattern, fieldPattern.
            text.text = String.format(itemView.resources.getString(R.string.activity_handicap_cell_game),
                game.date,
                game.club,
                game.course,
                game.record,
                game.scoreAdjust,
                game.diff,
                game.curvePattern,
                game.fieldPattern
            )
            text2.text = game.scoreAdjust //Score ajustado
            // scoreColor must be a color string Color.parseColor accepts.
            text3.setTextColor(Color.parseColor(game.scoreColor))
            text3.text = "Score:" + game.score
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_game_handicap_cell, parent, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        holder.setData(game, colorclub)
        // The listener is set again on every bind, replacing the previous one. It captures the
        // game object rather than the position, so a recycled holder reports the game it currently
        // shows.
        holder.parentLayout.setOnClickListener {
            mListener.onClickHole(game)
        }
    }

    override fun getItemCount(): Int {
        return games.size
    }

}
