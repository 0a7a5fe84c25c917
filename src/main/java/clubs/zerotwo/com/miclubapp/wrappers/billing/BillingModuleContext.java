package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment_;

/**
 * Process-wide state of the billing module: its id, title and config, the bills chosen for paying
 * and the message to show once the pay ends.
 */
public class BillingModuleContext {

    /**
     * The bills to pay, joined with commas when several are paid together, and the server action
     * that registers the pay.
     */
    public static class BilligPayProcces {
        /**
         * Bill ids joined with commas, for example "12,15" for two bills paid together. numbers
         * holds their bill numbers the same way.
         */
        public String ids;
        public String numbers;
        public String action;

        public BilligPayProcces(String ids, String numbers, String action) {
            this.ids = ids;
            this.numbers = numbers;
            this.action = action;
        }
    }

    private static BillingModuleContext instance = null;

    private String idModuleSelected;
    private String title;
    private ClubBillingConfig configBilling;
    /**
     * setBillingFragment does not reset infoForPay or messageConfirm, so they persist when the
     * module changes.
     */
    private BilligPayProcces infoForPay;
    private String messageConfirm;

    protected BillingModuleContext() {
    }

    public static BillingModuleContext getInstance() {
        if (instance == null)
            instance = new BillingModuleContext();
        return instance;
    }

    /**
     * Records the module before the fragment is created, so the fragment reads it back from here.
     */
    public void setBillingFragment(int idModule, String title, FragmentManager fragmentManager) {
        // Stored as text even though the caller passes an int.
        this.idModuleSelected = String.valueOf(idModule);
        this.title = title;
        // Cleared so the new fragment cannot read the previous module's config.
        this.configBilling = null;
        // The fields are set before the fragment is built and committed, because the fragment
        // reads them from here. The commit runs later, not at once.
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubBillingsFragment_.builder().build()).commit();
    }

    public String getIdModuleSelected() {
        return idModuleSelected;
    }

    public String getTitle() {
        return title;
    }

    public ClubBillingConfig getConfigBilling() {
        return configBilling;
    }

    public void setConfigBilling(ClubBillingConfig configBilling) {
        this.configBilling = configBilling;
    }

    public BilligPayProcces getInfoForPay() {
        return infoForPay;
    }

    public void setInfoForPay(BilligPayProcces infoForPay) {
        this.infoForPay = infoForPay;
    }

    public String getMessageConfirm() {
        return messageConfirm;
    }

    public void setMessageConfirm(String messageConfirm) {
        this.messageConfirm = messageConfirm;
    }
}
