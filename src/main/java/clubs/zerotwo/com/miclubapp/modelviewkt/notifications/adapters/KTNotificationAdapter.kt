/*
 * Shows a list of notifications in a RecyclerView and reports row, checkbox and bin taps to one
 * listener. Each bind sets the title's weight from the read field and shows either the checkbox or
 * the bin according to deleteByOne. It also ticks the box from selected. The adapter changes no
 * notification itself, so the listener's code must update selected or the list and tell the
 * adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.notifications.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotification
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The member's notifications, unread ones in bold; each row has a bin (deleting one by one) or a
 * box (deleting by selection), as its deleteByOne says. The list is held as given.
 */
class KTNotificationAdapter(
    private val list: MutableList<KTNotification>,
    private val listener: OnClickNotificationListener
) : RecyclerView.Adapter<KTNotificationAdapter.NotificationHolder>() {

    /**
     * Receives the notification of the row whose body, box or bin was tapped.
     */
    interface OnClickNotificationListener {
        fun onClickNotification(notification: KTNotification)
        fun onClickCheckBox(notification: KTNotification)
        fun onClickDeleteIcon(notification: KTNotification)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        return NotificationHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification_new_cell, parent, false))
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val notification = list[position]
        holder.title.text = notification.title
        // Normal weight when Utils.checkShowServiceField accepts read, bold otherwise.
        holder.title.setTypeface(null, if (Utils.checkShowServiceField(notification.read)) Typeface.NORMAL else Typeface.BOLD)
        holder.message.text = notification.message
        holder.date.text = notification.date
        // Exactly one of the box and the bin is visible: deleteByOne true shows the bin, false
        // shows the box.
        holder.check.visibility = if (notification.deleteByOne) View.GONE else View.VISIBLE
        // Set on every bind because holders are reused. A tap ticks the box on screen, but
        // selected changes only if the listener changes it.
        holder.check.isChecked = notification.selected
        holder.deleteIcon.visibility = if (notification.deleteByOne) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onClickNotification(notification) }
        holder.check.setOnClickListener { listener.onClickCheckBox(notification) }
        holder.deleteIcon.setOnClickListener { listener.onClickDeleteIcon(notification) }
    }

    override fun getItemCount(): Int = list.size

    class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title1)
        val message: TextView = itemView.findViewById(R.id.title2)
        val date: TextView = itemView.findViewById(R.id.title3)
        val check: CheckBox = itemView.findViewById(R.id.checkNotification)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
    }
}
