/*
 * Feeds a RecyclerView from one mixed list: GamePlayer entries become player rows, and every other
 * entry, null included, becomes a group header. getItemViewType picks the kind by type check,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts back to that same
 * holder, so all three must agree on Const. Header taps go to listenerHeaders and player taps go
 * to listenerPlayers. The header always shows nameGroup, never anything stored in its list slot.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfConfigMyGroupsAdapter(
    private val data: MutableList<Any?>,
    private val colorClub: String,
    private val nameGroup: String,
    private val listenerPlayers: GameGolfPlayerHolder.OnItemListener,
    private val listenerHeaders: OnClickItemListener)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickItemListener {
        fun filterAndSearch()
        fun showCreatePlayerDialog()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == Const.IS_HEADER) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_config_my_group_header_cell, parent, false)
            GameHeaderHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_cell, parent, false)
            GameGolfPlayerHolder(itemView)
        }
    }

    override fun onBindViewHolder(parent: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Const.IS_HEADER) {
            (parent as GameHeaderHolder).bind(listenerHeaders, nameGroup)
        } else {
            // This cast holds because getItemViewType returns IS_CELL only when the element at
            // this position is a GamePlayer.
            val module: GamePlayer = data[position] as GamePlayer
            (parent as GameGolfPlayerHolder).setData(colorClub, module, listenerPlayers)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // For a list [null, p1, p2] this yields IS_HEADER, IS_CELL, IS_CELL, so a header row
        // appears wherever a non-player entry sits.
        return if (data[position] is GamePlayer) Const.IS_CELL else Const.IS_HEADER
    }

    class GameHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        var search: ViewGroup = view.findViewById(R.id.search_parent_player)
        var nameGroup: TextView = view.findViewById(R.id.name_group)
        var createPlayer: RelativeLayout = view.findViewById(R.id.create_player)

        /**
         * Rebinding replaces both click listeners and rewrites the group name, so a recycled
         * header keeps no stale state.
         */
        fun bind(listenerHeaders: OnClickItemListener, name: String) {
            search.setOnClickListener {
                listenerHeaders.filterAndSearch()
            }
            createPlayer.setOnClickListener {
                listenerHeaders.showCreatePlayerDialog()
            }
            nameGroup.text = name
        }
    }

    private object Const {
        const val IS_HEADER = 0
        const val IS_CELL = 1
    }

}
