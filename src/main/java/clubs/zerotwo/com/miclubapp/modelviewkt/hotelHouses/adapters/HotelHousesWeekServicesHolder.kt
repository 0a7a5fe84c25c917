/*
 * Binds a week section into a card that also offers buttons to choose days and to add extra
 * services. Three flags on the section set what is shown: isSelected sets the colours and
 * background, hasDaysChosen swaps the "select week" label for the chosen day range and forces the
 * check icon to unchecked, and hasExtraServices shows the extra-services line. Unlike
 * HotelHousesWeekHolder, no tap changes the section here. Each of the three click targets only
 * forwards the section to the listener, which owns any state change and the rebind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.setDateRange
import clubs.zerotwo.com.miclubapp.utils.setDateRangeShowDays
import clubs.zerotwo.com.miclubapp.utils.Utils

class HotelHousesWeekServicesHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup = itemView.findViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout)

    private val parentCard: CardView = itemView.findViewById(R.id.parentCard)
    private val checkParent: LinearLayout = itemView.findViewById(R.id.checkParent)
    private val parentRelative: RelativeLayout = itemView.findViewById(R.id.parentRelative)
    private val imageCalendar: ImageView = itemView.findViewById(R.id.imageCalendar)
    private val imageCheck: ImageView = itemView.findViewById(R.id.imageCheck)
    private val titleCheck: TextView = itemView.findViewById(R.id.titleCheck)
    private val titleWeek: TextView = itemView.findViewById(R.id.title1)
    private val titleDays: TextView = itemView.findViewById(R.id.title2)
    private val extraServicesParent: LinearLayout = itemView.findViewById(R.id.parentExtraServices)
    private val daysExtraTitle: TextView = itemView.findViewById(R.id.daysExtraTitle)
    private val extraServicesTitle: TextView = itemView.findViewById(R.id.extraServicesTitle)
    private val selectDaysBtn: LinearLayout = itemView.findViewById(R.id.selectDaysLinear)
    private val selectDaysBtnTitle: TextView = itemView.findViewById(R.id.selectDaysTitle)
    private val selectServicesBtn: LinearLayout = itemView.findViewById(R.id.selectServicesLinear)
    private val selectServicesBtnTitle: TextView = itemView.findViewById(R.id.selectServicesTitle)


    fun setData(colorClub: String?, module: HotelHousesWeekSection, listener: OnItemListener) {
        imageCalendar.setColorFilter(Color.parseColor(colorClub))
        // Selected shows a light blue rounded background; otherwise a white bordered one.
        parentRelative.background = if (module.isSelected) itemView.resources.getDrawable(R.drawable.hotel_houses_clear_blue_rounded_bg) else itemView.resources.getDrawable(R.drawable.white_bordered_bg_r_10)
        titleCheck.text = itemView.resources.getString(R.string.hotel_houses_select_week)
        titleCheck.setTextColor(if (module.isSelected) itemView.resources.getColor(R.color.hotel_houses_blue_week_services) else itemView.resources.getColor(R.color.gamegolf_header_green_result))
        // Chosen days take priority over isSelected for the icon, so a selected week with days
        // chosen still shows unchecked.
        if (module.hasDaysChosen) {
            imageCheck.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_unchecked))

        } else {
            imageCheck.setImageDrawable(if (module.isSelected) itemView.resources.getDrawable(R.drawable.ic_check_blue) else itemView.resources.getDrawable(R.drawable.ic_unchecked))
        }
        // A selected card gets the blue background while its title turns green; an unselected card
        // is grey with a black title.
        parentCard.setCardBackgroundColor(if (module.isSelected) itemView.resources.getColor(R.color.hotel_houses_blue_week_services) else itemView.resources.getColor(R.color.gray_edit_text))
        titleWeek.setTextColor(if (module.isSelected) itemView.resources.getColor(R.color.gamegolf_header_green_result) else itemView.resources.getColor(R.color.black))
        titleWeek.text = module.name
        titleDays.text = setDateRange(itemView.context, module.startDate?.formatFromServerString(), module.endDate?.formatFromServerString())
        // The container is hidden only when both flags are false; for example
        // hasExtraServices=true and hasDaysChosen=false shows it with only the extra-services line
        // inside.
        extraServicesParent.visibility = if (!module.hasExtraServices && !module.hasDaysChosen) View.GONE else View.VISIBLE
        extraServicesTitle.visibility = if (module.hasExtraServices) View.VISIBLE else View.GONE
        extraServicesTitle.text = String.format(itemView.resources.getString(R.string.hotel_houses_has_extra_services), itemView.resources.getString(R.string.yes))
        daysExtraTitle.visibility = if (module.hasDaysChosen) View.VISIBLE else View.GONE
        // titleCheck and daysExtraTitle depend on hasDaysChosen in opposite ways, so exactly one
        // of them is visible.
        titleCheck.visibility = if (module.hasDaysChosen) View.GONE else View.VISIBLE
        // Uses the in-week range starDateOnWeek/endDateOnWeek rather than the week's own
        // startDate/endDate; it is set even when the view is hidden.
        daysExtraTitle.text = setDateRangeShowDays(itemView.context, module.starDateOnWeek?.formatFromServerString(), module.endDateOnWeek?.formatFromServerString())
        selectDaysBtnTitle.text = itemView.resources.getString(R.string.hotel_houses_chose_by_days)
        selectServicesBtnTitle.text = itemView.resources.getString(R.string.hotel_houses_add_services)

        // All three listeners are set again on every bind so they capture the section currently
        // bound to this recycled view.
        selectDaysBtn.setOnClickListener {
            listener.onClickSelectDaysBtn(module)
        }
        selectServicesBtn.setOnClickListener {
            listener.onClickSelectServicesBtn(module)
        }
        // A tap on the background leaves isSelected unchanged; the listener decides what selecting
        // means.
        parentRelative.setOnClickListener {
            listener.onItemSelected(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * This is a plain interface, not a fun interface, so an implementer must supply all three
     * callbacks.
     */
    interface OnItemListener {
        fun onClickSelectDaysBtn(module: HotelHousesWeekSection)

        fun onClickSelectServicesBtn(module: HotelHousesWeekSection)

        fun onItemSelected(module: HotelHousesWeekSection)
    }

}
