/*
 * Binds a GenericCell to the row. The subtitle line collapses when it has no text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R

/**
 * Shows a GenericCell: title in the club's colour and subtitle; a tap goes to the listener.
 */
class GenericCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction fail at once with a NullPointerException if the layout lacks this
     * id, instead of failing later at bind time.
     */
    private val cellTitle: TextView = itemView.findViewById(R.id.cellTitle)!!
    private val cellSubtitle: TextView = itemView.findViewById(R.id.cellSubtitle)!!

    fun setData(colorClub: String?, cell: GenericCell, listener: RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>?) {
        cellTitle.text = cell.title
        if (!colorClub.isNullOrEmpty()) {
            cellTitle.setTextColor(Color.parseColor(colorClub))
        }
        cellSubtitle.text = cell.subtitle
        // A null or empty subtitle hides its view, so a title-only cell has no blank second line.
        cellSubtitle.visibility = if (cell.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.setOnClickListener { listener?.onItemSelected(cell) }
    }
}
