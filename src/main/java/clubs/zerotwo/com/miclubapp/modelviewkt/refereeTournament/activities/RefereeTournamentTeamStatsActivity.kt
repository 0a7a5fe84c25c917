/*
 * Lets a referee record goals, yellow cards, red cards and team comments for the two teams of the
 * match selected in RefereeTournamentModuleContext. getTeamStats loads both teams from the
 * repository, and setupDataTeam turns them into models. setCurrentSegment then fills playersDict
 * with the chosen team's full roster and players with the rows on screen, and
 * setCurrentStatCategory picks the highlighted card and the recycler adapter. A player tap goes
 * through setPlayerValue, which changes the player model and recomputes the totals. Switching
 * teams writes playersDict back into the team it leaves and keeps its comment draft, and the save
 * button sends both teams and both drafts through setTeamStats.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTCommentAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamCommentModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.Locale

class RefereeTournamentTeamStatsActivity : KTClubesActivity() {

    // MARK - Declarations

    private enum class SegmentType {
        /**
         * Which team the screen is editing; it decides which team details the player lists,
         * comments and drafts are read from and written back to.
         */
        TEAM_ONE,
        TEAM_TWO
    }

    /**
     * Chooses which counter setPlayerValue changes and which adapter updateAdapter attaches;
     * COMMENTS shows the current team's comment history instead of players.
     */
    enum class StatCategoryType {
        RED_CARDS,
        YELLOW_CARDS,
        GOALS,
        COMMENTS
    }

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var playersRecycler: RecyclerView

    private lateinit var teamOneSegmentButton: RelativeLayout
    private lateinit var teamOneSegmentButtonText: TextView
    private lateinit var teamTwoSegmentButton: RelativeLayout
    private lateinit var teamTwoSegmentButtonText: TextView

    private lateinit var headerCardText: TextView

    private lateinit var redCardsCard: CardView
    private lateinit var redCardsIcon: ImageView
    private lateinit var redCardsTitleText: TextView
    private lateinit var redCardsCountText: TextView

    private lateinit var yellowCardsCard: CardView
    private lateinit var yellowCardsIcon: ImageView
    private lateinit var yellowCardsTitleText: TextView
    private lateinit var yellowCardsCountText: TextView

    private lateinit var goalsCardsCard: CardView
    private lateinit var goalsIcon: ImageView
    private lateinit var goalsTitleText: TextView
    private lateinit var goalsCountText: TextView

    private lateinit var commentCard: CardView
    private lateinit var commentIcon: ImageView
    private lateinit var commentTitleText: TextView
    private lateinit var commentBox: EditText

    private lateinit var parentSearch: LinearLayout
    private lateinit var searchText: EditText

    private lateinit var saveStatsBtn: CardView
    private lateinit var saveStatsBtnText: TextView

    private lateinit var saveCommentBtn: CardView
    private lateinit var saveCommentBtnText: TextView
    private lateinit var headerHistoryComment: TextView

    /**
     * Starts on the first team; setupDataTeam reuses it, so a reload after saving stays on the
     * team being edited.
     */
    private var currentSegment = SegmentType.TEAM_ONE
    /**
     * Every call to setCurrentSegment resets this to GOALS, so each team switch or reload opens on
     * the goals counter.
     */
    private var currentStatCategory = StatCategoryType.GOALS

    private var adapterPlayers: RTPlayerAdapter? = null
    private var adapterComments: RTCommentAdapter? = null

    /**
     * Backing list handed to adapterComments; updateComments refills it in place from the current
     * team's listComments.
     */
    private val comments = mutableListOf<RefereeFixtureTeamCommentModel>()
    /**
     * Text of the comment box for the first team, kept when the user switches to the second team
     * and sent as the first entry of the comments list on save.
     */
    private var commentOne: String? = null
    private var commentTwo: String? = null

    /**
     * Full roster of the current team; totals are summed from it and it is written back into the
     * team's listPlayers on switch or save.
     */
    private val playersDict = mutableListOf<RefereeFixturePlayerModel>()
    /**
     * Rows shown by adapterPlayers; it holds the same player objects as playersDict, possibly
     * narrowed by searchPlayer, so a tap on a filtered row still changes the roster entry.
     */
    private val players = mutableListOf<RefereeFixturePlayerModel>()

    /**
     * Filled by setupDataTeam from the first and second server teams; the save action requires
     * both to be set.
     */
    private var teamDetailOne: RefereeFixtureTeamModel? = null
    private var teamDetailTwo: RefereeFixtureTeamModel? = null

    /**
     * Zero means the layout has not been measured yet; the first global layout pass stores the
     * full height here as the keyboard-free baseline.
     */
    private var startScreenHeight = 0

    // MARK - Globals

    private var mMember: ClubMember? = null
    private var configuration: RefereeTournamentConfiguration? = null
    private var moduleContext: RefereeTournamentModuleContext? = null
    private lateinit var refRepository: RefereeTournamentRepository
    /**
     * Source of idMatch and idFixture for every repository call; each server function asserts both
     * are present.
     */
    private var currentMatch: RefereeFixtureMatchResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_team_stats)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        playersRecycler = findViewById(R.id.playersRecycler)

        teamOneSegmentButton = findViewById(R.id.teamOneSegmentButton)
        teamOneSegmentButtonText = findViewById(R.id.teamOneSegmentButtonText)
        teamTwoSegmentButton = findViewById(R.id.teamTwoSegmentButton)
        teamTwoSegmentButtonText = findViewById(R.id.teamTwoSegmentButtonText)

        headerCardText = findViewById(R.id.headerCardText)
        redCardsCard = findViewById(R.id.redCardsCard)
        redCardsIcon = findViewById(R.id.redCardsIcon)
        redCardsTitleText = findViewById(R.id.redCardsTitleText)
        redCardsCountText = findViewById(R.id.redCardsCountText)

        yellowCardsCard = findViewById(R.id.yellowCardsCard)
        yellowCardsIcon = findViewById(R.id.yellowCardsIcon)
        yellowCardsTitleText = findViewById(R.id.yellowCardsTitleText)
        yellowCardsCountText = findViewById(R.id.yellowCardsCountText)

        goalsCardsCard = findViewById(R.id.goalsCardsCard)
        goalsIcon = findViewById(R.id.goalsIcon)
        goalsTitleText = findViewById(R.id.goalsTitleText)
        goalsCountText = findViewById(R.id.goalsCountText)

        commentCard = findViewById(R.id.commentCard)
        commentIcon = findViewById(R.id.commentIcon)
        commentTitleText = findViewById(R.id.commentTitleText)
        commentBox = findViewById(R.id.commentBox)

        parentSearch = findViewById(R.id.parentSearch)
        searchText = findViewById(R.id.searchText)

        saveStatsBtn = findViewById(R.id.saveStatsBtn)
        saveStatsBtnText = findViewById(R.id.saveStatsBtnText)

        saveCommentBtn = findViewById(R.id.saveCommentBtn)
        saveCommentBtnText = findViewById(R.id.saveCommentBtnText)
        headerHistoryComment = findViewById(R.id.headerHistoryComment)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        title = getString(R.string.rt_result_record)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()
        refRepository = RefereeTournamentRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Data only loads for a member with a non-empty id; otherwise the screen keeps its empty
        // views and no request is sent.
        if (mMember != null && !TextUtils.isEmpty(mMember?.idMember)) {

            configuration = moduleContext?.configuration
            currentMatch = moduleContext?.selectedMatchResult

            // Without a selected match in the module context nothing below runs, so team names,
            // button tint and the stats request are all skipped.
            currentMatch?.let {
                teamOneSegmentButtonText.text = it.nameTeam1 ?: getString(R.string.rt_team_one)
                teamTwoSegmentButtonText.text = it.nameTeam2 ?: getString(R.string.rt_team_two)

                var drawable = getDrawable(R.drawable.rt_white_full_rounded_bg)
                // SRC_IN replaces the drawable's colour with the club colour while keeping its
                // rounded shape, so each save button is painted in the club colour.
                drawable?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
                saveStatsBtn.background = drawable

                drawable = getDrawable(R.drawable.rt_white_full_rounded_bg)
                drawable?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
                saveCommentBtn.background = drawable

                // The first stats request is only sent after the team names and buttons are set
                // up.
                getTeamStats()
            }
        }

        // Builds the save request from the state of both teams and asks for confirmation before
        // sending anything.
        saveStatsBtn.setOnClickListener {
            // Drafts default to empty strings, so the server always gets exactly two comments, the
            // first team's first.
            val matchComments = listOf(commentOne ?: "", commentTwo ?: "")
            val teams = mutableListOf<RefereeFixtureTeamModel>()

            // The team being left was already written back by its segment button, so only the team
            // on screen still has edits held only in playersDict.
            when (currentSegment) {
                SegmentType.TEAM_ONE -> teamDetailOne?.listPlayers?.apply {
                    clear()
                    addAll(playersDict)
                }
                SegmentType.TEAM_TWO -> teamDetailTwo?.listPlayers?.apply {
                    clear()
                    addAll(playersDict)
                }
            }

            // Both team details must have been loaded by getTeamStats before this list is built.
            teams.add(teamDetailOne!!)
            teams.add(teamDetailTwo!!)

            val message = getString(R.string.rt_sure_to_save_stats)
            showMessageTwoButton(message, R.string.dialog_ok_button, R.string.dialog_cancel_button,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            // The list and comments are captured when the button is tapped, so
                            // edits made while the dialog is open are not part of this request.
                            setTeamStats(teams, matchComments)
                        }

                        override fun doButtonNegative() {
                        }
                    })
        }

        // Hides the save button while the keyboard shrinks the layout during comment editing
        parentLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The first pass only records the baseline height; later passes compare against it.
            override fun onGlobalLayout() {
                if (startScreenHeight == 0) {
                    startScreenHeight = parentLayout.height
                } else {
                    // The check only runs while the comment box has focus, so layout changes
                    // caused by the search field never touch the save button.
                    if (commentBox.isFocused) {
                        val r = Rect()
                        parentLayout.getWindowVisibleDisplayFrame(r)

                        val screenNowHeight = parentLayout.height
                        println("TETE - sreen update$screenNowHeight")
                        println("TETE - sreen start$startScreenHeight")

                        // For example, with a baseline of 1800 pixels and the keyboard shrinking
                        // the layout to 1100, the save button is hidden; once the height is back
                        // to 1800 it shows again.
                        if (screenNowHeight < startScreenHeight) {
                            saveStatsBtn.visibility = View.GONE
                            println("TETE - Keyboard is shown")
                        } else {
                            saveStatsBtn.visibility = View.VISIBLE
                            println("TETE - Keyboard is dismissed")
                        }
                    }
                }
            }
        })

        // Hides the save button as soon as the comment box gains focus, before any layout pass,
        // and shows it again when focus leaves.
        commentBox.setOnFocusChangeListener { _, hasFocus ->
            saveStatsBtn.visibility = if (hasFocus) View.GONE else View.VISIBLE
        }

        saveCommentBtn.setOnClickListener {
            val comment = commentBox.text.toString()
            // Blank input sends nothing and leaves the keyboard open; otherwise the comment goes
            // to the team of the segment selected at tap time.
            if (comment.isNotEmpty()) {
                when (currentSegment) {
                    SegmentType.TEAM_ONE -> teamDetailOne?.idTeam?.let { setTeamComment(comment, it) }
                    SegmentType.TEAM_TWO -> teamDetailTwo?.idTeam?.let { setTeamComment(comment, it) }
                }

                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the search field's window token to close the keyboard; any view in the same
                // window works for this.
                imm.hideSoftInputFromWindow(searchText.windowToken, 0)
            }
        }

        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Filters on every edit, so deleting the whole query restores the full roster at once.
            override fun afterTextChanged(s: Editable?) {
                s?.let { searchPlayer(it.toString()) }
            }
        })

        // Runs the same filter on the Done action or a hardware Enter key down, closes the
        // keyboard and returns true so the field does not handle the key itself.
        searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                v.text?.let { searchPlayer(it.toString()) }

                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchText.windowToken, 0)
                true
            } else {
                false
            }
        }

        // Taps on the team already selected are ignored, which also stops the current team's
        // roster from being written back and reloaded for nothing.
        teamOneSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_ONE) {
                return@setOnClickListener
            }
            // Before leaving the second team, its listPlayers is refilled from playersDict so its
            // edits are kept and sent on save.
            teamDetailTwo?.listPlayers?.apply {
                clear()
                addAll(playersDict)
            }
            // The comment box holds the second team's draft at this point; it is stored before
            // setCurrentSegment loads the first team's draft into the box.
            commentTwo = commentBox.text.toString()
            setCurrentSegment(SegmentType.TEAM_ONE)
        }

        teamTwoSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_TWO) {
                return@setOnClickListener
            }
            teamDetailOne?.listPlayers?.apply {
                clear()
                addAll(playersDict)
            }
            commentOne = commentBox.text.toString()
            setCurrentSegment(SegmentType.TEAM_TWO)
        }

        // The four category cards skip work when tapped again; each one otherwise restyles the
        // cards and swaps the list through setCurrentStatCategory.
        redCardsCard.setOnClickListener {
            if (currentStatCategory == StatCategoryType.RED_CARDS) {
                return@setOnClickListener
            }
            setCurrentStatCategory(StatCategoryType.RED_CARDS)
        }

        yellowCardsCard.setOnClickListener {
            if (currentStatCategory == StatCategoryType.YELLOW_CARDS) {
                return@setOnClickListener
            }
            setCurrentStatCategory(StatCategoryType.YELLOW_CARDS)
        }

        goalsCardsCard.setOnClickListener {
            if (currentStatCategory == StatCategoryType.GOALS) {
                return@setOnClickListener
            }
            setCurrentStatCategory(StatCategoryType.GOALS)
        }

        commentCard.setOnClickListener {
            if (currentStatCategory == StatCategoryType.COMMENTS) {
                return@setOnClickListener
            }
            setCurrentStatCategory(StatCategoryType.COMMENTS)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base back handling, undoing a hide done by the keyboard or focus
        // listeners.
        saveStatsBtn.visibility = View.VISIBLE
    }

    /**
     * Every call also shows the save button again; the empty-state text depends on whether the
     * comments category is active at the time of the call.
     */
    private fun showContent(content: Boolean) {
        saveStatsBtn.visibility = View.VISIBLE
        playersRecycler.visibility = if (content) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (content) View.GONE else View.VISIBLE
        if (currentStatCategory == StatCategoryType.COMMENTS) {
            noContentMessage.text = getString(R.string.rt_no_comments_to_show)
        } else {
            noContentMessage.text = getString(R.string.server_no_results_to_show)
        }
    }

    // MARK - Server Functions

    private fun setTeamComment(comment: String, idTeam: String) {
        showLoading(true)
        // The comment is only added to the local list after the server accepts it, so a failed
        // request leaves the history unchanged.
        refRepository.setTeamComment(currentMatch?.idMatch!!, currentMatch?.idFixture!!,
                idTeam, comment, object : ResultCallBack<KTServerResponse<RefereeFixtureComment>> {
            override fun onResult(value: KTServerResponse<RefereeFixtureComment>) {
                showLoading(false)

                // On success the returned comment goes to index 0 of the current team's list, so
                // the newest comment is shown first, and the box is cleared.
                if (value.success!!) {

                    value.response?.convertToModel()?.let { model ->
                        when (currentSegment) {
                            SegmentType.TEAM_ONE -> teamDetailOne?.listComments?.apply { add(0, model) }
                            SegmentType.TEAM_TWO -> teamDetailTwo?.listComments?.apply { add(0, model) }
                        }
                        commentBox.text.clear()
                        updateComments()
                    }

                } else {
                    // A failure shows the empty state and, when the server sent a message, a
                    // dialog with it.
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Sends both teams and both comments, and reloads from the server after a successful save so
     * the screen matches what was stored.
     */
    fun setTeamStats(teams: List<RefereeFixtureTeamModel>, comments: List<String>) {
        showLoading(true)
        refRepository.setTeamStats(currentMatch?.idMatch!!, currentMatch?.idFixture!!, teams,
                comments, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // The result dialog and the reload both depend on the response carrying a message;
                // with no message nothing is shown and nothing is reloaded.
                value.message?.let {
                    showDialogResponse(it)
                    if (value.success!!) {
                        getTeamStats()
                    }
                }
            }
        })
    }

    /**
     * Loads the two teams of the current match and hands them to setupDataTeam.
     */
    private fun getTeamStats() {
        showLoading(true)
        refRepository.getTeamStats(currentMatch?.idMatch!!, currentMatch?.idFixture!!,
                object : ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>> {
            override fun onResult(value: KTServerResponse<List<RefereeFixtureTeam>>) {
                showLoading(false)
                // Team switching and saving are enabled only after a successful response, and only
                // remain so if it has usable data.
                enableButtons(value.success!!)

                if (value.success!!) {
                    value.response?.let {
                        // Fewer than two teams is treated as no data: the buttons are disabled and
                        // the current lists are left as they are.
                        if (it.isNullOrEmpty() || it.size < 2) {
                            enableButtons(false)
                            return@let
                        }

                        // A successful response with at least two teams replaces both team details
                        // and reloads the current segment.
                        setupDataTeam(it)
                    }
                } else {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    // MARK - UI Helper Functions

    private fun updateComments() {
        // Rebuilt from scratch so it always shows only the current team's comments, newest first
        // as setTeamComment inserts them.
        comments.clear()

        when (currentSegment) {

            SegmentType.TEAM_ONE -> teamDetailOne?.listComments?.let {
                comments.addAll(it)
            }

            SegmentType.TEAM_TWO -> teamDetailTwo?.listComments?.let {
                comments.addAll(it)
            }
        }

        // The adapter is reattached before notifying, because the player adapter may still be
        // attached when this runs from a team switch.
        updateAdapter()
        adapterComments?.notifyDataSetChanged()

        showContent(comments.isNotEmpty())
    }

    private fun setupDataTeam(listTeams: List<RefereeFixtureTeam>) {

        // Only the first two entries are used; any further teams in the response are ignored.
        teamDetailOne = listTeams[0].convertToModelClass()
        teamDetailTwo = listTeams[1].convertToModelClass()

        // Switching teams and saving stay disabled unless both teams have at least one player.
        if (!teamDetailOne?.listPlayers.isNullOrEmpty() && !teamDetailTwo?.listPlayers.isNullOrEmpty()) {
            enableButtons(true)
        } else {
            enableButtons(false)
        }

        // Clearing both lists before setCurrentSegment keeps stale players from the previous load
        // from being shown.
        playersDict.clear()
        players.clear()
        // Re-selecting the same segment loads its players, comment draft and totals from the new
        // models, and resets the category to GOALS.
        setCurrentSegment(currentSegment)
        // Adapters are built after the lists are filled; on the first load no adapter exists yet,
        // so this is where the list first gets one.
        setupAdapter()
    }

    /**
     * Creates fresh adapters over players and comments using the club colour and the current
     * category, then attaches the one that matches the category.
     */
    private fun setupAdapter() {

        // A tap on a player row is forwarded with whether the user is adding or removing one for
        // the current category.
        adapterPlayers = RTPlayerAdapter(colorClub, players, currentStatCategory, object : RTPlayerAdapter.OnRTPlayerAdapterListener {
            override fun onClickPlayer(player: RefereeFixturePlayerModel, isAdding: Boolean) {
                setPlayerValue(player, isAdding)
            }
        })

        adapterComments = RTCommentAdapter(colorClub, comments)

        updateAdapter()
    }

    /**
     * COMMENTS shows the comment history; the three counter categories share the player adapter.
     */
    private fun updateAdapter() {
        if (currentStatCategory == StatCategoryType.COMMENTS) {
            playersRecycler.adapter = adapterComments
        } else {
            playersRecycler.adapter = adapterPlayers
        }
    }

    /**
     * Changes the tapped player's counter for the current category in place, then refreshes the
     * totals and the list.
     */
    private fun setPlayerValue(playerModel: RefereeFixturePlayerModel, isAdding: Boolean) {
        when (currentStatCategory) {
            StatCategoryType.RED_CARDS -> if (isAdding) {
                playerModel.totalRedCards += 1
            } else {
                // A decrement at zero returns at once without refreshing, so counters never go
                // below zero; for example a player with 0 red cards stays at 0.
                if (playerModel.totalRedCards == 0) return
                playerModel.totalRedCards -= 1
            }

            StatCategoryType.YELLOW_CARDS -> if (isAdding) {
                playerModel.totalYellowCards += 1
            } else {
                if (playerModel.totalYellowCards == 0) return
                playerModel.totalYellowCards -= 1
            }

            StatCategoryType.GOALS -> if (isAdding) {
                playerModel.totalGoals += 1
            } else {
                if (playerModel.totalGoals == 0) return
                playerModel.totalGoals -= 1
            }

            // The comment adapter sends no player taps, but if one arrives here the totals and
            // list are still refreshed with nothing changed.
            StatCategoryType.COMMENTS -> {
            }
        }

        // The adapter is rebuilt after every tap so the list shows the new value.
        updateTotalStats()
        setupAdapter()
    }

    /**
     * Sums the counters over the whole roster, not the filtered rows, so a search does not change
     * the totals on the cards.
     */
    private fun updateTotalStats() {
        var redCardsCount = 0
        var yellowCardsCount = 0
        var goalsCount = 0

        // For example, two players with 1 and 2 goals and one with a yellow card give goals 3,
        // yellow cards 1 and red cards 0.
        for (playerModel in playersDict) {
            redCardsCount += playerModel.totalRedCards
            yellowCardsCount += playerModel.totalYellowCards
            goalsCount += playerModel.totalGoals
        }

        redCardsCountText.text = redCardsCount.toString()
        yellowCardsCountText.text = yellowCardsCount.toString()
        goalsCountText.text = goalsCount.toString()
    }

    /**
     * Narrows the shown rows to roster players whose name contains the query; an empty query shows
     * every player again.
     */
    private fun searchPlayer(playerName: String) {
        players.clear()

        if (playerName.isEmpty()) {
            players.addAll(playersDict)
        } else {
            for (playerModel in playersDict) {
                // Matching ignores case using the device locale, and a player with no name never
                // matches; for example "ana" matches "Mariana".
                if (playerModel.name?.lowercase(Locale.getDefault())?.contains(playerName.lowercase(Locale.getDefault())) == true) {
                    players.add(playerModel)
                }
            }
        }

        // With no matches the empty-state message replaces the list; the adapter is rebuilt over
        // the new rows either way.
        showContent(players.isNotEmpty())
        setupAdapter()
    }

    /**
     * Sets the category and restyles the four cards; it also decides which inputs are visible.
     */
    private fun setCurrentStatCategory(statCategory: StatCategoryType) {

        // colorClub must be a colour string Color.parseColor accepts; it fills the background of
        // the selected card.
        val colorPrimary = Color.parseColor(colorClub)

        when (statCategory) {

            StatCategoryType.RED_CARDS -> {

                // The three counter categories show the player list with the search bar and hide
                // the comment box, history header and comment save button.
                showContent(players.isNotEmpty())

                currentStatCategory = StatCategoryType.RED_CARDS

                parentSearch.visibility = View.VISIBLE
                playersRecycler.visibility = View.VISIBLE

                commentBox.visibility = View.GONE
                headerHistoryComment.visibility = View.GONE
                saveCommentBtn.visibility = View.GONE
                headerCardText.text = getString(R.string.rt_red_card_register)

                // The selected card gets the club colour, its coloured icon and black text; the
                // other cards get a white background, gray icons and light gray text.
                redCardsCard.setCardBackgroundColor(colorPrimary)
                redCardsIcon.setImageResource(R.drawable.ic_rt_red_cards)
                redCardsTitleText.setTextColor(Color.BLACK)
                redCardsCountText.setTextColor(Color.BLACK)

                yellowCardsCard.setCardBackgroundColor(Color.WHITE)
                yellowCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                yellowCardsTitleText.setTextColor(Color.LTGRAY)
                yellowCardsCountText.setTextColor(Color.LTGRAY)

                goalsCardsCard.setCardBackgroundColor(Color.WHITE)
                goalsIcon.setImageResource(R.drawable.ic_rt_goals_gray)
                goalsTitleText.setTextColor(Color.LTGRAY)
                goalsCountText.setTextColor(Color.LTGRAY)

                commentCard.setCardBackgroundColor(Color.WHITE)
                commentIcon.setImageResource(R.drawable.ic_rt_comments_gray)
                commentTitleText.setTextColor(Color.LTGRAY)
                commentBox.setTextColor(Color.LTGRAY)

                updateAdapter()
            }

            StatCategoryType.YELLOW_CARDS -> {

                showContent(players.isNotEmpty())

                currentStatCategory = StatCategoryType.YELLOW_CARDS

                parentSearch.visibility = View.VISIBLE
                playersRecycler.visibility = View.VISIBLE

                commentBox.visibility = View.GONE
                headerHistoryComment.visibility = View.GONE
                saveCommentBtn.visibility = View.GONE
                headerCardText.text = getString(R.string.rt_yellow_card_register)

                redCardsCard.setCardBackgroundColor(Color.WHITE)
                redCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                redCardsTitleText.setTextColor(Color.LTGRAY)
                redCardsCountText.setTextColor(Color.LTGRAY)

                yellowCardsCard.setCardBackgroundColor(colorPrimary)
                yellowCardsIcon.setImageResource(R.drawable.ic_rt_yellow_cards)
                yellowCardsTitleText.setTextColor(Color.BLACK)
                yellowCardsCountText.setTextColor(Color.BLACK)

                goalsCardsCard.setCardBackgroundColor(Color.WHITE)
                goalsIcon.setImageResource(R.drawable.ic_rt_goals_gray)
                goalsTitleText.setTextColor(Color.LTGRAY)
                goalsCountText.setTextColor(Color.LTGRAY)

                commentCard.setCardBackgroundColor(Color.WHITE)
                commentIcon.setImageResource(R.drawable.ic_rt_comments_gray)
                commentTitleText.setTextColor(Color.LTGRAY)
                commentBox.setTextColor(Color.LTGRAY)

                updateAdapter()
            }

            StatCategoryType.GOALS -> {

                showContent(players.isNotEmpty())

                currentStatCategory = StatCategoryType.GOALS

                parentSearch.visibility = View.VISIBLE

                commentBox.visibility = View.GONE
                headerHistoryComment.visibility = View.GONE
                playersRecycler.visibility = View.VISIBLE
                saveCommentBtn.visibility = View.GONE
                headerCardText.text = getString(R.string.rt_goals_register)

                redCardsCard.setCardBackgroundColor(Color.WHITE)
                redCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                redCardsTitleText.setTextColor(Color.LTGRAY)
                redCardsCountText.setTextColor(Color.LTGRAY)

                yellowCardsCard.setCardBackgroundColor(Color.WHITE)
                yellowCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                yellowCardsTitleText.setTextColor(Color.LTGRAY)
                yellowCardsCountText.setTextColor(Color.LTGRAY)

                goalsCardsCard.setCardBackgroundColor(colorPrimary)
                goalsIcon.setImageResource(R.drawable.ic_rt_goal)
                goalsTitleText.setTextColor(Color.BLACK)
                goalsCountText.setTextColor(Color.BLACK)

                commentCard.setCardBackgroundColor(Color.WHITE)
                commentIcon.setImageResource(R.drawable.ic_rt_comments_gray)
                commentTitleText.setTextColor(Color.LTGRAY)
                commentBox.setTextColor(Color.LTGRAY)

                updateAdapter()
            }

            StatCategoryType.COMMENTS -> {

                // Only this branch shows the empty state based on the comment list instead of the
                // player list.
                showContent(comments.isNotEmpty())

                currentStatCategory = StatCategoryType.COMMENTS

                // The search bar is hidden because the list now shows comments, while the comment
                // box, its header and the comment save button appear.
                parentSearch.visibility = View.GONE

                commentBox.visibility = View.VISIBLE
                headerHistoryComment.visibility = View.VISIBLE
                saveCommentBtn.visibility = View.VISIBLE
                playersRecycler.visibility = View.VISIBLE
                headerCardText.text = getString(R.string.rt_add_your_comment)

                redCardsCard.setCardBackgroundColor(Color.WHITE)
                redCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                redCardsTitleText.setTextColor(Color.LTGRAY)
                redCardsCountText.setTextColor(Color.LTGRAY)

                yellowCardsCard.setCardBackgroundColor(Color.WHITE)
                yellowCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                yellowCardsTitleText.setTextColor(Color.LTGRAY)
                yellowCardsCountText.setTextColor(Color.LTGRAY)

                goalsCardsCard.setCardBackgroundColor(Color.WHITE)
                goalsIcon.setImageResource(R.drawable.ic_rt_goals_gray)
                goalsTitleText.setTextColor(Color.LTGRAY)
                goalsCountText.setTextColor(Color.LTGRAY)

                commentCard.setCardBackgroundColor(colorPrimary)
                commentIcon.setImageResource(R.drawable.ic_rt_comments)
                commentTitleText.setTextColor(Color.BLACK)
                commentBox.setTextColor(Color.BLACK)

                // Refills the comment list from the current team and attaches the comment adapter,
                // unlike the other branches, which only swap adapters.
                updateComments()
            }
        }
    }

    /**
     * Disables the two team buttons and the save button together, so no switch or save can run
     * until getTeamStats has loaded usable data.
     */
    private fun enableButtons(enabled: Boolean) {
        teamOneSegmentButton.isEnabled = enabled
        teamTwoSegmentButton.isEnabled = enabled
        saveStatsBtn.isEnabled = enabled
    }

    /**
     * Makes a team the current one: restyles the two team buttons, resets search and keyboard,
     * loads that team's roster and draft, and opens on goals.
     */
    private fun setCurrentSegment(segmentType: SegmentType) {

        // The selected button gets a drawable tinted with the club colour and white text; the
        // other gets an untinted drawable and club-coloured text.
        var drawable = getDrawable(R.drawable.rt_white_full_rounded_bg)
        drawable?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)

        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        when (segmentType) {

            SegmentType.TEAM_ONE -> {

                currentSegment = SegmentType.TEAM_ONE

                teamOneSegmentButton.background = drawable
                teamOneSegmentButtonText.setTextColor(Color.WHITE)

                teamTwoSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamTwoSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                // The search is cleared so the new team's roster is shown unfiltered.
                searchText.text.clear()
                searchText.clearFocus()
                imm.hideSoftInputFromWindow(searchText.windowToken, 0)

                // Both lists are emptied first; if the team has no player list they stay empty and
                // the empty state is not changed here.
                playersDict.clear()
                players.clear()

                // The roster entries go into both lists, so edits made through the shown rows also
                // change the list later written back to the team.
                teamDetailOne?.listPlayers?.let {
                    if (it.isNotEmpty()) {
                        playersDict.addAll(it)
                        players.addAll(it)
                        showContent(true)
                    } else {
                        showContent(false)
                    }
                }

                // Restores this team's unsaved comment draft, or an empty box if none was kept.
                commentBox.setText(commentOne ?: "")

                // Each team switch opens on the goals counter, which also applies the card styling
                // and picks the adapter.
                setCurrentStatCategory(StatCategoryType.GOALS)
            }

            SegmentType.TEAM_TWO -> {

                currentSegment = SegmentType.TEAM_TWO

                teamOneSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamOneSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                teamTwoSegmentButton.background = drawable
                teamTwoSegmentButtonText.setTextColor(Color.WHITE)

                searchText.text.clear()
                searchText.clearFocus()
                imm.hideSoftInputFromWindow(searchText.windowToken, 0)

                playersDict.clear()
                players.clear()

                teamDetailTwo?.listPlayers?.let {
                    if (it.isNotEmpty()) {
                        playersDict.addAll(it)
                        players.addAll(it)
                        showContent(true)
                    } else {
                        showContent(false)
                    }
                }

                commentBox.setText(commentTwo ?: "")

                setCurrentStatCategory(StatCategoryType.GOALS)
            }
        }

        // Totals are recomputed last, after playersDict holds the new team's roster.
        updateTotalStats()
    }
}
