/*
 * Lists the incidences of the equipment held in the shared module context and, when one is tapped,
 * shows its HTML detail in a dialog. One repository, created in onCreate, serves the list request
 * and every later detail request, so showDetail relies on onCreate having run. The list callback
 * fills the adapter's list in place and then notifies it. The club color is handed to the adapter
 * for drawing. Each request shows the progress view until its callback runs, and a failure shows
 * the server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.adapters.EMHistoryIncidenceAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmenMaintenanceModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The incidences reported for the chosen equipment; a tap shows the incidence's detail.
 */
class EquipmentMaintenanceHistoryIncidenceListActivity : KTClubesActivity() {

    private val incidences: MutableList<EquipmentMaintenanceHistoryIncidenceItem> = mutableListOf()
    /**
     * Set in onCreate before any request; the list load and every detail tap reuse this one
     * instance.
     */
    private var repository: EquipmentMaintenanceRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_history_incidence)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val recycler: RecyclerView = findViewById(R.id.recyclerHistory)
        val noDataText: TextView = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        repository = EquipmentMaintenanceRepository(MiClubService.create(this), applicationContext)

        val adapter = EMHistoryIncidenceAdapter(incidences, colorClub, object : EMHistoryIncidenceAdapter.EMHistoryItemOnItemClickListener {
            override fun onClickHistoryIncidence(historyIncidence: EquipmentMaintenanceHistoryIncidenceItem) {
                showDetail(historyIncidence)
            }
        })
        recycler.adapter = adapter

        showLoading(true)
        val equipment = EquipmenMaintenanceModuleContext.getInstance().equipmentSelected
        repository?.getHistoryIncidenceList(equipment?.id, object : ResultCallBack<KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>> {
            override fun onResult(value: KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>) {
                showLoading(false)
                // Cleared even when the request fails, so an error leaves the no-data text behind
                // the message dialog.
                incidences.clear()
                if (value.success) value.response?.let { incidences.addAll(it) }
                else value.message?.let { showDialogResponse(it) }
                recycler.visibility = if (incidences.isEmpty()) View.GONE else View.VISIBLE
                noDataText.visibility = if (incidences.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Makes a new request on each tap, because the list item holds only the id, the reporter and
     * the date, not the detail itself.
     */
    private fun showDetail(incidence: EquipmentMaintenanceHistoryIncidenceItem) {
        showLoading(true)
        repository?.getHistoryIncidenceDetail(incidence.id, object : ResultCallBack<KTServerResponse<String>> {
            override fun onResult(value: KTServerResponse<String>) {
                showLoading(false)
                // On success the HTML is passed on as received, even if null, with the OK string
                // as the dialog's button text.
                if (value.success) showHtmlTextDialog(value.response, getString(R.string.dialog_ok), null, null)
                else value.message?.let { showDialogResponse(it) }
            }
        })
    }
}
