/*
 * Binds one of the member's loans to a row: product, quantity with its label, date, delivery place
 * with its label, and a status. The status text and color come from the tab the list is in, not
 * from the loan itself.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * One of the member's loans; the status line tells a pending loan from a returned one.
 */
class BorrowObjectsBorrowHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Implemented by the screen showing the loans; it receives the row's loan on tap.
     */
    interface OnItemClickListener {
        fun onItemClick(item: BorrowObjectsBorrowItem?)
    }

    private val productName: TextView = itemView.findViewById(R.id.productName)
    private val quantity: TextView = itemView.findViewById(R.id.quantity)
    private val date: TextView = itemView.findViewById(R.id.date)
    private val place: TextView = itemView.findViewById(R.id.place)
    private val status: TextView = itemView.findViewById(R.id.status)

    /**
     * pendingTab picks the status line; the item's fields do not affect it.
     */
    fun setData(colorClub: String?, item: BorrowObjectsBorrowItem, config: BorrowObjectsConfiguration?, pendingTab: Boolean, listener: OnItemClickListener) {
        val context = itemView.context
        productName.text = item.productName
        // Reads "<label>: <quantity>", with the label from Utils.getStringText and the configured
        // quantity label; a null quantity leaves nothing after the colon.
        quantity.text = "${Utils.getStringText(context.getString(R.string.borrow_quantity_delivered), config?.labelQuantity)}: ${item.quantity ?: ""}"
        date.text = item.date
        // Same pattern for the delivery place, using the configured place label.
        place.text = "${Utils.getStringText(context.getString(R.string.delivery_place), config?.labelPlace)}: ${item.deliveryPlace ?: ""}"
        if (pendingTab) {
            status.text = Utils.getStringText(context.getString(R.string.pending_delivery), config?.labelTab1)
            // On the pending tab the status takes the club color only when one is set.
            if (!colorClub.isNullOrEmpty()) status.setTextColor(Color.parseColor(colorClub))
        } else {
            status.text = Utils.getStringText(context.getString(R.string.borrow_objects_delivered_tab), config?.labelTab2)
            // Returned loans always show the status in the fixed green resource, whatever the club
            // color.
            status.setTextColor(context.resources.getColor(R.color.sport_kits_green_status_color))
        }
        // The handler is set again on every bind, so a recycled row passes its current loan.
        itemView.setOnClickListener { listener.onItemClick(item) }
    }
}
