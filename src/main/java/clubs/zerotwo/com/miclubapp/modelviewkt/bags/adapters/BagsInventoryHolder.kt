/*
 * setData binds one KTBagInventory: its name, quantity and requested count, with the count and
 * both step buttons shown only when editable and the buttons tinted with the club colour. The step
 * buttons write the new count into the item itself, and a tap on the row reports the item.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory

/**
 * An item of a bag. When editable, minus and plus change the units asked for, from 0 up to the
 * units in the bag, and the listener hears which row changed.
 */
class BagsInventoryHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Both methods have empty defaults, so a listener overrides only the events it needs.
     */
    interface OnItemListener {
        fun onClickItem(data: KTBagInventory) {}
        fun onItemChanged(position: Int) {}
    }

    private val name: TextView = itemView.findViewById(R.id.name)
    private val quantity: TextView = itemView.findViewById(R.id.quantity)
    private val requested: TextView = itemView.findViewById(R.id.requested)
    private val minusButton: ImageView = itemView.findViewById(R.id.minusButton)
    private val plusButton: ImageView = itemView.findViewById(R.id.plusButton)

    fun setData(colorClub: String?, data: KTBagInventory, position: Int, editable: Boolean, context: Context, listener: OnItemListener) {
        name.text = data.name
        quantity.text = data.quantity
        requested.text = data.itemsRequested
        val visibility = if (editable) View.VISIBLE else View.GONE
        requested.visibility = visibility
        minusButton.visibility = visibility
        plusButton.visibility = visibility
        if (!colorClub.isNullOrEmpty()) {
            minusButton.setColorFilter(Color.parseColor(colorClub))
            plusButton.setColorFilter(Color.parseColor(colorClub))
        }
        // A missing or non-numeric quantity gives a limit of 0, so plus never raises the count.
        val max = data.quantity?.toIntOrNull() ?: 0
        minusButton.setOnClickListener {
            // Read on each click, not at bind: with quantity "3" and requested "2", plus gives
            // "3", a second plus leaves "3", and minus gives "2".
            val count = data.itemsRequested?.toIntOrNull() ?: 0
            // A missing or non-numeric count is taken as 0, so minus does nothing and plus sets it
            // to "1".
            if (count > 0) {
                data.itemsRequested = (count - 1).toString()
                // Only the item changes here; the requested text shows the new count when this row
                // is bound again.
                listener.onItemChanged(position)
            }
        }
        plusButton.setOnClickListener {
            val count = data.itemsRequested?.toIntOrNull() ?: 0
            if (count < max) {
                data.itemsRequested = (count + 1).toString()
                listener.onItemChanged(position)
            }
        }
        // The row tap reports the item whether or not the row is editable.
        itemView.setOnClickListener { listener.onClickItem(data) }
    }
}
