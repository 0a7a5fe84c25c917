/*
 * Binds one pay type to a reused row. The Wompi payment type picks the icon and the subtitle from
 * the shared images and texts objects, while other types use their own image and no subtitle. Edit
 * and delete are shown only for a saved Wompi payment source. Each tap passes the model to the
 * listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiImages
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiText

import com.squareup.picasso.Picasso

/**
 * One pay type row: its icon and name, the Wompi method's text, and edit and delete buttons for
 * a saved payment source.
 */
class PayTypesHolder(view: View) : ClubBaseHolder(view) {

    interface OnItemListener {
        fun onEditPayType(`object`: ClubListable)
        fun ondDeletePayType(`object`: ClubListable)
        fun onItemSelected(`object`: ClubListable)
    }

    private val icon: ImageView = view.findViewById(R.id.iconPayType)
    private val name: TextView = view.findViewById(R.id.namePayType)
    private val subtitle: TextView = view.findViewById(R.id.subtitlePayType)
    private val edit: View = view.findViewById(R.id.editPayType)
    private val delete: View = view.findViewById(R.id.deletePayType)

    fun setData(activity: Activity, images: PayWompiImages?, texts: PayWompiText?, colorClub: String?,
                model: PayType, listener: OnItemListener) {
        name.text = model.name
        if (!TextUtils.isEmpty(colorClub)) {
            name.setTextColor(Color.parseColor(colorClub))
        }
        // The four known Wompi types take their icon and text from the shared objects; if those
        // objects are null, both values are null and the icon and subtitle hide. Any other value,
        // or none, falls back to the model's own image and no text.
        val (image, text) = when (model.wompiPaymentType) {
            "CARD" -> images?.card to texts?.card
            "PSE" -> images?.pse to texts?.pse
            "NEQUI" -> images?.nequi to texts?.nequi
            "BANCOLOMBIA_TRANSFER" -> images?.bancolombiaTransfer to texts?.bancolombiaTransfer
            else -> model.image to null
        }
        subtitle.text = text
        // For example, a "PSE" row with no PSE text hides the subtitle instead of leaving a gap.
        subtitle.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        if (TextUtils.isEmpty(image)) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            // Picasso loads the image URL into the icon using the activity as context. An empty
            // URL never reaches Picasso because the icon is hidden instead.
            Picasso.with(activity).load(image).into(icon)
        }
        // Both buttons follow the same flag, so a saved payment source always shows the pair and
        // any other type shows neither.
        edit.visibility = if (model.isFontPayWompi) View.VISIBLE else View.GONE
        delete.visibility = if (model.isFontPayWompi) View.VISIBLE else View.GONE
        // The handlers are attached even while the buttons are hidden; a view marked GONE gets no
        // clicks.
        edit.setOnClickListener { listener.onEditPayType(model) }
        delete.setOnClickListener { listener.ondDeletePayType(model) }
        itemView.setOnClickListener { listener.onItemSelected(model) }
    }
}
