package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * What the bags screens share: the module (its title, id, settings and server actions), the
 * member's bag and for whom the request is made.
 */
public class BagsModuleContext {

    /**
     * One instance is created eagerly, and every bags screen reads and writes this same state.
     */
    private static final BagsModuleContext instance = new BagsModuleContext();

    private String title;
    private int idModuleSelected;
    private KTBagsConfiguration config;
    private KTBagServerAction storeAction;
    private KTBagUser bagUserSelected;
    private String idBeneficiary;
    private String beneficiaryName;
    /**
     * Until setBeneficiary is called, requests are for the member.
     */
    private boolean isMemberSelected = true;

    public static BagsModuleContext getInstance() {
        return instance;
    }

    /**
     * Selects the bags module and its server actions; module 160 is the second bags module, whose
     * actions end in "2".
     */
    public void setModule(int idModule, String title) {
        this.idModuleSelected = idModule;
        this.title = title;
        // The actions are replaced on every call. Any id other than 160 gets the actions without
        // the suffix.
        if (idModule == 160) {
            storeAction = new KTBagServerAction("getconfiguraciontalega2", "gettalegasocio2", "getlugarestalega2", "setsolicitartalega2", ClubServicesConstants.SERVER_SET_CANCEL_BAGS_2);
        } else {
            storeAction = new KTBagServerAction("getconfiguraciontalega", "gettalegasocio", "getlugarestalega", "setsolicitartalega", ClubServicesConstants.SERVER_SET_CANCEL_BAGS);
        }
    }

    public void setConfig(KTBagsConfiguration config) {
        this.config = config;
    }

    public void setBagUserSelected(KTBagUser bagUserSelected) {
        this.bagUserSelected = bagUserSelected;
    }

    /**
     * The requests are for the member (empty id) or for one of his beneficiaries.
     */
    public void setBeneficiary(String idBeneficiary, String beneficiaryName) {
        // Both null and "" mean the member. After this call, neither stored string is null, though
        // both are null before the first call.
        this.isMemberSelected = idBeneficiary == null || idBeneficiary.isEmpty();
        this.idBeneficiary = idBeneficiary == null ? "" : idBeneficiary;
        this.beneficiaryName = beneficiaryName == null ? "" : beneficiaryName;
    }

    public String getTitle() {
        return title;
    }

    public int getIdModuleSelected() {
        return idModuleSelected;
    }

    public KTBagsConfiguration getConfig() {
        return config;
    }

    /**
     * This is null until setModule has been called.
     */
    public KTBagServerAction getStoreAction() {
        return storeAction;
    }

    /**
     * A copy, so the counts a screen asks for do not stay in the bag kept here.
     */
    public KTBagUser getCopyBagUserSelected() {
        // With no bag selected, the result is null, not an empty bag.
        if (bagUserSelected == null) {
            return null;
        }
        List<KTBagInventory> inventory = null;
        // A null inventory stays null in the copy; it does not become an empty list.
        if (bagUserSelected.getBagInventoryList() != null) {
            inventory = new ArrayList<>();
            for (KTBagInventory item : bagUserSelected.getBagInventoryList()) {
                // Each item is a new object, so changing itemsRequested on the copy leaves the
                // stored bag as it was.
                inventory.add(new KTBagInventory(item.getId(), item.getName(), item.getQuantity(), item.getItemsRequested()));
            }
        }
        // The other fields are Strings and are shared as they are.
        KTBagUser bag = bagUserSelected;
        return new KTBagUser(bag.getId(), bag.getName(), bag.getState(), bag.getDate(), bag.getNamePlace(), bag.getAllowShowInventory(),
                bag.getAllowShowCancelRequestBag(), bag.getAllowRequestInventory(), inventory, bag.getAllowRequestBag());
    }

    public String getIdBeneficiary() {
        return idBeneficiary;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public boolean getIsMemberSelected() {
        return isMemberSelected;
    }
}
