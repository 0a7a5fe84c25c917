/*
 * Shows, grouped by matchday, the refereed matches of the tournament and category held in the
 * shared PlayerTournamentsModuleContext, and opens the referee report of a tapped match. onCreate
 * wires the views and an expandable section adapter over list, then loads. Each result refills
 * both sections, which keeps the server shape for lookups, and list, which holds the flattened
 * headers and rows the adapter draws. A tap finds the match in sections by id, stores it as
 * refereeReportFixture and starts the detail activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The refereed matches of the selected tournament category by matchday; a tap keeps the match in
 * the module context and opens its referee's report.
 */
class PlayerTournamentRefereeReportActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerSections: RecyclerView
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    /**
     * Shared singleton that supplies the selected tournament and category and receives the fixture
     * chosen for the detail screen.
     */
    private val moduleContext = PlayerTournamentsModuleContext.getInstance()
    /**
     * Server sections as received; kept so a tap can be traced back to the original fixture
     * object.
     */
    private val sections = mutableListOf<PlayerTournamentFixtureSection>()
    /**
     * Flattened rows the adapter draws: for each kept section, a GenericHeader followed by its
     * fixtures. It is refilled in place and never replaced.
     */
    private val list = mutableListOf<Sectionable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_schedule)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerSections = findViewById(R.id.recyclerSections)
        findViewById<View>(R.id.filterButton).visibility = View.GONE
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(moduleContext.configuration?.labelRefereeReport ?: getString(R.string.pt_referee_report))
        setupClubInfo(true, null)

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        recyclerSections.adapter = object : RecyclerSectionExpandibleAdapter<PTFixtureHolder, GenericHeaderHolder, Sectionable>(
            list, R.layout.item_player_tournaments_header_cell, R.layout.item_player_tournaments_fixture_cell,
            PTFixtureHolder::class.java, GenericHeaderHolder::class.java) {
            // Dispatches on holder type and casts the model to match, so every header in list must
            // be a GenericHeader and every match row a FixtureKtSection.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is PTFixtureHolder) {
                    holder.setData(colorClub, model as FixtureKtSection, object : PTFixtureHolder.OnPTFixtureListener {
                        override fun onFixtureSelected(fixture: FixtureKtSection?) {
                            openReport(fixture)
                        }
                    })
                }
                if (holder is GenericHeaderHolder) holder.setData(colorClub, model as GenericHeader, null)
            }
        }
        getFixtures()
    }

    private fun showContent(set: Boolean) {
        recyclerSections.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Without both a tournament and a category selected, no request is sent and only the no-data
     * text shows.
     */
    private fun getFixtures() {
        val tournamentId = moduleContext.tournamentSelected?.id
        val categoryId = moduleContext.categorySelected?.idCategory
        if (tournamentId == null || categoryId == null) {
            showContent(false)
            return
        }
        showLoading(true)
        tournamentRepository.getRefereeFixtures(tournamentId, categoryId,
            object : ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>> {
                override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureSection>>) {
                    showLoading(false)
                    sections.clear()
                    list.clear()
                    // On failure sections stays empty, so the list empties and the no-data text
                    // shows before the dialog with the server message.
                    if (value.success) sections.addAll(value.response.orEmpty())
                    // Sections with null or empty fixtures get no header. Example: A with 2
                    // matches, B with none and C with 1 give 5 rows: header A, 2 matches, header
                    // C, 1 match. Only A's header gets true as its third argument, because list is
                    // empty only at that point.
                    sections.filter { !it.fixtures.isNullOrEmpty() }.forEach { section ->
                        list.add(GenericHeader(section.id ?: "", section.tournamentFixture ?: "", list.isEmpty()))
                        // The !! cannot fail here: the filter above kept only sections with a
                        // non-empty fixture list.
                        section.fixtures!!.forEach { list.add(it.convertToSectionable()) }
                    }
                    showContent(list.isNotEmpty())
                    recyclerSections.adapter?.notifyDataSetChanged()
                    if (!value.success) value.message?.let { showDialogResponse(it) }
                }
            })
    }

    /**
     * Looks up the tapped row's id across all sections and takes the first match, so the context
     * receives the server fixture rather than the converted row; if no fixture has that id,
     * nothing opens.
     */
    internal fun openReport(row: FixtureKtSection?) {
        val fixture = sections.flatMap { it.fixtures.orEmpty() }.firstOrNull { it.id == row?.id } ?: return
        moduleContext.refereeReportFixture = fixture
        startActivity(Intent(this, PlayerTournamentRefereeReportDetailActivity::class.java))
    }
}
