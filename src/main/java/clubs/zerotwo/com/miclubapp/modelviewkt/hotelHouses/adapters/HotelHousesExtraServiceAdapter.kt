/*
 * Lists extra services as rows, each with a yes/no radio pair, and reports a choice to the
 * listener passed in the constructor. Each row's checked state comes only from the item's
 * isSelected flag, and the adapter never writes that flag. If the listener does not update the
 * item, a rebind shows the old choice again. The list is fixed when the adapter is built, and
 * getItemCount follows its size.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesExtraService

class HotelHousesExtraServiceAdapter(private var list: List<HotelHousesExtraService>, var listener: HotelHousesExtraServiceListener) : RecyclerView.Adapter<HotelHousesExtraServiceAdapter.ExtraServiceHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraServiceHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ExtraServiceHolder(inflater.inflate(R.layout.item_hotel_houses_extra_service_cell, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ExtraServiceHolder, position: Int) {
        val extraService = list[position]
        // The listeners are cleared before setup sets isChecked, so a recycled holder does not
        // fire the previous row's listener and report the wrong service.
        holder.yesRadio.setOnCheckedChangeListener(null)
        holder.noRadio.setOnCheckedChangeListener(null)
        holder.setup(extraService)
        // A change is reported only when a button becomes checked, so the button that gets
        // unchecked sends no event; each report names this row's service and true for yes or false
        // for no.
        holder.yesRadio.setOnCheckedChangeListener { compoundButton, b -> if (b) { listener.onExtraServiceSelected(extraService, true) } }
        holder.noRadio.setOnCheckedChangeListener { compoundButton, b -> if (b) { listener.onExtraServiceSelected(extraService, false) } }
    }

    class ExtraServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parenLayout: ViewGroup
        val extraServiceTitle: TextView
        val yesRadio: RadioButton
        val noRadio: RadioButton

        init {
            parenLayout = itemView.findViewById(R.id.parentLayout)
            extraServiceTitle = itemView.findViewById(R.id.extraTitle)
            yesRadio = itemView.findViewById(R.id.radioYes)
            noRadio = itemView.findViewById(R.id.radioNo)
        }

        fun setup(extraService: HotelHousesExtraService) {
            extraServiceTitle.text = extraService.name
            // After setup exactly one of the two buttons is checked, with yes when isSelected is
            // true and no otherwise.
            yesRadio.isChecked = extraService.isSelected
            noRadio.isChecked = !extraService.isSelected
        }
    }

    interface HotelHousesExtraServiceListener {
        fun onExtraServiceSelected(extraService: HotelHousesExtraService, selected: Boolean)
    }
}
