package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game the member scheduled for a later date.
 */
data class GameGolfMyScheduleGame(
    @SerializedName("IDJuegoGolf") val idGolfGame: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("NombreCourse") val nameCourse: String?,
    @SerializedName("Jugadores") val players: String?
)
