/*
 * Binds one inventory object row of a RecyclerView. setData fills the name, member name, quantity
 * and date views from an InventoryObjectKTSection, colours the name with the club colour, and
 * passes taps on the whole row to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryObjectKTSection

/**
 * An object of the inventory: name, who has it, units and date.
 */
class IMObjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the object of the tapped row.
     */
    interface onIMObjectListener {
        fun onItemSelected(item: InventoryObjectKTSection)
    }

    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    private val quantity: TextView = itemView.findViewById(R.id.quantity)
    private val date: TextView = itemView.findViewById(R.id.date)

    /**
     * colorClub must be a string Color.parseColor accepts, such as "#1A2B3C", or parsing throws.
     * The click listener is set again on each call, so a reused row reports its newest item.
     */
    fun setData(colorClub: String, item: InventoryObjectKTSection, listener: onIMObjectListener) {
        title.text = item.name
        title.setTextColor(Color.parseColor(colorClub))
        subtitle.text = item.memberName
        quantity.text = item.quantity
        date.text = item.date
        itemView.setOnClickListener { listener.onItemSelected(item) }
    }
}
