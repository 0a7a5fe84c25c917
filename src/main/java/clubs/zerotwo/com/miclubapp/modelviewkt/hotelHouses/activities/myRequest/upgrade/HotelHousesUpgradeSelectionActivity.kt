/*
 * Shows the upgrades available for a villa reservation and lets the member pick one before going
 * on to a summary screen. The villa, reservation and configuration come from the shared
 * HotelHousesModuleContext singleton, and the repository fills a list that is shared with the
 * RecyclerView adapter. Selection is held in each upgrade's isSelected flag. Continue stores the
 * chosen upgrade back in the module context and opens the summary screen for a result. RESULT_OK
 * from the summary closes this screen with RESULT_OK; any other result clears the choice and
 * reloads the list.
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
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesUpgradeAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgrade
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesUpgradeSelectionActivity : KTClubesActivity() {

    private var headerTitle: TextView? = null
    private var recyclerUpgrades: RecyclerView? = null
    private var continueBtn: Button? = null
    private var adapterUpgrade: HotelHousesUpgradeAdapter? = null

    private var moduleContext: HotelHousesModuleContext? = null
    private var repository: HotelHousesRepository? = null
    private var configuration: HotelHousesConfiguration? = null

    private var selectedVilla: HotelHousesVilla? = null
    private var reservation: HotelHousesUpgradeMyReservations? = null
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private var listUpgrades: MutableList<HotelHousesUpgrade>? = null
    private var mMember: ClubMember? = null

    private var parentLayout: ViewGroup? = null
    private var noContentMessage: TextView? = null

    /**
     * Request code for the summary screen, checked in onActivityResult.
     */
    val REQUEST_SUMMARY_UPGRADE = 11142

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_upgrade_selection)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerUpgrades = findViewById(R.id.recyclerUpgrades)
        continueBtn = findViewById(R.id.continueBtn)
        headerTitle = findViewById(R.id.headerUpgradesText)
        noContentMessage = findViewById(R.id.noContentMessage)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )

        moduleContext = HotelHousesModuleContext.getInstance()
        // Color.parseColor throws IllegalArgumentException if colorClub is not a parsable color
        // string.
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        // When the module context is null, no adapter is set and nothing is fetched; listUpgrades
        // stays null, so Continue does nothing.
        moduleContext?.let {
            configuration = it.configuration
            selectedVilla = it.villaSelected
            reservation = it.selectedUpgradeReservation

            headerTitle?.text =  Utils.getStringText(getString(R.string.hotel_houses_request_upgrade_selection_header), configuration?.labelIntroUpgrade)

            // setAdapter must run first so that listUpgrades exists when the server callback fills
            // it.
            setAdapter()
            getServerUpgrades()
        }

        continueBtn?.setOnClickListener {
            // A list that is still empty or not loaded makes the tap do nothing; a loaded list
            // with nothing selected shows a dialog instead.
            if (!listUpgrades.isNullOrEmpty()) {
                if (verifySelected()) {
                    val upgradeSelected = listUpgrades!!

                    // setUpgradeSelected keeps at most one item flagged, so this loop stores one
                    // upgrade and starts one summary screen.
                    upgradeSelected.forEach {
                        if (it.isSelected) {
                            moduleContext?.selectedUpgrade = it
                            val intent = Intent(this@HotelHousesUpgradeSelectionActivity, HotelHousesUpgradeSummaryActivity::class.java)
                            startActivityForResult(intent, REQUEST_SUMMARY_UPGRADE)
                        }
                    }
                }else {
                    showDialogResponse(getString(R.string.hotel_houses_must_select_upgrade))
                }
            }
        }
    }

    private fun showContent(isContent: Boolean) {
        // The content layout and the no-content message are always shown one at a time.
        parentLayout?.visibility = if (isContent) View.VISIBLE else View.GONE
        noContentMessage?.visibility = if (isContent) View.GONE else View.VISIBLE
    }

    private fun setAdapter() {
        // Creates a fresh empty list on each call and binds a new adapter to it.
        listUpgrades = ArrayList()
        listUpgrades?.let { list ->
            adapterUpgrade = HotelHousesUpgradeAdapter(
                list,
                object :
                    HotelHousesUpgradeAdapter.OnClickListener {
                    override fun onClickUpgrade(upgrade: HotelHousesUpgrade) {
                        setUpgradeSelected(upgrade)
                    }
                }
            )
            recyclerUpgrades?.adapter = adapterUpgrade
            adapterUpgrade?.notifyDataSetChanged()
        }
    }

    private fun getServerUpgrades() {
        // All three are needed for the request. The villa id is force-unwrapped below, so a null
        // id would throw.
        if ( repository == null || reservation == null || selectedVilla == null) {
            return
        }

        showLoading(true)
        repository?.let {
            it.getListUpgrades(selectedVilla!!.id!!, reservation?.id ,object : ResultCallBack<KTServerResponse<List<HotelHousesUpgrade>>> {
                override fun onResult(value: KTServerResponse<List<HotelHousesUpgrade>>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { lis ->
                            if (!listUpgrades.isNullOrEmpty()) {
                                listUpgrades?.clear()
                            }

                            if (lis.isEmpty()) {
                                showContent(false)
                            } else {
                                showContent(true)
                                listUpgrades?.addAll(lis)
                            }

                            adapterUpgrade?.notifyDataSetChanged()
                        }
                    } else {
                        // On failure, the visibility of the layout and the message is left as it
                        // was. A dialog whose OK button only dismisses it is shown, and only when
                        // the server sent a message.
                        value.message?.let { m ->
                            showMessageOneButton(m, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }
                            }, false)
                        }
                    }
                }

            })
        }
    }

    // Toggles the tapped upgrade and deselects all others
    private fun setUpgradeSelected(upgrade: HotelHousesUpgrade) {
        // Items are matched by id. With A, B and C where B is selected, tapping B clears all
        // three, and tapping C leaves only C selected. So zero selections is a reachable state.
        if (!listUpgrades.isNullOrEmpty()) {
            for(up in listUpgrades!!) {
                if (up.id == upgrade.id) {
                    up.isSelected = !up.isSelected
                } else {
                    up.isSelected = false
                }
            }
        }
        adapterUpgrade?.notifyDataSetChanged()
    }

    private fun verifySelected():Boolean {
        if (!listUpgrades.isNullOrEmpty()) {
            // Returns true when at least one upgrade is flagged and false for a null or empty
            // list.
            val selected = listUpgrades!!.filter { it.isSelected }
            if (selected.isNotEmpty()) {
                return true
            }
        }

        return  false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SUMMARY_UPGRADE) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the summary's success on to the screen that opened this one, then closes.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // For a cancel or any other result, the stored upgrade is dropped and the list is
                // fetched again. If getServerUpgrades' guard fails, the list simply stays empty.
                moduleContext?.selectedUpgrade = null
                listUpgrades?.clear()
                adapterUpgrade?.notifyDataSetChanged()
                getServerUpgrades()
            }
        }
    }
}
