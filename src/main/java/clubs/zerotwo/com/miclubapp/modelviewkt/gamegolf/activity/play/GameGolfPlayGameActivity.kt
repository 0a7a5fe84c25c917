/*
 * Runs the game held in the play context through a chain of calls: getGame loads the game into the
 * context, getHits loads the strokes, paintPlayers builds the score list and paintHoles builds the
 * chosen player's card. Tapping a hole stores the hole and player in the context and opens the
 * score screen for a result. When that screen returns OK, the context's score cards are sent as
 * JSON and getHits runs again, which repaints both lists. selectedPlayer is the only play state
 * kept in the activity; the rest is in the context.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHolesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHolesPlayersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * Plays the game whose id the play context holds: the players with their running score and, for
 * the player chosen, the card hole by hole. A hole opens the score keypad; the strokes entered
 * there are sent to the server and the card is read again.
 */
class GameGolfPlayGameActivity : KTClubesActivity() {

    /**
     * The request code that onActivityResult checks for, so results from other screens are
     * ignored.
     */
    private val REQUEST_SCORE = 2001

    val golfManager = GameGolfManagerPlayGameContext.getInstance()
    var repository: MiClubGamegolfRepository? = null
    var recyclerPlayers: RecyclerView? = null
    var recyclerHoles: RecyclerView? = null
    var playerName: TextView? = null
    /**
     * Kept across repaints and matched by id in paintHoles, so the choice still holds after the
     * cards are reloaded.
     */
    var selectedPlayer: GamePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_play_game)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        recyclerPlayers = findViewById(R.id.recyclerPlayers)
        recyclerHoles = findViewById(R.id.recyclerHoles)
        playerName = findViewById(R.id.playerName)
        setParentClubLayout(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        recyclerPlayers?.layoutManager = LinearLayoutManager(this)
        // Ten columns fit one title cell plus nine holes, so 18 holes become 20 cells on two rows.
        recyclerHoles?.layoutManager = GridLayoutManager(this, 10)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        getGame()
    }

    private fun getGame() {
        showLoading(true)
        repository?.getGame(golfManager.idGame, object : ResultCallBack<KTServerResponse<GameGolf>> {
            override fun onResult(value: KTServerResponse<GameGolf>) {
                val game = value.response
                // A failed reply or a missing game stops the chain here, so no hits are loaded and
                // nothing is drawn.
                if (!value.success || game == null) {
                    showLoading(false)
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    return
                }
                golfManager.setupGameFor(game)
                golfManager.allowPutts = checkShowServiceField(game.allowPutts)
                title = game.nameCourse
                // Loading stays visible into getHits, which shows it again and hides it when the
                // hits arrive.
                getHits()
            }
        })
    }

    private fun getHits() {
        showLoading(true)
        repository?.getGameHits(golfManager.idGame, object : ResultCallBack<KTServerResponse<GameServerHits>> {
            override fun onResult(value: KTServerResponse<GameServerHits>) {
                showLoading(false)
                // The players are drawn even when the hits call fails, using whatever cards the
                // game setup left in the context.
                if (value.success) golfManager.setHolesGame(value.response) else showDialogResponse(value.message ?: getString(R.string.server_not_found))
                paintPlayers()
            }
        })
    }

    private fun paintPlayers() {
        // With no card list, neither players nor holes are drawn.
        val cards = golfManager.gameGolfGame?.scoreCardList ?: return
        // A header card goes first, flagged by isHeader, before the players' cards.
        val rows = mutableListOf(GameGolfScoreCard().apply { isHeader = true })
        rows.addAll(cards)
        recyclerPlayers?.adapter = GameGolfHolesPlayersAdapter(rows, object : GameGolfHolesPlayersAdapter.OnClickItemListener {
            override fun onClickHole(module: GamePlayer) {
                selectedPlayer = module
                paintHoles()
            }
        })
        // Only the first paint picks a player, the first card's; later repaints keep the current
        // choice.
        if (selectedPlayer == null) selectedPlayer = cards.firstOrNull()?.player
        paintHoles()
    }

    /**
     * The chosen player's card: a title row (with the par) before holes 1-9 and before holes
     * 10-18.
     */
    private fun paintHoles() {
        // When no card matches the chosen player, the holes grid keeps its previous contents.
        val card = golfManager.gameGolfGame?.scoreCardList?.firstOrNull { it.player?.id == selectedPlayer?.id } ?: return
        playerName?.text = card.player?.name
        val rows = mutableListOf<GameHole>()
        // Holes are split into blocks of nine; block 0 gets the out label and every later block
        // the in label. The title's par is the block's sum with a null par counted as 0, for
        // example 4+4+3+5+4+4+3+5+4 = 36.
        card.holesScore.chunked(9).forEachIndexed { index, holes ->
            val title = GameHole(getString(if (index == 0) R.string.gamegolf_holes_out else R.string.gamegolf_holes_in), holes.sumOf { it.PAR ?: 0 }, null, null)
            title.isTitleTable = true
            rows.add(title)
            rows.addAll(holes)
        }
        recyclerHoles?.adapter = GameGolfHolesAdapter(rows, object : GameGolfHolesAdapter.OnClickItemListener {
            override fun onClickHole(module: GameHole, position: Int) {
                // Taps are ignored until a player is chosen.
                val player = selectedPlayer ?: return
                golfManager.setInfoForRegisterScore(module, player)
                startActivityForResult(Intent(this@GameGolfPlayGameActivity, GameGolfHoleScoreActivity::class.java), REQUEST_SCORE)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or foreign result sends nothing.
        if (requestCode != REQUEST_SCORE || resultCode != Activity.RESULT_OK) return
        // A null JSON from the context also sends nothing, and the loading indicator is never
        // shown.
        val json = golfManager.getFormatJsonScoreCardList() ?: return
        showLoading(true)
        repository?.setGameHits(golfManager.idGame, json, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                if (value.success) {
                    // On success loading stays on; getHits hides it and repaints the cards with
                    // the saved strokes.
                    getHits()
                } else {
                    showLoading(false)
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                }
            }
        })
    }
}
