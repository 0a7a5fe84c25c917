/*
 * Lists, in a RecyclerView, the teams of the tournament and category chosen earlier, which are
 * read from the shared PlayerTournamentsModuleContext singleton. onCreate binds the views, creates
 * the repository and installs the adapter before anything is fetched. getTeamsList then requests
 * the teams and refills teamsList, the same list object the adapter was built on, before notifying
 * the adapter. The adapter handles row taps.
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
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTTeamsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsTeamsActivity : KTClubesActivity() {
    private var mMember: ClubMember? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? =
        null
    /**
     * The shared singleton context, read for the selections and written by row taps.
     */
    internal var moduleContext: PlayerTournamentsModuleContext? = null
    private var config: PlayerTournamentsConfiguration? =
        null

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerTeams: RecyclerView
    private lateinit var teamNameTitle: TextView
    private lateinit var tournamentTitle: TextView

    /**
     * Built once in setListAdapter; it wraps teamsList itself, so changes to that list appear
     * after a notify.
     */
    private var adapterTeams: RecyclerFilterAdapter<PlayerTournamentTeam, PTTeamsHolder>? =
        null
    /**
     * Mutated in place and never reassigned, because the adapter holds a reference to this exact
     * list.
     */
    private val teamsList: MutableList<PlayerTournamentTeam> =
        ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the base class's onCreate already runs
        // with this layout in place.
        setContentView(R.layout.activity_player_tournaments_teams)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerTeams = findViewById(R.id.recyclerTeams)
        teamNameTitle = findViewById(R.id.title1)
        tournamentTitle = findViewById(R.id.title2)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_teams_and_players))


        mMember = mContext?.getMemberInfo(null)

        moduleContext = PlayerTournamentsModuleContext.getInstance()

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // The adapter is installed before any fetch, so the callback in getTeamsList has an
        // adapter to notify.
        setListAdapter()

        if (moduleContext != null) {
            tournament = moduleContext?.tournamentSelected
            category = moduleContext?.categorySelected
            config = moduleContext?.configuration

            // When present, the configured label replaces the default title set above; the section
            // heading below still gets the default text.
            val label = config?.labelTeamsPlayers ?: getString(R.string.pt_teams_and_players)
            setTitle(label)

            // If seasonTitle is null, the text view is set to empty.
            tournamentTitle.text = tournament?.seasonTitle
            teamNameTitle.text = getString(R.string.pt_teams_and_players)
            getTeamsList()
        } else {
            // Without a module context the no-data message is shown at once and no request is
            // made.
            showContent(false)
        }
        // Club info is set up last, after the titles are set and the first request is started.
        setupClubInfo(true, null)
    }

    private fun showContent(set: Boolean) {
        recyclerTeams.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        adapterTeams = object :
            RecyclerFilterAdapter<PlayerTournamentTeam, PTTeamsHolder>(teamsList, R.layout.item_players_tournaments_category_cell, PTTeamsHolder::class.java) {
            override fun populateViewHolder(
                viewHolder: PTTeamsHolder?,
                model: PlayerTournamentTeam?,
                position: Int
            ) {
                // The model is taken as non-null; tapping a team keeps it in the module context and
                // opens its detail.
                viewHolder?.setData(colorClub, model!!, PTTeamsHolder.OnPTTeamsListener {
                    moduleContext?.teamSelected = it
                    startActivity(Intent(this@PlayerTournamentsTeamsActivity, PlayerTournamentsTeamDetailActivity::class.java))
                })
            }
        }
        recyclerTeams.adapter = adapterTeams
    }

    private fun getTeamsList() {
        showLoading(true)
        // A missing tournament or category ends here with the no-data text shown, and no request
        // is made.
        if (tournament == null || category == null) {
            showContent(false)
            return
        }
        // groupId is the category's idCategory; !! throws a NullPointerException if either id is
        // null.
        val tournamentId = tournament?.id!!
        val groupId = category?.idCategory!!

        tournamentRepository.getTeamsList(
            tournamentId, groupId,
            object : ResultCallBack<KTServerResponse<List<PlayerTournamentTeam>>> {
                override fun onResult(value: KTServerResponse<List<PlayerTournamentTeam>>) {
                    showLoading(false)
                    // The list is cleared on every reply, but the adapter is notified only when
                    // new teams arrive. A failed or empty reply hides the recycler instead, and a
                    // null body leaves visibility unchanged.
                    teamsList.clear()

                    if (value.success) {
                        val response = value.response

                        if (response != null) {
                            // For example, a reply with three teams shows the recycler and adds
                            // the three rows, while an empty list shows the no-data text.
                            showContent(!response.isNullOrEmpty())

                            if (!response.isNullOrEmpty()) {
                                teamsList.addAll(response)
                                adapterTeams?.notifyDataSetChanged()
                            }
                        }

                    } else {
                        showContent(false)
                        // The server's message is shown in a dialog only when one was sent.
                        value.message?.let { showDialogResponse(it) }
                    }
                }

            })
    }
}
