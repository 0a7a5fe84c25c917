/*
 * Keeps the inventory configuration and the chosen category in the one static instance, so one
 * screen can set them and a later one can read them. Both start null and stay null until set. Each
 * setter replaces the earlier value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi;

/**
 * What the inventory management screens hand each other: configuration and chosen category.
 */
public class InventoryManagementModuleContext {

    /**
     * getInstance returns this same object.
     */
    public static final InventoryManagementModuleContext instance = new InventoryManagementModuleContext();

    private InventoryManagementConfiguration configuration;
    private InventoryManagementCategory categorySelected;

    public static InventoryManagementModuleContext getInstance() {
        return instance;
    }

    public InventoryManagementConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(InventoryManagementConfiguration configuration) {
        this.configuration = configuration;
    }

    public InventoryManagementCategory getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(InventoryManagementCategory categorySelected) {
        this.categorySelected = categorySelected;
    }
}
