package clubs.zerotwo.com.miclubapp.wrappers.bags;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;

import java.util.ArrayList;

/**
 * Process-wide state of the bags screens: the module (its actions and title), its configuration,
 * the beneficiary the requests are made for, and the bag picked in the list.
 */
public class StoreModuleContext {

    /**
     * Id of the second bags module. Every other id gets the first module's action names.
     */
    public static final int MODULE_BAGS_2 = 160;

    /**
     * Created on first getInstance without locking, so only one thread should make the first call.
     */
    private static StoreModuleContext instance;

    private int idModuleSelected;
    private String title;
    private StoreConfig config;
    private StoreAction storeAction;
    private BagUser bagUserSelected;
    /**
     * Until setBeneficiary is called, requests are for the member, with an empty beneficiary id
     * and name.
     */
    private boolean isMemberSelected = true;
    private String idBeneficiary = "";
    private String beneficiaryName = "";

    protected StoreModuleContext() {
    }

    public static StoreModuleContext getInstance() {
        if (instance == null)
            instance = new StoreModuleContext();
        return instance;
    }

    /**
     * Selects the module and its action names; module 160 is the second bags module, whose
     * actions end in "2".
     */
    public void setModule(int idModule, String title) {
        // Changing the module leaves the config, picked bag and beneficiary as they were. They
        // must be set again for the new module.
        this.idModuleSelected = idModule;
        this.title = title;
        if (idModule == MODULE_BAGS_2)
            storeAction = new StoreAction("getconfiguraciontalega2", "gettalegasocio2", "getlugarestalega2",
                    "gethistorialtalega2", "setsolicitartalega2", ClubServicesConstants.SERVER_SET_CANCEL_BAGS_2);
        else
            storeAction = new StoreAction("getconfiguraciontalega", "gettalegasocio", "getlugarestalega",
                    "gethistorialtalega", "setsolicitartalega", ClubServicesConstants.SERVER_SET_CANCEL_BAGS);
    }

    public int getIdModuleSelected() {
        return idModuleSelected;
    }

    public String getTitle() {
        return title;
    }

    public StoreConfig getConfig() {
        return config;
    }

    public void setConfig(StoreConfig config) {
        this.config = config;
    }

    public StoreAction getStoreAction() {
        return storeAction;
    }

    public void setBagUserSelected(BagUser bagUserSelected) {
        this.bagUserSelected = bagUserSelected;
    }

    /**
     * A copy of the picked bag (its inventory list too), so a screen can change the counts without
     * touching the list's bag.
     */
    public BagUser getCopyBagUserSelected() {
        // Null when no bag has been picked.
        if (bagUserSelected == null)
            return null;
        BagUser copy = new BagUser();
        copy.id = bagUserSelected.id;
        copy.name = bagUserSelected.name;
        copy.state = bagUserSelected.state;
        copy.date = bagUserSelected.date;
        copy.namePlace = bagUserSelected.namePlace;
        copy.allowShowInventory = bagUserSelected.allowShowInventory;
        copy.allowRequestInventory = bagUserSelected.allowRequestInventory;
        copy.allowRequestBag = bagUserSelected.allowRequestBag;
        copy.allowShowCancelRequestBag = bagUserSelected.allowShowCancelRequestBag;
        // The copy always gets a new list, even when the source list is null, so callers can
        // iterate it.
        copy.bagInventoryList = new ArrayList<>();
        if (bagUserSelected.bagInventoryList != null) {
            for (BagInventory item : bagUserSelected.bagInventoryList) {
                BagInventory itemCopy = new BagInventory();
                itemCopy.id = item.id;
                itemCopy.name = item.name;
                // itemsRequested is not copied, so every copy starts with 0 requested.
                itemCopy.count = item.count;
                copy.bagInventoryList.add(itemCopy);
            }
        }
        return copy;
    }

    /**
     * The requests are for the member (empty id) or for one of his beneficiaries.
     */
    public void setBeneficiary(String idBeneficiary, String beneficiaryName) {
        // A null or empty id means the member himself. Both values are stored as empty strings, so
        // the getters never return null.
        this.isMemberSelected = idBeneficiary == null || idBeneficiary.isEmpty();
        this.idBeneficiary = idBeneficiary == null ? "" : idBeneficiary;
        this.beneficiaryName = beneficiaryName == null ? "" : beneficiaryName;
    }

    public boolean getIsMemberSelected() {
        return isMemberSelected;
    }

    public String getIdBeneficiary() {
        return idBeneficiary;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }
}
