/*
 * Shows the players of the two teams in the match selected in RefereeTournamentModuleContext, one
 * team at a time and grouped by position, and lets the user toggle whether each player is
 * verified. onCreate reads the member, configuration and selected match, then setCurrentSegment
 * styles the two segment buttons and calls getTeamPlayers with the chosen team's id. A successful
 * load refills listPlayers, builds a fresh adapter in setListAdapterPlayers and then fills its
 * list through setListDataPlayers. Tapping a player opens RTPlayerVerificationDialogFragment, and
 * confirming the follow-up message calls setVerifyPlayer, which sends the negated state and
 * reloads the team when the server returns a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerVerificationHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dialogs.RTPlayerVerificationDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import java.util.TreeMap

class RefereeTournamentVerifyTeamsActivity : KTClubesActivity() {

    /**
     * Chooses which team is displayed, and so whether idTeam1 or idTeam2 is used both for loading
     * players and for sending a verification.
     */
    enum class SegmentType {
        TEAM_ONE,
        TEAM_TWO
    }

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var playersRecycler: RecyclerView

    /**
     * Stays null until the first non-empty successful load, so the notifyDataSetChanged call in
     * setListDataPlayers does nothing before then; it is replaced by a new adapter on every such
     * load.
     */
    private var adapterSectionsPlayers: RecyclerSectionExpandibleAdapter<RTPlayerVerificationHolder, GenericHeaderHolder, Sectionable>? = null
    /**
     * Holds the header and player rows interleaved, and the adapter shares this instance.
     * setListDataPlayers changes it in place, so the adapter sees the new rows without being
     * rebuilt.
     */
    private var list: MutableList<Sectionable>? = null

    private lateinit var teamOneSegmentButton: RelativeLayout
    private lateinit var teamOneSegmentButtonText: TextView
    private lateinit var teamTwoSegmentButton: RelativeLayout
    private lateinit var teamTwoSegmentButtonText: TextView

    /**
     * Maps a position group name to that group's converted player rows; setListDataPlayers
     * recreates it on every call.
     */
    private var mSectionsListFilter: MutableMap<String?, MutableList<RefereeTournamentPlayerVerificationSection>>? = null

    private var mMember: ClubMember? = null
    private lateinit var refRepository: RefereeTournamentRepository
    private var moduleContext: RefereeTournamentModuleContext? = null
    private var configuration: RefereeTournamentConfiguration? = null
    /**
     * doButtonPositive also reads this field to pick the team id, so it must always match the team
     * on screen.
     */
    var currentSegment: SegmentType = SegmentType.TEAM_ONE
    var currentMatch: RefereeFixtureMatch? = null
    /**
     * Holds the players from the last response; it is cleared at the start of every response,
     * including failed ones.
     */
    private val listPlayers: MutableList<RefereeTournamentPlayerVerification> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_referee_tournament_verify_team)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        playersRecycler = findViewById(R.id.playersRecycler)
        teamOneSegmentButton = findViewById(R.id.teamOneSegmentButton)
        teamOneSegmentButtonText = findViewById(R.id.teamOneSegmentButtonText)
        teamTwoSegmentButton = findViewById(R.id.teamTwoSegmentButton)
        teamTwoSegmentButtonText = findViewById(R.id.teamTwoSegmentButtonText)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        parentViews = parentLayout
        title = getString(R.string.rt_verify_teams)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()
        refRepository = RefereeTournamentRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Loading continues only for a member with a non-empty idMember. When no match is
        // selected, nothing is loaded and the views keep the visibility set in the layout.
        if (mMember != null) {
            if (!mMember?.idMember.isNullOrEmpty()) {
                configuration = moduleContext?.getConfiguration()
                currentMatch = moduleContext?.getSelectedMatch()
                if (currentMatch != null) {
                    teamOneSegmentButtonText.text = currentMatch?.nameTeam1 ?: getString(R.string.rt_team_one)
                    teamTwoSegmentButtonText.text = currentMatch?.nameTeam2 ?: getString(R.string.rt_team_two)
                    // On the first call currentSegment is TEAM_ONE, so this styles the buttons and
                    // starts the first load for team one.
                    setCurrentSegment(currentSegment)
                }
            } else {
                showContent(false)
            }
        } else {
            showContent(false)
        }

        // A tap on the segment that is already selected is ignored, so it does not trigger a
        // reload.
        teamOneSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_ONE) return@setOnClickListener
            setCurrentSegment(SegmentType.TEAM_ONE)
        }
        teamTwoSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_TWO) return@setOnClickListener
            setCurrentSegment(SegmentType.TEAM_TWO)
        }
    }

    private fun showContent(set: Boolean) {
        playersRecycler.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Both segment buttons are disabled until the response arrives, so the user cannot switch
     * teams during a request. The !! on idMatch and idFixture throws NullPointerException if the
     * selected match lacks either one.
     */
    private fun getTeamPlayers(idTeam: String) {
        showLoading(true)
        enableButtons(false)
        refRepository.getTeamPlayerForVerify(currentMatch?.idMatch!!, currentMatch?.idFixture!!, idTeam, object : ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
            override fun onResult(value: KTServerResponse<List<RefereeTournamentPlayerVerification>>) {
                showLoading(false)
                enableButtons(true)
                // Clearing happens before success is checked, so a failed response also leaves
                // listPlayers empty. An empty successful list only hides the recycler and keeps
                // the previous adapter.
                listPlayers.clear()
                if (value.success) {
                    value.response?.let { players ->
                        showContent(!players.isEmpty())
                        if (!players.isEmpty()) {
                            listPlayers.addAll(players)
                            // The new adapter is attached first; the callback then fills the list
                            // the adapter already holds and notifies it.
                            setListAdapterPlayers {
                                setListDataPlayers()
                            }
                        }
                    }
                } else {
                    showContent(false)
                    value.message?.let { message ->
                        showDialogResponse(message)
                    }
                }
            }
        })
    }

    /**
     * Sends the opposite of player.isVerifiedState, so a verified player becomes unverified and an
     * unverified one becomes verified. success is not checked. Any message is shown and the team
     * is reloaded, but with no message the list is not refreshed.
     */
    fun setVerifyPlayer(idTeam: String, player: RefereeTournamentPlayerVerificationSection) {
        showLoading(true)
        refRepository.setPlayerVerification(currentMatch?.idMatch!!, currentMatch?.idFixture!!, idTeam, player.idPlayer!!, !player.isVerifiedState, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                value.message?.let { message ->
                    showDialogResponse(message)
                    getTeamPlayers(idTeam)
                }
            }
        })
    }

    /**
     * Must run after setListAdapterPlayers, because list!! below requires list to be set. For
     * example, players at positions "Mid", "Back" and "Mid" become [header Back, Back player,
     * header Mid, first Mid, second Mid]. Groups follow the TreeMap key order, and players within
     * a group keep their response order.
     */
    fun setListDataPlayers() {
        list?.clear()
        // Groups players by position; the TreeMap keeps the headers sorted by position name
        mSectionsListFilter = TreeMap()
        for (player in listPlayers) {
            // positionGroup.orEmpty() is used the same way for the lookup and for the insert, so
            // every player with a null group lands in the same bucket.
            if (mSectionsListFilter?.containsKey(player.positionGroup.orEmpty())!!) {
                val list = this.mSectionsListFilter!![player.positionGroup.orEmpty()]
                list?.add(player.convertToSection())
            } else {
                val list = ArrayList<RefereeTournamentPlayerVerificationSection>()
                list.add(player.convertToSection())
                mSectionsListFilter!![player.positionGroup.orEmpty()] = list
            }
        }
        mSectionsListFilter?.let { playersList ->
            if (playersList.keys.size > 0) {
                for (positionKey in playersList.keys) {
                    // A null positionGroup is grouped under an empty key, since TreeMap rejects
                    // null keys with natural ordering; it shows as an empty header title.
                    val key = positionKey as String
                    val members = playersList[key]
                    if (members != null && members.size > 0) {
                        val header = GenericHeader("", key, true)
                        list!!.add(header)
                        list!!.addAll(members)
                    }
                }
            }
        }
        adapterSectionsPlayers?.notifyDataSetChanged()
    }

    /**
     * Creates the adapter over a new list and binds each row by holder type, using the header cell
     * layout for GenericHeader rows and the verification cell layout for player rows.
     */
    private fun setListAdapterPlayers(callback: () -> Unit) {
        list = ArrayList()
        adapterSectionsPlayers = object : RecyclerSectionExpandibleAdapter<RTPlayerVerificationHolder, GenericHeaderHolder, Sectionable>(
                list!!,
                R.layout.item_referee_tournament_header_cell,
                R.layout.item_referee_tournament_player_verification_cell,
                RTPlayerVerificationHolder::class.java,
                GenericHeaderHolder::class.java
        ) {
            // The casts assume list holds only GenericHeader and
            // RefereeTournamentPlayerVerificationSection items, which is all that
            // setListDataPlayers adds.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is RTPlayerVerificationHolder) {
                    // The !! throws if no club color is available; the color is passed to the
                    // holder for styling.
                    val colorClub = getColorClub()!!
                    holder.setData(colorClub, model as RefereeTournamentPlayerVerificationSection, object : RTPlayerVerificationHolder.OnPTPlayersAdapterListener {
                        override fun onClickPlayer(player: RefereeTournamentPlayerVerificationSection) {
                            showPlayerVerificationDialog(player)
                        }
                    })
                }

                if (holder is GenericHeaderHolder) {
                    val colorClub = getColorClub()!!
                    holder.setData(colorClub, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        // Selecting a header does nothing here.
                        override fun onItemSelected(item: GenericHeader) {}
                    })
                }
            }
        }
        playersRecycler.adapter = adapterSectionsPlayers
        callback.invoke()
    }

    private fun enableButtons(set: Boolean) {
        teamOneSegmentButton.isEnabled = set
        teamTwoSegmentButton.isEnabled = set
    }

    /**
     * The public var currentSegment already produces a JVM setter named
     * setCurrentSegment(SegmentType), so this function needs another JVM name to avoid a platform
     * declaration clash.
     */
    @JvmName("showSegment")
    private fun setCurrentSegment(segment: SegmentType) {
        // The selected button gets this drawable tinted with the club color using SRC_IN, while
        // the other button gets a fresh untinted copy with club-colored text.
        val backgroundSelected = getDrawable(R.drawable.rt_white_full_rounded_bg)
        backgroundSelected?.setColorFilter(Color.parseColor(getColorClub()), PorterDuff.Mode.SRC_IN)
        when (segment) {
            SegmentType.TEAM_ONE -> {
                currentSegment = SegmentType.TEAM_ONE
                teamOneSegmentButton.background = backgroundSelected
                teamOneSegmentButtonText.setTextColor(Color.WHITE)
                teamTwoSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamTwoSegmentButtonText.setTextColor(Color.parseColor(getColorClub()))
                // If idTeam1 is null, no request is made and the rows already shown stay in place.
                currentMatch?.idTeam1?.let { idTeam -> getTeamPlayers(idTeam) }
            }
            SegmentType.TEAM_TWO -> {
                currentSegment = SegmentType.TEAM_TWO
                teamOneSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamOneSegmentButtonText.setTextColor(Color.parseColor(getColorClub()))
                teamTwoSegmentButton.background = backgroundSelected
                teamTwoSegmentButtonText.setTextColor(Color.WHITE)
                currentMatch?.idTeam2?.let { idTeam -> getTeamPlayers(idTeam) }
            }
            else -> {}
        }
    }

    /**
     * Opens the player dialog. From it the user can open the photo, or confirm through a
     * two-button message, which leads to setVerifyPlayer for the team of the current segment.
     */
    fun showPlayerVerificationDialog(player: RefereeTournamentPlayerVerificationSection) {
        val colorClub = getColorClub()
        val playerDFrag: DialogFragment = RTPlayerVerificationDialogFragment.newInstance(colorClub!!,
                player,
                object : RTPlayerVerificationDialogFragment.RTPlayerVerificationDialogListener {
                    override fun onClickImage() {
                        startIntentPhotoDetail(player.photo)
                    }

                    override fun onClickAcceptButton() {
                        // Chooses the verify or unverify wording from the player's current state,
                        // matching the toggle that setVerifyPlayer sends.
                        var message = String.format(getString(R.string.rt_sure_verify_player), player.name)
                        if (player.isVerifiedState) message = String.format(getString(R.string.rt_sure_unverify_player), player.name)
                        showMessageTwoButton(message, R.string.dialog_ok_button, R.string.dialog_cancel_button, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // The team id is read from currentSegment when the user confirms,
                                // not when the dialog was opened.
                                val idTeam = if (currentSegment == SegmentType.TEAM_ONE) currentMatch?.idTeam1 else currentMatch?.idTeam2
                                idTeam?.let { setVerifyPlayer(it, player) }
                            }

                            override fun doButtonNegative() {}
                        })
                    }

                    override fun onCancelButton() {}
                })
        // Uses the framework fragmentManager to match android.app.DialogFragment; the dialog is
        // shown only when that manager is non-null.
        if (fragmentManager != null) playerDFrag.show(fragmentManager, "dialog_player_verification")
    }

}
