/*
 * Holds one match as parsed from the server, and makes the lighter row that match lists use.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A match of a matchday (idTournamentFixture); the results are empty until it is played.
 */
class PlayerTournamentsFixture(
    @SerializedName("IDPartido") val id: String?,
    @SerializedName("IDJornada") val idTournamentFixture: String?,
    @SerializedName("NombreEquipo1") val nameTeam1: String?,
    @SerializedName("NombreEquipo2") val nameTeam2: String?,
    @SerializedName("ResultadoEquipo1") val resultTeam1: String?,
    @SerializedName("ResultadoEquipo2") val resultTeam2: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Hora") val hour: String?,
    @SerializedName("Sede") val place: String?
) {
    /**
     * Copies every field except idTournamentFixture into a new FixtureKtSection on each call, so
     * code that needs the matchday must keep this object.
     */
    fun convertToSectionable(): FixtureKtSection =
        FixtureKtSection(id, nameTeam1, nameTeam2, resultTeam1, resultTeam2, date, hour, place)
}
