/*
 * Shows the member's reservations in a list fetched from the server and opens a detail screen when
 * one is tapped. onCreate builds the repository, but only when a shared module context instance
 * exists does it create the adapter and load data. The adapter and the fetch callback share one
 * mutable list: the callback clears and refills it, then notifies the adapter. A tap stores the
 * chosen reservation in the module context before the detail activity starts. On return, the
 * selection is cleared and the list is reloaded.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesMyReservationsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesMyReservationsActivity: KTClubesActivity() {

    /**
     * Request code that onActivityResult matches to trigger a reload; results with any other code
     * are ignored.
     */
    val REQUEST_MY_RESERVATION_DETAIL = 1221

    private var mMember : ClubMember? = null
    private var configuration: HotelHousesConfiguration? = null
    private var repository: HotelHousesRepository? = null
    private var moduleContext: HotelHousesModuleContext? = null

    private var adapterReservations: HotelHousesMyReservationsAdapter? = null
    /**
     * After setAdapter this list is only cleared and refilled, never reassigned, so the adapter
     * keeps reading the same instance.
     */
    private var listRes : MutableList<HotelHousesReservation>? = null
    private var recyclerReservations: RecyclerView? = null
    private var noContentMessage: TextView? = null

    /**
     * true shows the list and hides the empty message; false does the opposite.
     */
    fun showContent(set: Boolean) {
        recyclerReservations?.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage?.visibility = if (set) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_my_reservations)
        super.onCreate(savedInstanceState)

        recyclerReservations = findViewById(R.id.recyclerReservations)
        noContentMessage = findViewById(R.id.noContentMessage)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setupClubInfo(true, null)

        // Stays null when mContext is null.
        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )

        moduleContext = HotelHousesModuleContext.getInstance()
        // With no module context, no adapter is set and nothing is fetched, so the screen keeps
        // its layout defaults.
        if (moduleContext != null) {
            configuration = moduleContext?.configuration
            setAdapter()
            getServerReservations()
        }
    }

    private fun setAdapter() {
        listRes = mutableListOf()
        // listRes was assigned on the previous line, so the non-null assertion holds here.
        adapterReservations = HotelHousesMyReservationsAdapter(listRes!!, object: HotelHousesMyReservationsAdapter.OnClickListener {
            override fun onClickReservation(reservation: HotelHousesReservation) {
                // The selection is passed through the shared module context, not the intent, so
                // the detail screen must read it from there.
                moduleContext?.selectedReservation = reservation
                val detailsIntent = Intent(this@HotelHousesMyReservationsActivity, HotelHousesMyReservationDetailActivity::class.java)
                startActivityForResult(detailsIntent, REQUEST_MY_RESERVATION_DETAIL)
            }
        }, colorClub)
        recyclerReservations?.adapter = adapterReservations
        adapterReservations?.notifyDataSetChanged()
    }

    private fun getServerReservations() {
        // Guards against a fetch before onCreate has set up the repository and context.
        if (repository == null || moduleContext == null) {
            return
        }

        showLoading(true)
        repository?.getListMyReservations(object : ResultCallBack<KTServerResponse<List<HotelHousesReservation>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesReservation>>) {
                showLoading(false)
                if (value.success) {
                    // A successful response with a null body changes nothing, so the previous list
                    // and visibility remain.
                    value.response?.let {
                        if (!listRes.isNullOrEmpty()) {
                            listRes?.clear()
                        }

                        // Example: an empty list hides the recycler and shows the message; three
                        // items show the recycler and add all three.
                        if (it.isEmpty()) {
                            showContent(false)
                        } else {
                            showContent(true)
                            listRes?.addAll(it)
                        }

                        adapterReservations?.notifyDataSetChanged()
                    }
                } else {
                    // A failure without a message hides the loader and shows nothing else.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, ReservationsAlertListener(this@HotelHousesMyReservationsActivity), false)
                    }
                }
            }
        })
    }

    class ReservationsAlertListener(private val activity: HotelHousesMyReservationsActivity): AlertMessageDialogFragmentListener {

        /**
         * Acknowledging the error dialog triggers no retry or navigation.
         */
        override fun doButtonPositive() {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_MY_RESERVATION_DETAIL -> {
                // The reload runs whatever resultCode the detail screen returned.
                moduleContext?.selectedReservation = null
                if (!listRes.isNullOrEmpty()) {
                    // Emptying first means stale rows vanish even if the following fetch fails.
                    listRes?.clear()
                    adapterReservations?.notifyDataSetChanged()
                }
                getServerReservations()
            }
        }
    }
}
