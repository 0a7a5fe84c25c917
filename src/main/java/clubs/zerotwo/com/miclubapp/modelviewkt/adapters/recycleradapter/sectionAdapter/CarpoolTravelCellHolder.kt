/*
 * Binds one trip to a reused row on each setData call. The row tap reports the trip to an optional
 * listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse

/**
 * Shows an available trip: its places in the club's colour, hour, vehicle and free seats; a tap
 * goes to the listener.
 */
class CarpoolTravelCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val places: TextView = itemView.findViewById(R.id.places)
    private val hour: TextView = itemView.findViewById(R.id.hour)
    private val vehicle: TextView = itemView.findViewById(R.id.vehicle)
    private val seats: TextView = itemView.findViewById(R.id.seats)

    interface OnItemListener {
        fun onItemSelected(item: CarpoolResponse)
    }

    fun setData(colorClub: String?, travel: CarpoolResponse, listener: OnItemListener?) {
        // A missing point becomes empty text but the dash stays, so origin "North" with no
        // destination reads "North - ".
        places.text = "${travel.originPoint?.name ?: ""} - ${travel.destinyPoint?.name ?: ""}"
        if (!colorClub.isNullOrEmpty()) {
            // The club colour is used only when non-empty, and it must be a string
            // Color.parseColor accepts.
            places.setTextColor(Color.parseColor(colorClub))
        }
        hour.text = travel.visualHour
        vehicle.text = travel.nameTypeVehicle
        seats.text = travel.availableSeats
        // With a null listener the tap does nothing.
        itemView.setOnClickListener { listener?.onItemSelected(travel) }
    }
}
