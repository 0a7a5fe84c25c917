/*
 * Shows one cell per score card with that card's putts on a single hole. It reuses the strokes
 * adapter's holder and cell layout, and reports a tapped cell to the listener with its card and
 * position.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

/**
 * Lists each score card's putts for one hole, in the same cells as the strokes.
 */
class GameGolfPuttsHoleAdapter(private val cardList: List<GameGolfScoreCard>, private val hole: GameHole, private val mListener: OnItemListener) :
    RecyclerView.Adapter<GameGolfScoreHoleAdapter.GameGolfScoreHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameGolfScoreHoleAdapter.GameGolfScoreHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_hole_score_cell, parent, false))

    override fun onBindViewHolder(holder: GameGolfScoreHoleAdapter.GameGolfScoreHolder, position: Int) {
        val card = cardList[position]
        // The click lambda captures this bind's card and position, so a recycled holder reports
        // the card it shows now.
        holder.parentLayout.setOnClickListener { mListener.onPlayerPuttSelected(card, position) }
        // When the card has no score for the hole, the holder gets null putts.
        holder.bind(card, card.getScoreByHole(hole)?.putt, null, null)
    }

    override fun getItemCount() = cardList.size

    interface OnItemListener {
        fun onPlayerPuttSelected(module: GameGolfScoreCard, position: Int)
    }
}
