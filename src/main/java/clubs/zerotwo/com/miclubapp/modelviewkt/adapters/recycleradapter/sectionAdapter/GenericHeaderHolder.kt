package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R

/**
 * Shows a GenericHeader: its text in the club's colour, a separator above every section but the
 * first; a tap goes to the listener.
 */
class GenericHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Nullable: a header layout may lack the title or separator, and binding then skips that view.
     */
    private val headerTitle: TextView? = itemView.findViewById(R.id.headerTitle)
    private val headerSeparator: View? = itemView.findViewById(R.id.headerSeparator)

    fun setData(colorClub: String?, header: GenericHeader, listener: RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>?) {
        headerTitle?.text = header.text
        if (!colorClub.isNullOrEmpty()) {
            headerTitle?.setTextColor(Color.parseColor(colorClub))
        }
        // Set both ways on every bind, since a recycled holder may have shown another section.
        headerSeparator?.visibility = if (header.isFirst) View.GONE else View.VISIBLE
        itemView.setOnClickListener { listener?.onItemSelected(header) }
    }
}
