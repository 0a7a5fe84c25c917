/*
 * newInstance keeps the candidate players, drops the ones already placed, and stores the colour,
 * listener and format. onCreateDialog lists the candidates in a RecyclerView whose adapter binds
 * each row through GameGolfPlayerSelectHolder. Tapping a row hands that player to selectPlayer and
 * closes the dialog. The title is the format's name when one is set.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerSelectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

/**
 * Lists the game's players, less the ones already placed, and hands back the one tapped.
 */
class GameGolfSelectPlayersDialogFragment : DialogFragment() {

    interface SelectPlayerDialogFragmentListener {
        fun selectPlayer(player: GamePlayer)
    }

    private var colorClub: String? = null
    private var listener: SelectPlayerDialogFragmentListener? = null
    private var players: List<GamePlayer> = ArrayList()
    private var formatGame: GameFormatGame? = null

    companion object {
        fun newInstance(colorClub: String, listener: SelectPlayerDialogFragmentListener, players: List<GamePlayer?>?,
                        formatGame: GameFormatGame?, playersPlaced: List<GamePlayer?>? = null): GameGolfSelectPlayersDialogFragment {
            val fragment = GameGolfSelectPlayersDialogFragment()
            fragment.colorClub = colorClub
            fragment.listener = listener
            fragment.formatGame = formatGame
            // Keeps the non-null players whose id matches no id in playersPlaced; a null list
            // places nobody. For example, players A(1), B(2) and null, with B placed, leave [A].
            // Ids compare with ==, so two null ids count as the same player.
            fragment.players = players.orEmpty().filterNotNull().filter { player -> playersPlaced.orEmpty().none { it?.id == player.id } }
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = object : RecyclerView.Adapter<GameGolfPlayerSelectHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameGolfPlayerSelectHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_select_cell, parent, false))

            override fun onBindViewHolder(holder: GameGolfPlayerSelectHolder, position: Int) {
                // Each bind passes a new listener for this row; tapping the favourite does nothing
                // here.
                holder.setData(colorClub, players[position], object : GameGolfPlayerSelectHolder.OnItemListener {
                    override fun onFavoriteItemSelected(module: GamePlayer) {}

                    override fun onItemSelected(module: GamePlayer) {
                        listener?.selectPlayer(module)
                        // Dismisses right after handing the player back, so a tap ends the choice.
                        dismiss()
                    }
                })
            }

            override fun getItemCount() = players.size
        }
        // Without a format, or with a format that has no name, the title is the generic
        // select-player string.
        return AlertDialog.Builder(activity)
            .setTitle(formatGame?.baseFormatGameSelected?.name ?: getString(R.string.gamegolf_select_player))
            .setView(recycler)
            .setNegativeButton(R.string.dialog_cancel, null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // No positive button is set, so its getButton gives null and the ?. skips it; only Cancel
        // gets tinted.
        colorClub?.let {
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.parseColor(it))
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor(it))
        }
    }
}
