package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A player row of the team's sectioned list.
 */
class PTPlayerKTSection(val id: String?, val name: String?, val number: String?, val position: String?, val photo: String?) : Sectionable {
    /**
     * Every player row reports 1, the same type as match rows.
     */
    override fun getType(): Int = 1
}
