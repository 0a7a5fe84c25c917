package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player's totals in a tournament category.
 */
class PlayerTournamentPlayerStat(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Equipo") val team: String?,
    @SerializedName("Numero") val number: String?,
    @SerializedName("Posicion") val position: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("PartidosJugados") val matches: String?,
    @SerializedName("Goles") val goals: String?,
    @SerializedName("TarjetasAmarillas") val yellowCards: String?,
    @SerializedName("TarjetasRojas") val redCards: String?
)
