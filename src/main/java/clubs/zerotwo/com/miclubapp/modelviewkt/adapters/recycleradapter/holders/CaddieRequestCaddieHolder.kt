/*
 * Binds one caddie to a reused row each time setData runs. Both the check and the row tap are
 * routed to the listener, which owns the selection state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A free caddie: photo, name and category, with a check that adds him to or takes him out of the
 * request.
 */
class CaddieRequestCaddieHolder(view: View) : ClubBaseHolder(view) {

    interface OnItemListener {
        fun onCheckSelected(caddie: CaddiesRequestCaddies)
        fun onElementSelected(caddie: CaddiesRequestCaddies)
    }

    private val image: ImageView = view.findViewById(R.id.image)
    private val name: TextView = view.findViewById(R.id.name)
    private val category: TextView = view.findViewById(R.id.category)
    private val check: CheckBox = view.findViewById(R.id.check)

    fun setData(colorClub: String?, caddie: CaddiesRequestCaddies, listener: OnItemListener) {
        name.text = caddie.name
        if (!TextUtils.isEmpty(colorClub)) {
            // With no club colour the name keeps the layout's colour. A string that
            // Color.parseColor cannot read throws IllegalArgumentException.
            name.setTextColor(Color.parseColor(colorClub))
        }
        category.text = caddie.category
        // A caddie with no photo gets the empty thumbnail. Otherwise Universal Image Loader
        // fetches the photo URL into the image with the holder's options.
        if (TextUtils.isEmpty(caddie.photo)) {
            image.setImageResource(R.drawable.thumbail_empty)
        } else {
            ImageLoader.getInstance().displayImage(caddie.photo, image, options)
        }
        // Set on every bind, because a recycled holder still shows the previous caddie's check.
        check.isChecked = caddie.isSelected
        check.setOnClickListener {
            // The check shows the request's state, which changes only through the listener.
            check.isChecked = caddie.isSelected
            listener.onCheckSelected(caddie)
        }
        // Tapping anywhere on the row, outside the check, reports the caddie itself.
        itemView.setOnClickListener { listener.onElementSelected(caddie) }
    }
}
