/*
 * A RecyclerView adapter that inflates one item_billing_detail_cell per line and fills its three
 * texts from the item at that position.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.billing.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailItemPay

/**
 * The charged lines of the bills being paid: description, quantity and value. The list is the
 * caller's; changes show after notifyDataSetChanged.
 */
class BillingItemsAdapter(private val items: List<ClubBillingDetailItemPay>) :
    RecyclerView.Adapter<BillingItemsAdapter.ItemHolder>() {

    /**
     * The views are looked up once when the holder is created, so binding only sets text.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = view.findViewById(R.id.itemDescription)
        val quantity: TextView = view.findViewById(R.id.itemQuantity)
        val value: TextView = view.findViewById(R.id.itemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_billing_detail_cell, parent, false))

    /**
     * The three texts are shown exactly as they come in the item, with no formatting of quantity
     * or value.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.description.text = item.description
        holder.quantity.text = item.quantity
        holder.value.text = item.value
    }

    /**
     * The count is read from the caller's list each time, so it follows any additions made before
     * notifyDataSetChanged.
     */
    override fun getItemCount(): Int = items.size
}
