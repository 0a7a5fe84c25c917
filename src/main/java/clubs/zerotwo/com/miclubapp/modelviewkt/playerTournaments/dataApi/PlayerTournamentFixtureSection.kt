package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A matchday with its title (tournamentFixture) and matches.
 */
class PlayerTournamentFixtureSection(
    @SerializedName("IDJornada") val id: String?,
    @SerializedName("Jornada") val tournamentFixture: String?,
    @SerializedName("Partidos") val fixtures: List<PlayerTournamentsFixture>?
)
