package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

/**
 * Registers a maintenance control of the chosen equipment.
 */
class EquipmentMaintenanceRegisterControlActivity : EquipmentMaintenanceRegisterIncidenceActivity() {
    /**
     * Switches the form, title and server action to the control ones.
     */
    override val incidence = false
}
