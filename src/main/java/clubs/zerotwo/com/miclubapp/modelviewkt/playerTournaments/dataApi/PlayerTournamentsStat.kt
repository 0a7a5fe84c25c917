package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player's row in a statistic's table.
 */
class PlayerTournamentsStat(
    @SerializedName("Foto") val photo: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Equipo") val team: String?,
    @SerializedName("Valor") val value: String?
)
