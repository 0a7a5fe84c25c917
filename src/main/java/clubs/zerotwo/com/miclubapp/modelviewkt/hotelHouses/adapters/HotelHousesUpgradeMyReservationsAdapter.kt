/*
 * Shows upgrade-eligible reservations as selectable cards and reports the tapped one through
 * OnClickListener via mListener. ReservationHolder.setData styles each card from the item's
 * isSelected flag and fills in its name and date range. The adapter only reads that flag, so a
 * change of selection appears once the item is updated and the row is bound again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.utils.Utils

class HotelHousesUpgradeMyReservationsAdapter(
    private val listReservations: List<HotelHousesUpgradeMyReservations>,
    val colorClub: String?,
    val listener: OnClickListener
): RecyclerView.Adapter<HotelHousesUpgradeMyReservationsAdapter.ReservationHolder>() {

    /**
     * Read at click time inside each bound card's lambda, so reassigning it changes the target for
     * rows already shown.
     */
    var mListener: OnClickListener = listener

    interface OnClickListener{
        fun onClickReservation(reservation: HotelHousesUpgradeMyReservations)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelHousesUpgradeMyReservationsAdapter.ReservationHolder {
        return ReservationHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_upgrade_my_reservations, parent,
                false))
    }

    override fun getItemCount(): Int {
        return listReservations.size
    }

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        val reservations = listReservations[position]
        holder.setData(reservations, colorClub)
        // Set again on each bind so that a recycled card reports the reservation at its current
        // position.
        holder.parentCard.setOnClickListener {
            mListener.onClickReservation(reservations)
        }
    }

    class ReservationHolder(view: View): RecyclerView.ViewHolder(view){
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val parentCard: CardView = view.findViewById(R.id.parentCard)
        val parentRelative: RelativeLayout = view.findViewById(R.id.parentRelative)
        val imageCheck: ImageView = view.findViewById(R.id.imageCheck)
        val titleWeek: TextView = view.findViewById(R.id.title1)
        val titleDays: TextView = view.findViewById(R.id.title2)

        fun setData(res: HotelHousesUpgradeMyReservations, colorClub: String?){
            imageCheck.setImageDrawable(if (res.isSelected) itemView.resources.getDrawable(R.drawable.ic_check_green) else itemView.resources.getDrawable(R.drawable.ic_unchecked))
            parentCard.setCardBackgroundColor(
                if (res.isSelected) itemView.resources.getColor(R.color.gamegolf_header_green_result)
                else itemView.resources.getColor(R.color.white)
            )
            // The name turns green when selected and black otherwise, matching the green or white
            // card background set just above.
            titleWeek.setTextColor(if (res.isSelected) itemView.resources.getColor(R.color.gamegolf_header_green_result)
            else itemView.resources.getColor(R.color.black))
            titleWeek.text = res.name
            // Unlike in HotelHousesMyReservationsAdapter, startDate and endDate go into the format
            // string as they are, without setServerDateToVisualDate.
            titleDays.text = String.format(itemView.resources.getString(R.string.hotel_houses_request_upgrade_from_to), res.startDate, res.endDate)
            // Runs last, after the selection colours, with parentLayout and the club colour
            // string.
            Utils.setColor(parentLayout,colorClub)
        }
    }
}
