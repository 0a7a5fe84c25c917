/*
 * Adapter over a fixed list of tournament venues, with one row per place showing its name, its
 * address and a map button. The club color, when given, tints the name and the button background.
 * A button tap hands the place to OnPlaceAdapterListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlace

/**
 * The tournaments' venues: name, address and a button that goes to the listener (to the map).
 */
class PTPlacesAdapter(
    private val colorClub: String?,
    private val list: List<PlayerTournamentsPlace>,
    private val listener: OnPlaceAdapterListener
) : RecyclerView.Adapter<PTPlacesAdapter.PlaceHolder>() {

    interface OnPlaceAdapterListener {
        fun onClickButton(place: PlayerTournamentsPlace)
    }

    class PlaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeName: TextView = itemView.findViewById(R.id.placeName)
        val placeAddress: TextView = itemView.findViewById(R.id.placeAddress)
        val mapButton: Button = itemView.findViewById(R.id.mapButton)
    }

    /**
     * Rows inflate against parent without attaching, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder =
        PlaceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_tournaments_place_cell, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
        val place = list[position]
        holder.placeName.text = place.name
        holder.placeAddress.text = place.address
        if (!colorClub.isNullOrEmpty()) {
            holder.placeName.setTextColor(Color.parseColor(colorClub))
            // Tinting keeps the button's own background drawable and only recolors it.
            holder.mapButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        }
        // Set on every bind, so a recycled row's button reports the place at its current position,
        // not the one it first showed.
        holder.mapButton.setOnClickListener { listener.onClickButton(place) }
    }
}
