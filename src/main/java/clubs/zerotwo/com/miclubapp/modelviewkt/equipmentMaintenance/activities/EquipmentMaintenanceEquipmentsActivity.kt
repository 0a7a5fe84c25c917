/*
 * Lists the equipment of the category held in the shared module context and, on a tap, opens the
 * detail screen. The adapter is given one list that this activity owns; the request callback
 * clears it, refills it and then calls notifyDataSetChanged. While the single request runs, the
 * progress view is shown. The callback hides it, shows the server message on failure, and switches
 * between the recycler and the no-data text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.adapters.EMEquipmentAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmenMaintenanceModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The equipment of the chosen category; a tap opens its detail.
 */
class EquipmentMaintenanceEquipmentsActivity : KTClubesActivity() {

    /**
     * Declared val and only cleared and refilled in place, so the instance given to the adapter is
     * always the one that changes.
     */
    private val equipmentList: MutableList<EquipmentMaintenanceItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_equipments)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val recycler: RecyclerView = findViewById(R.id.recyclerEquipment)
        val noDataText: TextView = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        val moduleContext = EquipmenMaintenanceModuleContext.getInstance()
        title = moduleContext.categorySelected?.name
        setupClubInfo(true, null)

        val adapter = EMEquipmentAdapter(equipmentList, object : EMEquipmentAdapter.EMOnItemClickListener {
            override fun onClickEquipment(equipment: EquipmentMaintenanceItem) {
                // The intent carries no extras, so the choice is passed on by storing it in the
                // shared context before the next screen starts.
                moduleContext.equipmentSelected = equipment
                startActivity(Intent(this@EquipmentMaintenanceEquipmentsActivity, EquipmentMaintenanceDetailActivity::class.java))
            }
        })
        recycler.adapter = adapter

        showLoading(true)
        // A null category id is still sent; the repository turns it into an empty IDCategoria
        // value.
        EquipmentMaintenanceRepository(MiClubService.create(this), applicationContext).getEquipmentList(moduleContext.categorySelected?.id,
            object : ResultCallBack<KTServerResponse<List<EquipmentMaintenanceItem>>> {
                override fun onResult(value: KTServerResponse<List<EquipmentMaintenanceItem>>) {
                    showLoading(false)
                    // Cleared on every result, failures included, so an error or a null response
                    // ends on the no-data text instead of stale rows.
                    equipmentList.clear()
                    if (value.success) value.response?.let { equipmentList.addAll(it) }
                    else value.message?.let { showDialogResponse(it) }
                    // Exactly one of the recycler and the no-data text is visible, and an empty
                    // successful reply counts as no data.
                    recycler.visibility = if (equipmentList.isEmpty()) View.GONE else View.VISIBLE
                    noDataText.visibility = if (equipmentList.isEmpty()) View.VISIBLE else View.GONE
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
