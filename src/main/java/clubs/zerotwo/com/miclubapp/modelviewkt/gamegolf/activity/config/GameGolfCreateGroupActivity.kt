/*
 * Loads the club's players from the repository into a list that starts with a null slot, and marks
 * each one against the shared create-game context. Ticking or unticking a player goes through the
 * context, which holds the players of the group being edited; the activity keeps no selection of
 * its own. The search text and a newly created external player both reload the list through
 * getPlayers. confirmGroup checks the selection, writes it into the group and the game, asks the
 * server for new handicaps and returns RESULT_OK to the caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfCreateGroupUsersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Picks the players of the group being edited in the create-game context (a new group when none
 * is set). On confirm the group takes the players, joins the game when new, and the players'
 * handicaps are worked out again for the course.
 */
class GameGolfCreateGroupActivity : KTClubesActivity() {

    var recyclerPlayers: RecyclerView? = null
    var repository: MiClubGamegolfRepository? = null
    /**
     * Selected players, the group being edited and the game all live in this context object, so
     * whatever is changed here is what the caller reads after the result.
     */
    val gameContext = GameGolfManagerCreateGameContext.getInstance()
    /**
     * The leading null is kept on every reload by getPlayers, so players always start at index 1
     * of the list the adapter draws.
     */
    val data: MutableList<Any?> = mutableListOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_create_group)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        recyclerPlayers = findViewById(R.id.recyclerPlayers)
        setParentClubLayout(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        recyclerPlayers?.layoutManager = LinearLayoutManager(this)
        // The club colour falls back to the fixed hex value when colorClub is null; the first
        // listener takes favourite and tick taps on a player, the second takes the search text and
        // the request to create a player.
        recyclerPlayers?.adapter = GameGolfCreateGroupUsersAdapter(data, colorClub ?: "#1F4EA4", object : GameGolfPlayerHolder.OnItemListener {
            override fun onFavoriteItemSelected(module: GamePlayer) {
                setFavorite(module)
            }

            override fun onCheckItemSelected(module: GamePlayer) {
                checkPlayer(module)
            }
        }, object : GameGolfCreateGroupUsersAdapter.OnClickItemListener {
            override fun filterAndSearch(text: String) {
                // Every search text goes to the server as the filter; the list is not filtered
                // locally.
                getPlayers(text)
            }

            override fun showCreatePlayerDialog() {
                createPlayer()
            }
        })

        findViewById<Button>(R.id.confirm).setOnClickListener { confirmGroup() }
        // The first load has no filter.
        getPlayers(null)
    }

    fun getPlayers(filter: String?) {
        showLoading(true)
        repository?.getPlayers(filter, object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                showLoading(false)
                if (!value.success) {
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    return
                }
                // Removes every player and keeps only the null slot, for example [null, A, B]
                // becomes [null], so results are not appended to an older search.
                data.retainAll(listOf(null))
                value.response?.forEach {
                    // The flag passed to ToPlayer is true only for the entry whose id matches the
                    // context's selfPlayer.
                    val player = it.ToPlayer(it.id == gameContext.selfPlayer?.id)
                    // A player counts as selected when the context already references it, so ticks
                    // survive a new search.
                    player.selected = gameContext.finReferencePlayer(player) != null
                    // isRegisterInGroup is set only for unselected players, so no player carries
                    // both flags.
                    player.isRegisterInGroup = !player.selected && gameContext.findPlayerInGroup(player)
                    data.add(player)
                }
                recyclerPlayers?.adapter?.notifyDataSetChanged()
            }
        })
    }

    fun checkPlayer(player: GamePlayer) {
        // A selected player is removed; otherwise addPlayer is tried, and when it returns false
        // the toast says the player is already in a group.
        if (player.selected) {
            gameContext.removePlayer(player)
        } else if (!gameContext.addPlayer(player)) {
            showMessageToastLong(getString(R.string.gamegolf_player_already_in_group))
        }
        recyclerPlayers?.adapter?.notifyDataSetChanged()
    }

    fun setFavorite(player: GamePlayer) {
        // The new value is the opposite of the current flag, as read by checkShowServiceField; the
        // player's favorite string changes to "S" or "N" only after the server accepts it.
        val favorite = !checkShowServiceField(player.favorite)
        repository?.setFavoritePlayer(player.id, favorite, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                if (value.success) {
                    player.favorite = if (favorite) "S" else "N"
                    recyclerPlayers?.adapter?.notifyDataSetChanged()
                } else {
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                }
            }
        })
    }

    fun createPlayer() {
        showInputDialog(getString(R.string.gamegolf_create_player), "", R.string.dialog_ok, object : AlertInputDialogFragmentListener {
            override fun doButtonPositive(text: String) {
                // Empty input sends nothing.
                if (text.isEmpty()) return
                repository?.setExternalPlayer(text, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        // On success the list is reloaded using the new name as the filter, so the
                        // created player appears.
                        if (value.success) getPlayers(text) else showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    }
                })
            }

            // Nothing happens on the dialog's other button.
            override fun doButtonIntern() {}
        }, null)
    }

    /**
     * A group needs a player; players a format uses can't leave it.
     */
    fun confirmGroup() {
        if (gameContext.currentPlayersGroupToEdit.isNullOrEmpty()) {
            showMessageOneButton(getString(R.string.gamegolf_group_without_players), R.string.dialog_ok)
            return
        }
        if (gameContext.validateGroupEditionIsInFormatsGame()) {
            showMessageOneButton(getString(R.string.gamegolf_player_in_format), R.string.dialog_ok)
            return
        }
        // The copy runs before the contains check, so the group added next already holds the
        // chosen players.
        gameContext.copyDataCurrentUsersGroupToEditInGroup()
        // The "!= true" test treats a null game or null group list the same as a group missing
        // from the game, so addGroupToGame runs in those cases too.
        if (gameContext.gameGolfGame?.groups?.contains(gameContext.currentGroupToEdit) != true) {
            gameContext.addGroupToGame(getString(R.string.gamegolf_group))
        }
        showLoading(true)
        repository?.recalculateHandicaps(gameContext.gameGolfGame?.gameCourse?.id, gameContext.getJsonPlayersFromCreationEditionManual(),
            object : ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfPlayerHandicap>>) {
                    showLoading(false)
                    // New handicaps are applied only on success, but the activity finishes with
                    // RESULT_OK either way, and the group edits stay in the context.
                    if (value.success) gameContext.setNewHandicapsPlayers(value.response)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }
}
