package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A player row of a team's sectioned list.
 */
class RefereeFixtureKTPlayer(
    val id: String?,
    val name: String?,
    val number: String?,
    val document: String?,
    val photo: String?
) : Sectionable {
    /**
     * Row kind for the sectioned list. The match row, RefereeFixturesKTFixture, returns the same
     * 1.
     */
    override fun getType(): Int = 1
}
