/*
 * Binds one week section into a selectable card row: the section's isSelected flag picks the check
 * icon, the card colour and the title colour, and the second line shows the section's start and
 * end dates as a range. Tapping the card flips isSelected on the section object itself and then
 * hands it to the listener, so the listener sees the new state. setData does not redraw after the
 * flip; the receiver of the callback has to trigger a rebind. The club colour tints the calendar
 * icon and parentLayout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.setDateRange
import clubs.zerotwo.com.miclubapp.utils.Utils

class HotelHousesWeekHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout)

    var parentCard: CardView = itemView.findViewById(R.id.parentCard)
    var parentRelative: RelativeLayout = itemView.findViewById(R.id.parentRelative)
    var imageCalendar: ImageView = itemView.findViewById(R.id.imageCalendar)
    var imageCheck: ImageView = itemView.findViewById(R.id.imageCheck)
    var titleWeek: TextView = itemView.findViewById(R.id.title1)
    var titleDays: TextView = itemView.findViewById(R.id.title2)


    fun setData(colorClub: String?, module: HotelHousesWeekSection, listener: OnItemListener) {

        // Selected gives a green check, a green card and a green title; unselected gives an
        // unchecked icon, a white card and a black title.
        imageCheck.setImageDrawable(if (module.isSelected) itemView.resources.getDrawable(R.drawable.ic_check_green) else itemView.resources.getDrawable(R.drawable.ic_unchecked))
        parentCard.setCardBackgroundColor(if (module.isSelected) itemView.resources.getColor(R.color.gamegolf_header_green_result) else itemView.resources.getColor(R.color.white))
        titleWeek.setTextColor(if (module.isSelected) itemView.resources.getColor(R.color.gamegolf_header_green_result) else itemView.resources.getColor(R.color.black))
        titleWeek.text = module.name
        // A null startDate or endDate skips formatting through the safe call and reaches
        // setDateRange as null.
        titleDays.text = setDateRange(itemView.context, module.startDate?.formatFromServerString(), module.endDate?.formatFromServerString())

        // The listener is replaced on every bind, so a recycled row only ever acts on the section
        // it was last bound to.
        parentCard.setOnClickListener {
            module.isSelected = !module.isSelected
            listener.onHomeItemSelected(module)
        }
        // colorClub has to be a colour string that Color.parseColor can read, because it throws on
        // text it cannot parse.
        imageCalendar.setColorFilter(Color.parseColor(colorClub))
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Being a fun interface, it can be passed as a lambda; it is called after isSelected has
     * already been toggled.
     */
    fun interface OnItemListener {
        fun onHomeItemSelected(module: HotelHousesWeekSection)
    }

}
