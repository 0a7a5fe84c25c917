package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One figure of the current weather (humidity, wind...), with its icon.
 */
data class WeatherSpec(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?
)
