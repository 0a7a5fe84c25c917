/*
 * Renders a golf scorecard grid in a RecyclerView from one flat list of GameHole items. Items with
 * isTitleTable set become header cells that show the hole id and par, and all other items become
 * score cells. getItemViewType picks the type from that flag, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then casts the holder to the matching class and binds it. Only
 * score cells get a click handler, which passes the item and its position to the
 * OnClickItemListener, and getNextPositionTitleInList scans the same list for the next header
 * index.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

class GameGolfHolesAdapter(
        private var gameHolesList: List<GameHole>,
        listener: OnClickItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var mListener: OnClickItemListener = listener

    interface OnClickItemListener {
        fun onClickHole(module: GameHole, position: Int)
    }

    private object Const {
        const val IS_HEADER = 0
        const val NO_HEADER = 1
    }

    /**
     * The type comes from isTitleTable alone, and the casts in onBindViewHolder rely on each
     * holder being created and bound for the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!gameHolesList[position].isTitleTable)
            Const.NO_HEADER
        else
            Const.IS_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == Const.IS_HEADER)
                GameGolfHoleHolder2(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gamegolf_holes_score_header, parent, false))
            else
                GameGolfHoleHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gamegolf_holes_score_cell, parent, false))


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val module = gameHolesList[position]
        if(getItemViewType(position) == Const.IS_HEADER) {
            (holder as GameGolfHoleHolder2).bind(module)
        } else {
            (holder as GameGolfHoleHolder).bind(module)
            // The handler is replaced on every bind, so a recycled holder never reports the item
            // it showed before, and the position captured is the one at bind time.
            holder.parentLayout.setOnClickListener {
                // This repeats the type test, so for a score cell it always passes.
                if (!module.isTitleTable)
                    mListener.onClickHole(module, position)
            }
        }

    }

    override fun getItemCount(): Int {
        return gameHolesList.size
    }

    class GameGolfHoleHolder(view: View) : RecyclerView.ViewHolder(view){
        val parentRelative: ViewGroup = view.findViewById(R.id.parentRelative)
        val text: TextView = view.findViewById(R.id.text)
        val text2: TextView = view.findViewById(R.id.text_bottom)

        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)

        /**
         * A played hole gets the green border with green text, and an unplayed hole gets the white
         * border with black text on both lines.
         */
        fun bind(module: GameHole) {
            parentRelative.setBackgroundResource(if (module.isHolePlayed)
                R.drawable.gamegolf_bordered_green_selected_bg else
                R.drawable.gamegolf_white_bordered_bg)
            text.setTextColor(if (module.isHolePlayed)
                itemView.resources.getColor(R.color.gamegolf_green_selected) else
                itemView.resources.getColor(R.color.black))
            text2.setTextColor(if (module.isHolePlayed)
                itemView.resources.getColor(R.color.gamegolf_green_selected) else
                itemView.resources.getColor(R.color.black))

            // A score shows only for a played hole with a non-null playerScore, and the subindex
            // shows only if subindex is also non-null. For example, played with score 5 and no
            // subindex gives "5" with the bottom line hidden, and unplayed gives "-".
            var scoreString = "-"
            var subindexSec = ""

            if(module.isHolePlayed) {
                if(module.playerScore != null) {
                    scoreString = module.playerScore.toString()
                    if(module.subindex != null) {
                        subindexSec = module.subindex.toString()
                    }
                }
            }

            text.text = scoreString
            text2.text = subindexSec

            // Visibility is set both ways because holders are recycled and may have shown a
            // subindex before.
            if (subindexSec.isEmpty())
                text2.visibility = View.GONE
            else
                text2.visibility = View.VISIBLE
        }
    }


    class GameGolfHoleHolder2(view: View) : RecyclerView.ViewHolder(view) {
        val parentRelative: RelativeLayout = view.findViewById(R.id.parentRelative)
        val text: TextView = view.findViewById(R.id.text)
        val text2: TextView = view.findViewById(R.id.text2)

        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)

        fun bind(module: GameHole) {
            // The hole id is shown as stored, and PAR is passed as text into the gamegolf_par
            // format string.
            text.text = module.idHole
            text2.text = String.format(itemView.resources.getString(R.string.gamegolf_par),
                    module.PAR.toString())
        }
    }

    /**
     * Returns the index of the first title item at or after position, including position itself,
     * or 0 if none is found, which matches a header sitting at index 0. For example, in [H, c, c,
     * H, c], position 1 gives 3, and position 4 gives 0.
     */
    fun getNextPositionTitleInList(position: Int): Int {
        for(i in position until gameHolesList.size)
            if(gameHolesList[i].isTitleTable)
                return i
        return 0
    }
}
