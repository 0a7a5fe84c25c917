package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player's running score in a game and the colour to show it in.
 */
data class GameAverageScore(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Promedio") val average: String?,
    @SerializedName("ColorPromedio") val coloraverage: String?
)
