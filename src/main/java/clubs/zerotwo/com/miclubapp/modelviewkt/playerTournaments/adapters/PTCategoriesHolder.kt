/*
 * Binds one tournament category row of a RecyclerView: the name from getName, the icon or a
 * default image, the club color on the row, and a tap that hands the category to the listener. The
 * second title is always hidden.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Binds a tournament category: name and icon; a tap goes to the listener.
 */
class PTCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)

    fun setData(colorClub: String?, category: PlayerTournamentsCategory, listener: OnPTCategoriesListener) {
        title1.text = category.getName()
        title2.visibility = View.GONE
        if (!category.icon.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(category.icon, image, options)
        } else {
            // A recycled holder may still be loading the previous category's icon; cancelling
            // stops that load from replacing the default image set next.
            ImageLoader.getInstance().cancelDisplayTask(image)
            image.setImageResource(R.drawable.ic_pt_teams_and_players)
        }
        Utils.setColor(parentLayout, colorClub)
        // Set on each bind, so a recycled row reports the category it now shows.
        parentLayout.setOnClickListener { listener.onCategorySelected(category) }
    }

    interface OnPTCategoriesListener {
        fun onCategorySelected(category: PlayerTournamentsCategory)
    }
}
