package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A matchday with the matches the referee is assigned to.
 */
class RefereeFixtureSection(
    @SerializedName("IDJornada") val idSection: String,
    @SerializedName("Jornada") val nameSection: String?,
    @SerializedName("Partidos") val listMatches: List<RefereeFixtureMatch>?
)
