/*
 * Binds one EquipmentMaintenanceCategory into a cell. It sets the name, loads the icon with
 * Universal Image Loader while a progress bar is passed to the loading listener, forwards taps to
 * the caller's listener and applies the club color to the parent layout. The views are looked up
 * once when the holder is built. The caller supplies the listener and color on each bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCategory
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class EMCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout : ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1 : TextView = itemView.findViewById(R.id.title1)
    var imageView : ClubImage = itemView.findViewById(R.id.image)
    var progress : ProgressBar = itemView.findViewById(R.id.progress)


    fun setData (colorClub: String?, module: EquipmentMaintenanceCategory, listener: onEMCategoryItemClickListener) {
        title1.text = module.name

        // Only a non-null, non-empty icon starts a load, and the display uses the holder's
        // options.
        if (module.icon?.isNotEmpty() == true) {
            ImageLoader.getInstance().displayImage(module.icon, imageView, options, ClubSimpleImageLoadingListener(progress))
        } else {
            // Cancelling keeps an earlier load for this recycled view from replacing the
            // placeholder. The progress bar is hidden because no load will report back.
            ImageLoader.getInstance().cancelDisplayTask(imageView)
            imageView.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }

        // Replaced on each bind so a recycled cell reports the category it shows now.
        parentLayout.setOnClickListener { listener.onCategoryItemSelected(module) }

        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Implemented by the owner of the list to receive the category that was tapped.
     */
    interface onEMCategoryItemClickListener {
        fun onCategoryItemSelected(module: EquipmentMaintenanceCategory)
    }
}
