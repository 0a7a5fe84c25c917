/*
 * Shows a list of DynamicRegistersModule entries as RecyclerView cells and passes the tapped
 * module to an OnItemClickListener. onCreateViewHolder inflates the cell layout, and each
 * DynamicCategoryHolder looks up its views once. onBindViewHolder then fills the holder for the
 * position and sets a fresh click handler. Each cell has two image areas, and setData picks one
 * per module: an icon-only area, or a titled area with an icon. Icons are loaded with Picasso into
 * whichever image view is shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.squareup.picasso.Picasso

class DynamicRegistersCategoryAdapter(
        private val list: List<DynamicRegistersModule>,
        val listener: OnItemClickListener
) :    RecyclerView.Adapter<DynamicRegistersCategoryAdapter.DynamicCategoryHolder>() {

    /**
     * Copied from listener in init. The click lambdas read this property when a tap happens, so
     * assigning a new listener here also redirects taps on cells that are already bound.
     */
    var mListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(module: DynamicRegistersModule)
    }

    init {
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicCategoryHolder {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.item_dynamic_registers_category_cell,
                parent,
                false
            )
        return DynamicCategoryHolder(rootView)
    }

    override fun onBindViewHolder(holder: DynamicCategoryHolder, position: Int) {
        val module = this.list[position]
        holder.setData(module)
        // The handler is set again on every bind because holders are recycled. The lambda captures
        // this position's module, so a reused cell never reports the module it showed before.
        holder.parentLayout.setOnClickListener { mListener.onItemClick(module) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holds the looked-up views of one cell so that binding never searches the view tree.
     */
    class DynamicCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: ViewGroup
        var title1: TextView
        var imageView1: ImageView
        var imageView2: ImageView
        var parentImage1: ViewGroup
        var parentImage2: ViewGroup
        val options: DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumbail_loading)
            .showImageForEmptyUri(R.drawable.thumbail_empty)
            .showImageOnFail(R.drawable.thumbail_empty)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()

        /**
         * Both visibilities are set on every call because a recycled holder may still show the
         * other layout. Only the titled branch writes title1, so in icon-only mode the text view
         * keeps whatever it held before.
         */
        fun setData(module: DynamicRegistersModule) {

            // When checkShowServiceField accepts module.onlyIcon, the icon goes into imageView2
            // inside parentImage2. Otherwise the name and icon go into title1 and imageView1
            // inside parentImage1.
            if (checkShowServiceField(module.onlyIcon)) {
                parentImage1.visibility = View.GONE
                parentImage2.visibility = View.VISIBLE
                // With a null or empty icon no load is started and the image view is cleared.
                if (module.icon?.isNotEmpty() == true) {
                    Picasso.with(imageView2.context)
                        .load(module.icon)
                        .into(imageView2)
                } else {
                    // Cancelling matters because a load started for the previous module on this
                    // recycled view could otherwise finish later and put the old icon back.
                    Picasso.with(imageView2.context).cancelRequest(imageView2)
                    imageView2.setImageDrawable(null)
                }
            } else {
                parentImage1.visibility = View.VISIBLE
                parentImage2.visibility = View.GONE
                title1.text = module.name
                if (module.icon?.isNotEmpty() == true) {
                    Picasso.with(imageView1.context)
                        .load(module.icon)
                        .into(imageView1)
                } else {
                    Picasso.with(imageView1.context).cancelRequest(imageView1)
                    imageView1.setImageDrawable(null)
                }
            }
        }

        /**
         * The properties are declared without values and assigned here. A layout missing one of
         * these ids fails when the holder is built, not later during binding.
         */
        init {
            parentLayout = itemView.findViewById(R.id.parentLayout)
            title1 = itemView.findViewById(R.id.title1)
            imageView1 = itemView.findViewById(R.id.image)
            imageView2 = itemView.findViewById(R.id.image2)
            parentImage1 = itemView.findViewById(R.id.parentImageLayout1)
            parentImage2 = itemView.findViewById(R.id.parentImageLayout2)
        }

    }
}
