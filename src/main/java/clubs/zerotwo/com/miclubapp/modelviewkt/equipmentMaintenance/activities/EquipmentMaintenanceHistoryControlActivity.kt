/*
 * Shows the control history of the equipment held in the shared module context by loading the
 * server's HTML reply into a web view. The equipment must have been chosen on an earlier screen; a
 * null equipment id is sent as an empty IDEquipo. The progress view stays up until the one request
 * answers. A failure shows the server's message and loads no page.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmenMaintenanceModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The maintenance controls registered for the chosen equipment, as the server's page.
 */
class EquipmentMaintenanceHistoryControlActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_history_control)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val body: WebView = findViewById(R.id.body)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        showLoading(true)
        val equipment = EquipmenMaintenanceModuleContext.getInstance().equipmentSelected
        EquipmentMaintenanceRepository(MiClubService.create(this), applicationContext).getHistoryControl(equipment?.id,
            object : ResultCallBack<KTServerResponse<String>> {
                override fun onResult(value: KTServerResponse<String>) {
                    showLoading(false)
                    // A successful reply with no body loads an empty page.
                    if (value.success) body.loadDataWithBaseURL("", value.response ?: "", "text/html", "UTF-8", "")
                    else value.message?.let { showDialogResponse(it) }
                }
            })
    }
}
