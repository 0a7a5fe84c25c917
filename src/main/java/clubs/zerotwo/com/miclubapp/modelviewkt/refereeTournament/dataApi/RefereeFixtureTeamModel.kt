package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

/**
 * A team of the match as the referee edits it.
 */
class RefereeFixtureTeamModel(
    val idTeam: String?,
    val name: String?,
    val listPlayers: MutableList<RefereeFixturePlayerModel>?,
    val listComments: MutableList<RefereeFixtureTeamCommentModel>?
)
