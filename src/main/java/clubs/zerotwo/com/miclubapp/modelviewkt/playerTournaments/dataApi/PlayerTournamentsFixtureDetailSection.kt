package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The referee's report of a match: score, scorers, cards and comments.
 */
class PlayerTournamentsFixtureDetailSection(
    @SerializedName("NombreEquipo1") val nameTeamOne: String?,
    @SerializedName("NombreEquipo2") val nameTeamTwo: String?,
    @SerializedName("ResultadoEquipo1") val resultTeamOne: String?,
    @SerializedName("ResultadoEquipo2") val resultTeamTwo: String?,
    @SerializedName("Goles") val listPlayersGoals: List<PlayerTournamentsFixturePlayer>?,
    @SerializedName("TarjetasAmarillas") val listPlayersYellowCards: List<PlayerTournamentsFixturePlayer>?,
    @SerializedName("TarjetasRojas") val listPlayersRedCards: List<PlayerTournamentsFixturePlayer>?,
    @SerializedName("Comentarios") val listPlayersComments: List<PlayerTournamentsFixtureComment>?
)
