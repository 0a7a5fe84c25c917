package clubs.zerotwo.com.miclubapp.modelviewkt.custommap

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A map image at its own pixel size with a spot per element on top of it. The caller scales the
 * whole view to fit (updateScaleFactor tells it the scale, so the spots' texts keep their size on
 * screen); a tap on a spot gives its id to the listener.
 */
class CustomZoomView(
    context: Context,
    private val elements: List<CustomMapView>?,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val imageMap: String?,
    private val listener: onClickElementMapListener?
) : FrameLayout(context) {

    interface onClickElementMapListener {
        fun onClickElementMap(idView: Int)
    }

    private var scaleFactor = 1f
    /**
     * Each spot is paired with its text view. The text's parent is the spot's frame, and both
     * removal and the selection background rely on that.
     */
    private val spots = mutableListOf<Pair<CustomMapView, TextView>>()

    init {
        // Sized in the image's own pixels so the spot margins, given in those same pixels, land in
        // place however the caller scales the view.
        layoutParams = LayoutParams(imageWidth, imageHeight)
        val map = ImageView(context)
        map.scaleType = ImageView.ScaleType.FIT_XY
        addView(map, LayoutParams(imageWidth, imageHeight))
        if (!imageMap.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(imageMap, map)
        }
    }

    /** Puts a spot for every element at its place on the map. */
    fun setCustomCoordinatesViews() {
        // Removes the previous spots first, so calling this again does not stack duplicates. The
        // map image is never in spots and stays.
        spots.forEach { removeView(it.second.parent as FrameLayout) }
        spots.clear()
        elements?.forEach { element ->
            val spot = FrameLayout(context)
            // Box and position are truncated to whole pixels. For example, x 10.9 gives a 10 px
            // margin.
            val params = LayoutParams(element.width.toInt(), element.height.toInt())
            params.leftMargin = element.x.toInt()
            params.topMargin = element.y.toInt()
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            if (!element.urlImage.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(element.urlImage, image)
            } else if (element.drawableImage != null) {
                image.setImageResource(element.drawableImage)
            }
            spot.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val text = TextView(context)
            text.gravity = Gravity.CENTER
            text.setTextColor(Color.BLACK)
            spot.addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            spot.id = element.id
            spot.setOnClickListener { listener?.onClickElementMap(element.id) }
            addView(spot, params)
            spots.add(Pair(element, text))
        }
        notifyDataSetChanged()
    }

    /** Shows the elements' current texts and selection. */
    fun notifyDataSetChanged() {
        for ((element, text) in spots) {
            text.text = element.getTextCenter()
            // Dividing by the scale keeps the text the same size on screen. At scale 0.5 it is set
            // to 24 sp and shown as 12.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP / scaleFactor)
            (text.parent as FrameLayout).setBackgroundColor(if (element.isSelected()) SELECTED_COLOR else Color.TRANSPARENT)
        }
    }

    fun updateScaleFactor(factor: Float) {
        // Zero and negative factors are ignored, so the text-size division never uses them.
        if (factor > 0 && factor != scaleFactor) {
            scaleFactor = factor
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TEXT_SIZE_SP = 12f
        private val SELECTED_COLOR = Color.argb(120, 0, 150, 0)
    }
}
