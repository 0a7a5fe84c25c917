/*
 * Lists players' score cards in a RecyclerView, where cards with isHeader set render a title row
 * and the rest render a player row. A player row shows the name, handicap with tee box, and an
 * optional colored average score. getItemViewType decides the type from isHeader, and
 * onBindViewHolder casts the holder to the matching class before binding. Only player rows are
 * clickable, and they pass the card's player to the OnClickItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfHolesPlayersAdapter(
        private var scoreCardList: List<GameGolfScoreCard>,
        listener: OnClickItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var mListener: OnClickItemListener = listener

    interface OnClickItemListener {
        fun onClickHole(module: GamePlayer)
    }

    private object Const {
        const val IS_HEADER = 0
        const val NO_HEADER = 1
    }

    /**
     * The type comes from isHeader alone, and the cast in onBindViewHolder depends on holders
     * being created for that same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!scoreCardList[position].isHeader)
            Const.NO_HEADER
        else
            Const.IS_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == Const.IS_HEADER)
                PlayerHolderHeader(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_gamegolf_holes_header, parent, false))
            else
                PlayerHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_gamegolf_holes_player_cell, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val module = scoreCardList[position]
        if(getItemViewType(position) == Const.IS_HEADER)
            (holder as PlayerHolderHeader).bind()
        else {
            (holder as PlayerHolder).bind(module)
            // Non-header cards must carry a player, because the !! throws NullPointerException on
            // tap otherwise. The handler is replaced on each bind, so recycled rows report their
            // current card.
            holder.mParentLayout.setOnClickListener {
                mListener.onClickHole(module.player!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return scoreCardList.size
    }

    class PlayerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mParentContent: ViewGroup = view.findViewById(R.id.parentInfo)
        val mParentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        private val mUserName: TextView = view.findViewById(R.id.userName)
        private val mAverageScore: TextView = view.findViewById(R.id.averageScore)
        private val mHandicap: TextView = view.findViewById(R.id.userHandicap)

        fun bind(module: GameGolfScoreCard){
            // Only non-header cards reach this bind, so in this adapter the visible content and
            // white background branch is the one taken.
            mParentContent.visibility = if(module.isHeader) View.GONE else View.VISIBLE
            mParentLayout.setBackgroundColor(if(module.isHeader)
                itemView.resources.getColor(R.color.gamegolf_green_holes) else
                itemView.resources.getColor(R.color.white))

            // Reading the name needs a non-null player, so a null player fails here before the
            // check below.
            mUserName.text = module.player!!.name

            if (module.player != null) {
                // The handicap and the tee box name fill the gamegolf_hcp_teebox format string.
                mHandicap.text = String.format(
                        itemView.resources.getString(R.string.gamegolf_hcp_teebox),
                        module.player!!.handicap.toString(),
                        module.player!!.teeBox?.name
                )
            }

            // The average line appears only when gameAverageScore exists, and it is hidden
            // otherwise so recycled rows do not keep an old value.
            if(module.gameAverageScore != null) {
                mAverageScore.visibility = View.VISIBLE
                mAverageScore.text = module.gameAverageScore?.average

                // Color.parseColor throws IllegalArgumentException for strings it cannot read, and
                // that case falls back to black just as a null color does. For example, "#FF0000"
                // gives red text.
                try {
                    if(module.gameAverageScore?.coloraverage != null) {
                        mAverageScore.setTextColor(Color.parseColor(module.gameAverageScore?.coloraverage))
                    }else mAverageScore.setTextColor(Color.BLACK)
                }
                catch (e: Exception) {
                    mAverageScore.setTextColor(Color.BLACK)
                }
            }else mAverageScore.visibility = View.GONE
        }
    }

    class PlayerHolderHeader(view: View) : RecyclerView.ViewHolder(view){
        val mParentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val mParentContent: ViewGroup = view.findViewById(R.id.parentInfo)
        private val mTitle: TextView = view.findViewById(R.id.title)

        /**
         * The header takes no data from its card and always shows the same resource title.
         */
        fun bind() {
            mTitle.text = itemView.resources.getString(R.string.gamegolf_holes_cap)
        }
    }
}
