/*
 * Shows hotel-house reservations as clickable cards, one per list item, and reports which
 * reservation was tapped through OnClickListener. onCreateViewHolder inflates each card.
 * onBindViewHolder passes the item and the club colour to ReservationHolder.setData and wires the
 * card's click. Clicks go through mListener, which starts as the constructor's listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation
import clubs.zerotwo.com.miclubapp.utils.setServerDateToVisualDate

class HotelHousesMyReservationsAdapter(
    private val list: List<HotelHousesReservation>,
    val listener: OnClickListener,
    val colorClub: String?
): RecyclerView.Adapter<HotelHousesMyReservationsAdapter.ReservationHolder>() {

    /**
     * Read inside each click lambda when the card is tapped, not when it is bound, so assigning a
     * new listener here also affects rows already on screen.
     */
    var mListener: OnClickListener = listener

    interface OnClickListener{
        fun onClickReservation(reservation: HotelHousesReservation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationHolder {
        return ReservationHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_my_reservations, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        val reservation = list[position]
        holder.setData(reservation, colorClub)
        // Set on every bind because holders are recycled. The lambda captures this position's
        // reservation, so a reused card reports the item it now shows rather than an earlier one.
        holder.parentCard.setOnClickListener {
            mListener.onClickReservation(reservation)
        }
    }

    class ReservationHolder(view: View): RecyclerView.ViewHolder(view){
        val parentCard: CardView = view.findViewById(R.id.parentCard)
        val parentRelative: RelativeLayout = view.findViewById(R.id.parentRelative)
        val parentDetail: LinearLayout = view.findViewById(R.id.parentImage)
        val imageArrow: ImageView = view.findViewById(R.id.imageArrow)
        val detailBtnText: TextView = view.findViewById(R.id.titleDetailBtn)
        val titleRes: TextView = view.findViewById(R.id.title1)
        val fromResText: TextView = view.findViewById(R.id.title2)
        val toResText: TextView = view.findViewById(R.id.title3)

        /**
         * Tints the detail-button text and the arrow with the club colour string, then fills in
         * the name and the start and end dates. Each date goes through setServerDateToVisualDate
         * before it is inserted into its localized format string.
         */
        fun setData(res: HotelHousesReservation, colorClub: String?){
            detailBtnText.setTextColor(Color.parseColor(colorClub))
            imageArrow.setColorFilter(Color.parseColor(colorClub))
            titleRes.text = res.name

            val stringFrom = itemView.resources.getString(R.string.hotel_houses_request_from)
                fromResText.text = String.format(stringFrom,res.startDate?.setServerDateToVisualDate())

            val stringTo = itemView.resources.getString(R.string.hotel_houses_request_to)
                toResText.text = String.format(stringTo, res.endDate?.setServerDateToVisualDate())
        }
    }
}
