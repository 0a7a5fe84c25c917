/*
 * Keeps one eagerly created, process-wide instance whose three fields carry the configuration, the
 * chosen category and the chosen equipment between the equipment maintenance screens. A screen
 * stores its choice through a setter before opening the next, and that screen reads it back
 * through the getter. So a field stays null until some screen sets it, and values outlive the
 * screens that wrote them. Nothing here locks or resets the fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi;

/**
 * What the equipment maintenance screens hand each other: configuration, chosen category and
 * chosen equipment.
 */
public class EquipmenMaintenanceModuleContext {

    private static final EquipmenMaintenanceModuleContext instance = new EquipmenMaintenanceModuleContext();

    private EquipmentMaintenanceConfiguration configuration;
    private EquipmentMaintenanceCategory categorySelected;
    private EquipmentMaintenanceItem equipmentSelected;

    public static EquipmenMaintenanceModuleContext getInstance() {
        return instance;
    }

    public EquipmentMaintenanceConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(EquipmentMaintenanceConfiguration configuration) {
        this.configuration = configuration;
    }

    public EquipmentMaintenanceCategory getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(EquipmentMaintenanceCategory categorySelected) {
        this.categorySelected = categorySelected;
    }

    public EquipmentMaintenanceItem getEquipmentSelected() {
        return equipmentSelected;
    }

    public void setEquipmentSelected(EquipmentMaintenanceItem equipmentSelected) {
        this.equipmentSelected = equipmentSelected;
    }
}
