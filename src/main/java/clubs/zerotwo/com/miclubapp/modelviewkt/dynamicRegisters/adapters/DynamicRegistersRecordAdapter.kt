/*
 * Binds the member's registers to rows with title, date, description and edit and delete buttons,
 * and passes the tapped record to OnItemClickListener. Button labels come from the module
 * configuration, and each button's visibility comes from the record's own flags.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The member's registers: title, date and description, with edit and delete buttons where the
 * register allows them. The list is held as given.
 */
class DynamicRegistersRecordAdapter(
    private val list: List<DynamicRegistersRecord>,
    private val config: DynamicRegistersConfiguration?,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<DynamicRegistersRecordAdapter.RecordHolder>() {

    interface OnItemClickListener {
        fun onClickEdit(record: DynamicRegistersRecord)
        fun onClickDelete(record: DynamicRegistersRecord)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        return RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_registers_record_cell, parent, false))
    }

    /**
     * Every view is set on each bind, including visibility, because rows are recycled and would
     * otherwise keep the previous record's state.
     */
    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val record = list[position]
        holder.title.text = record.title
        holder.date.text = record.date
        holder.description.text = record.description
        // Each label is chosen by Utils.getStringText from the app's own string and the configured
        // label; config itself may be null.
        holder.editBtn.text = Utils.getStringText(holder.itemView.context.getString(R.string.edit_button), config?.labelEditBtn)
        holder.deleteBtn.text = Utils.getStringText(holder.itemView.context.getString(R.string.delete_button), config?.labelDeleteBtn)
        // GONE rather than INVISIBLE, so a row whose record allows neither action leaves no empty
        // button space.
        holder.editBtn.visibility = if (Utils.checkShowServiceField(record.allowEdit)) View.VISIBLE else View.GONE
        holder.deleteBtn.visibility = if (Utils.checkShowServiceField(record.allowDelete)) View.VISIBLE else View.GONE
        // The adapter neither edits nor removes anything; the listener decides what to do with the
        // record.
        holder.editBtn.setOnClickListener { listener.onClickEdit(record) }
        holder.deleteBtn.setOnClickListener { listener.onClickDelete(record) }
    }

    override fun getItemCount(): Int = list.size

    class RecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The generic ids title1, title2 and title3 hold the title, date and description, in that
         * order.
         */
        val title: TextView = itemView.findViewById(R.id.title1)
        val date: TextView = itemView.findViewById(R.id.title2)
        val description: TextView = itemView.findViewById(R.id.title3)
        val editBtn: Button = itemView.findViewById(R.id.editButton)
        val deleteBtn: Button = itemView.findViewById(R.id.deleteButton)
    }
}
