package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The club's weather: a summary of now, its figures and the days ahead.
 */
data class WeatherForecast(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Especificaciones") val specs: List<WeatherSpec>?,
    @SerializedName("PronosticoSemana") val week: List<WeatherWeekForecast>?
)
