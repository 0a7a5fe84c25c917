/*
 * Shows a fixed list of races in a RecyclerView, inflating one item_sports_kits_race_cell per
 * entry. onBindViewHolder fills each row through RaceViewHolder.setData, which sets the name and
 * description and tints the image with the club colour. It then attaches a click handler that
 * passes that row's race to mListener. mListener starts as the constructor's listener, but it is a
 * var and can be replaced later. The list is set at construction, and getItemCount returns its
 * size.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace

class SportsKitsRaceAdapter(
        private val colorClub: String,
        private val raceList: List<SportsKitsRace>,
        val listener: OnItemClickListener
) : RecyclerView.Adapter<SportsKitsRaceAdapter.RaceViewHolder>() {

    var mListener: OnItemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaceViewHolder {
        return RaceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_sports_kits_race_cell, parent, false))
    }

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val race = raceList[position]
        holder.setData(race, colorClub)
        // Setting the listener on each bind means a recycled row always reports the race at its
        // current position.
        holder.parentLayout.setOnClickListener {
            mListener.onClickRace(race)
        }
    }

    override fun getItemCount(): Int {
        return raceList.size
    }

    interface OnItemClickListener {
        /**
         * Click listener que contiene como parametro un objeto de tipo SportsKitsRace
         *
         * @param race: Obtiene el objeto seleccionado
         */
        fun onClickRace(race: SportsKitsRace)
    }

    class RaceViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val name: TextView = itemView.findViewById(R.id.nameRace)
        val description: TextView = itemView.findViewById(R.id.descriptionRace)
        val image: ImageView = itemView.findViewById(R.id.image)

        fun setData(module: SportsKitsRace, colorClub: String) {
            name.text = module.nameRace
            description.text = module.descriptionRace
            // Color.parseColor throws IllegalArgumentException unless colorClub is a colour string
            // such as "#RRGGBB" or "#AARRGGBB". The string is parsed again on every bind.
            image.setColorFilter(Color.parseColor(colorClub))
        }
    }
}
