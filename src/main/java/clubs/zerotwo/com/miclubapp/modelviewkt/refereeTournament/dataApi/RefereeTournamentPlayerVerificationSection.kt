/*
 * Holds a player row for the sectioned verification list, with the server's S/N flag already read
 * as a Boolean.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A player row of the verification list.
 */
class RefereeTournamentPlayerVerificationSection(
    val idPlayer: String?,
    val name: String?,
    val number: String?,
    val document: String?,
    val photo: String?,
    val isVerifiedState: Boolean
) : Sectionable {
    /**
     * Every instance reports type 1, whatever its verification state.
     */
    override fun getType(): Int = 1
}
