/*
 * Shows five fixed modules in a recycler whose adapter is built inline over a local list, and
 * sends each tap through openModule by module id. The two creation modules reset the shared
 * create-game context in their own mode before opening the configuration screen, which reads that
 * context. The active-game module asks the server for active games and opens the play screen on
 * the first one; the other two modules just start their screens.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapSearchActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyScheduleGamesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfPlayGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModule
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Home of the golf games: start a game, schedule one, the scheduled games, the game being played
 * and the handicap of other players.
 */
class GameGolfMainActivity : KTClubesActivity() {

    /**
     * Ids matched in openModule; a module whose id is not listed there does nothing on tap.
     */
    companion object {
        const val MODULE_NEW_GAME = 1
        const val MODULE_SCHEDULE_GAME = 2
        const val MODULE_MY_SCHEDULE_GAMES = 3
        const val MODULE_ACTIVE_GAME = 4
        const val MODULE_OTHER_HANDICAPS = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the layout exists by the time the base
        // class's onCreate runs.
        setContentView(R.layout.activity_gamegolf_main)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        // All five entries share the same icon; the order here is the order on screen, since the
        // adapter indexes this list by position.
        val modules = listOf(
            GameGolfModule(MODULE_NEW_GAME, getString(R.string.gamegolf_new_game), R.drawable.gamegolf_ic_module),
            GameGolfModule(MODULE_SCHEDULE_GAME, getString(R.string.gamegolf_schedule_game), R.drawable.gamegolf_ic_module),
            GameGolfModule(MODULE_MY_SCHEDULE_GAMES, getString(R.string.gamegolf_my_schedule_games), R.drawable.gamegolf_ic_module),
            GameGolfModule(MODULE_ACTIVE_GAME, getString(R.string.gamegolf_active_game), R.drawable.gamegolf_ic_module),
            GameGolfModule(MODULE_OTHER_HANDICAPS, getString(R.string.gamefolf_name_module_other_handicaps), R.drawable.gamegolf_ic_module)
        )
        // One listener instance shared by every row.
        val listener = object : GameGolfModuleHolder.OnItemListener {
            override fun onHomeItemSelected(module: GameGolfModule) {
                openModule(module)
            }
        }
        val recyclerModules = findViewById<RecyclerView>(R.id.recyclerModules)
        recyclerModules.layoutManager = LinearLayoutManager(this)
        // Item count is fixed at the list's five entries; onBindViewHolder takes modules[position]
        // directly.
        recyclerModules.adapter = object : RecyclerView.Adapter<GameGolfModuleHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                GameGolfModuleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_module_cell, parent, false))

            override fun onBindViewHolder(holder: GameGolfModuleHolder, position: Int) =
                holder.setData(this@GameGolfMainActivity, colorClub, modules[position], listener)

            override fun getItemCount() = modules.size
        }
    }

    fun openModule(module: GameGolfModule) {
        when (module.id) {
            MODULE_NEW_GAME -> {
                // Reset before startActivity; GameGolfConfigActivity reads editionMode from this
                // same instance to decide whether to show the date row.
                GameGolfManagerCreateGameContext.getInstance().initCreateGameContext()
                startActivity(Intent(this, GameGolfConfigActivity::class.java))
            }
            MODULE_SCHEDULE_GAME -> {
                // Same configuration screen as a new game; only the context initializer differs.
                GameGolfManagerCreateGameContext.getInstance().initCreateScheduleGameContext()
                startActivity(Intent(this, GameGolfConfigActivity::class.java))
            }
            MODULE_MY_SCHEDULE_GAMES -> startActivity(Intent(this, GameGolfMyScheduleGamesActivity::class.java))
            MODULE_ACTIVE_GAME -> openActiveGame()
            MODULE_OTHER_HANDICAPS -> startActivity(Intent(this, GameGolfHandicapSearchActivity::class.java))
        }
    }

    private fun openActiveGame() {
        showLoading(true)
        // A new repository is built on each tap.
        MiClubGamegolfRepository(MiClubService.create(this), applicationContext).getActiveGames(object : ResultCallBack<KTServerResponse<List<GameGolf>>> {
            override fun onResult(value: KTServerResponse<List<GameGolf>>) {
                showLoading(false)
                // Only the first active game is used; for a list of two games the second is
                // ignored.
                val game = value.response?.firstOrNull()
                // Example: success with an empty list gives game null, so the dialog shows the
                // server message or, when that is null, the no-active-game text.
                if (!value.success || game == null) {
                    showDialogResponse(value.message ?: getString(R.string.gamegolf_no_active_game))
                    return
                }
                // The play context gets the game id before the play activity starts.
                GameGolfManagerPlayGameContext.getInstance().initPlayContext(game.id)
                startActivity(Intent(this@GameGolfMainActivity, GameGolfPlayGameActivity::class.java))
            }
        })
    }
}
