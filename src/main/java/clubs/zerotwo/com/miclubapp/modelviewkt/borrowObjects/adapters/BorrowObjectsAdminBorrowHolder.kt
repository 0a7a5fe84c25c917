/*
 * Binds one loan to a row, with the quantity label taken from the administrator's configuration,
 * and passes a tap on the row to the listener with that loan.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A loan in the administrator's lists: member, product and the units still out.
 */
class BorrowObjectsAdminBorrowHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Implemented by the screen that shows the loans.
     */
    interface OnItemClickListener {
        fun onItemClick(item: BorrowObjectsAdmin)
    }

    private val memberName: TextView = itemView.findViewById(R.id.name)
    private val memberDocument: TextView = itemView.findViewById(R.id.documentId)
    private val productName: TextView = itemView.findViewById(R.id.productName)
    private val quantity: TextView = itemView.findViewById(R.id.quantity)
    private val date: TextView = itemView.findViewById(R.id.date)

    /**
     * config may be null; the quantity label then comes from the app's string alone.
     */
    fun setData(colorClub: String?, item: BorrowObjectsAdmin, config: BorrowObjectsAdminConfiguration?, listener: OnItemClickListener) {
        memberName.text = item.memberName
        memberDocument.text = item.memberDocument
        productName.text = item.productName
        // Only the product name takes the club color, and only when one is set.
        if (!colorClub.isNullOrEmpty()) productName.setTextColor(Color.parseColor(colorClub))
        // Builds "<label>: <units still out>", with the label from Utils.getStringText of the app
        // string and the configured header. A null pendingQuantity leaves nothing after the colon.
        quantity.text = "${Utils.getStringText(itemView.context.getString(R.string.borrow_quantity_delivered), config?.labelQuantityHeader)}: ${item.pendingQuantity ?: ""}"
        date.text = item.date
        // The click handler is set again on every bind, so a recycled row reports the loan it
        // shows now.
        itemView.setOnClickListener { listener.onItemClick(item) }
    }
}
