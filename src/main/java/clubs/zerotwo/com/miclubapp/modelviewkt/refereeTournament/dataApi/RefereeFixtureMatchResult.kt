package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The score recorded for a match; the results are null until the referee saves one.
 */
class RefereeFixtureMatchResult(
    @SerializedName("IDPartido") val idMatch: String?,
    @SerializedName("IDJornada") val idFixture: String?,
    @SerializedName("IDEquipo1") val idTeam1: String?,
    @SerializedName("IDEquipo2") val idTeam2: String?,
    @SerializedName("NombreEquipo1") val nameTeam1: String?,
    @SerializedName("NombreEquipo2") val nameTeam2: String?,
    @SerializedName("ResultadoEquipo1") val resultTeam1: String?,
    @SerializedName("ResultadoEquipo2") val resultTeam2: String?
)
