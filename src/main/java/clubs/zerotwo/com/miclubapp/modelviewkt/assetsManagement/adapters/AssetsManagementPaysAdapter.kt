/*
 * Shows a fixed list of AssetManagementPay in rows of item_assets_management_pay_cell.
 * onCreateViewHolder inflates a row and PayHolder finds its four text views once. onBindViewHolder
 * fills them from the payment at that position and hands that payment to OnPayItemClickListener
 * when the row is tapped; the list itself is never changed here.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementPay

/**
 * The member's property payments: concept, value in the club's colour, date and status.
 */
class AssetsManagementPaysAdapter(
    private val list: List<AssetManagementPay>,
    private val colorClub: String?,
    private val listener: OnPayItemClickListener
) : RecyclerView.Adapter<AssetsManagementPaysAdapter.PayHolder>() {

    interface OnPayItemClickListener {
        fun onItemClick(pay: AssetManagementPay)
    }

    class PayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val concept: TextView = itemView.findViewById(R.id.concept)
        val value: TextView = itemView.findViewById(R.id.value)
        val date: TextView = itemView.findViewById(R.id.date)
        val status: TextView = itemView.findViewById(R.id.status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayHolder =
        PayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_assets_management_pay_cell, parent, false))

    override fun onBindViewHolder(holder: PayHolder, position: Int) {
        val pay = list[position]
        holder.concept.text = pay.concept
        holder.value.text = pay.value
        // Only a non-null, non-empty colour is parsed; Color.parseColor throws
        // IllegalArgumentException on text it can't read, so a malformed colour stops binding.
        if (!colorClub.isNullOrEmpty()) holder.value.setTextColor(Color.parseColor(colorClub))
        holder.date.text = pay.date
        holder.status.text = pay.status
        // Set again on every bind, so a recycled row reports the payment it now shows, not the one
        // it held before.
        holder.itemView.setOnClickListener { listener.onItemClick(pay) }
    }

    override fun getItemCount(): Int = list.size
}
