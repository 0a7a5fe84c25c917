/*
 * A list row holder for an inventory category. The init block looks up the row's views once.
 * setData then fills in the title and starts the icon load through the shared ImageLoader, or
 * shows a placeholder instead. It also routes taps on the row to the caller's listener and tints
 * the row with the club color, so it must be called again each time the row is bound to another
 * category.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementCategory
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class IMCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnIMCategoryItemClickListener {
        fun onCategoryItemSelected(module: InventoryManagementCategory)
    }

    var parentLayout: ViewGroup
    var title1: TextView
    var imageView: ClubImage
    var progress: ProgressBar

    init {
        parentLayout =
                itemView.findViewById<ViewGroup>(R.id.parentLayout)

        title1 =
                itemView.findViewById<TextView>(R.id.title1)

        imageView = itemView.findViewById<ClubImage>(R.id.image)

        progress =
                itemView.findViewById<ProgressBar>(R.id.progress)
    }

    fun setData(colorClub: String?, module: InventoryManagementCategory, listener: OnIMCategoryItemClickListener) {

        title1.text = module.name

        // When an icon URL exists, the loading listener receives the progress bar so it can show
        // or hide it during the load.
        if (!TextUtils.isEmpty(module.icon))
            ImageLoader.getInstance().displayImage(
                    module.icon, imageView, options,
                    ClubSimpleImageLoadingListener(progress)
            )
        else {
            // Cancels any load still pending from an earlier bind of this recycled view, so an old
            // image can't replace the placeholder later. The progress bar is hidden because no
            // load runs.
            ImageLoader.getInstance().cancelDisplayTask(imageView)
            imageView.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }
        // Each bind replaces the click listener, and the new lambda captures the current module,
        // so a recycled row reports the category it now shows.
        parentLayout.setOnClickListener { listener.onCategoryItemSelected(module) }
        Utils.setColor(parentLayout, colorClub)
    }
}
