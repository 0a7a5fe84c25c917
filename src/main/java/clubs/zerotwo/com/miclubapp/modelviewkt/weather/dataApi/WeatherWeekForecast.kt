package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The forecast of one day: its label, temperature text and status (one of the weather status
 * names of ClubConstants, e.g. "partly-cloudy-day").
 */
data class WeatherWeekForecast(
    @SerializedName("Dia") val dayText: String?,
    @SerializedName("Temperatura") val dayTemp: String?,
    @SerializedName("Estado") val dayStatus: String?
)
