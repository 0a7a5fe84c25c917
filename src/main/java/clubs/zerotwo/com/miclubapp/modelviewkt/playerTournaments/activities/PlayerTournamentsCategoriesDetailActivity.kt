/*
 * Shows a fixed menu of five tournament sections for the tournament and category already chosen in
 * the shared module context, and opens the matching screen when a row is tapped. onCreate wires
 * the views, attaches an adapter to the still-empty list, then reads the tournament, category and
 * configuration from PlayerTournamentsModuleContext.instance. setupListData fills the same list
 * the adapter holds and notifies it. Each row's listener calls back into openIntent, which maps
 * the row id to an activity. When the context is null, no rows are built and only the no-content
 * message is shown.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTSubCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsCategoriesDetailActivity : KTClubesActivity() {

    //Views
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var categoryTitle: TextView
    private lateinit var tournamentTitle: TextView
    /**
     * Wraps categoriesList itself rather than a copy, so appending to that list and calling
     * notifyDataSetChanged is how rows appear; null until setListAdapter runs.
     */
    private var adapterCategories: RecyclerFilterAdapter<PlayerTournamentCategoryDetail, PTSubCategoriesHolder>? = null

    //Data
    private var mMember: ClubMember ?= null
    private var tournament: PlayerTournaments ?= null
    private var catSelected: PlayerTournamentsCategory ?= null
    private var config: PlayerTournamentsConfiguration ?= null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var moduleContext: PlayerTournamentsModuleContext ?= null
    /**
     * The only backing store for the adapter; it is filled only by setupListData.
     */
    private val categoriesList = mutableListOf<PlayerTournamentCategoryDetail>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView( R.layout.activity_player_tournaments_categories_detail)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerCategories = findViewById(R.id.recyclerCategories)
        categoryTitle = findViewById(R.id.title1)
        tournamentTitle = findViewById(R.id.title2)

        // The progress view id comes from the R class of a different package than the layout ids
        // above.
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.instance
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The adapter must be attached before setupListData runs, since that method only adds to
        // the list and notifies the adapter.
        setListAdapter()

        // The module context holds the user's earlier tournament and category choices; without it,
        // no rows are added and showContent(false) hides the list.
        if ( moduleContext != null ) {
            tournament = moduleContext!!.tournamentSelected
            catSelected = moduleContext!!.categorySelected
            config = moduleContext!!.getConfiguration()

            // Either title may be null when nothing was selected, in which case the TextView is
            // left empty.
            tournamentTitle.text = tournament?.seasonTitle
            categoryTitle.text = catSelected?.getName()

            setupListData()
        } else {
            this.showContent(false)
        }
    }

    /**
     * Exactly one of the list or the no-content message is visible: true shows the list and false
     * shows the message.
     */
    private fun showContent(set:Boolean){
        recyclerCategories.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter(){
        adapterCategories = object : RecyclerFilterAdapter<PlayerTournamentCategoryDetail, PTSubCategoriesHolder>(
                categoriesList,
                R.layout.item_players_tournaments_category_cell,
                PTSubCategoriesHolder ::class.java
        ){
            override fun populateViewHolder(viewHolder: PTSubCategoriesHolder?, model: PlayerTournamentCategoryDetail?, position: Int) {
                // Each row gets a listener that forwards a tap with that row's own model to
                // openIntent.
                viewHolder?.setData(colorClub, model!!, object : PTSubCategoriesHolder.OnPTSubCategoriesListener {
                    override fun onCategorySelected(category: PlayerTournamentCategoryDetail) {
                        this@PlayerTournamentsCategoriesDetailActivity.openIntent(category)
                    }
                })
            }
        }

        recyclerCategories.adapter = adapterCategories
    }

    private fun setupListData(){
        showLoading(true)
        val catList = categoriesList
        // Each entry takes an id, a label, a built-in drawable and an optional configured icon.
        // The label falls back to the string resource when config or the field is null, so with no
        // configuration row 2 reads R.string.pt_match_schedule. The ids "1" to "5" must match the
        // checks in openIntent.
        catList.add(PlayerTournamentCategoryDetail("1", config?.labelTeamsPlayers ?: getString(R.string.pt_teams_and_players), R.drawable.ic_pt_teams_and_players, config?.iconTeamsPlayers))
        catList.add(PlayerTournamentCategoryDetail("2", config?.labelFixture ?: getString(R.string.pt_match_schedule), R.drawable.ic_pt_match, config?.iconFixture))
        catList.add(PlayerTournamentCategoryDetail("3", config?.labelPosTable ?: getString(R.string.pt_positions_table), R.drawable.ic_pt_positions, config?.iconPosTable))
        catList.add(PlayerTournamentCategoryDetail("4", config?.labelStats ?: getString(R.string.pt_stats), R.drawable.ic_pt_stats, config?.iconStats))
        catList.add(PlayerTournamentCategoryDetail("5", config?.labelRefereeReport ?: getString(R.string.pt_referee_report), R.drawable.ic_pt_referee, config?.iconRefereeReport))

        // The list is built locally without waiting on anything, so loading is shown and hidden
        // within the same call.
        showLoading(false)
        adapterCategories?.notifyDataSetChanged()
    }

    // Opens the screen that matches the selected category id
    internal fun openIntent(module: PlayerTournamentCategoryDetail) {
        // The checks are independent string comparisons: an id outside "1" to "5" opens nothing,
        // and none of the intents carries extras.
        if (module.getId().equals("1")) startActivity( Intent(this, PlayerTournamentsTeamsActivity::class.java) )
        if (module.getId().equals("2")) startActivity( Intent(this, PlayerTournamentsScheduleActivity::class.java) )
        if (module.getId().equals("3")) startActivity( Intent(this, PlayerTournamentsResultsActivity::class.java) )
        if (module.getId().equals("4")) startActivity( Intent(this, PlayerTournamentsStatsCategoriesActivity::class.java) )
        if (module.getId().equals("5")) startActivity( Intent(this, PlayerTournamentRefereeReportActivity::class.java) )
    }
}
