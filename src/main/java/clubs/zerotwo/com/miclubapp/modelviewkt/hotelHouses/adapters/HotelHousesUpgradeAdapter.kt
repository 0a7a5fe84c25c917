/*
 * Lists upgrades as selectable cards whose look follows each item's isSelected flag, and reports a
 * tapped upgrade through OnClickListener via mListener. Binding only reads the flag and nothing
 * here changes it, so a tap shows a new state only after the item is updated elsewhere and the row
 * is bound again.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgrade

class HotelHousesUpgradeAdapter(
    private val list: List<HotelHousesUpgrade>,
    val listener: OnClickListener
): RecyclerView.Adapter<HotelHousesUpgradeAdapter.UpgradeHolder>() {

    /**
     * Looked up when a card is clicked, so replacing it redirects clicks from every bound row.
     */
    var mListener: OnClickListener = listener

    interface OnClickListener{
        fun onClickUpgrade(upgrade: HotelHousesUpgrade)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeHolder {
        return UpgradeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_upgrade, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: UpgradeHolder, position: Int) {
        val upgrade = list[position]
        holder.setData(upgrade)
        holder.parentCard.setOnClickListener {
            mListener.onClickUpgrade(upgrade)
        }
    }

    class UpgradeHolder(view: View): RecyclerView.ViewHolder(view){
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val parentCard: CardView = view.findViewById(R.id.parentCard)
        val parentRelative: RelativeLayout = view.findViewById(R.id.parentRelative)
        val imageCheck: ImageView = view.findViewById(R.id.imageCheck)
        val titleUpgrade: TextView = view.findViewById(R.id.title1)

        fun setData(upgrade: HotelHousesUpgrade){
            // Selected items get the green check and a green card background, and unselected ones
            // get the unchecked icon and a white card. Both branches set every value, so a
            // recycled holder never keeps the previous item's state.
            imageCheck.setImageDrawable(if (upgrade.isSelected) itemView.resources.getDrawable(R.drawable.ic_check_green) else itemView.resources.getDrawable(R.drawable.ic_unchecked))

            parentCard.setCardBackgroundColor(
                if (upgrade.isSelected) itemView.resources.getColor(R.color.gamegolf_header_green_result)
                else itemView.resources.getColor(R.color.white)
            )
            titleUpgrade.text = upgrade.name
        }
    }
}
