/*
 * Builds the positions table for the tournament and category selected in the shared module context
 * without a RecyclerView. Each result redraws parentStats by inflating a header for each group,
 * followed by one row per team. Groups without positions are dropped, and when nothing is left or
 * the call fails, the card hides and the no-data text shows. A failed call also opens a dialog
 * with the server message when there is one.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPosition
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPositionsGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The positions table of the selected tournament category, one block per group.
 */
class PlayerTournamentsResultsActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var parentCard: CardView
    private lateinit var parentStats: LinearLayout
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private val moduleContext = PlayerTournamentsModuleContext.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_stats_category_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        parentCard = findViewById(R.id.parentCard)
        parentStats = findViewById(R.id.parentStats)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(moduleContext.configuration?.labelPosTable ?: getString(R.string.pt_positions_table))
        setupClubInfo(true, null)

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        getTable()
    }

    private fun showContent(set: Boolean) {
        parentCard.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Needs both a tournament and a category from the shared context; otherwise no request is sent
     * and the no-data text shows.
     */
    private fun getTable() {
        val tournamentId = moduleContext.tournamentSelected?.id
        val categoryId = moduleContext.categorySelected?.idCategory
        if (tournamentId == null || categoryId == null) {
            showContent(false)
            return
        }
        showLoading(true)
        tournamentRepository.getPositionsTable(tournamentId, categoryId,
            object : ResultCallBack<KTServerResponse<List<PlayerTournamentsPositionsGroup>>> {
                override fun onResult(value: KTServerResponse<List<PlayerTournamentsPositionsGroup>>) {
                    showLoading(false)
                    // Cleared first so a repeated load replaces the table instead of appending to
                    // it.
                    parentStats.removeAllViews()
                    // A failed call counts as no groups, and groups with null or empty positions
                    // are dropped: A with 4 teams, B with null positions and C with an empty list
                    // draw only A, as one header and 4 rows.
                    val groups = if (value.success) value.response.orEmpty().filter { !it.positions.isNullOrEmpty() } else emptyList()
                    showContent(groups.isNotEmpty())
                    groups.forEach { group ->
                        parentStats.addView(createHeaderView(group.name ?: ""))
                        // The !! cannot fail: the filter kept only groups with positions.
                        group.positions!!.forEach { parentStats.addView(createPositionView(it)) }
                    }
                    if (!value.success) value.message?.let { showDialogResponse(it) }
                }
            })
    }

    /**
     * Inflated against parentStats to get its layout params but not attached; the caller adds it.
     */
    private fun createHeaderView(title: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_player_tournaments_header_cell, parentStats, false)
        view.findViewById<TextView>(R.id.headerTitle).text = title
        return view
    }

    /**
     * Builds one team row: "position. team" as the name, e.g. "1. Lions". Played, won, drawn, lost
     * and goal difference go in that order as format arguments, and points go in the value column;
     * a missing count shows as "0".
     */
    private fun createPositionView(row: PlayerTournamentsPosition): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_player_tournaments_stat_category_player, parentStats, false)
        view.findViewById<TextView>(R.id.playerName).text = "${row.position ?: ""}. ${row.team ?: ""}"
        view.findViewById<TextView>(R.id.playerTeam).text = getString(R.string.pt_positions_summary,
            row.played ?: "0", row.won ?: "0", row.drawn ?: "0", row.lost ?: "0", row.goalDifference ?: "0")
        view.findViewById<TextView>(R.id.playerValue).text = row.points ?: "0"
        val image = view.findViewById<ImageView>(R.id.playerImage)
        // Each row is freshly inflated, so there is no earlier image load to cancel; an empty icon
        // just gets the thumbail_empty placeholder.
        if (!row.icon.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(row.icon, image)
        } else {
            image.setImageResource(R.drawable.thumbail_empty)
        }
        return view
    }
}
