/*
 * Shows a list of WeatherWeekForecast days in a RecyclerView, inflating
 * item_weather_week_forecast_cell for each and binding the item at each position through
 * WeatherWeekHolder.setData. setData picks a bundled weather drawable from the day's status text
 * and writes the day text and temperature into the two labels. No image is fetched from the
 * network here, because every icon comes from local resources.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherWeekForecast

class WeatherWeekAdapter(
        private val weekList:List<WeatherWeekForecast>
) : RecyclerView.Adapter<WeatherWeekAdapter.WeatherWeekHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherWeekHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_weather_week_forecast_cell, parent, false)
        return WeatherWeekHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherWeekHolder, position: Int) {
        holder.setData(weekList.get(position))
    }

    override fun getItemCount(): Int {
        return weekList.size
    }

    /**
     * Views are looked up once when the cell is inflated, so rebinding a recycled holder only
     * costs the content updates in setData.
     */
    class WeatherWeekHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var labelTitle: TextView = itemView.findViewById(R.id.title1)
        var labelSubTitle: TextView = itemView.findViewById(R.id.title2)
        var image: ImageView = itemView.findViewById(R.id.image)
        var progressIcon: ProgressBar = itemView.findViewById(R.id.progressIcon)

        /**
         * Every path sets a drawable, so a recycled holder never keeps the previous day's icon.
         */
        fun setData(module: WeatherWeekForecast) {
            // Branches compare the whole status string with case ignored, so only an exact match
            // counts. For example, "Partly-Cloudy-Day" selects ic_weather_partly_cloudy_day, while
            // "partly cloudy" or "partly-cloudy" matches nothing and reaches the else branch.
            // Every label is distinct, so the order of the branches does not change which icon is
            // chosen.
            when {
                module.dayStatus.equals("clear-day", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_clear_day))
                }
                module.dayStatus.equals("clear-night", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_clear_night))
                }
                module.dayStatus.equals("cloudy", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_cloudy))
                }
                module.dayStatus.equals("foggy", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_foggy))
                }
                module.dayStatus.equals("partly-cloudy-day", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_partly_cloudy_day))
                }
                module.dayStatus.equals("partly-cloudy-night", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_partly_cloudy_night))
                }
                module.dayStatus.equals("possibly-rainy-day", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_rainy_day))
                }
                module.dayStatus.equals("possibly-rainy-night", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_rainy_night))
                }
                module.dayStatus.equals("possibly-sleet-day", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_sleet_day))
                }
                module.dayStatus.equals("possibly-sleet-night", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_sleet_night))
                }
                module.dayStatus.equals("possibly-snow-day", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_snow_day))
                }
                module.dayStatus.equals("possibly-snow-night", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_snow_night))
                }
                // Resource names do not always mirror the status text: both thunderstorm statuses
                // map to drawables named with "thunder".
                module.dayStatus.equals("possibly-thunderstorm-day", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_thunder_day))
                }
                module.dayStatus.equals("possibly-thunderstorm-night", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_thunder_night))
                }
                // The plain statuses from here down have no day or night variant in this mapping,
                // so the same icon serves both.
                module.dayStatus.equals("rainy", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_rainy))
                }
                module.dayStatus.equals("sleet", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_sleet))
                }
                module.dayStatus.equals("snow", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_snow))
                }
                module.dayStatus.equals("thunderstorm", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_thunderstorm))
                }
                module.dayStatus.equals("windy", true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_windy))
                }
                else -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.thumbail_empty))
                }
            }
            // The day text and temperature are shown exactly as received, with no formatting or
            // units added here.
            labelTitle.text = module.dayText
            labelSubTitle.text = module.dayTemp
        }
    }
}
