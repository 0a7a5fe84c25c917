/*
 * Binds each scheduled game's date, course and players text to one row. It handles no taps itself;
 * the row tap and the bin tap go to the listener with the game at that position. The list is read
 * directly, so the caller must notify the adapter after changing it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame

/**
 * The member's scheduled games: a tap on the row opens the game's configuration, the bin deletes
 * it.
 */
class GameGolfMyScheduleGamesAdapter(private val games: List<GameGolfMyScheduleGame>, private val listener: OnClickMyScheduleItemListener) :
    RecyclerView.Adapter<GameGolfMyScheduleGamesAdapter.GameViewHolder>() {

    /**
     * The caller handles opening and deleting games; the adapter does neither itself.
     */
    interface OnClickMyScheduleItemListener {
        fun onClickDetailGame(game: GameGolfMyScheduleGame)
        fun onClickDeleteGame(game: GameGolfMyScheduleGame)
    }

    class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val date: TextView = view.findViewById(R.id.date)
        val course: TextView = view.findViewById(R.id.course)
        val players: TextView = view.findViewById(R.id.players)
        val delete: ImageView = view.findViewById(R.id.delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_schedule_game_cell, parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        holder.date.text = game.date
        holder.course.text = game.nameCourse
        holder.players.text = game.players
        // The listeners are set again on every bind, so a recycled row always points to the game
        // it now shows.
        holder.parentLayout.setOnClickListener { listener.onClickDetailGame(game) }
        holder.delete.setOnClickListener { listener.onClickDeleteGame(game) }
    }

    override fun getItemCount() = games.size
}
