/*
 * Shows one statistic's ranking table for the tournament, category and stat chosen earlier, which
 * are read from the shared PlayerTournamentsModuleContext singleton. onCreate binds the views and
 * builds a repository. When the module context exists, it copies the three selections into fields
 * and calls getStatsCategoriesList. That method requests the stat detail, and its callback
 * rebuilds parentStats from scratch with one row per table entry, made by createCustomPlayerView.
 * showContent switches between the card that holds the rows and the no-data text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.StatKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class PlayerTournamentsStatDetailActivity : KTClubesActivity() {
    private var mMember: ClubMember? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? =
        null
    /**
     * Set to null at the start of every reply; the rows are built straight from the reply, not
     * from this field.
     */
    private var stat: PlayerTournamentsStatCategory? =
        null
    /**
     * The stat the user picked; its id is the third key of the detail request.
     */
    private var statSelected: StatKTSection? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var parentCard: CardView
    private lateinit var parentStats: LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the base class's onCreate already runs
        // with this layout in place.
        setContentView(R.layout.activity_player_tournaments_stats_category_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        parentCard = findViewById(R.id.parentCard)
        parentStats = findViewById(R.id.parentStats)
        // The progress bar id comes from the R class of another package, not from this module's R.
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_stats))


        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        moduleContext = PlayerTournamentsModuleContext.getInstance()

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Without a module context neither the loader nor showContent is called, so the screen
        // keeps the initial state of its layout.
        if (moduleContext != null) {
            tournament = moduleContext?.tournamentSelected
            category = moduleContext?.categorySelected
            statSelected = moduleContext?.statSelected

            getStatsCategoriesList()
        }
    }

    private fun showContent(set: Boolean) {
        // The two calls always set opposite states, so exactly one of the card and the message is
        // visible.
        parentCard.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun getStatsCategoriesList() {
        showLoading(true)
        // Any missing selection ends here with the no-data text shown, and no request is made.
        if (tournament == null || category == null || statSelected == null) {
            showContent(false)
            return
        }

        // The guard above ensures the three objects exist, but !! still throws a
        // NullPointerException if one of their ids is null.
        val tournamentId = tournament?.id!!
        val categoryId = category?.idCategory!!
        val statId = statSelected?.id!!


        tournamentRepository.getStatsDetail(
            tournamentId, categoryId, statId,
            object : ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>> {
                override fun onResult(value: KTServerResponse<PlayerTournamentsStatCategory>) {
                    showLoading(false)
                    // Old rows are dropped before any branch, so a failed or empty reply never
                    // leaves an earlier table on screen.
                    stat = null
                    parentStats.removeAllViews()

                    if (value.success) {
                        val response = value.response

                        // A successful reply with a null body only clears the rows and leaves
                        // visibility unchanged.
                        if (response != null) {
                            if (!response.table.isNullOrEmpty()) {
                                showContent(true)
                                // Here stat is the loop's row, a PlayerTournamentsStat, which
                                // shadows the field of the same name.
                                for (stat in response.table) {
                                    parentStats.addView(createCustomPlayerView(stat))
                                }
                            } else {
                                showContent(false)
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

    private fun createCustomPlayerView(stat: PlayerTournamentsStat): View {
        val context: Context = this
        val inflater = LayoutInflater.from(context)
        // The row is inflated with parentLayout for its layout params but is not attached; the
        // caller adds it to parentStats.
        val subView: View = inflater.inflate(
            R.layout.item_player_tournaments_stat_category_player,
            parentLayout,
            false
        )

        val nameView = subView.findViewById<TextView>(R.id.playerName)
        val teamView = subView.findViewById<TextView>(R.id.playerTeam)
        val photoView = subView.findViewById<ImageView>(R.id.playerImage)
        val valueView = subView.findViewById<TextView>(R.id.playerValue)

        val photo = stat.photo
        // An absent or empty photo URL falls back to the bundled player icon, tinted with the club
        // colour.
        if (photo == null || photo.isEmpty()) {
            val drawable: Drawable? = resources.getDrawable(R.drawable.ic_pt_player)
            // DrawableCompat.wrap returns a drawable that takes setTint through the compat API;
            // Color.parseColor throws IllegalArgumentException if colorClub is not a colour string
            // such as #RRGGBB.
            val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.parseColor(colorClub)
            )
            photoView.setImageDrawable(wrappedDrawable)
        } else {
            // Picasso loads the URL asynchronously and sets the image once it arrives.
            Picasso.with(context)
                .load(stat.photo)
                .into(photoView)
        }

        nameView.text = stat.name
        teamView.text = stat.team
        valueView.text = stat.value

        // The row keeps its stat object as its view tag.
        subView.tag = stat
        return subView
    }
}
