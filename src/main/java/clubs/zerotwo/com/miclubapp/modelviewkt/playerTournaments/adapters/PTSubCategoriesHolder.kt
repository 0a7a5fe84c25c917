/*
 * Fills a category menu tile. The name goes in the first title and the second title is always
 * hidden. The icon comes from the server URL when there is one, or from the bundled drawable id
 * otherwise. The tile and club colour go to Utils.setColor, and a tap on the tile reports the
 * category to OnPTSubCategoriesListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentCategoryDetail
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Binds a tile of a category's menu: its label and the server icon, else the bundled one.
 */
class PTSubCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)

    fun setData(colorClub: String?, category: PlayerTournamentCategoryDetail, listener: OnPTSubCategoriesListener) {
        title1.text = category.name
        title2.visibility = View.GONE
        if (!category.icon.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(category.icon, image, options)
        } else {
            // Cancelling first keeps a URL load started for the previous tile in this recycled
            // view from replacing the bundled icon.
            ImageLoader.getInstance().cancelDisplayTask(image)
            image.setImageResource(category.iconRes)
        }
        Utils.setColor(parentLayout, colorClub)
        parentLayout.setOnClickListener { listener.onCategorySelected(category) }
    }

    interface OnPTSubCategoriesListener {
        fun onCategorySelected(category: PlayerTournamentCategoryDetail)
    }
}
