/*
 * Shows a referee's fixtures as an expandable list split into sections, filtered by a category the
 * user picks. When the view is created, and only if a member with a non-empty id is found, three
 * repository requests are chained: configuration, then the category filter list, then the fixtures
 * for the current category. Each step starts the next from its result callback. The loaded
 * sections are flattened into one shared list of headers and match rows that the adapter reads.
 * Tapping a match stores the full fixture in the shared module context and opens the teams detail
 * screen, while picking a filter reloads only the fixtures.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.activities.RefereeFixturesTeamsDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.adapters.RFFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesFixture
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesKTFixture
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.repositories.RefereeFixturesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Its state lives only in these fields and is rebuilt from the network each time the view is
 * created, so nothing here is read back from saved instance state.
 */
class RefereeFixturesMainFragment : KTBaseFragment() {

    /**
     * Set only by a successful configuration response; while null, the header and filter labels
     * fall back to string resources.
     */
    private var configuration: RefereeFixturesConfiguration? = null
    private lateinit var fixturesRecycler: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var filterButton: CardView
    private lateinit var filterButtonText: TextView
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var parentLayout: ViewGroup
    private lateinit var refRepository: RefereeFixturesRepository
    private lateinit var headerText: TextView
    /**
     * Filter choices shown in the dialog; once loaded, index 0 is always the synthetic all-matches
     * entry, so the list has at least one element.
     */
    private val listFixturesFilter = mutableListOf<RefereeFixturesFixtureCategory>()
    /**
     * The raw sections from the last successful, non-empty fixtures response; findFixture and
     * setListData both read it.
     */
    private val listFixturesCategories = mutableListOf<RefereeFixturesSection>()

    private var adapterSectionsFixtures: RecyclerSectionExpandibleAdapter<RFFixtureHolder, GenericHeaderHolder, Sectionable>? = null
    /**
     * Fixture id to converted match rows, rebuilt by setListData; it is a mutableMapOf, so keys
     * keep the order in which sections were first seen.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<RefereeFixturesKTFixture>>? = null
    /**
     * The one list instance handed to the adapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same object.
     */
    private var list: MutableList<Sectionable>? = null
    private var mMember: ClubMember? = null

    /**
     * Null means all matches, and its id (or null) is what getFixtureList sends to the repository.
     */
    private var currentFixtureCategory: RefereeFixturesFixtureCategory? = null
    /**
     * Index last picked in the filter dialog, used to preselect that row when the dialog opens
     * again.
     */
    private var currentPosition: Int = 0

    /**
     * Shared module object that carries the configuration and the selected match to other screens
     * of this module.
     */
    internal var moduleContext: RefereeFixturesModuleContext? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_referee_fixtures_main, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        fixturesRecycler = view.findViewById(R.id.recyclerSections)
        noContentMessage = view.findViewById(R.id.noDataFoundText)
        filterButton = view.findViewById(R.id.filterButton)
        filterButtonText = view.findViewById(R.id.filterButtonText)
        headerText = view.findViewById(R.id.headerText)

        // Must run after every view lookup above, because init and the callbacks it starts write
        // to these lateinit views.
        init()

        return view
    }

    /**
     * Shows the recycler or the no-content message, never both.
     */
    private fun showContent(visible: Boolean) {
        this@RefereeFixturesMainFragment.fixturesRecycler.visibility =
            if (visible) View.VISIBLE else View.GONE
        this@RefereeFixturesMainFragment.noContentMessage.visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Wires the base-fragment views, builds the repository and installs the adapter before any
     * request starts. This order lets setListData's notifyDataSetChanged reach an adapter that is
     * already attached.
     */
    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)

        setupClubInfo()

        // A null member or a member with an empty id skips all requests and leaves only the
        // no-content message visible.
        mMember = this@RefereeFixturesMainFragment.getMContext()?.getMemberInfo(null)

        moduleContext = RefereeFixturesModuleContext.getInstance()
        refRepository = RefereeFixturesRepository(
            MiClubService.create(this@RefereeFixturesMainFragment.activity),
            ClubApplication.getAndContext()
        )

        setListAdapterFixtures()

        if (mMember != null) {
            if (!TextUtils.isEmpty(mMember!!.idMember)) {
                this@RefereeFixturesMainFragment.headerText.text =
                    this@RefereeFixturesMainFragment.getString(R.string.select_filter)

                // Starts the chain getConfiguration, then setupConfig, then getFilterList, then
                // updateCategory, then getFixtureList.
                getConfiguration(initCallback())
            } else {
                this@RefereeFixturesMainFragment.showContent(false)
            }
        } else {
            this@RefereeFixturesMainFragment.showContent(false)
        }

        filterButton.setOnClickListener {
            // With only the all-matches entry (size 1) there is nothing to choose from, so the tap
            // does nothing.
            if (this@RefereeFixturesMainFragment.listFixturesFilter.size > 1) {
                this@RefereeFixturesMainFragment.showDialogFilter()
            }
        }
    }

    private fun initCallback(): () -> Unit {
        return {
            setupConfig()
        }
    }

    /**
     * The callback runs whether or not the request succeeded, so a failed configuration still
     * moves on to loading filters with the default labels.
     */
    private fun getConfiguration(callback: () -> Unit) {
        showLoading(true)

        refRepository.getConfiguration(object : ResultCallBack<KTServerResponse<RefereeFixturesConfiguration>> {
            override fun onResult(result: KTServerResponse<RefereeFixturesConfiguration>) {
                this@RefereeFixturesMainFragment.showLoading(false)
                if (result.success) {
                    val response = result.response
                    if (response != null) {
                        this@RefereeFixturesMainFragment.configuration = response
                        // Also published to the module context so the detail screens can read the
                        // same configuration.
                        this@RefereeFixturesMainFragment.moduleContext?.setConfiguration(response)
                    }
                } else {
                    result.message?.let { this@RefereeFixturesMainFragment.showDialogResponse(it) }
                }

                callback()
            }
        })
    }

    private fun setupConfigCallback(): () -> Unit {
        return {
            updateCategory()
        }
    }

    /**
     * Falls back to the select_filter string when no configuration or label arrived.
     */
    internal fun setupConfig() {
        val labelFilter = this@RefereeFixturesMainFragment.configuration?.labelFilter
            ?: this@RefereeFixturesMainFragment.getString(R.string.select_filter)
        this@RefereeFixturesMainFragment.headerText.text = labelFilter
        getFilterList(setupConfigCallback())
    }

    /**
     * Shows the active filter name on the button, or the all-matches label while no category is
     * chosen, then reloads the fixtures. The filter dialog calls it too, so a new choice only
     * refetches fixtures and not the filters.
     */
    internal fun updateCategory() {
        if (this@RefereeFixturesMainFragment.currentFixtureCategory == null) {
            val labelFilterAllMatches = this@RefereeFixturesMainFragment.configuration?.labelFilterAllMatches
                ?: this@RefereeFixturesMainFragment.getString(R.string.pt_all_matches)
            this@RefereeFixturesMainFragment.filterButtonText.text = labelFilterAllMatches
        } else {
            this@RefereeFixturesMainFragment.filterButtonText.text =
                this@RefereeFixturesMainFragment.currentFixtureCategory?.name
        }

        getFixtureList()
    }

    /**
     * Rebuilds listFixturesFilter from scratch on each call; clearing first keeps repeated loads
     * from duplicating entries.
     */
    private fun getFilterList(callback: () -> Unit) {
        showLoading(true)

        refRepository.getFilterFixtureList(object : ResultCallBack<KTServerResponse<List<RefereeFixturesFixtureCategory>>> {
            override fun onResult(result: KTServerResponse<List<RefereeFixturesFixtureCategory>>) {
                this@RefereeFixturesMainFragment.showLoading(false)
                this@RefereeFixturesMainFragment.listFixturesFilter.clear()

                // First entry stands for "all matches" (no category)
                val labelFilterAllMatches = this@RefereeFixturesMainFragment.configuration?.labelFilterAllMatches
                    ?: this@RefereeFixturesMainFragment.getString(R.string.pt_all_matches)
                // The null id makes this entry request every match when it is chosen (position 0).
                this@RefereeFixturesMainFragment.listFixturesFilter.add(
                    RefereeFixturesFixtureCategory(null, labelFilterAllMatches)
                )

                if (result.success) {
                    val response = result.response
                    if (response != null) {
                        // An empty list hides the recycler, but the chain still continues through
                        // the callback below.
                        this@RefereeFixturesMainFragment.showContent(response.isNotEmpty())
                        if (response.isNotEmpty()) {
                            this@RefereeFixturesMainFragment.listFixturesFilter.addAll(response)
                        }
                    }
                } else {
                    this@RefereeFixturesMainFragment.showContent(false)
                    result.message?.let { this@RefereeFixturesMainFragment.showDialogResponse(it) }
                }

                // Runs on success and on failure, so updateCategory always follows the filter
                // load.
                callback()
            }
        })
    }

    private fun getFixtureList() {
        showLoading(true)

        // Sends the current category id, or null for all matches.
        refRepository.getFixtureList(
            this@RefereeFixturesMainFragment.currentFixtureCategory?.id,
            object : ResultCallBack<KTServerResponse<List<RefereeFixturesSection>>> {
                override fun onResult(result: KTServerResponse<List<RefereeFixturesSection>>) {
                    this@RefereeFixturesMainFragment.showLoading(false)
                    // Cleared before the success check, so after a failure or an empty response
                    // findFixture no longer finds anything. The adapter rows are not rebuilt in
                    // those cases, because setListData runs only for a non-empty result.
                    this@RefereeFixturesMainFragment.listFixturesCategories.clear()

                    if (result.success) {
                        val response = result.response
                        if (response != null) {
                            this@RefereeFixturesMainFragment.showContent(response.isNotEmpty())
                            if (response.isNotEmpty()) {
                                this@RefereeFixturesMainFragment.listFixturesCategories.addAll(response)
                                setListData()
                            }
                        }
                    } else {
                        this@RefereeFixturesMainFragment.showContent(false)
                        result.message?.let { this@RefereeFixturesMainFragment.showDialogResponse(it) }
                    }
                }
            })
    }

    /**
     * Each bound fixture row gets a new listener object; it only closes over the fragment, so
     * every instance behaves the same.
     */
    private fun fixtureListener(): RFFixtureHolder.OnRFFixtureListener {
        return object : RFFixtureHolder.OnRFFixtureListener {
            override fun onFixtureSelected(fixture: RefereeFixturesKTFixture) {
                // A tap is resolved back to the full RefereeFixturesFixture held in the loaded
                // sections, kept as the selected match and shown in the teams screen. If that
                // fixture is no longer loaded, nothing happens.
                this@RefereeFixturesMainFragment.findFixture(fixture)?.let {
                    this@RefereeFixturesMainFragment.moduleContext?.selectedMatch = it
                    startActivity(Intent(activity, RefereeFixturesTeamsDetailActivity::class.java))
                }
            }
        }
    }

    /**
     * Header taps are handed a listener that does nothing.
     */
    private fun headerListener(): RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
        return object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
            override fun onItemSelected(item: GenericHeader) {}
        }
    }

    private fun setListAdapterFixtures() {
        list = mutableListOf()

        // An anonymous subclass, with the header layout first and the fixture row layout second,
        // binds each row by its holder type. Both branches use getColorClub()!!, so binding needs
        // the club colour to be set.
        adapterSectionsFixtures = object : RecyclerSectionExpandibleAdapter<RFFixtureHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_referee_tournament_header_cell,
            R.layout.item_referee_fixtures_fixture_cell,
            RFFixtureHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // The model is cast to RefereeFixturesKTFixture for fixture holders and to
            // GenericHeader for header holders, so setListData must put only those two kinds into
            // list.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is RFFixtureHolder) {
                    holder.setData(
                        this@RefereeFixturesMainFragment.getColorClub()!!,
                        (model as RefereeFixturesKTFixture?)!!,
                        fixtureListener()
                    )
                }

                if (holder is GenericHeaderHolder) {
                    holder.setData(
                        this@RefereeFixturesMainFragment.getColorClub()!!,
                        model as GenericHeader,
                        headerListener()
                    )
                }
            }
        }

        fixturesRecycler.adapter = adapterSectionsFixtures
    }

    /**
     * Two-level linear search: first the section whose idFixture matches the row, then the match
     * in it whose id equals the row's idMatch. It returns the first hit, or null when the sections
     * are empty or nothing matches.
     */
    internal fun findFixture(module: RefereeFixturesKTFixture): RefereeFixturesFixture? {
        if (this@RefereeFixturesMainFragment.listFixturesCategories.isNotEmpty()) {
            for (fixture in this@RefereeFixturesMainFragment.listFixturesCategories) {
                if (fixture.idFixture == module.idFixture) {
                    val matches = fixture.matches
                    if (!matches.isNullOrEmpty()) {
                        for (match in matches) {
                            if (match.id == module.idMatch) {
                                return match
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Merges sections that share an idFixture into one group. For example, sections A(id 1,
     * matches a1 and a2), B(id 2, b1) and C(id 1, c1) become the map {1: [a1, a2, c1], 2: [b1]}.
     * That map yields the rows [header1, a1, a2, c1, header2, b1].
     */
    private fun setListData() {
        list?.clear()
        if (this@RefereeFixturesMainFragment.listFixturesCategories.isNotEmpty()) {
            mSectionsListFilter = mutableMapOf()

            // Group the matches by fixture id, keeping the order of the sections
            for (fixtureCategory in this@RefereeFixturesMainFragment.listFixturesCategories) {
                val matches = fixtureCategory.matches
                if (!matches.isNullOrEmpty()) {
                    for (match in matches!!) {
                        // The first match of a fixture id creates its list and later matches
                        // append to it, so a section with no matches adds no key.
                        if (mSectionsListFilter?.containsKey(fixtureCategory.idFixture) == true) {
                            val listMatches = mSectionsListFilter?.get(fixtureCategory.idFixture)
                            val matchMoudle = match.convertToSectionable()
                            listMatches?.add(matchMoudle)
                        } else {
                            val listMatches = mutableListOf<RefereeFixturesKTFixture>()
                            listMatches.add(match.convertToSectionable())
                            mSectionsListFilter?.put(fixtureCategory.idFixture, listMatches)
                        }
                    }
                }
            }
        }

        if ((mSectionsListFilter?.keys?.size ?: 0) > 0) {
            for (key in mSectionsListFilter!!.keys) {
                val listMatches = mSectionsListFilter!![key]

                if (this@RefereeFixturesMainFragment.listFixturesCategories.isNotEmpty()) {
                    // All sections are scanned, so when several sections share an id, the last one
                    // with a non-null fixture supplies the header text. With none, the group's
                    // rows are added without a header.
                    var header: GenericHeader? = null
                    for (fixtureCategoryHeader in this@RefereeFixturesMainFragment.listFixturesCategories) {
                        if (fixtureCategoryHeader.idFixture == key) {
                            if (fixtureCategoryHeader.fixture != null) {
                                header = GenericHeader("", fixtureCategoryHeader.fixture!!, false)
                            }
                        }
                    }
                    if (header != null) {
                        list!!.add(header)
                    }
                    list!!.addAll(listMatches!!)
                }
            }
        }
        // Called once after the whole list is rebuilt, so the adapter redraws everything in a
        // single pass.
        adapterSectionsFixtures?.notifyDataSetChanged()
    }

    /**
     * Only entries with a non-null name become dialog items. The chosen position is then used as
     * an index into listFixturesFilter.
     */
    private fun showDialogFilter() {
        val items = mutableListOf<String>()
        for (filters in this@RefereeFixturesMainFragment.listFixturesFilter) {
            filters.name?.let { items.add(it) }
        }

        this@RefereeFixturesMainFragment.showListChoiceDialog(
            items.toTypedArray(),
            currentPosition,
            this@RefereeFixturesMainFragment.getString(R.string.gamegolf_select),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    currentPosition = posSelected
                    // Position 0 is the synthetic all-matches entry, so it clears the category
                    // instead of storing that placeholder.
                    if (currentPosition == 0) {
                        this@RefereeFixturesMainFragment.currentFixtureCategory = null
                    } else {
                        this@RefereeFixturesMainFragment.currentFixtureCategory =
                            this@RefereeFixturesMainFragment.listFixturesFilter[posSelected]
                    }

                    updateCategory()
                }

                // Cancelling keeps the current category and the list unchanged.
                override fun onCancel() {}
            }
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = RefereeFixturesMainFragment().apply {
            // Gives the fragment an empty arguments bundle; nothing in this class reads it.
            arguments = Bundle()
        }
    }
}
