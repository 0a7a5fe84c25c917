/*
 * Loads a server-defined form for the equipment in the shared module context, lets the base form
 * activity draw it, and posts the answers back. The incidence flag serves incidences and controls
 * alike: it is true here and the control subclass overrides it to false. The flag picks the title,
 * the form endpoint and the submit endpoint. onCreate first gives the base class its parent views
 * and field container, so the form callback only has to set the fields and repaint them. Sending
 * waits for checkFields to pass.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmenMaintenanceModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCreateForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Registers an incidence of the chosen equipment through the server's form; the control screen
 * is the same with the control form and action.
 */
open class EquipmentMaintenanceRegisterIncidenceActivity : KTClubFormActivity() {

    /**
     * A subclass overrides it with a constant, so the value is fixed when onCreate and setRegister
     * read it.
     */
    protected open val incidence = true
    private var repository: EquipmentMaintenanceRepository? = null
    private var equipment: EquipmentMaintenanceItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_register)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val send: Button = findViewById(R.id.sendButton)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentFields(findViewById(R.id.parentFieldsLayout))
        setupClubInfo(true, null)
        setWildCardSeparator("|")
        repository = EquipmentMaintenanceRepository(MiClubService.create(this), applicationContext)
        equipment = EquipmenMaintenanceModuleContext.getInstance().equipmentSelected
        val config = EquipmenMaintenanceModuleContext.getInstance().configuration
        // A label from the server's configuration is used when present. If the configuration was
        // never loaded into the context, the app's own string is used.
        title = if (incidence) config?.getLabelIncidenceRegisterBtn() ?: getString(R.string.em_register_incident)
                else config?.getLabelMaintenanceControlRegisterBtn() ?: getString(R.string.em_register_maintenance_control)
        findViewById<TextView>(R.id.title).text = equipment?.nameEquipment
        // A null or empty club color leaves the button with its default tint.
        if (!colorClub.isNullOrEmpty()) send.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        send.setOnClickListener { if (checkFields(true)) setRegister() }

        showLoading(true)
        repository?.getRegisterForm(incidence, equipment?.id, object : ResultCallBack<KTServerResponse<EquipmentMaintenanceCreateForm>> {
            override fun onResult(value: KTServerResponse<EquipmentMaintenanceCreateForm>) {
                showLoading(false)
                if (value.success) {
                    setFields(value.response?.convertToKTFields())
                    repaintFields()
                } else value.message?.let { showDialogResponse(it) }
            }
        })
    }

    /**
     * Posts the current field values and shows the server's message whatever the outcome, or an
     * empty text if there is none. The screen closes only when the user confirms a successful
     * post; after a failure the form stays as filled for another try.
     */
    private fun setRegister() {
        showLoading(true)
        repository?.setRegister(incidence, equipment?.id, getFields(), object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        if (value.success) finish()
                    }
                }, false)
            }
        })
    }
}
