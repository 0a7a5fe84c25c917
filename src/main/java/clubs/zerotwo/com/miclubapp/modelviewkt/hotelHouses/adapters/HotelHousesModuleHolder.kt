/*
 * Binds one module tile, showing its name and an icon loaded through Universal Image Loader with a
 * progress bar. It also sets a click that passes the module to the listener and colours the tile
 * with the club colour. The holder can be recycled, so setData resets the image, the click and the
 * colour on every bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModule
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class HotelHousesModuleHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var imageView: ClubImage = itemView.findViewById(R.id.image)
    var progress: ProgressBar = itemView.findViewById(R.id.progress)

    fun setData(colorClub: String?, module: HotelHousesModule, listener: HotelHousesModuleHolder.OnItemListener) {
        title1.text = module.name

        // TextUtils.isEmpty is true for both null and "", so either case falls through to the
        // placeholder branch.
        if (!TextUtils.isEmpty(module.icon))
            // options comes from ClubBaseHolder, and the progress bar goes to the loading listener
            // for this request.
            ImageLoader.getInstance().displayImage(module.icon, imageView, options, ClubSimpleImageLoadingListener(progress))
        else {
            // A pending load for this recycled view is cancelled first, so an earlier module's
            // icon cannot arrive later and replace the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(imageView)
            imageView.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }

        // The click listener is replaced on every bind, so a tap always reports the module
        // currently shown.
        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onHomeItemSelected(module: HotelHousesModule)
    }
}
