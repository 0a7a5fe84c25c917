/*
 * Shows the players of both teams in the match stored as selectedMatch in
 * RefereeFixturesModuleContext. Only one team is shown at a time, and its players are grouped into
 * sections by position group. onCreate finds the views and builds the repository. When there is a
 * member with a non-empty id and a selected match, it labels the two segment buttons and selects
 * the first team. Selecting a segment recolours both buttons and calls getTeamPlayers, which locks
 * the buttons while the request runs, refills listPlayers, and then rebuilds the adapter and the
 * sectioned list. Tapping a player row opens a detail dialog whose image opens the player's photo.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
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
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.adapters.RFPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixtureKTPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesFixture
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesTeamPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dialogs.RFPlayerDetailDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.repositories.RefereeFixturesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.TreeMap

class RefereeFixturesTeamsDetailActivity : KTClubesActivity() {

    /**
     * Marks which team's players are on screen; currentSegment holds it, and a tap on the segment
     * already selected is ignored.
     */
    private enum class SegmentType {
        TEAM_ONE, TEAM_TWO;
    }

    private lateinit var noContentMessage: TextView
    private lateinit var parentLayout: ViewGroup
    private lateinit var playersRecycler: RecyclerView

    private lateinit var teamOneSegmentButton: RelativeLayout
    private lateinit var teamOneSegmentButtonText: TextView
    private lateinit var teamTwoSegmentButton: RelativeLayout
    private lateinit var teamTwoSegmentButtonText: TextView

    /**
     * Replaced by a new instance on every non-empty load; it stays null until then, so the
     * notifyDataSetChanged call in setListDataPlayers does nothing before the first load.
     */
    private var adapterSectionsPlayers: RecyclerSectionExpandibleAdapter<RFPlayerHolder, GenericHeaderHolder, Sectionable>? = null
    private lateinit var refRepository: RefereeFixturesRepository

    private var currentSegment = SegmentType.TEAM_ONE
    /**
     * Raw players from the latest response; cleared on every response, whether it succeeded or
     * failed.
     */
    private val listPlayers: MutableList<RefereeFixturesTeamPlayer> = mutableListOf()
    /**
     * Flat sequence of headers and player items; the adapter is handed this same list instance, so
     * setListDataPlayers fills it in place.
     */
    private var list: MutableList<Sectionable>? = null
    /**
     * Groups players by positionGroup; as a TreeMap, its keys, and so the sections, come out in
     * sorted key order.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<RefereeFixtureKTPlayer>>? = null

    private var currentMatch: RefereeFixturesFixture? = null

    private var mMember: ClubMember? = null
    private var moduleContext: RefereeFixturesModuleContext? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_fixtures_teams_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        playersRecycler = findViewById(R.id.playersRecycler)
        teamOneSegmentButton = findViewById(R.id.teamOneSegmentButton)
        teamOneSegmentButtonText = findViewById(R.id.teamOneSegmentButtonText)
        teamTwoSegmentButton = findViewById(R.id.teamTwoSegmentButton)
        teamTwoSegmentButtonText = findViewById(R.id.teamTwoSegmentButtonText)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)
        title = getString(R.string.rt_verify_teams)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        moduleContext = RefereeFixturesModuleContext.getInstance()

        val service = MiClubService.create(this)
        val andContext = ClubApplication.getAndContext()

        refRepository = RefereeFixturesRepository(service, andContext)

        // Copied to a local val so the null check smart-casts, since mMember is a mutable
        // property.
        val currentMember = mMember
        if (currentMember != null) {
            if (!TextUtils.isEmpty(currentMember.idMember)) {

                val currentFixture = moduleContext?.selectedMatch
                currentMatch = currentFixture

                // With no selected match, nothing is loaded and the views keep the visibility the
                // layout gives them.
                if (currentFixture != null) {
                    teamOneSegmentButtonText.text = currentFixture.nameTeam1 ?: getString(R.string.rt_team_one)
                    teamTwoSegmentButtonText.text = currentFixture.nameTeam2 ?: getString(R.string.rt_team_two)
                    // Selecting the initial segment (TEAM_ONE) is what triggers the first player
                    // load.
                    setCurrentSegment(currentSegment)
                }
            } else {
                showContent(false)
            }
        } else {
            showContent(false)
        }

        // The early return keeps a tap on the active segment from reloading the same team.
        teamOneSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_ONE) return@setOnClickListener
            setCurrentSegment(SegmentType.TEAM_ONE)
        }

        teamTwoSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_TWO) return@setOnClickListener
            setCurrentSegment(SegmentType.TEAM_TWO)
        }
    }

    /**
     * Keeps the recycler and the empty message mutually exclusive: exactly one of them is visible.
     */
    private fun showContent(status: Boolean) {
        playersRecycler.visibility = if (status) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (status) View.GONE else View.VISIBLE
    }

    /**
     * Requires currentMatch and its id and idFixture to be non-null. Both segment buttons stay
     * disabled until the callback runs, so a second request cannot start while one is pending.
     */
    private fun getTeamPlayers(idTeam: String) {
        showLoading(true)
        enableButtons(false)

        refRepository.getTeamPlayers(currentMatch!!.id!!, currentMatch!!.idFixture!!, idTeam,
            object : ResultCallBack<KTServerResponse<List<RefereeFixturesTeamPlayer>>> {
                override fun onResult(value: KTServerResponse<List<RefereeFixturesTeamPlayer>>) {
                    showLoading(false)
                    enableButtons(true)

                    // Cleared before checking success, so a failed load leaves no players of the
                    // previously shown team in listPlayers.
                    listPlayers.clear()

                    if (value.success) {
                        val teamPlayers = value.response

                        if (teamPlayers != null) {
                            // An empty response shows the no-content message and leaves the
                            // adapter untouched.
                            showContent(!teamPlayers.isNullOrEmpty())

                            if (!teamPlayers.isNullOrEmpty()) {

                                listPlayers.addAll(teamPlayers)

                                // The adapter is rebuilt around a fresh list first, then
                                // setListDataPlayers fills that list.
                                setListAdapterPlayers { setListDataPlayers() }
                            }
                        }
                    } else {

                        showContent(false)

                        // The failure dialog appears only when the server sent a message.
                        value.message?.let {
                            showDialogResponse(it)
                        }
                    }
                }
            })
    }

    /**
     * Rebuilds the sectioned rows from listPlayers. Example: players p1 (group "B"), p2 ("A") and
     * p3 ("B") give the map A:[p2], B:[p1,p3] and the rows header A, p2, header B, p1, p3. Within
     * a group, players keep the order of the response.
     */
    internal fun setListDataPlayers() {
        list?.clear()
        mSectionsListFilter = TreeMap()
        for (tPlayer in listPlayers) {
            // The first player of a group creates that group's list; later players of the same
            // group are appended to it.
            if (mSectionsListFilter!!.containsKey(tPlayer.positionGroup)) {

                val mFixturesList = mSectionsListFilter!![tPlayer.positionGroup]
                val sectionable = tPlayer.convertToSectionable()
                mFixturesList?.add(sectionable)
            } else {

                val newList = ArrayList<RefereeFixtureKTPlayer>()
                newList.add(tPlayer.convertToSectionable())
                mSectionsListFilter!![tPlayer.positionGroup] = newList
            }
        }

        if (mSectionsListFilter != null) {
            if (mSectionsListFilter!!.keys.size > 0) {
                for (key in mSectionsListFilter!!.keys) {
                    val teamList = mSectionsListFilter!![key]

                    if (teamList != null && teamList.size > 0) {

                        // A header built from the group key goes before that group's players.
                        val header = GenericHeader("", key, true)

                        //Add header to the list
                        list!!.add(header)

                        //Add List Items
                        list!!.addAll(teamList)
                    }
                }
            }
        }
        // The adapter's backing list was changed in place, so the adapter must be told to redraw.
        adapterSectionsPlayers?.notifyDataSetChanged()
    }

    /**
     * Creates a new backing list and a new adapter on each call and attaches it to the recycler.
     * afterLoading runs only after the adapter is attached, so the data is filled into the list
     * the adapter already holds.
     */
    private fun setListAdapterPlayers(afterLoading: () -> Unit) {
        list = ArrayList()

        adapterSectionsPlayers = object : RecyclerSectionExpandibleAdapter<RFPlayerHolder, GenericHeaderHolder, Sectionable>(
            list as MutableList<Sectionable>,
            R.layout.item_referee_tournament_header_cell,
            R.layout.item_referee_fixtures_player_cell,
            RFPlayerHolder::class.java,
            GenericHeaderHolder::class.java) {

            // Each row is bound by the type of its holder: player rows open the verification
            // dialog when tapped, and header rows get a listener that does nothing.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is RFPlayerHolder) {
                    // getColorClub() must be non-null here, or the !! throws while binding.
                    holder.setData(getColorClub()!!, model as RefereeFixtureKTPlayer,
                        object : RFPlayerHolder.OnRFPlayerAdapterListener {
                            override fun onClickPlayer(player: RefereeFixtureKTPlayer) {
                                showPlayerVerificationDialog(player)
                            }
                        })
                }

                if (holder is GenericHeaderHolder) {
                    holder.setData(getColorClub()!!, model as GenericHeader,
                        object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                            override fun onItemSelected(item: GenericHeader) {
                            }
                        })
                }
            }
        }

        playersRecycler.adapter = adapterSectionsPlayers

        afterLoading.invoke()
    }

    private fun enableButtons(status: Boolean) {
        teamOneSegmentButton.isEnabled = status
        teamTwoSegmentButton.isEnabled = status
    }

    /**
     * The selected button gets the rounded drawable tinted with the club colour and white text;
     * the other button gets an untinted copy and club-coloured text. getColorClub() must return a
     * string that Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
     * IllegalArgumentException.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        val selectedDrawable = getDrawable(R.drawable.rt_white_full_rounded_bg)
        selectedDrawable?.setColorFilter(Color.parseColor(getColorClub()), PorterDuff.Mode.SRC_IN)

        when (segment) {
            SegmentType.TEAM_ONE -> {
                currentSegment = SegmentType.TEAM_ONE
                teamOneSegmentButton.background = selectedDrawable
                teamOneSegmentButtonText.setTextColor(Color.WHITE)
                teamTwoSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamTwoSegmentButtonText.setTextColor(Color.parseColor(getColorClub()))
                // Players are requested only when the team id is present.
                currentMatch?.idTeam1?.let { getTeamPlayers(it) }
            }
            SegmentType.TEAM_TWO -> {
                currentSegment = SegmentType.TEAM_TWO
                teamOneSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamOneSegmentButtonText.setTextColor(Color.parseColor(getColorClub()))
                teamTwoSegmentButton.background = selectedDrawable
                teamTwoSegmentButtonText.setTextColor(Color.WHITE)
                currentMatch?.idTeam2?.let { getTeamPlayers(it) }
            }
        }
    }

    /**
     * Tapping the image opens the player's photo; the accept and cancel callbacks do nothing here.
     */
    internal fun showPlayerVerificationDialog(player: RefereeFixtureKTPlayer) {
        val dialog = RFPlayerDetailDialogFragment.newInstance(getColorClub()!!, player,
            object : RFPlayerDetailDialogFragment.RFPlayerDetailDialogListener {
                override fun onClickImage() {
                    startIntentPhotoDetail(player.photo)
                }

                override fun onClickAcceptButton() {

                }

                override fun onCancelButton() {
                }
            }
        )

        // The dialog is shown only when the activity's fragment manager is available.
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog_player_detail")
        }

    }
}
