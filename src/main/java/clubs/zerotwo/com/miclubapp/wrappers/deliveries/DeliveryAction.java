/*
 * Groups the server action names of one delivery module. They are set once in the constructor and
 * read through public fields, so screens can be shared while each module calls its own actions.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

/**
 * Server action names of one delivery module; modules share the screens and differ only in these
 * names.
 */
public class DeliveryAction {

    public String actionGetCategories;
    public String actionDeleteDelivery;
    public String actionGetOrders;
    public String actionGetConfig;
    public String actionGetDates;
    public String actionGetHours;
    public String actionSetDelivery;
    public String actionSetDeliveryPayType;
    public String actionSetValidateDeliveryPay;
    public String actionGetRestaurants;
    public String actionSearchProducts;
    public String actionValidateScanPositionRestaurant;

    /**
     * All arguments are strings and are matched by position only, so swapping two still compiles;
     * keep every caller's argument order in step with this list.
     */
    public DeliveryAction(String actionGetProducts, String actionGetCategories, String actionDeleteDelivery,
                          String actionGetOrders, String actionGetConfig, String actionGetDates,
                          String actionGetHours, String actionGetDetail, String actionSetDelivery,
                          String actionSetDeliveryPayType, String actionSetValidateDeliveryPay, String actionGetRestaurants,
                          String actionSearchProducts, String actionValidateScanPositionRestaurant) {
        // Each argument is copied to the field of the same name; nothing is checked, so a null
        // argument leaves that action null.
        this.actionGetCategories = actionGetCategories;
        this.actionDeleteDelivery = actionDeleteDelivery;
        this.actionGetOrders = actionGetOrders;
        this.actionGetConfig = actionGetConfig;
        this.actionGetDates = actionGetDates;
        this.actionGetHours = actionGetHours;
        this.actionSetDelivery = actionSetDelivery;
        this.actionSetDeliveryPayType = actionSetDeliveryPayType;
        this.actionSetValidateDeliveryPay = actionSetValidateDeliveryPay;
        this.actionGetRestaurants = actionGetRestaurants;
        this.actionSearchProducts = actionSearchProducts;
        this.actionValidateScanPositionRestaurant = actionValidateScanPositionRestaurant;
    }
}
