/*
 * Shows a list of EquipmentMaintenanceItem entries as RecyclerView cells and passes the tapped
 * item to an EMOnItemClickListener. onCreateViewHolder inflates the equipment cell, and
 * EquipmentHolder finds its views once at construction. onBindViewHolder fills the three texts and
 * the photo for the position, then sets a click handler that captures that item. Photos load with
 * Picasso. A missing photo shows the empty thumbnail.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem

import com.squareup.picasso.Picasso

class EMEquipmentAdapter(
        private val list: List<EquipmentMaintenanceItem>,
        val listener: EMOnItemClickListener
) : RecyclerView.Adapter<EMEquipmentAdapter.EquipmentHolder>() {

    /**
     * Set from listener in init. Click lambdas read it at tap time, so assigning a new listener
     * affects cells that are already bound.
     */
    var mListener: EMOnItemClickListener

    interface EMOnItemClickListener {
        fun onClickEquipment(equipment: EquipmentMaintenanceItem)
    }

    init {
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentHolder {
        val rootView = LayoutInflater
                .from(parent.context)
                .inflate(
                        R.layout.item_equipment_maintenance_equipment_cell,
                        parent,
                        false
                )
        return EquipmentHolder(rootView)
    }


    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: EquipmentHolder, position: Int) {
        val equipment = list[position]

        holder.setData(equipment)

        // Set again on every bind so a recycled holder reports the item at its current position,
        // not the one it showed before.
        holder.parentLayout.setOnClickListener { mListener.onClickEquipment(equipment) }
    }

    class EquipmentHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val mainTitle: TextView = itemView.findViewById(R.id.mainTitle)
        val subTitle: TextView = itemView.findViewById(R.id.subTitle)
        val extraText: TextView = itemView.findViewById(R.id.extraText)
        val image: ImageView = itemView.findViewById(R.id.image)

        /**
         * All three texts are written on every call, so no text from a previously bound item stays
         * on a recycled cell.
         */
        fun setData(equipment: EquipmentMaintenanceItem) {
            mainTitle.text = equipment.nameEquipment
            subTitle.text = equipment.titleDescription
            extraText.text = equipment.textDescription

            // Both null and "" go to the placeholder branch. A blank string such as " " is not
            // empty, so it is still handed to Picasso to load.
            if (!equipment.photo.isNullOrEmpty()) {
                Picasso.with(itemView.context)
                    .load(equipment.photo)
                    .into(image)
            } else {
                // Cancelling stops a load started for the previous item on this recycled view from
                // overwriting the placeholder.
                Picasso.with(itemView.context).cancelRequest(image)
                image.setImageResource(R.drawable.thumbail_empty)
            }
        }
    }
}
