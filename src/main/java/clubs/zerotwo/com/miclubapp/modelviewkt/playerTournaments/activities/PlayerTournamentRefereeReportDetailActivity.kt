/*
 * Shows the referee report for one tournament fixture, pulling the selected tournament, category,
 * configuration and fixture from the shared PlayerTournamentsModuleContext singleton. onCreate
 * binds the score header and four section containers, sets the section titles from the
 * configuration and, only when the fixture, tournament and category are all present, asks the
 * repository for the fixture detail. The callback fills the score header and then rebuilds the
 * goals, yellow card, red card and comment sections in that order. Each section is cleared before
 * filling and shows a single placeholder row when its list is null or empty. A failed response
 * hides the content and shows the server message in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixture
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixtureDetailSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixturePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

/**
 * Screen that builds its stat rows by hand, inflating one row per player or comment into the
 * matching section container.
 */
class PlayerTournamentRefereeReportDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var teamOneName: TextView
    private lateinit var teamOneResult: TextView
    private lateinit var teamTwoName: TextView
    private lateinit var teamTwoResult: TextView


    private lateinit var titleGoals: TextView
    private lateinit var parentStatsGoals: LinearLayout

    private lateinit var titleYellowCards: TextView
    private lateinit var parentStatsYellowCards: LinearLayout

    private lateinit var titleRedCards: TextView
    private lateinit var parentStatsRedCards: LinearLayout

    private lateinit var titleComments: TextView
    private lateinit var parentStatsComments: LinearLayout

    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    /**
     * These selections are copied from the module context once in onCreate and are then read by
     * getMatchDetail and the setup methods.
     */
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var config: PlayerTournamentsConfiguration? = null
    private var currentFixture: PlayerTournamentsFixture? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_player_tournament_result_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        teamOneName = findViewById(R.id.nameTeamOne)
        teamOneResult = findViewById(R.id.resultTeamOne)
        teamTwoName = findViewById(R.id.nameTeamTwo)
        teamTwoResult = findViewById(R.id.resultTeamTwo)

        titleGoals = findViewById(R.id.titleGoals)
        parentStatsGoals = findViewById(R.id.parentStatsGoals)

        titleYellowCards = findViewById(R.id.titleYellowCards)
        parentStatsYellowCards = findViewById(R.id.parentStatsYellowCards)

        titleRedCards = findViewById(R.id.titleRedCards)
        parentStatsRedCards = findViewById(R.id.parentStatsRedCards)

        titleComments = findViewById(R.id.titleComments)
        parentStatsComments = findViewById(R.id.parentStatsComments)

        // The progress bar id comes from the clubs.zerotwo.com.pradera R class, not from this
        // module's R.
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)

        setTitle(getString(R.string.pt_match_schedule))

        setupClubInfo(true, null)
        // mContext is nullable, so mMember stays null when there is no context.
        mMember = mContext?.getMemberInfo(null)

        moduleContext = PlayerTournamentsModuleContext.getInstance()

        tournamentRepository = PlayerTournamentsRepository(
                MiClubService.create(this), ClubApplication.getAndContext())

        // setupConfig runs before the fetch, so the section titles are set even when the screen
        // ends up showing the no-content message.
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            config = it.configuration
            currentFixture = it.refereeReportFixture
            setupConfig()

            // All three are required because getMatchDetail unwraps ids from each of them with !!.
            if(currentFixture != null && tournament != null && category != null) {
                getMatchDetail()
            } else {
                showContent(false)
                showContent(false)
            }

        } ?: kotlin.run {
            // With no module context at all, only the no-content message is shown and no request
            // is made.
            showContent(false)
        }
    }

    /**
     * The content layout and the no-content message are kept mutually exclusive: true shows the
     * content and hides the message, false does the reverse.
     */
    private fun showContent(set: Boolean) {
        parentLayout.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Each title uses the configured label, falling back to a string resource when the config or
     * that label is null.
     */
    private fun setupConfig() {
        titleGoals.text = config?.labelGoalsRefereeReport ?: getString(R.string.pt_goals)
        titleYellowCards.text = config?.labelYellowCardsRefereeReport ?: getString(R.string.pt_yellow_cards)
        titleRedCards.text = config?.labelRedCardsRefereeReport ?: getString(R.string.pt_red_cards)
        titleComments.text = config?.labelCommentsRefereeReport ?: getString(R.string.pt_comments)
    }

    /**
     * Each id is unwrapped with !!, so a null id inside an otherwise present tournament, category
     * or fixture throws a NullPointerException before any request is sent.
     */
    private fun getMatchDetail() {

        showLoading(true)
        tournamentRepository.getRefereeFixtureDetail(tournament?.id!!,
                category?.idCategory!!,
                currentFixture?.idTournamentFixture!!,
                currentFixture?.id!!,
                object : ResultCallBack<KTServerResponse<PlayerTournamentsFixtureDetailSection>> {
                    // The loading indicator is hidden first on every outcome; a success with a
                    // null response renders nothing and leaves content visibility unchanged.
                    override fun onResult(value: KTServerResponse<PlayerTournamentsFixtureDetailSection>) {
                        showLoading(false)
                        if (value.success) {
                            value.response?.let {
                                setupResultData(it)

                                setupGoalsData(it.listPlayersGoals)
                                setupYellowCardsData(it.listPlayersYellowCards)
                                setupRedCardsData(it.listPlayersRedCards)
                                setupCommentsData(it.listPlayersComments)
                            }
                        } else {
                            // The content is hidden even when the message is null, in which case
                            // no dialog appears.
                            showContent(false)
                            value.message?.let {
                                showDialogResponse(it)
                            }
                        }
                    }
                })
    }

    /**
     * A missing score shows "0" and a missing name falls back to a generic team label. For
     * example, a null resultTeamTwo with nameTeamTwo set shows that name next to 0.
     */
    private fun setupResultData(detail: PlayerTournamentsFixtureDetailSection) {
        teamOneResult.text = detail.resultTeamOne ?: "0"
        teamTwoResult.text = detail.resultTeamTwo ?: "0"
        teamOneName.text = detail.nameTeamOne ?: getString(R.string.rt_team_one)
        teamTwoName.text = detail.nameTeamTwo ?: getString(R.string.rt_team_two)
    }

    private fun setupGoalsData(listPlayers: List<PlayerTournamentsFixturePlayer>?) {
        // Clearing first means a repeated load replaces the rows instead of appending duplicates.
        parentStatsGoals.removeAllViews()
        if (listPlayers.isNullOrEmpty()) {
            // The placeholder text prefers the configured no-content label and otherwise uses the
            // server_not_found string.
            val message = config?.labelNoContentGoalsRefereeReport
                    ?: getString(R.string.server_not_found)
            parentStatsGoals.addView(createNoContentView(message))
        } else {
            listPlayers.forEach {
                parentStatsGoals.addView(createCustomPlayerView(it))
            }
        }
    }

    private fun setupYellowCardsData(listPlayers: List<PlayerTournamentsFixturePlayer>?) {
        // Same clear-then-fill pattern as the goals section, using the yellow-card label for the
        // placeholder.
        parentStatsYellowCards.removeAllViews()
        if (listPlayers.isNullOrEmpty()) {
            val message = config?.labelNoContentYellowCardsRefereeReport
                    ?: getString(R.string.server_not_found)
            parentStatsYellowCards.addView(createNoContentView(message))
        } else {
            listPlayers.forEach {
                parentStatsYellowCards.addView(createCustomPlayerView(it))
            }
        }
    }

    private fun setupRedCardsData(listPlayers: List<PlayerTournamentsFixturePlayer>?) {
        // Same clear-then-fill pattern, using the red-card label for the placeholder.
        parentStatsRedCards.removeAllViews()
        if (listPlayers.isNullOrEmpty()) {
            val message = config?.labelNoContentRedCardsRefereeReport
                    ?: getString(R.string.server_not_found)
            parentStatsRedCards.addView(createNoContentView(message))
        } else {
            listPlayers.forEach {
                parentStatsRedCards.addView(createCustomPlayerView(it))
            }
        }
    }

    private fun setupCommentsData(listComments: List<PlayerTournamentsFixtureComment>?) {
        // Comments use their own row layout through createCommentView instead of the player row.
        parentStatsComments.removeAllViews()
        if (listComments.isNullOrEmpty()) {
            val message = config?.labelNoContentCommentsRefereeReport
                    ?: getString(R.string.server_not_found)
            parentStatsComments.addView(createNoContentView(message))
        } else {
            listComments.forEach {
                parentStatsComments.addView(createCommentView(it))
            }
        }
    }

    /**
     * Shared by the goals, yellow card and red card sections; the row shows the player's name,
     * team and statValue, so the same layout serves every stat type.
     */
    private fun createCustomPlayerView(player: PlayerTournamentsFixturePlayer): View {
        val inflater = LayoutInflater.from(this)
        // Inflating against parentLayout with attachToRoot false gives the row layout params
        // without attaching it; the caller adds it to the right section container.
        val view = inflater.inflate(R.layout.item_player_tournaments_stat_category_player, parentLayout, false)

        val playerName = view.findViewById<TextView>(R.id.playerName)
        val playerTeam = view.findViewById<TextView>(R.id.playerTeam)
        val playerImage = view.findViewById<ImageView>(R.id.playerImage)
        val playerValue = view.findViewById<TextView>(R.id.playerValue)

        if (!player.photoPlayer.isNullOrEmpty()) {
            // Picasso loads the photo asynchronously into the image view; rows with an empty or
            // null photo take the tinted default icon instead.
            Picasso.with(this)
                    .load(player.photoPlayer)
                    .into(playerImage)
        } else {
            // Without a photo, show the default player icon tinted with the club color
            var drawable = resources.getDrawable(R.drawable.ic_pt_player)
            // Wrapping lets DrawableCompat apply the tint across API levels.
            drawable = DrawableCompat.wrap(drawable)
            // Color.parseColor throws IllegalArgumentException if the club color string is not a
            // recognised color format.
            DrawableCompat.setTint(drawable!!, Color.parseColor(this.getColorClub()))
            playerImage.setImageDrawable(drawable)
        }

        playerName.text = player.namePlayer
        playerTeam.text = player.nameTeam
        playerValue.text = player.statValue

        // The row carries its player object as its tag.
        view.tag = player

        return view
    }

    private fun createNoContentView(message: String): View {
        val inflater = LayoutInflater.from(this)
        // Uses the same inflate-without-attach approach as the player rows, with a single title
        // text.
        val view = inflater.inflate(R.layout.item_player_tournaments_no_content_stat, parentLayout, false)
        view.findViewById<TextView>(R.id.title).text = message
        return view
    }

    private fun createCommentView(comment: PlayerTournamentsFixtureComment): View {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.item_player_tournament_stat_comment, parentLayout, false)
        val titleComment = view.findViewById<TextView>(R.id.titleComment)
        val commentText = view.findViewById<TextView>(R.id.commentText)
        titleComment.text = comment.authorStr
        // The author line is collapsed when authorStr is null or empty, so only the comment text
        // remains.
        titleComment.visibility = if(comment.authorStr.isNullOrEmpty()) View.GONE else View.VISIBLE
        commentText.text = comment.text
        return view
    }
}
