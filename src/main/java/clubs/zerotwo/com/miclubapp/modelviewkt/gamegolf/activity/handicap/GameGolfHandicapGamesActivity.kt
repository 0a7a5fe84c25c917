/*
 * Lists the games behind a player's handicap, taking the player's user code from the play
 * context's handicap search. The list is filled once in onCreate from a single repository call,
 * and a message is shown when that call succeeds but returns no games. Tapping a game stores its
 * detail score in the same play context; this activity does nothing more with it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHandicapGamesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The games behind the handicap of the player chosen in the handicap search (held by the play
 * context).
 */
class GameGolfHandicapGamesActivity : KTClubesActivity() {

    var recyclerGames: RecyclerView? = null
    var noContentMessage: TextView? = null
    var mGolfManager: GameGolfManagerPlayGameContext? = null
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    val games: MutableList<GameGolfHandicapGame> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_handicap_games)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        recyclerGames = findViewById(R.id.recyclerGames)
        noContentMessage = findViewById(R.id.noContentMessage)
        setParentClubLayout(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        recyclerGames?.layoutManager = LinearLayoutManager(this)
        recyclerGames?.adapter = GameGolfHandicapGamesAdapter(colorClub, games, object : GameGolfHandicapGamesAdapter.OnClickItemListener {
            override fun onClickHole(game: GameGolfHandicapGame) {
                // A game without a detail score stores an empty string, not null.
                mGolfManager?.setHandicapDetailScore(game.detailScore ?: "")
            }
        })

        showLoading(true)
        // The user code is passed as it is, null when no search player is set in the context.
        MiClubGamegolfRepository(MiClubService.create(this), applicationContext).getHandicapGames(mGolfManager?.getHandicapUserSearch()?.userCode,
            object : ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfHandicapGame>>) {
                    showLoading(false)
                    if (value.success) {
                        games.clear()
                        value.response?.let { games.addAll(it) }
                        recyclerGames?.adapter?.notifyDataSetChanged()
                        // The empty message is updated only after a successful load, for example
                        // visible after a reply with zero games; a failed call leaves it as the
                        // layout set it.
                        noContentMessage?.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    }
                }
            })
    }
}
