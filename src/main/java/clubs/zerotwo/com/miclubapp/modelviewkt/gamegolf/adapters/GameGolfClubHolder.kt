/*
 * Binds one GameGolfClub to a list row. The name goes into title1, the radio and star icons follow
 * the module's selected and favorite fields, and three separate touch targets report back to an
 * OnItemListener. setData is meant to run on every bind, since it both sets the visuals and
 * replaces the click listeners.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfClubHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var showDetail: ViewGroup = itemView.findViewById(R.id.show_detail)
    var selected: ClubImage = itemView.findViewById(R.id.selected)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)

    fun setData(colorClub: String?, module: GameGolfClub, listener: OnItemListener) {
        title1.text = module.name
        // Listeners are set anew on each bind, so a recycled row reports the module it now shows
        // rather than an earlier one.
        parentLayout.setOnClickListener { view ->
            listener.onHomeItemSelected(module)
        }
        showDetail.setOnClickListener { view ->
            listener.onDetailItemSelected(module)
        }
        favorite.setOnClickListener { view -> listener.onFavoriteItemSelected(module) }
        selected.setImageResource(if (module.selected) R.drawable.ic_full_radio else R.drawable.ic_empty_radio)
        // The star is full only when checkShowServiceField accepts module.favorite; any other
        // value shows the empty star.
        favorite.setImageResource(if (checkShowServiceField(module.favorite)) R.drawable.ic_star_full else R.drawable.ic_star_empty)
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfClub)
        fun onDetailItemSelected(module: GameGolfClub)
        fun onFavoriteItemSelected(module: GameGolfClub)
    }

}
