package clubs.zerotwo.com.miclubapp.wrappers.bags;

/**
 * Server action names of one bags module; the modules share the screens and differ only in these
 * names.
 */
public class StoreAction {

    public String actionGetConfig;
    public String actionGetBags;
    public String actionGetPlaces;
    public String actionGetHistoryStores;
    public String actionSetStore;
    public String actionSetCancelBag;

    /**
     * Built only by StoreModuleContext.setModule. Each module pick replaces the whole object.
     */
    public StoreAction(String actionGetConfig, String actionGetBags, String actionGetPlaces, String actionGetHistoryStores,
                       String actionSetStore, String actionSetCancelBag) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetBags = actionGetBags;
        this.actionGetPlaces = actionGetPlaces;
        this.actionGetHistoryStores = actionGetHistoryStores;
        this.actionSetStore = actionSetStore;
        this.actionSetCancelBag = actionSetCancelBag;
    }
}
