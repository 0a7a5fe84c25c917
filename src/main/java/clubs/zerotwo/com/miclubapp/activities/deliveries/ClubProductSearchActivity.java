/*
 * Lets a member search one delivery module's products by text and pick one. init, which runs once
 * the views are bound, reads the member and the module's DeliveryAction and DeliveryManager.
 * searchButton hands the trimmed text to search, which fetches matches off the main thread, copies
 * the module's decimal and money-symbol settings onto each product, and asks showProducts to fill
 * the list. A tapped row opens the product detail. A successful result from it is passed on to
 * this screen's caller with the chosen count, and the screen closes.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderAdapter;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Searches the restaurant's products by text; a product picked and added on its detail screen
 * returns its count to the menu with PARAM_COUNT.
 */
@EActivity(R.layout.activity_product_search)
public class ClubProductSearchActivity extends ClubesActivity implements ClubListOrderListener {

    /**
     * Extra key callers use to pass the module id; the same id selects the DeliveryAction and
     * DeliveryManager and is passed on to the detail screen.
     */
    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    /**
     * Request code for the detail screen; onActivityResult forwards only results carrying it.
     */
    private final static int INTENT_PRODUCT = 7777;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.searchText)
    EditText searchText;
    @ViewById(R.id.listView)
    ListView listView;
    @Extra(PARAM_ID_MODULE)
    int idModule;

    @Bean
    ClubServiceClient service;
    ClubMember mMember;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    /**
     * Replaced by a new list on every completed search; adapter positions index into it, and it
     * holds only Product objects, which the cast in onClickCell relies on.
     */
    List<ClubListable> products;

    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // Both lookups go by idModule; if either comes back null, search returns without
        // contacting the server.
        deliveryAction = DeliveryModuleContext.getInstance().getDeliveryAction(idModule);
        deliveryManager = DeliveryModuleContext.getInstance().getDeliveryManager(idModule);
    }

    @Click(R.id.searchButton)
    public void searchButton() {
        String text = searchText.getText().toString().trim();
        // Blank input such as "   " trims to "" and starts no search.
        if (!TextUtils.isEmpty(text))
            search(text);
    }

    @Background
    public void search(String text) {
        // Returns before the progress indicator is shown, so nothing is left spinning, and
        // products keeps its previous value.
        if (mMember == null || deliveryAction == null || deliveryManager == null) return;
        showProgressDialog(true);
        try {
            List<Product> found = service.getProductsDeliverySearchTag(deliveryAction.actionSearchProducts, mMember.idMember,
                    deliveryManager.getIdRestaurant(), text);
            products = new ArrayList<>();
            if (found != null) {
                for (Product product : found) {
                    // Without a config the products keep the allowDecimal and formatMoneySymbol
                    // the service returned; an empty symbol in the config also leaves the
                    // product's own.
                    if (deliveryManager.config != null) {
                        product.allowDecimal = deliveryManager.config.isAllowDecimal();
                        if (!TextUtils.isEmpty(deliveryManager.config.moneySimbol))
                            product.formatMoneySymbol = deliveryManager.config.moneySimbol;
                    }
                    products.add(product);
                }
            }
            // A null result still reaches here with an empty list, so earlier results are cleared
            // from the screen.
            showProducts();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after a success and after either caught error.
        showProgressDialog(false);
    }

    @UiThread
    public void showProducts() {
        ClubListOrderAdapter adapter = new ClubListOrderAdapter(this, products, colorClub,
                deliveryManager.config != null && deliveryManager.config.isTypeCellImage(),
                deliveryManager.config != null && deliveryManager.config.isHidingPrices());
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClickCell(int position) {
        Intent intent = new Intent(this, ClubProductDetailActivity_.class);
        intent.putExtra(ClubProductDetailActivity.PARAM_PRODUCT, (Product) products.get(position));
        intent.putExtra(ClubProductDetailActivity.PARAM_ID_MODULE, idModule);
        startActivityForResult(intent, INTENT_PRODUCT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_PRODUCT && resultCode == RESULT_OK && data != null) {
            // The launching intent is reused as the result, so the caller gets its own extras back
            // along with PARAM_COUNT; a missing count is sent as 0.
            Intent result = getIntent();
            result.putExtra(ClubProductDetailActivity.PARAM_COUNT, data.getIntExtra(ClubProductDetailActivity.PARAM_COUNT, 0));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
