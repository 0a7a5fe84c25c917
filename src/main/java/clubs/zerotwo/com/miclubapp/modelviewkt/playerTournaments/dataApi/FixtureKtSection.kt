/*
 * Holds a match's teams, scores, date, hour and venue for a row of a sectioned list, and returns 1
 * from Sectionable.getType.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A match row of a sectioned match list.
 */
class FixtureKtSection(
    val id: String?,
    val nameTeam1: String?,
    val nameTeam2: String?,
    val resultTeam1: String?,
    val resultTeam2: String?,
    val date: String?,
    val hour: String?,
    val place: String?
) : Sectionable {
    override fun getType(): Int = 1
}
