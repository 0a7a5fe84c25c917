package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * The statistic chosen in the statistics list.
 */
class StatKTSection(val id: String?, val name: String?) : Sectionable {
    /**
     * Type 1, like the match and player rows.
     */
    override fun getType(): Int = 1
}
