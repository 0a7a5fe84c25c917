/*
 * Drives the holiday houses home screen. onCreate wires the views and the repository and starts
 * getConfiguration. On success that stores the configuration in HotelHousesModuleContext, builds
 * the two module rows and only then calls getVillas. The loading view stays up across both calls,
 * and getVillas hides it. A module tap goes through chooseVilla to openModule, which writes the
 * chosen villa into the module context, calls cleanData and opens the reservation or requests
 * screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.HotelHousesRequestMenuActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModule
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The holiday houses module: loads its configuration and the club's houses into the module
 * context, then opens making a reservation or the requests (for the house the member picks when
 * there are several) and the member's reservations.
 */
class HotelHousesHomeActivity : KTClubesActivity() {

    /**
     * These are the ids of the two module rows: openModule opens month selection for 1 and the
     * requests menu for any other id.
     */
    val MODULE_RESERVATION = 1
    val MODULE_REQUESTS = 2

    private var repository: HotelHousesRepository? = null
    /**
     * Obtained through getInstance rather than created here. This screen writes the configuration
     * and the chosen villa into it.
     */
    private val moduleContext = HotelHousesModuleContext.getInstance()
    private var modules: List<HotelHousesModule> = listOf()
    /**
     * Stays empty until getVillas succeeds, so a module tapped before then, or after a failed
     * load, shows the no-villas message.
     */
    private var villas: List<HotelHousesVilla> = listOf()
    private var recyclerModules: RecyclerView? = null
    private var myReservationsBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_home)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        recyclerModules = findViewById(R.id.recyclerModules)
        myReservationsBtn = findViewById(R.id.myReservationsBtn)
        // This progress view id comes from the clubs.zerotwo.com.pradera R class, not from the
        // app's own R.
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The button opens its screen without waiting for either load.
        myReservationsBtn?.setOnClickListener {
            startActivity(Intent(this, HotelHousesMyReservationsActivity::class.java))
        }
        getConfiguration()
    }

    private fun getConfiguration() {
        showLoading(true)
        repository?.getConfiguration(object : ResultCallBack<KTServerResponse<HotelHousesConfiguration>> {
            override fun onResult(value: KTServerResponse<HotelHousesConfiguration>) {
                val configuration = value.response
                // A success flag with a null response counts as a failure, and getVillas is then
                // not called.
                if (value.success && configuration != null) {
                    moduleContext.configuration = configuration
                    setModules(configuration)
                    // Villas are requested only after the configuration is stored and the modules
                    // are set, so the loading view is hidden in getVillas rather than here.
                    getVillas()
                } else {
                    showLoading(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun getVillas() {
        repository?.getListVillas(object : ResultCallBack<KTServerResponse<List<HotelHousesVilla>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesVilla>>) {
                // Hidden on either outcome. On failure, villas keeps its earlier value, the empty
                // list.
                showLoading(false)
                if (value.success) {
                    villas = value.response ?: listOf()
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun setModules(configuration: HotelHousesConfiguration) {
        // The reservation row comes first, then the requests row, each with a label from
        // Utils.getStringText and the configured icon.
        modules = listOf(
            HotelHousesModule(MODULE_RESERVATION, Utils.getStringText(getString(R.string.hotel_houses_make_reservation), configuration.labelReservations), configuration.iconReservations),
            HotelHousesModule(MODULE_REQUESTS, Utils.getStringText(getString(R.string.hotel_houses_requests), configuration.labelRequest), configuration.iconRequest))
        myReservationsBtn?.text = Utils.getStringText(getString(R.string.hotel_houses_my_reservations), configuration.labelBtnMyReservations)

        val listener = object : HotelHousesModuleHolder.OnItemListener {
            override fun onHomeItemSelected(module: HotelHousesModule) {
                chooseVilla(module)
            }
        }
        // The adapter reads the modules field at bind time, so its count is the two rows assigned
        // above.
        recyclerModules?.adapter = object : RecyclerView.Adapter<HotelHousesModuleHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelHousesModuleHolder =
                HotelHousesModuleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_module, parent, false))

            override fun getItemCount(): Int = modules.size

            override fun onBindViewHolder(holder: HotelHousesModuleHolder, position: Int) {
                holder.setData(colorClub, modules[position], listener)
            }
        }
    }

    /**
     * A single house is taken at once; with several the member picks one.
     */
    private fun chooseVilla(module: HotelHousesModule) {
        // With no villas a message is shown, and with one villa the module opens directly. With
        // three villas a dialog lists their names, with 0 passed as the initial choice.
        when {
            villas.isEmpty() -> showDialogResponse(getString(R.string.hotel_houses_no_villas))
            villas.size == 1 -> openModule(module, villas[0])
            else -> showListChoiceDialog(villas.map { it.name ?: "" }.toTypedArray(), 0, getString(R.string.hotel_houses_choose_villa),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choice: String?, position: Int) {
                        // position indexes villas directly, which works because the names array
                        // was mapped from villas in the same order. A null name is listed as an
                        // empty string.
                        openModule(module, villas[position])
                    }

                    // Cancelling opens nothing and leaves the module context untouched.
                    override fun onCancel() {}
                })
        }
    }

    private fun openModule(module: HotelHousesModule, villa: HotelHousesVilla) {
        // The villa is stored before cleanData runs and before the next screen starts.
        moduleContext.villaSelected = villa
        moduleContext.cleanData()
        val screen = if (module.id == MODULE_RESERVATION) HotelHousesSelectMonthActivity::class.java else HotelHousesRequestMenuActivity::class.java
        startActivity(Intent(this, screen))
    }
}
