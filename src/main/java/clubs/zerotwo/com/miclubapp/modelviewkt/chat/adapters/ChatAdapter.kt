/*
 * Binds a mutable list of chat messages into one row layout, showing each row as either the
 * member's own message or another sender's. The list is held by reference, so changes made to it
 * show only after the adapter is notified. Only position 0 shows the load-previous button, whose
 * tap goes to onClickRefresh.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.chat.adapters

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.dataapi.UserChatData

/**
 * The chat's messages, oldest first: the member's own on the right, the others' on the left
 * under their name in their colour. The first row offers loading older messages.
 */
class ChatAdapter(
    private val list: MutableList<UserChatData>,
    private val listener: OnClickItemListener
) : RecyclerView.Adapter<ChatAdapter.MessageHolder>() {

    interface OnClickItemListener {
        fun onClickRefresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        return MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_cell, parent, false))
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = list[position]
        // Visibility is reset on every bind, so a recycled first row doesn't carry the button to
        // other positions.
        holder.loadPrevious.visibility = if (position == 0) View.VISIBLE else View.GONE
        holder.loadPrevious.setOnClickListener { listener.onClickRefresh() }
        holder.bubble.gravity = if (message.isUserAuthor) Gravity.END else Gravity.START
        // The sender's name shows only for others' messages whose name is known; it stays null
        // until setName is called.
        holder.name.visibility = if (message.isUserAuthor || message.getName() == null) View.GONE else View.VISIBLE
        holder.name.text = message.getName()
        // parseColor throws on a null, empty or malformed colour, such as one not yet set, so any
        // failure is ignored and the row is bound anyway.
        try {
            holder.name.setTextColor(Color.parseColor(message.getColorUser()))
        } catch (e: Exception) {
        }
        holder.message.text = message.message
        holder.date.text = message.date
    }

    override fun getItemCount(): Int = list.size

    class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadPrevious: Button = itemView.findViewById(R.id.loadPreviousButton)
        val bubble: LinearLayout = itemView.findViewById(R.id.messageLayout)
        val name: TextView = itemView.findViewById(R.id.title1)
        val message: TextView = itemView.findViewById(R.id.title2)
        val date: TextView = itemView.findViewById(R.id.title3)
    }
}
