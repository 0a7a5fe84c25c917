/*
 * Shows the match schedule of the selected tournament and category as a sectioned list of
 * fixtures, with a filter over fixture categories. onCreate reads the tournament, category and
 * configuration from the shared module context. It builds the adapter over `list`, then loads the
 * fixture categories and only after that calls updateCategory, which sets the filter label and
 * loads the fixtures. Each fixture response is regrouped by setListData into header and fixture
 * rows inside `list`, and the adapter is then notified. Picking an option in the filter dialog
 * stores its position and category and runs updateCategory again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Screen built on KTClubesActivity, whose helpers (loading, dialogs, club info, colorClub) it uses
 * throughout.
 */
class PlayerTournamentsScheduleActivity: KTClubesActivity() {

    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    /**
     * Maps a section id to that section's fixtures, already converted for the adapter. It is
     * rebuilt on every setListData call. Because mutableMapOf keeps insertion order, sections
     * appear in the order their ids first occur in listFixtures.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<FixtureKtSection>>? = null
    /**
     * Flat rows shown by the adapter: each header is followed by its fixtures. It is created in
     * setListAdapterFixtures and filled with `list!!` in setListData, so that setup must come
     * first.
     */
    private var list: MutableList<Sectionable>? = null
    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerSections: RecyclerView
    private var adapterSectionsFixtures:
            RecyclerSectionExpandibleAdapter<PTFixtureHolder, GenericHeaderHolder, Sectionable>? = null
    private var config: PlayerTournamentsConfiguration? = null

    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private val listFixtures = mutableListOf<PlayerTournamentFixtureSection>()
    /**
     * Filter options. Index 0 is always the synthetic "all matches" entry and the server
     * categories follow, so dialog positions index straight into this list.
     */
    private val listFixturesCategories = mutableListOf<PlayerTournamentFixtureCategory>()
    /**
     * Null means "all matches": no category id is sent when fixtures are requested.
     */
    private var currentFixtureCategory: PlayerTournamentFixtureCategory? = null

    private lateinit var filterButton: CardView
    private lateinit var filterButtonText: TextView
    /**
     * Dialog position of the current filter, used to preselect it when the dialog reopens.
     */
    private var currentPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_schedule)
        super.onCreate(savedInstanceState)
        parentLayout = this.findViewById(R.id.parentLayout)
        noContentMessage = this.findViewById(R.id.noDataFoundText)
        recyclerSections = this.findViewById(R.id.recyclerSections)
        filterButton = findViewById(R.id.filterButton)
        filterButtonText = findViewById(R.id.filterButtonText)

        this.setLoading(this.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        this.setParentViews(parentLayout)
        title = getString(R.string.pt_match_schedule)

        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()

        tournamentRepository = PlayerTournamentsRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )

        // Without a module context nothing is requested and only the no-content message is shown.
        if(moduleContext != null) {
            tournament = moduleContext?.getTournamentSelected()
            category = moduleContext?.getCategorySelected()
            config = moduleContext?.getConfiguration()
            title = config?.labelFixture ?: getString(R.string.pt_match_schedule)

            // The adapter is created before any request is made, because the fixture load started
            // from the categories callback ends in setListData, which dereferences `list`.
            setListAdapterFixtures()
            // The callback runs after the categories response is handled, on success or failure,
            // so fixtures are still requested when categories fail. It is not run if tournament or
            // category is null.
            getFixtureCategoriesList {
                updateCategory()
            }
        } else {
            showContent(false)
        }

        this.setupClubInfo(true, null)

        filterButton.setOnClickListener {
            // listFixturesCategories stays empty until the first categories response arrives, so
            // tapping before then does nothing.
            if(listFixturesCategories.isNotEmpty()) {
                showDialogFilter()
            }
        }
    }

    /**
     * Exactly one of the recycler and the no-data message is visible at a time.
     */
    private fun showContent(show: Boolean) {
        this.recyclerSections.visibility = if(show) View.VISIBLE else View.GONE
        this.noContentMessage.visibility = if(!show) View.VISIBLE else View.GONE
    }

    /**
     * Shared by the first load and by the filter dialog: it updates the label, then reloads
     * fixtures with the current filter.
     */
    internal fun updateCategory() {
        if (currentFixtureCategory == null) {
            filterButtonText.text = config?.labelAllMatchesNextMatchesFilterOption ?: getString(R.string.pt_all_matches)
        } else {
            filterButtonText.text = currentFixtureCategory?.name
        }
        getFixtureList()
    }

    private fun getFixtureCategoriesList(callback: () -> Unit) {
        this.showLoading(true)
        if(this.tournament == null || this.category == null) {
            this.showContent(false)
            return
        }

        // The `!!` throw if either id is null, even though the objects themselves were checked
        // above.
        tournamentRepository.getFixturesCategories(tournament?.id!!, category?.idCategory!!, object : ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>>{
            override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureCategory>>) {
                this@PlayerTournamentsScheduleActivity.showLoading(false)
                listFixturesCategories.clear()
                // The "all matches" entry has a null id. It is inserted before the result is
                // checked, so the filter always has it once any response has arrived.
                listFixturesCategories.add(PlayerTournamentFixtureCategory(null, null, null, config?.labelAllMatchesNextMatchesFilterOption ?: getString(R.string.pt_all_matches)))
                if(value.success) {
                    value.response?.let {
                        // A null response leaves visibility unchanged. An empty list hides the
                        // recycler until the fixture load decides again.
                        this@PlayerTournamentsScheduleActivity.showContent(it.isNotEmpty())
                        if(it.isNotEmpty()) {
                            listFixturesCategories.addAll(it)
                        }
                    }
                } else {
                    this@PlayerTournamentsScheduleActivity.showContent(false)
                    value.message?.let { errorMessage ->
                        this@PlayerTournamentsScheduleActivity.showDialogResponse(errorMessage)
                    }
                }
                callback()
            }
        })
    }

    private fun getFixtureList() {
        this.showLoading(true)
        if(this.tournament == null || this.category == null) {
            this.showContent(false)
            return
        }

        // currentFixtureCategory?.id is null while "all matches" is selected.
        tournamentRepository.getFixtures(
            tournament?.id!!, category?.idCategory!!, currentFixtureCategory?.id,
            object : ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>>{
            override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureSection>>) {
                this@PlayerTournamentsScheduleActivity.showLoading(false)
                // setListData runs only for a non-empty response. On an empty or failed response
                // the recycler is hidden instead of being rebuilt.
                listFixtures.clear()
                if(value.success) {
                    value.response?.let {
                        this@PlayerTournamentsScheduleActivity.showContent(it.isNotEmpty())
                        if(it.isNotEmpty()) {
                            listFixtures.addAll(it)
                            setListData()
                        }
                    }
                } else {
                    this@PlayerTournamentsScheduleActivity.showContent(false)
                    value.message?.let { errorMessage ->
                        this@PlayerTournamentsScheduleActivity.showDialogResponse(errorMessage)
                    }
                }
            }
        })
    }

    /**
     * Example: sections A (id "1", fixtures f1, f2) and B (id "2", fixture f3) give the map {"1":
     * [f1, f2], "2": [f3]}, then rows [header A, f1, f2, header B, f3]. Sections with null
     * fixtures or no fixtures add nothing. Two sections with the same id are merged under one key.
     */
    private fun setListData() {
        // Cleared first so rows from the previous filter do not accumulate.
        list?.clear()
        // Group the fixtures by the id of their section
        mSectionsListFilter = mutableMapOf()
        for(section in listFixtures) {
            section.fixtures?.let { fixtures ->
                for(fixture in fixtures) {
                    if (mSectionsListFilter?.containsKey(section.id) == true) {
                        mSectionsListFilter?.get(section.id)?.add(fixture.convertToSectionable())
                    } else {
                        val currentMatches: MutableList<FixtureKtSection> = mutableListOf()
                        currentMatches.add(fixture.convertToSectionable())
                        // Fixtures of a section whose id is null are never stored, so they are
                        // dropped.
                        section.id?.let {
                            mSectionsListFilter?.put(section.id!!, currentMatches)
                        }
                    }
                }
            }
        }

        // The map is non-empty only when at least one section with an id had fixtures.
        if (mSectionsListFilter?.keys != null
            && mSectionsListFilter?.keys?.isNotEmpty() == true
        ) {
            mSectionsListFilter?.keys?.let {
                for (i in it) {
                    val sectionFixtureList = mSectionsListFilter?.get(i)
                    if(listFixtures.isNotEmpty()) {
                        var header: GenericHeader? = null
                        // Linear scan over all sections for each key. The header comes from the
                        // last section with this id that has a tournamentFixture. If there is
                        // none, the fixtures are added without a header.
                        for(sectionFixture in listFixtures) {
                            if(sectionFixture.id == i) {
                                sectionFixture.tournamentFixture?.let { fixture ->
                                    val headerTemp = GenericHeader("", fixture, false)
                                    header = headerTemp
                                }
                            }
                        }

                        header?.let {
                            list!!.add(it)
                        }
                        // The `!!` cannot fail here, since `i` is a key taken from the same map.
                        list!!.addAll(sectionFixtureList!!)
                    }
                }
            }
        }

        // The adapter was given this same `list` object, so notifying it makes the rebuilt rows
        // show.
        adapterSectionsFixtures?.notifyDataSetChanged()
    }

    /**
     * Creates a fresh empty `list` and an adapter that uses the header layout for GenericHeader
     * rows and the fixture layout for fixture rows.
     */
    private fun setListAdapterFixtures() {
        list = ArrayList()
        this.adapterSectionsFixtures = object :
            RecyclerSectionExpandibleAdapter<PTFixtureHolder,
                    GenericHeaderHolder, Sectionable>(list as MutableList<Sectionable>,
            R.layout.item_player_tournaments_header_cell,
            R.layout.item_player_tournaments_fixture_cell,
            PTFixtureHolder::class.java,
            GenericHeaderHolder::class.java) {

            // Binds by holder type and casts the model to match. `colorClub!!` throws if the club
            // colour is not set. Both listeners are empty, so tapping a row or header does
            // nothing.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if(holder is PTFixtureHolder) {
                    holder.setData(colorClub!!, model as FixtureKtSection, object : PTFixtureHolder.OnPTFixtureListener {
                        override fun onFixtureSelected(fixture: FixtureKtSection?) {}
                    })
                }
                if(holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(item: GenericHeader) {}
                    })
                }
            }
        }

        this.recyclerSections.adapter = adapterSectionsFixtures
    }

    /**
     * Builds the option labels from listFixturesCategories; categories without a name are skipped.
     */
    private fun showDialogFilter() {

        val categoriesNames: MutableList<String> = mutableListOf()
        for(category in this.listFixturesCategories) {
            category.name?.let { name ->
                categoriesNames.add(name)
            }
        }

        // currentPosition preselects the option chosen last time.
        showListChoiceDialog(categoriesNames.toTypedArray(), currentPosition, getString(R.string.gamegolf_select),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener{
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    currentPosition = posSelected
                    // Position 0 is the "all matches" option
                    if (posSelected == 0) {
                        currentFixtureCategory = null
                    } else {
                        // Positions above 0 map to server categories at the same index in
                        // listFixturesCategories.
                        currentFixtureCategory = listFixturesCategories[posSelected]
                    }
                    updateCategory()
                }

                // Cancelling keeps the current filter and does not reload.
                override fun onCancel() {}
            })
    }
}
