package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A team of a match as the server has it: its players with their counts and its comments.
 */
class RefereeFixtureTeam(
    @SerializedName("IDEquipo") val idTeam: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Jugadores") val players: List<RefereeFixturePlayerModel>?,
    @SerializedName("Comentarios") val comments: List<RefereeFixtureComment>?
) {
    /**
     * Null players or comments become empty mutable lists, so lists built here are never null
     * despite the model's nullable types.
     */
    fun convertToModelClass(): RefereeFixtureTeamModel = RefereeFixtureTeamModel(
        idTeam, name,
        players.orEmpty().toMutableList(),
        comments.orEmpty().map { it.convertToModel() }.toMutableList()
    )
}
