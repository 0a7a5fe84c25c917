package clubs.zerotwo.com.miclubapp.modelviewkt.custommap

/**
 * One spot of a CustomZoomView: its box in the map image's pixels, its image (a URL, else a
 * drawable), the text shown in its centre, whether it is selected, and the caller's object.
 */
class CustomMapView(
    val id: Int,
    val x: Float,
    val y: Float,
    val width: Double,
    val height: Double,
    val urlImage: String?,
    val drawableImage: Int?,
    private var textCenter: String?,
    private val mapData: Any?
) {
    /**
     * Only drawn when CustomZoomView.notifyDataSetChanged runs; changing it alone leaves the
     * screen as it was.
     */
    private var selected = false

    fun getData(): Any? = mapData

    fun getTextCenter(): String? = textCenter

    /**
     * Same as selection: the new text shows after notifyDataSetChanged.
     */
    fun setTextCenter(text: String?) {
        textCenter = text
    }

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
