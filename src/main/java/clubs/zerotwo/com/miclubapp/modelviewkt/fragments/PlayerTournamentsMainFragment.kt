/*
 * Shows the member's player tournaments as a list. Once the views are bound, init wires the
 * base-fragment views and the repository. Only when a member with an id exists does it load the
 * configuration and then the tournament list, each through an async callback. The configuration is
 * kept both here and in the shared module context. Unless the fragment is detached, the list ends
 * with a synthetic places entry built from that configuration. Tapping that entry opens the places
 * screen, while tapping a tournament stores it in the module context and opens its categories
 * screen.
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

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsCategoriesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlacesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PlayerTournamentsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.HashMap

class PlayerTournamentsMainFragment : KTBaseFragment() {
    private var mMember: ClubMember? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private var configuration: PlayerTournamentsConfiguration? = null
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place rather
     * than reassigned, and the adapter is then notified.
     */
    private val tournamentsList: MutableList<PlayerTournaments> = mutableListOf()
    private lateinit var tournamentsRecycler: RecyclerView
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var tournamentsAdapter: PlayerTournamentsAdapter? = null
    private lateinit var noContentMessage: TextView

    private var moduleContext: PlayerTournamentsModuleContext? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(
            R.layout.fragment_player_tournaments_main,
            container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        tournamentsRecycler = view.findViewById(R.id.tournamentsRecycler)
        noContentMessage = view.findViewById(R.id.noDataFoundText)
        // init must run after every lateinit view above is assigned, because it uses the progress
        // bar, the recycler and the empty-message text.
        init()
        return view
    }

    /**
     * Exactly one of the recycler and the empty-data message is visible after each call.
     */
    private fun showContent(show: Boolean) {
        tournamentsRecycler.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        this.mMember = getMContext()?.getMemberInfo(null)
        this.moduleContext = PlayerTournamentsModuleContext.getInstance()
        this.tournamentRepository = PlayerTournamentsRepository(
            MiClubService.create(this.activity),
            ClubApplication.getAndContext())

        this.setAdapter()

        // Without a member or a member id, no request is made and only the empty-data message is
        // shown.
        if (this.mMember != null && !TextUtils.isEmpty(this.mMember!!.idMember)) {
            // The configuration is loaded before the list so that the final places item can use
            // its label and icon. The callback also runs when the configuration request fails, so
            // the list still loads with default values.
            this.getTournamentsConfig {
                this.setupConfig()
                this.getTournamentsList()
            }
        } else {
            this.showContent(false)
        }
    }

    private fun setAdapter() {
        this.tournamentsList.clear()
        this.tournamentsAdapter = PlayerTournamentsAdapter(tournamentsList, object : PlayerTournamentsAdapter.OnPlayerTournamentsListener {
            override fun onClickPlayerTournaments(playerTournaments: PlayerTournaments) {
                // Only the synthetic entry added by addFinalItem has isPlaceInfo set.
                if (playerTournaments.isPlaceInfo) {
                    val intent = Intent(activity, PlayerTournamentsPlacesActivity::class.java)
                    startActivity(intent)
                } else {
                    // The intent carries no extras, and the chosen tournament is stored in the
                    // shared module context before the screen starts.
                    moduleContext?.tournamentSelected = playerTournaments
                    val intent = Intent(activity, PlayerTournamentsCategoriesActivity::class.java)
                    startActivity(intent)
                }
            }
        }, this.colorClub)
        this.tournamentsRecycler.adapter = this.tournamentsAdapter
    }

    private fun getTournamentsConfig(callback: () -> Unit) {
        showLoading(true)
        tournamentRepository.getTournamentConfiguration(object: ResultCallBack<KTServerResponse<PlayerTournamentsConfiguration>> {
            override fun onResult(value: KTServerResponse<PlayerTournamentsConfiguration>) {
                showLoading(false)
                // On failure or a null response, configuration stays null, and addFinalItem falls
                // back to the string-resource label with no icon.
                if (value.success) {
                    value.response?.let {
                        moduleContext?.configuration = it
                        configuration = it
                    }
                }
                callback()
            }
        })
    }

    private fun setupConfig() {

    }

    private fun getTournamentsList() {
        this.showLoading(true)
        tournamentRepository.getTournamentList(object: ResultCallBack<KTServerResponse<List<PlayerTournaments>>> {
            override fun onResult(value: KTServerResponse<List<PlayerTournaments>>) {
                showLoading(false)
                // The list is shown even on failure or an empty result, because the places entry
                // is still appended.
                showContent(true)
                // Clearing first keeps repeated loads from duplicating entries.
                tournamentsList.clear()
                if (value.success) {
                    if (!value.response.isNullOrEmpty()) {
                        tournamentsList.addAll(value.response!!)
                    }
                } else {
                    // The dialog appears only when the server sends a message, and the places
                    // entry is appended either way.
                    value.message?.let { showDialogResponse(it) }
                }
                addFinalItem()
            }

        })
    }

    private fun addFinalItem() {
        // The result callback can arrive after the fragment is detached, when getString would
        // throw, so nothing is added in that case.
        if (!isAdded) return
        val labelIntro = configuration?.labelPlaces ?: getString(R.string.pt_places_info)
        // For example, with no configuration the entry gets the pt_places_info label and a null
        // icon.
        val infoTour = PlayerTournaments(null, labelIntro, null, configuration?.iconPlaces)
        infoTour.isPlaceInfo = true
        tournamentsList.add(infoTour)
        // A full refresh is used because the list was cleared and rebuilt rather than changed at
        // one position.
        tournamentsAdapter?.notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?) = PlayerTournamentsMainFragment().apply {
            arguments = Bundle()
        }
    }
}
