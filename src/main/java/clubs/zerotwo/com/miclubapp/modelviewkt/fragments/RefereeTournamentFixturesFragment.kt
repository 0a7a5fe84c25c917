/*
 * Shows the fixtures of a referee tournament as a list of sections that can expand, and lets the
 * user open a match to verify its teams or record its result. Loading runs as a chain of
 * callbacks. First the tournament configuration loads, then the filter list, then the fixtures for
 * the chosen filter. Those fixtures are flattened into header and match rows for the adapter. The
 * configuration, the filter list and the loaded sections are kept in fields that later steps and
 * the tap handler read, and choosing a filter only changes the fixture request. No request is made
 * unless the current member has a non-empty id.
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

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentMatchResultActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentVerifyTeamsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureFilter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class RefereeTournamentFixturesFragment : KTBaseFragment() {

    // region Variables
    private var listFixturesFilter: MutableList<RefereeFixtureFilter> = mutableListOf()
    /**
     * Sections from the last fixture response. setListData builds the rows from it, and
     * findFixture searches it to map a tapped row back to its match.
     */
    private var listFixturesCategories: MutableList<RefereeFixtureSection> = mutableListOf()
    private var configuration: RefereeTournamentConfiguration? = null
    private var mMember: ClubMember? = null
    private lateinit var refRepository: RefereeTournamentRepository
    internal var moduleContext: RefereeTournamentModuleContext? = null
    private lateinit var parentLayout: ViewGroup
    /**
     * Filter id source for the fixture request. Null means all matches, which is also what the
     * first dialog entry selects.
     */
    private var currentFixtureCategory: RefereeFixtureFilter? = null
    /**
     * Matches grouped by section id, in the order the sections arrive, since mutableMapOf keeps
     * insertion order. A new map is made each time setListData gets non-empty sections.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<RefereeFixtureMatchKtSection>>? = null
    private lateinit var fixturesRecycler: androidx.recyclerview.widget.RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var filterButton: androidx.cardview.widget.CardView
    private lateinit var filterButtonText: TextView
    private lateinit var headerText: TextView
    /**
     * Index preselected in the filter dialog. It is set together with currentFixtureCategory, so 0
     * goes with a null category.
     */
    private var currentPosition: Int = 0
    /**
     * Row list given to the adapter. setListData clears and refills this same object and then
     * notifies the adapter, rather than assigning a new list.
     */
    private var list: MutableList<Sectionable>? = null

    private var adapterSectionsFixtures: RecyclerSectionExpandibleAdapter<RTFixtureHolder, GenericHeaderHolder, Sectionable>? = null
    // endregion

    companion object {

        /**
         * Gives the fragment an empty arguments bundle; it reads no parameters.
         */
        @JvmStatic
        fun newInstance(): RefereeTournamentFixturesFragment =
            RefereeTournamentFixturesFragment().apply { arguments = Bundle() }
    }

    // region LifeCycle Methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Every view is bound before init runs, because init and the calls it starts use them
        // right away.
        return inflater.inflate(R.layout.fragment_referee_tournament_main, container, false)
            .apply {
                parentLayout = findViewById(R.id.parentLayout)
                mServiceProgressView = findViewById(R.id.mServiceProgressView)
                fixturesRecycler = findViewById(R.id.recyclerSections)
                noContentMessage = findViewById(R.id.noDataFoundText)
                filterButton = findViewById(R.id.filterButton)
                filterButtonText = findViewById(R.id.filterButtonText)
                headerText = findViewById(R.id.headerText)
                init()
            }
    }
    // endregion

    // region services

    private fun showContent(boolean: Boolean) {
        fixturesRecycler.visibility = if (boolean) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (boolean) View.GONE else View.VISIBLE
    }

    // endregion

    // region initializer

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
            .also {
                setLoading(mServiceProgressView)
            }

        setupClubInfo()

        mMember = mContext?.getMemberInfo(null)

        // Shared module context; the loaded configuration and the tapped match are written into
        // it.
        moduleContext = RefereeTournamentModuleContext.getInstance()

        this.refRepository = RefereeTournamentRepository(
            MiClubService.create(activity),
            ClubApplication.getAndContext()
        )

        // The adapter is attached before any request, so setListData finds an adapter to notify.
        setListAdapterFixtures()

        // A null member, or one with an empty id, starts no request and leaves only the no-content
        // message visible.
        mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)) {
                getConfiguration {
                    setupConfig()
                }
            } else {
                showContent(false)
            }
        } ?: showContent(false)

        // Until the filter list loads, a tap does nothing. After it loads, the list holds at least
        // the all-matches entry, so the dialog can open.
        filterButton.setOnClickListener {
            if (listFixturesFilter.isNotEmpty()) {
                showDialogFilter()
            }
        }
    }

    /**
     * Labels the filter button with the chosen filter's name. With no filter chosen, it uses the
     * configuration's all-matches label, or the string resource when there is none. It then
     * reloads the fixtures for that filter.
     */
    internal fun updateCategory() {
        currentFixtureCategory?.let {
            filterButtonText.text = currentFixtureCategory?.name
        } ?: let {
            filterButtonText.text =
                configuration?.labelFilterAllMatches ?: getString(R.string.pt_all_matches)
        }

        getFixtureList()
    }

    /**
     * Calls the callback on success and on failure alike. A failed configuration therefore still
     * lets the chain continue, with a null configuration and the resource labels. Only a fragment
     * that is no longer added stops it.
     */
    private fun getConfiguration(callback: () -> Unit) {
        showLoading(true)
        refRepository.getConfiguration(object : ResultCallBack<KTServerResponse<RefereeTournamentConfiguration>> {
            override fun onResult(value: KTServerResponse<RefereeTournamentConfiguration>) {
                showLoading(false)
                // Loading is hidden before this check, so the spinner is cleared even when the
                // rest is skipped.
                if (!isAdded) return
                if (value.success) {
                    value.response?.let {
                        configuration = it
                        moduleContext?.setConfiguration(it)
                    }
                } else {
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
                callback.invoke()
            }
        })
    }

    /**
     * Second step of the load: shows the filter header label, then loads the filters and, once
     * they arrive, the fixtures.
     */
    internal fun setupConfig() {
        headerText.text = configuration?.labelFilter ?: getString(R.string.select_filter)
        getFilterList {
            updateCategory()
        }
    }

    private fun getFilterList(callback: () -> Unit) {
        showLoading(true)
        refRepository.getFilterFixtureList(object : ResultCallBack<KTServerResponse<List<RefereeFixtureFilter>>> {
            override fun onResult(value: KTServerResponse<List<RefereeFixtureFilter>>) {
                showLoading(false)
                if (!isAdded) return
                // The list is rebuilt on every call and starts with an added entry whose id is
                // null. Dialog position 0 therefore means all matches, and server filters start at
                // position 1. Example: two server filters give three dialog options.
                listFixturesFilter.clear()
                listFixturesFilter.add(
                    RefereeFixtureFilter(
                        null,
                        configuration?.labelFilterAllMatches ?: getString(R.string.pt_all_matches)
                    )
                )
                if (value.success) {
                    value.response?.let {
                        // A successful but empty filter list hides the recycler. The fixture
                        // request made through the callback then sets visibility again from its
                        // own result.
                        showContent(!it.isNullOrEmpty())
                        it?.let { item ->
                            if ((item).isNotEmpty()) {
                                listFixturesFilter.addAll(item)
                            }
                        }
                    }
                } else {
                    showContent(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }

                // Runs on failure too, so the fixtures are still requested with the current
                // category.
                callback.invoke()
            }
        })
    }

    /**
     * Requests the fixtures for the current filter id, or null for all matches. Sections are
     * stored and rows rebuilt only when the list is non-empty. An empty or failed response hides
     * the recycler and shows the no-content message, leaving the adapter's rows as they were.
     */
    private fun getFixtureList() {
        showLoading(true)
        refRepository.getFixtureList(currentFixtureCategory?.idFilter, object :
            ResultCallBack<KTServerResponse<List<RefereeFixtureSection>>> {

            override fun onResult(value: KTServerResponse<List<RefereeFixtureSection>>) {
                showLoading(false)
                listFixturesCategories.clear()
                if (value.success) {
                    value.response?.let {
                        showContent(!it.isNullOrEmpty())
                        it?.let { item ->
                            if ((item).isNotEmpty()) {
                                listFixturesCategories.addAll(item)
                                setListData()
                            }
                        }
                    }
                } else {
                    showContent(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }

            }
        })
    }

    // endregion

    // region setRecyclerLists
    private fun setListAdapterFixtures() {

        list = mutableListOf()
        adapterSectionsFixtures = object : RecyclerSectionExpandibleAdapter<RTFixtureHolder,
                GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_referee_tournament_header_cell,
            R.layout.item_referee_tournament_fixture_cell,
            RTFixtureHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // Binds each row by its holder type. The cast follows the holder because setListData
            // puts a GenericHeader before each section's RefereeFixtureMatchKtSection rows.
            override fun populateViewHolder(
                holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                model: Sectionable?, position: Int
            ) {

                if (holder is RTFixtureHolder) {
                    holder.setData(
                        getColorClub()!!,
                        (model as RefereeFixtureMatchKtSection?)!!,
                        object : RTFixtureHolder.OnRTFixtureListener {
                            override fun onClickFixture(item: RefereeFixtureMatchKtSection) {
                                // The tapped row is mapped back to its RefereeFixtureMatch in the
                                // loaded sections by its ids. When findFixture returns null,
                                // nothing opens.
                                findFixture(item)?.let { showMatchOptions(it) }
                            }
                        }
                    )
                }

                if (holder is GenericHeaderHolder) {
                    holder.setData(
                        getColorClub()!!,
                        model as GenericHeader,
                        object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                            // Header taps have no effect.
                            override fun onItemSelected(item: GenericHeader) {
                            }
                        }
                    )
                }
            }
        }

        fixturesRecycler.adapter = this.adapterSectionsFixtures
    }

    /**
     * Looks the match up by section id equal to the row's idFixture and then by idMatch; returns
     * null when no section or match matches, and the tap then does nothing.
     */
    internal fun findFixture(module: RefereeFixtureMatchKtSection): RefereeFixtureMatch? {
        if (listFixturesCategories.isNotEmpty()) {
            listFixturesCategories.forEach { item ->
                if (item.idSection == module.idFixture) {
                    item.listMatches?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { match ->
                                if (match.idMatch == module.idMatch) {
                                    return match
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Flattens the loaded sections into the adapter's rows. Each section with matches gets a
     * header with its name, followed by its matches. Sections with null or empty match lists add
     * nothing. Example: section A with 2 matches, B with none and C with 1 give five rows: header
     * A, two matches, header C, one match.
     */
    private fun setListData() {
        list?.clear()

        if (listFixturesCategories.isNotEmpty()) {
            mSectionsListFilter = mutableMapOf()
            listFixturesCategories.forEach {
                // Matches of sections that share an id are merged under one key. That group then
                // gets the name of the first such section as its header.
                if (it.listMatches != null && it.listMatches!!.isNotEmpty()) {
                    it.listMatches?.forEach { match ->

                        if (!mSectionsListFilter!!.containsKey(it.idSection)) {
                            val newList: MutableList<RefereeFixtureMatchKtSection> =
                                mutableListOf()
                            newList.add(match.convertToSectionabe())
                            mSectionsListFilter!![it.idSection] = newList
                        } else {
                            mSectionsListFilter!![it.idSection]?.add(match.convertToSectionabe())
                        }
                    }
                }
            }
        }


        if (mSectionsListFilter != null && mSectionsListFilter!!.keys.size > 0) {
            for (key in mSectionsListFilter!!.keys) {
                val list = mSectionsListFilter!![key]
                if (listFixturesCategories.isNotEmpty()) {
                    // sections without matches have no key, so look the header up by id
                    val section = listFixturesCategories.firstOrNull { it.idSection == key }
                    // A section with a null name gets no header, but its matches are still added.
                    val header =
                        section?.nameSection?.let { GenericHeader("", it, false) }
                    header?.let {
                        this@RefereeTournamentFixturesFragment.list!!.add(it)
                    }
                    this@RefereeTournamentFixturesFragment.list!!.addAll(list!!)
                }
            }
        }
        this.adapterSectionsFixtures?.notifyDataSetChanged()
    }
    /**
     * Keeps the tapped match in the module context and offers its two tasks: checking the teams'
     * players or recording the result.
     */
    private fun showMatchOptions(match: RefereeFixtureMatch) {
        // The match is stored before the dialog opens, so it stays set even when the dialog is
        // cancelled.
        moduleContext?.setSelectedMatch(match)
        val options = arrayOf(getString(R.string.rt_verify_teams), getString(R.string.rt_result_record))
        showListChoiceDialog(options, -1, "${match.nameTeam1 ?: ""} - ${match.nameTeam2 ?: ""}",
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    // Position 0 opens team verification; any other position opens result
                    // recording.
                    val screen = if (posSelected == 0) RefereeTournamentVerifyTeamsActivity::class.java
                    else RefereeTournamentMatchResultActivity::class.java
                    startActivity(Intent(activity, screen))
                }

                override fun onCancel() {}
            })
    }
    // endregion

    // region DialogFilter

    private fun showDialogFilter() {
        // Filters with a null name are left out of the options.
        val choiceOptions = listFixturesFilter.mapNotNull { it.name }.toTypedArray()

        showListChoiceDialog(
            choiceOptions,
            currentPosition,
            getString(R.string.gamegolf_select),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    currentPosition = posSelected
                    // Position 0 is the added all-matches entry, so the category is cleared rather
                    // than set to that entry with its null id.
                    if (posSelected == 0) {
                        currentFixtureCategory = null
                    } else {
                        currentFixtureCategory = listFixturesFilter[posSelected]
                    }
                    // Relabels the button and requests the fixtures again for the new filter.
                    updateCategory()
                }

                override fun onCancel() {
                }
            })
    }

    // endregion
}
