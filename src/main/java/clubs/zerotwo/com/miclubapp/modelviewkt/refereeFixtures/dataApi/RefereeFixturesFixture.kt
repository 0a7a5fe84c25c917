/*
 * Server model of one match, parsed by Gson from the Spanish-keyed reply. It becomes a list row
 * through convertToSectionable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A match of the referee's calendar: matchday, both teams, date, hour and venue.
 */
class RefereeFixturesFixture(
    @SerializedName("IDPartido") val id: String?,
    @SerializedName("IDJornada") val idFixture: String?,
    @SerializedName("IDEquipo1") val idTeam1: String?,
    @SerializedName("IDEquipo2") val idTeam2: String?,
    @SerializedName("NombreEquipo1") val nameTeam1: String?,
    @SerializedName("NombreEquipo2") val nameTeam2: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Hora") val hour: String?,
    @SerializedName("Sede") val place: String?
) {
    /**
     * Keeps the match id (as idMatch), the matchday, the team names, date, hour and venue, and
     * leaves out the two team ids.
     */
    fun convertToSectionable(): RefereeFixturesKTFixture =
        RefereeFixturesKTFixture(id, idFixture, nameTeam1, nameTeam2, date, hour, place)
}
