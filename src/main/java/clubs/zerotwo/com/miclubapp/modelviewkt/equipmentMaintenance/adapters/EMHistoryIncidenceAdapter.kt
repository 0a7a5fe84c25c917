/*
 * Shows a fixed list of equipment maintenance incidence history entries in a RecyclerView, one row
 * per entry, and reports taps back to the screen that owns it. onCreateViewHolder inflates an
 * empty row, onBindViewHolder looks up the entry by position, fills the row through
 * HistoryIncidenceHolder.setData and attaches a click handler. A tap on a row passes the entry
 * that row currently shows to the listener. The list is only read here, so getItemCount and
 * position lookups stay consistent as long as the caller does not change it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceItem
import clubs.zerotwo.com.miclubapp.utils.Utils

class EMHistoryIncidenceAdapter(
    private val list: List<EquipmentMaintenanceHistoryIncidenceItem>,
    private val colorClub: String?,
    val listener: EMHistoryItemOnItemClickListener
) : RecyclerView.Adapter<EMHistoryIncidenceAdapter.HistoryIncidenceHolder>() {

    /**
     * Click handlers read this property when the tap happens, so assigning a new listener also
     * redirects taps on rows that are already bound.
     */
    var mListener = listener

    class HistoryIncidenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val nameTitle: TextView = itemView.findViewById(R.id.nameTitle)
        val name: TextView = itemView.findViewById(R.id.name)
        val dateTitle: TextView = itemView.findViewById(R.id.dateTitle)
        val date: TextView = itemView.findViewById(R.id.date)
        val image: ImageView = itemView.findViewById(R.id.image)

        fun setData(item: EquipmentMaintenanceHistoryIncidenceItem, colorClub: String?) {
            nameTitle.text = Utils.getStringText(itemView.context.getString(R.string.em_name_register_incidence_header),
                item.headerNameReporter)
            name.text = item.nameReporter
            date.text = item.dateReport
            // colorClub must be a string that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value makes it throw while the row is being bound.
            image.setColorFilter(Color.parseColor(colorClub))
        }
    }

    interface EMHistoryItemOnItemClickListener {
        fun onClickHistoryIncidence(historyIncidence: EquipmentMaintenanceHistoryIncidenceItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryIncidenceHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's XML layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_equipment_maintenance_history_incidence_cell, parent, false)
        return HistoryIncidenceHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: HistoryIncidenceHolder, position: Int) {
        val item = list[position]
        holder.setData(item, colorClub)

        // The handler is replaced on every bind, so a recycled row reports the item it now shows
        // rather than the one it was first created for.
        holder.parentLayout.setOnClickListener {
            mListener.onClickHistoryIncidence(item)
        }
    }
}
