/*
 * Feeds a RecyclerView from a mixed list: GamePlayer entries are drawn as player rows, and every
 * other entry, null included, is drawn as a search header. getItemViewType picks the kind by type
 * check, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts to that
 * holder, so the three stay in step through Const. The header turns typed text into a
 * filterAndSearch call, fired either by the keyboard's done action or by the search button. Its
 * create button asks for the player dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfCreateGroupUsersAdapter(
    private val data: MutableList<Any?>,
    private val colorClub: String,
    private val listenerPlayers: GameGolfPlayerHolder.OnItemListener,
    private val listenerHeaders: OnClickItemListener)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickItemListener {
        fun filterAndSearch(text: String)
        fun showCreatePlayerDialog()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == Const.IS_HEADER) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_group_header_cell, parent, false)
            GameHeaderHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_cell, parent, false)
            GameGolfPlayerHolder(itemView)
        }
    }

    override fun onBindViewHolder(parent: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Const.IS_HEADER) {
            (parent as GameHeaderHolder).bind(listenerHeaders)
        } else {
            // This line is reached only when getItemViewType saw a GamePlayer at this position,
            // which keeps the cast valid.
            val module: GamePlayer = data[position] as GamePlayer
            (parent as GameGolfPlayerHolder).setData(colorClub, module, listenerPlayers)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position] is GamePlayer) Const.IS_CELL else Const.IS_HEADER
    }

    class GameHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        var search: EditText = view.findViewById(R.id.search)
        var searchAction: ViewGroup = view.findViewById(R.id.search_action)
        var createPlayer: RelativeLayout = view.findViewById(R.id.create_player)

        fun bind(listenerHeaders: OnClickItemListener) {
            // Only IME_ACTION_DONE triggers a search; other editor actions fall through untouched.
            search.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
                if (id == EditorInfo.IME_ACTION_DONE) {
                    setSearch(listenerHeaders)
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs after the search.
                return@OnEditorActionListener false
            })
            searchAction.setOnClickListener {
                setSearch(listenerHeaders)
            }
            createPlayer.setOnClickListener {
                listenerHeaders.showCreatePlayerDialog()
            }
        }

        /**
         * The text is read before the field is cleared; in the reverse order the listener would
         * always receive a cleared field. Blank input is not filtered out here and reaches
         * filterAndSearch as well.
         */
        private fun setSearch(listenerHeaders: OnClickItemListener) {
            val text: String = search.text.toString()
            listenerHeaders.filterAndSearch(text)
            search.setText("")
        }
    }

    private object Const {
        const val IS_HEADER = 0
        const val IS_CELL = 1
    }

}
