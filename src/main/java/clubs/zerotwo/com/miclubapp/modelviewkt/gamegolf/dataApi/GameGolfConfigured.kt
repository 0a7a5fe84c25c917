package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game's configuration as saved on the server, to edit it: course, tee box, holes, date, groups
 * and formats.
 */
data class GameGolfConfigured(
    @SerializedName("IDJuegoGolf") val id: String?,
    @SerializedName("Course") val course: GameGolfClub?,
    @SerializedName("IDMarca") val idTeeBox: String?,
    @SerializedName("Hoyos") val holes: String?,
    @SerializedName("HoyoInicial") val initialHole: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Grupos") val groups: List<GameGolfServerGroup>?,
    @SerializedName("Formatos") val formats: List<GameFormatGame>?
)
