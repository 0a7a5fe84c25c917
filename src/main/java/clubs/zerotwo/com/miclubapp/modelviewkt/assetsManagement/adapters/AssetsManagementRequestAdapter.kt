/*
 * Shows a fixed list of AssetManagementRequest in rows of item_assets_management_request_cell.
 * Each bind fills the texts, decides which controls show for that request and wires see-detail,
 * accept and deny to OnClickRequestListener with the row's request. The adapter never changes the
 * list or a request, so an answered request keeps its row and buttons until the list behind it
 * changes and the adapter is told.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementRequest
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Property requests; the accept and deny buttons show only while the request waits for an answer.
 */
class AssetsManagementRequestAdapter(
    private val list: List<AssetManagementRequest>,
    private val colorClub: String?,
    private val listener: OnClickRequestListener
) : RecyclerView.Adapter<AssetsManagementRequestAdapter.RequestHolder>() {

    interface OnClickRequestListener {
        fun onClickSeeDetail(request: AssetManagementRequest)
        fun onClickDenied(request: AssetManagementRequest)
        fun onClickAccept(request: AssetManagementRequest)
    }

    class RequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val description: TextView = itemView.findViewById(R.id.description)
        val date: TextView = itemView.findViewById(R.id.date)
        val status: TextView = itemView.findViewById(R.id.status)
        val seeDetail: TextView = itemView.findViewById(R.id.seeDetailBtn)
        val parentButtons: ViewGroup = itemView.findViewById(R.id.parentButtons)
        val accept: Button = itemView.findViewById(R.id.acceptBtn)
        val denied: Button = itemView.findViewById(R.id.deniedBtn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestHolder =
        RequestHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_assets_management_request_cell, parent, false))

    override fun onBindViewHolder(holder: RequestHolder, position: Int) {
        val request = list[position]
        holder.title.text = request.title
        holder.description.text = request.description
        holder.date.text = request.date
        holder.status.text = request.status
        // A null or empty htmlDetail hides the see-detail link.
        holder.seeDetail.visibility = if (request.htmlDetail.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Accept and deny share one parent, so Utils.checkShowServiceField on allowAnswer shows or
        // hides both buttons together.
        holder.parentButtons.visibility = if (Utils.checkShowServiceField(request.allowAnswer)) View.VISIBLE else View.GONE
        // The club colour tints only the see-detail text and the accept button; the deny button
        // keeps its layout style.
        if (!colorClub.isNullOrEmpty()) {
            holder.seeDetail.setTextColor(Color.parseColor(colorClub))
            holder.accept.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        }
        // Listeners are reset on every bind so a recycled row answers for the request it now
        // shows; a control hidden with GONE can't be tapped.
        holder.seeDetail.setOnClickListener { listener.onClickSeeDetail(request) }
        holder.accept.setOnClickListener { listener.onClickAccept(request) }
        holder.denied.setOnClickListener { listener.onClickDenied(request) }
    }

    override fun getItemCount(): Int = list.size
}
