/*
 * Shows one tournament team: a header with its name, club, coach and icon, and a two-button
 * segmented control that switches a single RecyclerView between the team's players and its
 * results. The tournament, category and team are read once from the PlayerTournamentsModuleContext
 * singleton in onCreate, and every request below needs all three. Each request goes through
 * PlayerTournamentsRepository with a ResultCallBack. While a request is in flight, the loading
 * indicator is shown and both segment buttons are disabled, and the callback restores them.
 * Players are grouped by position into a sectioned adapter. Tapping a player fetches that player's
 * statistics and shows them in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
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
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPlayersHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTResultsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTPlayerKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dialogs.PTPlayerStatDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

/**
 * Relies on members inherited from KTClubesActivity, such as showLoading, showDialogResponse,
 * colorClub and mContext, which every method below uses.
 */
class PlayerTournamentsTeamDetailActivity : KTClubesActivity() {

    // Actividad en la que se muestran los resultados y jugadores de un equipo.

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView

    private lateinit var headerMainImage: ImageView
    private lateinit var headerTeamName: TextView
    private lateinit var headerClubName: TextView
    private lateinit var headerManagerName: TextView

    private lateinit var playerSegmentButton: RelativeLayout
    private lateinit var playerSegmentButtonText: TextView
    private lateinit var resultsSegmentButton: RelativeLayout
    private lateinit var resultsSegmentButtonText: TextView
    private lateinit var recyclerSegment: RecyclerView

    /**
     * The click listeners compare against this field, so tapping the segment that is already
     * selected sends no new request.
     */
    private var currentSegment = SegmentType.PLAYERS // La seccion seleccionada por default

    // Modelo de jugadores
    private var mMember: ClubMember? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    // Lista de secciones filtradas por posicion de los jugadores disponibles en el equipo.
    private var mSectionsListFilter: MutableMap<String?, MutableList<PTPlayerKTSection>>? = null
    /**
     * Holds the players from the last players response. It is cleared on every response and is the
     * source for both setListDataPlayers and findPlayer.
     */
    private val listPlayers: MutableList<PlayerTournamentPlayer> = mutableListOf()
    /**
     * Becomes the players adapter's backing list in setListAdapterPlayers, so it stays null until
     * the first non-empty players response arrives.
     */
    private var list: MutableList<Sectionable>? = null
    private var adapterSectionsPlayers: RecyclerSectionExpandibleAdapter<PTPlayersHolder, GenericHeaderHolder, Sectionable>? = null

    // Modelo de resultados
    private val resultList : MutableList<PlayerTournamentResult> = mutableListOf()
    /**
     * Replaced by a new adapter on every results load rather than reused.
     */
    private var adapterResults: PTResultsAdapter? = null

    // Elementos parciales que se actualizan y almacenan en memoria
    private var moduleContext: PlayerTournamentsModuleContext? = null
    /**
     * These three are copied from the module context only in onCreate, so they stay null when that
     * context is missing.
     */
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var team: PlayerTournamentTeam? = null

    /**
     * Binds the views, fills the header from the selected team, and loads the players segment
     * straight away. The segment listeners are attached in both branches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_team_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)

        recyclerSegment = findViewById(R.id.recyclerSegment)

        headerMainImage = findViewById(R.id.headerMainImage)
        headerTeamName = findViewById(R.id.headerTeamName)
        headerClubName = findViewById(R.id.headerClubName)
        headerManagerName = findViewById(R.id.headerManagerName)

        playerSegmentButton = findViewById(R.id.playerSegmentButton)
        playerSegmentButtonText = findViewById(R.id.playerSegmentButtonText)
        resultsSegmentButton = findViewById(R.id.resultsSegmentButton)
        resultsSegmentButtonText = findViewById(R.id.resultsSegmentButtonText)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_teams_and_players))
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()

        // Every team, player and statistics request in this screen goes through this repository
        // instance.
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // With no module context, only the no-content message is shown. The buttons still work,
        // but tapping one leads to the else branch of the request methods because tournament,
        // category and team are null.
        if (moduleContext != null) {
            tournament = moduleContext?.tournamentSelected
            category = moduleContext?.categorySelected
            team = moduleContext?.teamSelected

            headerTeamName.text = team?.name
            headerClubName.text = team?.club
            headerManagerName.text = team?.coach
            (team?.icon).let { imageTeam ->
                if (imageTeam?.isNotEmpty() == true) {
                    Picasso.with(this).load(imageTeam).into(headerMainImage)
                } else {
                    // A null or empty icon falls back to the bundled empty thumbnail, so the
                    // header never keeps a stale image.
                    headerMainImage.setImageResource(R.drawable.thumbail_empty)
                }
            }

            // This triggers the first players request through setCurrentSegment.
            setCurrentSegment(SegmentType.PLAYERS)
        } else {
            showContent(false)
        }

        playerSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.PLAYERS) return@setOnClickListener
            setCurrentSegment(SegmentType.PLAYERS)
        }

        resultsSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.RESULTS) return@setOnClickListener
            setCurrentSegment(SegmentType.RESULTS)
        }
    }

    /**
     * Exactly one of the list and the no-content message is visible after each call.
     */
    private fun showContent(set: Boolean) {
        recyclerSegment.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Disabling both buttons while a request runs keeps the user from starting a second list
     * request before the first callback has swapped the adapter.
     */
    private fun enableButtons(set: Boolean) {
        playerSegmentButton.isEnabled = set
        resultsSegmentButton.isEnabled = set
    }

    /**
     * The selected button gets the rounded drawable tinted with the club color using SRC_IN, plus
     * white text. The other button gets the plain drawable with club-colored text.
     * Color.parseColor throws IllegalArgumentException when colorClub is not a parseable color
     * string. Each call also starts a fresh request for its segment.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        val backgroundSelectedButton = getDrawable(R.drawable.white_full_rounded_gb)
        backgroundSelectedButton?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)

        when(segment) {
            SegmentType.PLAYERS -> {
                currentSegment = SegmentType.PLAYERS

                playerSegmentButton.background = backgroundSelectedButton
                playerSegmentButtonText.setTextColor(Color.WHITE)

                resultsSegmentButton.background = getDrawable(R.drawable.white_full_rounded_gb)
                resultsSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                // Obtener los jugadores del equipo seleccionado.
                getTeamPlayerList()
            }

            SegmentType.RESULTS -> {
                currentSegment = SegmentType.RESULTS

                playerSegmentButton.background = getDrawable(R.drawable.white_full_rounded_gb)
                playerSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                resultsSegmentButton.background = backgroundSelectedButton
                resultsSegmentButtonText.setTextColor(Color.WHITE)

                // Obtener todos los resultados del equipo seleccionado.
                getTeamResultList()
            }
        }
    }

    /**
     * Requests the players for the selected tournament, team and category. Besides the objects
     * being non-null, their ids must be non-null, or the `!!` calls throw before any request is
     * sent.
     */
    private fun getTeamPlayerList() {
        showLoading(true)
        enableButtons(false)

        if (tournament != null && team != null && category != null) {
            tournamentRepository.getTeamPlayerList(tournament!!.id!!, team!!.id!!, category!!.idCategory!!,
                object : ResultCallBack<KTServerResponse<List<PlayerTournamentPlayer>>> {
                    override fun onResult(value: KTServerResponse<List<PlayerTournamentPlayer>>) {
                        showLoading(false)
                        enableButtons(true)

                        // The list is cleared before success is checked, so after a failed
                        // response findPlayer finds nothing.
                        listPlayers.clear()
                        if (value.success) {
                            value.response?.let { list ->
                                showContent(list.isNotEmpty())
                                // An empty response leaves the adapter untouched. The list is
                                // already hidden by showContent(false), so the empty state is
                                // shown instead.
                                if (list.isNotEmpty()) {
                                    listPlayers.addAll(list)
                                    // The adapter is created and attached with an empty backing
                                    // list first, then the callback fills that list and notifies
                                    // the adapter.
                                    setListAdapterPlayers { setListDataPlayers() }
                                }
                            }
                        } else {
                            showContent(false)
                            value.message?.let { message ->
                                showDialogResponse(message)
                            }
                        }
                    }
                }
            )
        } else {
            // With missing selection data no request is sent, so the loading indicator and the
            // buttons are restored here.
            showLoading(false)
            enableButtons(true)
            showContent(false)
        }
    }

    /**
     * Works like getTeamPlayerList but for results, and keeps the same preconditions on the three
     * ids.
     */
    private fun getTeamResultList() {
        showLoading(true)
        enableButtons(false)

        if (tournament != null && category != null && team != null) {
            tournamentRepository.getTeamResultsList(tournament!!.id!!, team!!.id!!, category!!.idCategory!!,
                object : ResultCallBack<KTServerResponse<List<PlayerTournamentResult>>> {
                    override fun onResult(value: KTServerResponse<List<PlayerTournamentResult>>) {
                        showLoading(false)
                        enableButtons(true)

                        // resultList is the same list object handed to PTResultsAdapter, so
                        // clearing and refilling it changes the data of the attached adapter.
                        resultList.clear()
                        if (value.success) {
                            value.response?.let { list ->
                                showContent(list.isNotEmpty())
                                if (list.isNotEmpty()) {
                                    resultList.addAll(list)
                                    setListAdapterResults()
                                }
                            }
                        } else {
                            showContent(false)
                            value.message?.let { message ->
                                showDialogResponse(message)
                            }
                        }
                    }
                }
            )
        } else {
            showLoading(false)
            enableButtons(true)
            showContent(false)
        }
    }

    /**
     * Groups listPlayers by positionGroup into a linkedMapOf, which keeps groups in
     * first-appearance order. It then flattens them into the adapter list as a header followed by
     * that group's rows. For example, players with positions Def, Fwd, Def become [Def header,
     * player 1, player 3, Fwd header, player 2]. list must already be set by
     * setListAdapterPlayers, or `list!!` throws.
     */
    internal fun setListDataPlayers() {
        list?.clear()
        mSectionsListFilter = linkedMapOf()
        listPlayers.forEach { player ->
            if (mSectionsListFilter!!.containsKey(player.positionGroup)) {
                // Rows are converted to PTPlayerKTSection here, and findPlayer later maps them
                // back to full players by id.
                val players = mSectionsListFilter!![player.positionGroup]
                val section = player.convertToKTSection()
                players?.add(section)
            } else {
                val players : MutableList<PTPlayerKTSection> = mutableListOf()
                players.add(player.convertToKTSection())
                mSectionsListFilter!![player.positionGroup] = players
            }
        }

        if (mSectionsListFilter!!.keys.size> 0) {
            for (mKey in mSectionsListFilter!!.keys) {
                val modules = mSectionsListFilter!![mKey]
                if (modules != null && modules.isNotEmpty()) {
                    // A null positionGroup key is shown as an empty header title.
                    val header = GenericHeader("", mKey.orEmpty(), true)
                    list!!.add(header)
                    list!!.addAll(modules)
                }
            }
        }

        // This refreshes the adapter after its backing list has been filled in place. It does
        // nothing while the adapter is still null.
        adapterSectionsPlayers?.notifyDataSetChanged()
    }

    /**
     * Builds a new expandable section adapter over a fresh list. Header and player rows use the
     * two layouts and holder classes passed in. The callback runs only after the adapter is
     * attached.
     */
    private fun setListAdapterPlayers(callback: () -> Unit) {
        val sections: MutableList<Sectionable> = mutableListOf()
        list = sections

        adapterSectionsPlayers = object : RecyclerSectionExpandibleAdapter<PTPlayersHolder, GenericHeaderHolder, Sectionable>
            (sections, R.layout.item_player_tournaments_header_cell, R.layout.item_player_tournaments_player_cell, PTPlayersHolder::class.java, GenericHeaderHolder::class.java) {
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is PTPlayersHolder) {
                    // Every row needs colorClub to be non-null, or `colorClub!!` throws while
                    // binding.
                    holder.setData(colorClub!!, model as PTPlayerKTSection, object : PTPlayersHolder.OnPTPlayersAdapterListener {
                        override fun onClickPlayer(module: PTPlayerKTSection) {
                            // A row only carries the section model, so the full player is looked
                            // up by id before statistics are requested. A tap is ignored if no
                            // player matches.
                            findPlayer(module)?.let { player ->
                                getPlayerStat(player)
                            }
                        }
                    })
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        // Selecting a header does nothing beyond what the adapter itself does.
                        override fun onItemSelected(item: GenericHeader) { }
                    })
                }
            }
        }
        recyclerSegment.adapter = adapterSectionsPlayers
        callback()
    }

    /**
     * Creates a new adapter over resultList on each load. Tapping a result does nothing.
     */
    private fun setListAdapterResults() {
        adapterResults = PTResultsAdapter(resultList, object : PTResultsAdapter.OnPTResultsAdapterListener {
            override fun onClickResult(result: PlayerTournamentResult) { }
        })
        recyclerSegment.adapter = adapterResults
        adapterResults?.notifyDataSetChanged()
    }

    /**
     * Scans listPlayers linearly and returns the first player whose id equals the row's id. It
     * returns null when the list is empty or nothing matches.
     */
    internal fun findPlayer(module: PTPlayerKTSection): PlayerTournamentPlayer? {
        if (listPlayers.isEmpty()) return null
        listPlayers.forEach { player ->
            if (player.id == module.id) return player
        }
        return null
    }

    /**
     * Requests statistics with the tournament id, the player's own id and the category id. The
     * team must be selected, but its id is not sent. A success with a body opens the stats dialog,
     * and a failure shows the server message if there is one.
     */
    internal fun getPlayerStat(player: PlayerTournamentPlayer) {
        showLoading(true)
        enableButtons(false)

        if (tournament != null && category != null && team != null) {
            tournamentRepository.getPlayerStat(tournament!!.id!!, player.id!!, category!!.idCategory!!,
                object : ResultCallBack<KTServerResponse<PlayerTournamentPlayerStat>> {
                    override fun onResult(value: KTServerResponse<PlayerTournamentPlayerStat>) {
                        showLoading(false)
                        enableButtons(true)

                        if (value.success) {
                            value.response?.let { player ->
                                showPlayerStatDialog(player)
                            }
                        } else {
                            value.message?.let{ message ->
                                showDialogResponse(message)
                            }
                        }
                    }
                }
            )
        } else {
            showContent(false)
        }
    }

    /**
     * Shows the statistics dialog tinted with the club color. Tapping the image opens the photo
     * detail for the player's photo, and the accept button does nothing extra here. The dialog is
     * shown only when fragmentManager is non-null.
     */
    private fun showPlayerStatDialog(player: PlayerTournamentPlayerStat) {
        val dialog = PTPlayerStatDialogFragment.newInstance(colorClub!!, player, object: PTPlayerStatDialogFragment.PTPlayerStatDialogListener {
            override fun onClickImage() {
                startIntentPhotoDetail(player.photo)
            }

            override fun onClickAcceptButton() { }
        })
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog_player_stat")
        }
    }

    /**
     * Names the two views of the screen; setCurrentSegment chooses which request and button
     * styling to apply from it.
     */
    private enum class SegmentType {
        PLAYERS,
        RESULTS
    }
}
