/*
 * Shows the categories of the tournament held in the shared PlayerTournamentsModuleContext
 * singleton as a list. onCreate binds the views, builds the adapter over categoriesList and then
 * requests the categories through PlayerTournamentsRepository, whose callback refills that same
 * list in place and notifies the adapter. Tapping a row goes through
 * SetListAdapterPopulateListener, which stores the category in the module context and opens the
 * detail screen. With no selected tournament, a failed request or an empty response, the list and
 * header are hidden and the no-content text is shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsCategoriesActivity : KTClubesActivity() {

    /**
     * The adapter is built over this exact list instance, so it must be changed in place with
     * clear and addAll, not reassigned, or the adapter stops seeing updates.
     */
    private var categoriesList: MutableList<PlayerTournamentsCategory> = mutableListOf()
    private var adapterCategories: RecyclerFilterAdapter<PlayerTournamentsCategory, PTCategoriesHolder>? = null

    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var tournament: PlayerTournaments? = null

    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var headerMessage: TextView

    private var mMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_categories)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerCategories = findViewById(R.id.recyclerCategories)
        headerMessage = findViewById(R.id.headerMessage)

        val progressBar: ProgressBar? = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        setLoading(progressBar)

        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val mContext = mContext

        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        val service = MiClubService.create(this)
        tournamentRepository = PlayerTournamentsRepository(service, ClubApplication.getAndContext())

        // The adapter is attached before the request starts, so the result callback has an
        // attached adapter to notify.
        setListAdapter()
        // A null module context skips the request and shows the empty state; a null
        // tournamentSelected is handled later in getCategoriesList.
        moduleContext?.let{
            tournament = it.tournamentSelected
            getCategoriesList()
        }?: run{
            showContent(false)
        }
    }

    /**
     * The recycler and header share one visibility and the no-content text always takes the
     * opposite one.
     */
    private fun showContent(set: Boolean) {
        recyclerCategories.visibility = if (set) View.VISIBLE else View.GONE
        headerMessage.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        adapterCategories = object : RecyclerFilterAdapter<PlayerTournamentsCategory, PTCategoriesHolder>(categoriesList, R.layout.item_players_tournaments_category_cell, PTCategoriesHolder::class.java) {

            // model is forced non-null with !!, so a null model throws; each row gets the club
            // colour and a new listener bound to this activity.
            override fun populateViewHolder(viewHolder: PTCategoriesHolder?, model: PlayerTournamentsCategory?, position: Int) {
                viewHolder?.let{ view ->
                    view.setData(colorClub, model!!, SetListAdapterPopulateListener(this@PlayerTournamentsCategoriesActivity))
                }
            }
        }
        recyclerCategories.adapter = adapterCategories
    }

    private fun getCategoriesList() {
        showLoading(true)
        // Without a selected tournament the spinner just started is stopped and the empty state
        // shown; return showContent(false) only returns Unit early.
        val tournamentSelected = tournament ?: run {
            showLoading(false)
            return showContent(false)
        }
        // id is forced non-null, so a tournament without an id throws here.
        tournamentRepository.getCategoriesList(tournamentSelected.id!!, object: ResultCallBack<KTServerResponse<List<PlayerTournamentsCategory>>>{
            override fun onResult(value: KTServerResponse<List<PlayerTournamentsCategory>>) {
                showLoading(false)
                categoriesList.clear()
                if (value.success){
                    // Example: success with 3 categories shows the list, copies the 3 in and
                    // notifies; success with an empty list only shows the no-content text; a null
                    // response changes no visibility.
                    value.response?.let{
                        showContent(it.isNotEmpty())
                        if (it.isNotEmpty()) {
                            categoriesList.addAll(it)
                            adapterCategories?.notifyDataSetChanged()
                        }
                    }
                } else {
                    showContent(false)
                    // A failure without a message hides the list with no dialog.
                    value.message?.let{
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

}
