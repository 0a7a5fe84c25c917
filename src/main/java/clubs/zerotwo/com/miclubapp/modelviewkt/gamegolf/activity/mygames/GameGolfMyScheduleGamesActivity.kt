/*
 * Shows the signed-in member's scheduled golf games in a list and lets them filter it by a picked
 * date, open a game for editing, or delete it. onCreate binds the views, builds the repository,
 * wires the filter listeners, creates the adapter over a shared mutable list and then loads the
 * games. Every path that changes the data (picking or clearing a date, returning from the config
 * screen, a confirmed successful delete) ends in getGames. getGames refills the shared list in
 * place and then refreshes the empty-state, filter label and clear-button visuals.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyScheduleGamesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Screen listing scheduled games, with a date filter and edit and delete actions per item.
 */
class GameGolfMyScheduleGamesActivity : KTClubesActivity() {


    /**
     * Declare properties
     */
    var recyclerGames: RecyclerView? = null
    var parentLayout: ViewGroup? = null
    // Repositories
    var repository: MiClubGamegolfRepository? = null
    // Filters
    var searchParent: RelativeLayout? = null
    var filterText: TextView? = null
    var cleanSearch: ImageView? = null
    var noContentMessage: TextView? = null
    // Parameters
    var sFilterText: String? = null
    // List of games
    var adapterMyGames: GameGolfMyScheduleGamesAdapter? = null
    /**
     * The same list instance is handed to the adapter, so it must be cleared and refilled in place
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    var games: MutableList<GameGolfMyScheduleGame>? = null

    // Manager
    var mGolfManager: GameGolfManagerPlayGameContext? = null

    /**
     * Constants
     */
    // Activity for result codes
    private val OPEN_CONFIG_REFRESH = 17171

    /**
     * Override methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_my_schedule_games)
        super.onCreate(savedInstanceState)

        this.parentLayout = this.findViewById(R.id.parentLayout)
        this.recyclerGames = this.findViewById(R.id.recyclerGames)
        this.searchParent = this.findViewById(R.id.searchParent)
        this.filterText = this.findViewById(R.id.filterText)
        this.cleanSearch = this.findViewById(R.id.cleanBtn)
        this.noContentMessage = this.findViewById(R.id.noContentMessage)

        // The progress bar registered here is what showLoading toggles around each server call.
        this.setLoading(this.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        this.setParentViews(this.parentLayout)
        this.setupClubInfo(true, null)

        // Manager
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()

        // Repository
        this.repository = MiClubGamegolfRepository(
                miClubService = MiClubService.create(this),
                context = this.applicationContext
        )

        //
        // Listeners
        //
        this.searchParent?.setOnClickListener {
            // The picker gives year, month and day; they are formatted into the filter string, and
            // the list is reloaded with it.
            this.showTimePickerDialog { year, month, day ->
                sFilterText = getStringDateFormat(this, year, month, day)
                getGames()
            }
        }

        // Clearing sets the filter to null, so the next request goes unfiltered and
        // updateSearchVisuals hides this button again.
        this.cleanSearch?.setOnClickListener {
            sFilterText = null
            getGames()
        }

        //
        // Adapter
        //
        this.setupAdapter()
        //
        // Retrieve games
        //
        this.getGames()
    }

    /**
     * Declare methods
     */


    private fun updateSearchVisuals() {
        // Uses games with !!, so this may only run after setupAdapter has created the list. An
        // empty list shows the no-content message instead of the recycler.
        noContentMessage?.visibility = if(games!!.isEmpty()) View.VISIBLE else View.GONE
        recyclerGames?.visibility = if(games!!.isEmpty()) View.GONE else View.VISIBLE

        filterText?.text = Utils.getStringText(getString(R.string.date), sFilterText)
        // The clear button shows only for a non-empty filter; both null and "" hide it.
        if(sFilterText?.isNotEmpty() == true){
            cleanSearch?.visibility = View.VISIBLE
        }else{
            cleanSearch?.visibility = View.GONE
        }
    }

    /**
     * Setup adapter section, listeners, etc.
     */
    private fun setupAdapter(){
        // Creates the list before the adapter so both share one instance; getGames and
        // updateSearchVisuals rely on it being non-null.
        this.games = mutableListOf()
        this.adapterMyGames = GameGolfMyScheduleGamesAdapter(this.games!!, object : GameGolfMyScheduleGamesAdapter.OnClickMyScheduleItemListener {
            override fun onClickDetailGame(game: GameGolfMyScheduleGame) {
                editGame(game)
            }

            override fun onClickDeleteGame(game: GameGolfMyScheduleGame) {
                deleteGame(game)
            }
        })

        this.recyclerGames?.adapter = this.adapterMyGames

    }

    /**
     * Edit game, is opening the configuration of game to edit all details to save
     */
    private fun editGame(game: GameGolfMyScheduleGame){
        // Puts the shared create-game context into schedule-edition mode for this game's id before
        // the config screen opens. If getInstance returns null, the screen still opens without
        // that setup.
        GameGolfManagerCreateGameContext.getInstance()?.initEditMode(game.idGolfGame, GameGolfManagerCreateGameContext.GameGolfConfigType.EDITION_SCHEDULE)
        startActivityForResult(Intent(this, GameGolfConfigActivity::class.java), OPEN_CONFIG_REFRESH)
    }

    /**
     * Reloads whenever the config screen returns with this request code, whatever its resultCode,
     * so a cancelled edit also triggers a fetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == OPEN_CONFIG_REFRESH){
            getGames()
        }
    }

    /**
     * Delete game, asks for confirmation before deleting it in server
     */
    private fun deleteGame(game: GameGolfMyScheduleGame){
        // Nothing is sent to the server unless the user taps the positive button.
        this.showMessageTwoButton(getString(R.string.gamegolf_delete_schedule_game_confirm), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener{
            override fun doButtonPositive() {
                deleteGameInServer(game)
            }

            override fun doButtonNegative() {
                // Do nothing
            }

        })
    }

    /**
     * Delete game in server
     */
    private fun deleteGameInServer(game: GameGolfMyScheduleGame){
        // Without a repository nothing happens and no loader is shown.
        if (repository == null) return
        showLoading(true)
        // game.idGolfGame must be non-null, or the !! throws before any request is made.
        repository?.deleteScheduleGame(
                idGame = game.idGolfGame!!,
                callback = object : ResultCallBack<KTServerResponse<Any>>{
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        // The result is only acted on when the server sends a message; with a null
                        // message no dialog appears and the list is not reloaded, even on success.
                        if(value.message != null){
                            this@GameGolfMyScheduleGamesActivity.showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    // Refresh the list once the game was deleted
                                    if (value.success) {
                                        // Reloads only after the user dismisses the dialog and
                                        // only if the delete succeeded; a failed delete just shows
                                        // the message.
                                        this@GameGolfMyScheduleGamesActivity.getGames()
                                    }
                                }

                                override fun doButtonNegative() {
                                    // Do nothing
                                }
                            }, false)
                        }
                    }
                }
        )
    }

    /**
     * Get list of my games
     */
    internal fun getGames() {
        // Without a repository the list stays as it is and the visuals are not updated.
        if (repository == null) return
        showLoading(true)

        // A null sFilterText requests all scheduled games; otherwise the formatted date is sent as
        // the filter.
        repository?.getGameGolfMyScheduleGames(
                filterText = sFilterText,
                callback = object : ResultCallBack<KTServerResponse<List<GameGolfMyScheduleGame>>> {
                    override fun onResult(value: KTServerResponse<List<GameGolfMyScheduleGame>>) {
                        showLoading(false)

                        if (value.success) {
                            val newGames = value.response
                            // Clears the existing items so the new result replaces them rather
                            // than appending. An empty list needs no clearing.
                            if (!this@GameGolfMyScheduleGamesActivity.games.isNullOrEmpty()) {
                                this@GameGolfMyScheduleGamesActivity.games?.clear()
                            }
                            // A successful response with a null payload leaves the list empty,
                            // which shows the no-content message.
                            newGames?.let { this@GameGolfMyScheduleGamesActivity.games?.addAll(it) }
                            this@GameGolfMyScheduleGamesActivity.adapterMyGames?.notifyDataSetChanged()
                        } else {
                            // On failure the previous items stay in the list, and only the
                            // server's message is shown.
                            this@GameGolfMyScheduleGamesActivity.showDialogResponse(value.message)
                        }
                        // Runs on both success and failure so the empty state and the filter label
                        // always match the current list and filter.
                        updateSearchVisuals()
                    }
                }
        )
    }
}
