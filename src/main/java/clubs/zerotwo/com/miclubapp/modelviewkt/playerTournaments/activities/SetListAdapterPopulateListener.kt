package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext

/**
 * Row listener for PTCategoriesHolder: keeps the tapped category in the module context and opens
 * its menu from the categories activity.
 */
class SetListAdapterPopulateListener(
    private val activity: PlayerTournamentsCategoriesActivity
) : PTCategoriesHolder.OnPTCategoriesListener {

    override fun onCategorySelected(category: PlayerTournamentsCategory) {
        PlayerTournamentsModuleContext.getInstance().categorySelected = category
        activity.startActivity(Intent(activity, PlayerTournamentsCategoriesDetailActivity::class.java))
    }
}
