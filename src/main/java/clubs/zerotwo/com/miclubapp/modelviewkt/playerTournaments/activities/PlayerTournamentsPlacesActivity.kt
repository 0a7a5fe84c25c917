/*
 * Lists the tournament places fetched through PlayerTournamentsRepository in a PTPlacesAdapter and
 * opens a map URL for a place when its button is tapped. onCreate binds the views, sets the title,
 * builds the adapter over placesList and then starts the request, whose callback refills that same
 * list and notifies the adapter. The button handler parses the place's text coordinates and hands
 * them to openMapActivity, which does nothing for zero values.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPlacesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsPlacesActivity : KTClubesActivity() {

    /**
     * Shared with PTPlacesAdapter by reference; update it in place so the adapter sees the
     * changes.
     */
    private var placesList: MutableList<PlayerTournamentsPlace> = mutableListOf()
    private var adapterPlaces: PTPlacesAdapter? = null

    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerPlaces: RecyclerView
    private lateinit var noContentMessage: TextView

    private var mMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_places)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerPlaces = findViewById(R.id.recyclerPlaces)

        val progressBar: ProgressBar? = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        setLoading(progressBar)

        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_places_info))
        setupClubInfo(true, null)

        val mContext = mContext

        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        val service = MiClubService.create(this)
        tournamentRepository = PlayerTournamentsRepository(service, ClubApplication.getAndContext())

        setListAdapter()
        // Only a non-null module context is needed; getPlacesList takes no tournament or other
        // value from it.
        moduleContext?.let {
            getPlacesList()
        }?: run{
            showContent(false)
        }
    }

    private fun showContent(set: Boolean) {
        recyclerPlaces.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        placesList.clear()
        adapterPlaces = PTPlacesAdapter(colorClub, placesList, object : PTPlacesAdapter.OnPlaceAdapterListener {
            override fun onClickButton(place: PlayerTournamentsPlace) {
                // A place without a position ignores the tap.
                val position = place.position ?: return
                // Coordinates default to 0.0, which openMapActivity treats as missing, so blank or
                // unparsable strings end with no map opened.
                var latitude = 0.0
                var longitude = 0.0
                if (!position.longitude.isNullOrEmpty() && !position.latitude.isNullOrEmpty()){
                    // Longitude is parsed first, so if only latitude fails, e.g. longitude
                    // "-74.05" and latitude "abc", longitude keeps -74.05 but latitude stays 0.0
                    // and no map opens.
                    try {
                        longitude = position.longitude!!.toDouble()
                        latitude = position.latitude!!.toDouble()
                    } catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                openMapActivity(latitude, longitude)
            }
        })
        recyclerPlaces.adapter = adapterPlaces
    }

    private fun getPlacesList() {
        showLoading(true)
        tournamentRepository.getPlacesList(object: ResultCallBack<KTServerResponse<List<PlayerTournamentsPlace>>>{
            override fun onResult(value: KTServerResponse<List<PlayerTournamentsPlace>>) {
                showLoading(false)
                placesList.clear()
                if (value.success){
                    value.response?.let{
                        showContent(it.isNotEmpty())
                        // Unlike the categories screen, the list is refilled and the adapter
                        // notified even when the response is empty.
                        placesList.addAll(it)
                        adapterPlaces?.notifyDataSetChanged()
                    }
                } else {
                    showContent(false)
                    value.message?.let{
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    private fun openMapActivity(latitude: Double, longitude: Double){
        // Either coordinate being exactly 0.0 counts as missing, so a point on the equator or the
        // prime meridian is never opened.
        if (latitude != 0.0 && longitude != 0.0) {
            val uriLocation = "http://maps.google.com/maps?q=$latitude,$longitude&z=15"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriLocation)))
        }
    }

}
