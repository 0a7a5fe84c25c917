/*
 * Binds each week of the given list into a summary row; the list and the type text stay fixed for
 * the adapter's life. Each row reads the week's flags: hasDaysChosen picks the days range over the
 * whole-week range, and hasExtraServices shows or hides the services line. The edit button hands
 * the bound week to the listener, which decides what editing means.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.setDateRange
import clubs.zerotwo.com.miclubapp.utils.setDateRangeShowDays

/**
 * The weeks about to be booked: name, the days (or the whole week), the reservation type and
 * whether extra services go with it; the edit button reports the week.
 */
class HotelHousesSummaryAdapter(
    private val list: List<HotelHousesWeekSection>,
    private val reservationType: String,
    private val listener: OnClickListener
) : RecyclerView.Adapter<HotelHousesSummaryAdapter.SummaryHolder>() {

    interface OnClickListener {
        fun onClickEditBtn(week: HotelHousesWeekSection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryHolder {
        return SummaryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_summary, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SummaryHolder, position: Int) {
        val week = list[position]
        val context = holder.itemView.context
        holder.title.text = week.name
        // Example: a week with hasDaysChosen uses starDateOnWeek and endDateOnWeek with the helper
        // that also shows days; any other week uses startDate and endDate.
        holder.days.text = if (week.hasDaysChosen)
            setDateRangeShowDays(context, week.starDateOnWeek?.formatFromServerString(), week.endDateOnWeek?.formatFromServerString())
        else setDateRange(context, week.startDate?.formatFromServerString(), week.endDate?.formatFromServerString())
        holder.type.text = reservationType
        holder.services.visibility = if (week.hasExtraServices) View.VISIBLE else View.GONE
        // The text is set even when the line is hidden, so a recycled row already has it when
        // shown.
        holder.services.text = String.format(context.getString(R.string.hotel_houses_has_extra_services), context.getString(R.string.yes))
        // Set on each bind so that a recycled holder reports the week it now shows.
        holder.editBtn.setOnClickListener { listener.onClickEditBtn(week) }
    }

    class SummaryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title1)
        val days: TextView = view.findViewById(R.id.title2)
        val type: TextView = view.findViewById(R.id.title3)
        val services: TextView = view.findViewById(R.id.title4)
        val editBtn: View = view.findViewById(R.id.editBtn)
    }
}
