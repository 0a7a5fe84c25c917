/*
 * Shows a fixed list of WeatherSpec items in a RecyclerView, inflating one item_weather_spec_cell
 * per item. onBindViewHolder passes the item at each position to WeatherSpecsHolder.setData, along
 * with the constructor's image options and club colour. setData either loads the icon URL through
 * the shared ImageLoader or falls back to a placeholder. It then writes the item's name and
 * applies the club colour.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherSpec
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class WeatherSpecsAdapter(
        private val specsList:List<WeatherSpec>,
        private val colorClub:String?,
        private val displayImageOptions: DisplayImageOptions?
) : RecyclerView.Adapter<WeatherSpecsAdapter.WeatherSpecsHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherSpecsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_weather_spec_cell, parent, false)
        return WeatherSpecsHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherSpecsHolder, position: Int) {
        holder.setData(displayImageOptions, colorClub,specsList.get(position))
    }

    override fun getItemCount(): Int {
        return specsList.size
    }

    class WeatherSpecsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var labelDesc: TextView = itemView.findViewById(R.id.title1)
        var image: ImageView = itemView.findViewById(R.id.image)
        var cardImage: CardView = itemView.findViewById(R.id.imageCard)
        var progressIcon: ProgressBar = itemView.findViewById(R.id.progressIcon)

        /**
         * Holders are recycled, so every branch must reset the image. A null or empty icon takes
         * the else path, since TextUtils.isEmpty treats null as empty.
         */
        fun setData(options: DisplayImageOptions?, colorClub: String?, module: WeatherSpec) {
            if(!TextUtils.isEmpty(module.icon)){
                ImageLoader.getInstance().displayImage(module.icon , image, options, ClubSimpleImageLoadingListener(progressIcon))
            }else{
                // Cancelling stops a load started for this ImageView by an earlier binding from
                // finishing after the placeholder is set and showing another row's icon. The
                // spinner is hidden because nothing is loading.
                ImageLoader.getInstance().cancelDisplayTask(image)
                image.setImageResource(R.drawable.thumbail_empty)
                progressIcon.visibility = View.GONE
            }
            labelDesc.text = module.name
            Utils.setColor(parentLayout,colorClub)
        }

    }
}
