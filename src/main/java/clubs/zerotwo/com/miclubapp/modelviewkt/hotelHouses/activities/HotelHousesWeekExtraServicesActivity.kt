/*
 * Lets a member pick extra services and write observations for a villa week chosen earlier,
 * reading the configuration, week and villa from the shared HotelHousesModuleContext singleton.
 * When the week and villa both have ids, the service list is fetched from the repository, and
 * selections already saved on the week are merged into the fresh list. On continue, the selections
 * and observations are written back onto the week in the module context and the screen returns
 * RESULT_OK. setupAdapter runs before the fetch because the fetch callback refreshes the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesExtraServiceAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesExtraService
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import android.view.ViewGroup

class HotelHousesWeekExtraServicesActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private var adapterExtraServices: HotelHousesExtraServiceAdapter? = null
    private lateinit var recyclerServices: RecyclerView
    private lateinit var continueBtn: Button
    private lateinit var headerTitle: TextView
    private lateinit var noContentMessage: TextView
    private var observationEdit: EditText? = null
    /**
     * The adapter gets this same list instance, so it is cleared and refilled in place and never
     * reassigned; a new list would not reach the adapter.
     */
    private var listExtraServices: MutableList<HotelHousesExtraService> = ArrayList()
    private lateinit var repository: HotelHousesRepository
    private var observationsTitle: TextView? = null
    private var selectedWeek: HotelHousesWeekSection? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var moduleContext: HotelHousesModuleContext? = null
    private var configuration: HotelHousesConfiguration? = null
    private var mMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_add_services)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        continueBtn = findViewById(R.id.continueBtn)
        headerTitle = findViewById(R.id.servicesHeader)
        observationEdit = findViewById(R.id.observationEdit)
        observationsTitle = findViewById(R.id.observationsTitle)
        recyclerServices = findViewById(R.id.recyclerServices)
        noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        repository =
            HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()
        // Without a module context nothing loads, and continue does nothing because selectedWeek
        // stays null.
        moduleContext?.let { context ->
            configuration = context.configuration
            selectedWeek = context.selectedWeek
            selectedVilla = context.villaSelected
            setVisuals()
            setupAdapter()
            // getListExtraServices force-unwraps both ids, so this check is its precondition;
            // without ids the no-content message is shown instead.
            if (selectedWeek?.id != null && selectedVilla?.id != null) {
                getListExtraServices()
            } else {
                showContentExtraServices(false)
            }
        }

        continueBtn.setOnClickListener {
            selectedWeek?.let { week ->
                week.observations = observationEdit?.text.toString()
                // The week's list receives the same service objects the adapter toggles, so their
                // isSelected flags carry over; if the week's list is null, nothing is stored.
                week.listExtraServices?.clear()
                week.listExtraServices?.addAll(listExtraServices)
                // Writes the week back to the singleton so the screen that started this one can
                // read it after RESULT_OK.
                moduleContext?.selectedWeek = selectedWeek
                setResult(RESULT_OK)
                finish()

            }
        }
    }

    private fun showContentExtraServices(show: Boolean) {
        recyclerServices.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
        // The observation field and its title are hidden together with the list, so observations
        // can only be typed when services exist.
        observationEdit?.visibility = if (show) View.VISIBLE else View.GONE
        observationsTitle?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setVisuals() {
        headerTitle.text = Utils.getStringText(
            getString(R.string.hotel_houses_extra_services_header),
            configuration?.labelIntroAdditionalReservation
        )
        observationsTitle?.text = Utils.getStringText(
            getString(R.string.hotel_houses_extra_services_observartions),
            configuration?.labelHeaderObservationsAdditionalReservation
        )
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

    }

    private fun setupAdapter() {
        adapterExtraServices = HotelHousesExtraServiceAdapter(
            listExtraServices,
            object : HotelHousesExtraServiceAdapter.HotelHousesExtraServiceListener {
                override fun onExtraServiceSelected(
                    extraService: HotelHousesExtraService,
                    selected: Boolean

                ) {
                    // Mutates the object held in listExtraServices directly, then redraws the
                    // whole list.
                    extraService.isSelected = selected
                    adapterExtraServices?.notifyDataSetChanged()

                }


            })
        recyclerServices.adapter = adapterExtraServices
    }

    private fun updateVisuals() {
        // Restores observations typed on an earlier visit to this screen for the same week.
        observationEdit?.setText(selectedWeek?.observations ?: "")
        selectedWeek?.let { week ->
            week.listExtraServices?.let { listWeek ->
                if (listWeek.isEmpty() && !listExtraServices.isEmpty()) {
                    listWeek.addAll(listExtraServices)
                } else {
                    // Copies flags by matching id: if the week holds service 5 as selected and the
                    // server returns 5 and 7, then 5 becomes selected and 7 keeps the server's
                    // flag. Week entries whose ids the server no longer returns are ignored.
                    for (serviceWeek in listWeek) {
                        for (service in listExtraServices) {
                            if (serviceWeek.id == service.id) {
                                service.isSelected = serviceWeek.isSelected
                            }
                        }
                    }
                }

            }
        }
        adapterExtraServices?.notifyDataSetChanged()
    }

    private fun getListExtraServices() {
        showLoading(true)
        repository.getListExtraServices(
            selectedVilla?.id!!,
            selectedWeek?.id!!,
            object : ResultCallBack<KTServerResponse<List<HotelHousesExtraService>>> {
                override fun onResult(result: KTServerResponse<List<HotelHousesExtraService>>) {
                    showLoading(false)
                    // Cleared before success is checked, so a failed load leaves the list empty
                    // rather than stale.
                    listExtraServices.clear()
                    if (result.success) {
                        // On success with a null response, the list stays empty and the visibility
                        // is left unchanged.
                        result.response?.let { listServices ->
                            showContentExtraServices(!listServices.isEmpty())
                            listExtraServices.addAll(listServices)
                            updateVisuals()
                        }
                    } else {
                        showContentExtraServices(false)
                        // The server's message is shown in a dialog only when one was sent.
                        result.message?.let { message ->
                            showDialogResponse(message)
                        }
                    }
                }


            })
    }

}
