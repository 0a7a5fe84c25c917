package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection

/**
 * A preference row: the section's name and whether the member follows it; a tap on the row or
 * its box goes to the listener, which switches the choice.
 */
class UserPreferenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val name: TextView = itemView.findViewById(R.id.preferenceName)
    private val check: CheckBox = itemView.findViewById(R.id.preferenceCheck)

    /**
     * colorClub is parsed by Color.parseColor. A value it rejects leaves the box with its current
     * tint, and the row is still filled in.
     */
    fun setData(colorClub: String, section: KTClubSection, listener: RecyclerSectionExpandibleAdapter.OnItemListener<KTClubSection>) {
        name.text = section.name
        check.isChecked = section.isListableAvailable()
        try {
            check.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        // The row and its box both hand the section to the listener. The holder itself never
        // changes the section's choice.
        itemView.setOnClickListener { listener.onItemSelected(section) }
        check.setOnClickListener { listener.onItemSelected(section) }
    }
}
