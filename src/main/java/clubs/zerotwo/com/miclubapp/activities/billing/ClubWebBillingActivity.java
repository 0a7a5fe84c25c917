/*
 * Shows a web-view fragment for a bill. It reads the ClubBilling parcel, the group ids and the
 * group flag from the intent. It stamps these and the module selected in BillingModuleContext onto
 * the billing object, then hands that object to ClubWebViewFragment_ in the container.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.os.Bundle;
import android.view.WindowManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment_;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

public class ClubWebBillingActivity extends ClubesActivity {

    /**
     * Extra keys that callers must use when putting the billing, group ids and group flag into the
     * Intent.
     */
    public static String PARAM_BILLING = "PARAM_BILLING";
    public static String PARAM_IDS_GROUP = "PARAM_IDS_GROUP";
    public static String PARAM_TYPE_GROUP = "PARAM_TYPE_GROUP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container_fragment);
        // Turns on hardware acceleration for the window that hosts the web content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        ClubBilling clubItem = getIntent().getParcelableExtra(PARAM_BILLING);
        String idsGroup = getIntent().getStringExtra(PARAM_IDS_GROUP);
        // Without the extra, the bill is treated as not a group.
        boolean isGroup = getIntent().getBooleanExtra(PARAM_TYPE_GROUP, false);
        BillingModuleContext modulesContext = BillingModuleContext.getInstance();

        clubItem.isGroup = isGroup;
        clubItem.idsBillings = idsGroup;
        // The module id comes from the shared BillingModuleContext singleton, not from the intent.
        clubItem.idModuleInfinite = modulesContext.getIdModuleSelected();

        getFragmentManager().beginTransaction()
                .replace(R.id.container, ClubWebViewFragment_.newInstance(clubItem))
                .commit();

        setupActionBar(true);

    }
}
