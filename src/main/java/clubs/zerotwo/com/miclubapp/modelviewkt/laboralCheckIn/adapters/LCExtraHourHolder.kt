/*
 * Binds an extra hour row. setData writes the section's name into title1, colours it with the club
 * colour when one is given, and sends taps on the row to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection

/**
 * Shows an extra hour row (its text in the club's colour); a tap goes to the listener.
 */
class LCExtraHourHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title1: TextView? = itemView.findViewById(R.id.title1)

    fun setData(colorClub: String?, section: KTClubSection?, listener: RecyclerSectionExpandibleAdapter.OnItemListener<KTClubSection>?) {
        // A null section returns before anything is set, so the view keeps whatever an earlier
        // bind gave it.
        val section = section ?: return
        title1?.text = section.name
        if (!colorClub.isNullOrEmpty()) {
            title1?.setTextColor(Color.parseColor(colorClub))
        }
        itemView.setOnClickListener { listener?.onItemSelected(section) }
    }
}
