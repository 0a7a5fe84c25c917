/*
 * Binds one search result to a row. setData writes the result's title and subtitle into the two
 * text views, sends a tap anywhere on the row to the listener with that same result, and hands the
 * row layout and the club colour to Utils.setColor.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchableFinded
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A row of the guest or contractor search: the name and the document; a tap chooses it.
 */
class SearchableFindedHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title: TextView = itemView.findViewById(R.id.title)
    var subtitle: TextView = itemView.findViewById(R.id.subtitle)

    fun setData(colorClub: String?, model: SearchableFinded, listener: OnItemListener) {
        title.text = model.title
        subtitle.text = model.subtitle
        // The click listener is replaced on every bind, so a recycled row reports the result it
        // now shows, not an earlier one.
        parentLayout.setOnClickListener { listener.onItemClick(model) }
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onItemClick(module: SearchableFinded)
    }
}
