/*
 * Lists the member's reservations that can be upgraded for the villa chosen earlier, lets the user
 * pick one, and passes it on to the upgrade selection screen. onCreate binds the views and builds
 * the repository. It then reads the configuration and the selected villa from the shared
 * HotelHousesModuleContext, calls setAdapter to create the backing list, and calls
 * getServerReservations to fill it. Taps go through setReservationSelected, which keeps at most
 * one item selected. The continue button stores that item in the module context and starts the
 * next screen for a result. RESULT_OK from that screen is passed back and this screen closes; any
 * other result clears the stored choice and reloads the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesUpgradeMyReservationsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesUpgradeReservationsActivity : KTClubesActivity() {

    /**
     * Request code for the upgrade selection screen; onActivityResult reacts only to this value.
     */
    val REQUEST_UPGRADE = 11141
    private var recyclerReservations: RecyclerView? = null
    private var continueBtn: Button? = null
    private var headerTitle: TextView? = null
    private var noContentMessage: TextView? = null
    private var parentLayout: ViewGroup? = null

    private var configuration: HotelHousesConfiguration? = null
    private var moduleContext: HotelHousesModuleContext? = null

    private var selectedVilla: HotelHousesVilla? = null
    private var repository: HotelHousesRepository? = null
    private var mMember: ClubMember? = null

    private var adapterReservations: HotelHousesUpgradeMyReservationsAdapter? = null

    /**
     * Stays null until setAdapter runs, so every later use checks isNullOrEmpty or uses a safe
     * call.
     */
    private var listRes: MutableList<HotelHousesUpgradeMyReservations>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_upgrade_my_reservations)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerReservations = findViewById(R.id.recyclerReservations)
        continueBtn = findViewById(R.id.continueBtn)
        headerTitle = findViewById(R.id.headerReservationsText)
        noContentMessage = findViewById(R.id.noContentMessage)

        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()

        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        // All loading depends on the module context. If getInstance returns null, listRes stays
        // null and the continue button does nothing.
        moduleContext?.let {
            configuration = moduleContext?.getConfiguration()
            selectedVilla = moduleContext?.villaSelected

            headerTitle?.text = Utils.getStringText(getString(R.string.hotel_houses_request_upgrade_reservations_header), configuration?.labelIntroReservationUpgrade)

            setAdapter()
            getServerReservations()
        }

        continueBtn?.setOnClickListener {

            // With no reservations loaded, a tap on continue does nothing at all, not even a
            // message.
            if (!listRes.isNullOrEmpty()){
                if (verifySelected()) {
                    // setReservationSelected leaves at most one item selected, so this loop starts
                    // the selection screen at most once.
                    listRes?.forEach {
                        if (it.isSelected) {
                            moduleContext?.selectedUpgradeReservation = it
                            val intent = Intent(this, HotelHousesUpgradeSelectionActivity::class.java)
                            startActivityForResult(intent, REQUEST_UPGRADE)
                        }
                    }
                } else {
                    showDialogResponse(getString(R.string.hotel_houses_must_select_reservation))
                }
            }
        }
    }

    private fun showContent(contentVisible: Boolean) {
        parentLayout?.visibility = if (contentVisible) View.VISIBLE else View.GONE
        noContentMessage?.visibility = if (!contentVisible) View.VISIBLE else View.GONE
    }

    private fun setAdapter() {
        // getServerReservations and setReservationSelected later change this list in place and
        // then notify the adapter built here.
        listRes = mutableListOf()
        adapterReservations = HotelHousesUpgradeMyReservationsAdapter(listRes!!, colorClub, object : HotelHousesUpgradeMyReservationsAdapter.OnClickListener {
            override fun onClickReservation(res: HotelHousesUpgradeMyReservations) {
                setReservationSelected(res)
            }
        })
        recyclerReservations?.adapter = adapterReservations
        adapterReservations?.notifyDataSetChanged()
    }

    private fun getServerReservations() {
        // When any dependency is missing, this returns before the loading indicator is shown, so
        // no spinner is left running.
        if (repository == null || moduleContext == null || selectedVilla == null) return

        // Hidden again in onResult on both the success and the failure path.
        showLoading(true)

        repository?.getListMyReservationsUpgrade(selectedVilla?.id!!, object : ResultCallBack<KTServerResponse<List<HotelHousesUpgradeMyReservations>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesUpgradeMyReservations>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        // Cleared before refilling, so repeated loads, such as the reload after
                        // returning from the selection screen, do not duplicate entries.
                        if (!listRes.isNullOrEmpty()) {
                            listRes?.clear()
                        }
                        // An empty list hides parentLayout and shows noContentMessage. A null
                        // response skips this whole block and leaves the screen as it was.
                        if (it.isNullOrEmpty()) {
                            showContent(false)
                        } else {
                            showContent(true)
                            listRes?.addAll(it)
                        }
                        adapterReservations?.notifyDataSetChanged()
                    }
                } else {
                    // A failure with a null message gives no feedback. The dialog's positive
                    // handler is empty, so it only dismisses.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }
                        }, false)
                    }
                }
            }
        })

    }

    /**
     * Works as a toggle that also clears the others. With A selected, a tap on B sets A false and
     * B true; a second tap on B leaves nothing selected.
     */
    private fun setReservationSelected(res: HotelHousesUpgradeMyReservations) {
        if (!listRes.isNullOrEmpty()) {
            listRes?.forEach {
                if (it.id == res.id) {
                    it.isSelected = !it.isSelected
                } else {
                    it.isSelected = false
                }
            }
        }
        adapterReservations?.notifyDataSetChanged()
    }

    /**
     * Returns true on the first selected item; an empty or null list gives false.
     */
    private fun verifySelected(): Boolean {
        if (!listRes.isNullOrEmpty()) {
            listRes?.forEach {
                if (it.isSelected) {
                    return true
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are left to the superclass call above.
        if (requestCode == REQUEST_UPGRADE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Any non-OK result, including the user backing out, drops the stored reservation.
                // The list is then emptied, which discards the local selection flags, and fetched
                // again.
                moduleContext?.selectedUpgradeReservation = null
                if (!listRes.isNullOrEmpty()) {
                    listRes?.clear()
                    adapterReservations?.notifyDataSetChanged()
                }
                getServerReservations()
            }
        }
    }

}
