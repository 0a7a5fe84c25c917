/*
 * Shows each HotelHistory of the given list as a row with the room, both dates converted to
 * display form, and the state. A tap on a row reports that reservation through
 * OnHistoryItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi.HotelHistory
import clubs.zerotwo.com.miclubapp.utils.setServerDateToVisualDate

/**
 * Rows of the hotel history: room, dates and state; a tap hands the reservation to the listener.
 * The list is read as it is, not copied.
 */
class HotelHistoryAdapter(private val dataSet: List<HotelHistory>, private val listener: OnHistoryItemListener) :
    RecyclerView.Adapter<HotelHistoryAdapter.HistoryHolder>() {

    /**
     * This is an abstract class, so callers subclass it instead of implementing an interface or
     * passing a lambda.
     */
    abstract class OnHistoryItemListener {
        abstract fun onClickItem(item: HotelHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        return HistoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_history, parent, false))
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item = dataSet[position]
        holder.title.text = item.room
        // Each date goes through setServerDateToVisualDate and into the hotel_dates format string.
        // A null date skips the conversion.
        holder.dates.text = String.format(holder.itemView.resources.getString(R.string.hotel_dates),
            item.startDate?.setServerDateToVisualDate(), item.endDate?.setServerDateToVisualDate())
        holder.state.text = item.state
        // The listener is set on every bind, so a recycled holder reports the item it currently
        // shows.
        holder.itemView.setOnClickListener { listener.onClickItem(item) }
    }

    class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title1)
        val dates: TextView = view.findViewById(R.id.title2)
        val state: TextView = view.findViewById(R.id.title3)
    }
}
