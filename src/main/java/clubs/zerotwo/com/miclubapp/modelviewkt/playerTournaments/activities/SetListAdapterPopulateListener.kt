package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTCategoriesHolder

/**
 * Row listener for PTCategoriesHolder that keeps a reference to the categories activity.
 */
class SetListAdapterPopulateListener(
    private val activity: PlayerTournamentsCategoriesActivity
) : PTCategoriesHolder.OnPTCategoriesListener {

}
