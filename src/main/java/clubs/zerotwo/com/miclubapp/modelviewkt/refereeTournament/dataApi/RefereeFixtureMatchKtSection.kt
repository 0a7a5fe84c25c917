/*
 * List-ready copy of a match, made by RefereeFixtureMatch.convertToSectionabe, without the team
 * ids.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A match row of the referee's sectioned match list.
 */
class RefereeFixtureMatchKtSection(
    val idMatch: String?,
    val idFixture: String?,
    val nameTeam1: String?,
    val nameTeam2: String?,
    val date: String?,
    val hour: String?,
    val place: String?
) : Sectionable {
    /**
     * Every match row reports view type 1.
     */
    override fun getType(): Int = 1
}
