package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A team's row of a positions table: played, won, drawn and lost matches, goal difference, points.
 */
class PlayerTournamentsPosition(
    @SerializedName("Posicion") val position: String?,
    @SerializedName("Equipo") val team: String?,
    @SerializedName("Escudo") val icon: String?,
    @SerializedName("PJ") val played: String?,
    @SerializedName("PG") val won: String?,
    @SerializedName("PE") val drawn: String?,
    @SerializedName("PP") val lost: String?,
    @SerializedName("DG") val goalDifference: String?,
    @SerializedName("Puntos") val points: String?
)
