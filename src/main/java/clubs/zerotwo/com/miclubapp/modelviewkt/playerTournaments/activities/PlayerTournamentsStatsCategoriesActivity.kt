/*
 * Lists the statistics of the tournament and category selected in the shared module context as
 * inflated rows in parentStats. A tap converts the statistic with convertToSectionable, stores it
 * as statSelected in the context and starts PlayerTournamentsStatDetailActivity. Every load clears
 * and rebuilds the rows. A missing selection, a failed call or an empty list leaves the card
 * hidden and the no-data text showing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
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
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Lists the statistics of the selected tournament category; a tap keeps the statistic in the
 * module context and opens its table.
 */
class PlayerTournamentsStatsCategoriesActivity : KTClubesActivity() {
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
        setTitle(moduleContext.configuration?.labelStats ?: getString(R.string.pt_stats))
        setupClubInfo(true, null)

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        getStatsList()
    }

    private fun showContent(set: Boolean) {
        parentCard.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Requests nothing unless the shared context holds both a tournament and a category; in that
     * case only the no-data text shows.
     */
    private fun getStatsList() {
        val tournamentId = moduleContext.tournamentSelected?.id
        val categoryId = moduleContext.categorySelected?.idCategory
        if (tournamentId == null || categoryId == null) {
            showContent(false)
            return
        }
        showLoading(true)
        tournamentRepository.getStatsCategories(tournamentId, categoryId,
            object : ResultCallBack<KTServerResponse<List<PlayerTournamentsStatCategory>>> {
                override fun onResult(value: KTServerResponse<List<PlayerTournamentsStatCategory>>) {
                    showLoading(false)
                    // Rows are cleared before rebuilding, so repeated loads never stack
                    // duplicates.
                    parentStats.removeAllViews()
                    // Unlike the positions table, nothing is filtered here; a failed call counts
                    // as an empty list, and the server message, if any, follows in a dialog.
                    val stats = if (value.success) value.response.orEmpty() else emptyList()
                    showContent(stats.isNotEmpty())
                    stats.forEach { parentStats.addView(createStatView(it)) }
                    if (!value.success) value.message?.let { showDialogResponse(it) }
                }
            })
    }

    private fun createStatView(stat: PlayerTournamentsStatCategory): View {
        // Reuses the category cell layout with its second title hidden, so only the name shows; a
        // missing icon falls back to ic_pt_stats.
        val view = LayoutInflater.from(this).inflate(R.layout.item_players_tournaments_category_cell, parentStats, false)
        view.findViewById<TextView>(R.id.title1).text = stat.name
        view.findViewById<TextView>(R.id.title2).visibility = View.GONE
        val image = view.findViewById<ImageView>(R.id.image)
        if (!stat.icon.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(stat.icon, image)
        } else {
            image.setImageResource(R.drawable.ic_pt_stats)
        }
        val row = view.findViewById<ViewGroup>(R.id.parentLayout)
        Utils.setColor(row, colorClub)
        // The listener captures this row's stat, so each row opens its own statistic.
        row.setOnClickListener {
            // The Intent carries no extras, so the chosen statistic is passed on by storing it in
            // the shared context before the activity starts.
            moduleContext.statSelected = stat.convertToSectionable()
            startActivity(Intent(this, PlayerTournamentsStatDetailActivity::class.java))
        }
        return view
    }
}
