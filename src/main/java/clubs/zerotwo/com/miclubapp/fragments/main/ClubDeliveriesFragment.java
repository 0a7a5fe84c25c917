/*
 * Shows a delivery product menu for one module as an expandable list of category headers, and runs
 * the order flow around it. onCreate reads the fragment arguments, looks up a manager and an
 * action for the module in the shared DeliveryModuleContext, and calls getUIConfig. That chain
 * runs getConfig, then setConfigData, then getProducts, then setListAdapter, which builds the
 * list. Product taps, the search screen, the order screen and the QR scanner are each started with
 * their own request code, and onActivityResult routes their results back to the count badge, the
 * countdown clock or QR validation. The manager holds the purchase count and the timer that these
 * screens share.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductSearchActivity_;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderAdapter;
import clubs.zerotwo.com.miclubapp.adapters.deliveries.ClubListOrderListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@EFragment(R.layout.club_delivery_fragment)
public class ClubDeliveriesFragment extends ClubBaseFragment implements ClubListOrderListener {

    /**
     * Index into categories of the expanded category, or -1 when none is expanded. Header taps set
     * it and setListAdapter reads it.
     */
    int sectionSelected = -1;
    /**
     * Flat rows behind the adapter: every category header, plus the products of the expanded
     * category after its header. Click positions from the ListView and from adapter callbacks
     * index into this list, so it must be rebuilt together with the adapter.
     */
    List<ClubListable> mListablesFilter;

    @ViewById
    protected RelativeLayout parentLayout;

    @ViewById
    protected View mServiceProgressView;

    @ViewById
    ListView listView;

    @ViewById
    ViewGroup parentScanDeliveries;
    @ViewById
    ViewGroup parentNormalDeliveries;

    @ViewById
    TextView textViewScan;

    @ViewById
    Button filterButton;

    @ViewById
    Button scanButton;

    @ViewById
    View clockContainerLayout;

    int idModule;
    ClubMember mMember;
    ClubListOrderAdapter mAdapter;
    ClubServiceClient service;
    DeliveryManager deliveryManager;
    DeliveryAction deliveryAction;
    DeliveryModuleContext deliveryContext;
    DelConfig config;

    @ViewById
    TextView mTurnTimerTextView;

    @ViewById(R.id.textCountShopping)
    TextView textCountShopping;

    List<ProductCategory> categories;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * clock runnable is posted to it.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    /**
     * Set from the arguments; when true, the first list build opens the order-history detail for
     * idElement and then clears the flag, so this happens once.
     */
    private boolean showDetail;
    private String idElement;

    /**
     * Request codes that onActivityResult uses to tell the started screens apart.
     */
    private final static int INTENT_PRODUCT = 7777;
    private final static int SHOW_CAMERA_QR = 10077;

    public int INTENT_ORDER_USER = 2;
    public int INTENT_SEARCH_PRODUCT = 771;

    /**
     * Default currency symbol, replaced by config.moneySimbol when that is non-empty and then
     * copied onto each product shown.
     */
    String formatMoneySymbol = "$";

    @Override
    protected void init() {
        super.init();

        // Points the base class's layout and progress references at this fragment's views before
        // any progress indicator is shown.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        setCountText(0);

        if(deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListablesFilter == null || mListablesFilter.get(position) == null) return;
                if (ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())){

                    // Tapping a header expands its category; tapping it again collapses it
                    int posSelected = ((ProductCategory)mListablesFilter.get(position)).positionHeader;
                    if (posSelected == sectionSelected) {
                        sectionSelected = -1;
                    }
                    else {
                        sectionSelected = posSelected;
                    }

                    // Rebuilds the whole list from categories, so row positions shift.
                    // sectionSelected holds a category index (positionHeader), not a row position.
                    setListAdapter();
                }
            }
        });
    }

    /**
     * The badge is hidden at zero, but its text is still set. Counts below 10 get a leading zero:
     * 3 shows "03" and 12 shows "12".
     */
    public void setCountText(int pCount) {
        if(pCount == 0) {
            textCountShopping.setVisibility(View.GONE);
        }
        else {
            textCountShopping.setVisibility(View.VISIBLE);
        }
        textCountShopping.setText((pCount<10?"0":"")+pCount);
    }

    /**
     * Runs in the background, resets the manager's QR delivery value to an empty string, then
     * calls getConfig, which the annotation posts to the UI thread.
     */
    @Background
    public void getUIConfig() {
        if(deliveryManager != null) {
            deliveryManager.setQRDelivery("");
        }
        getConfig();
    }

    @UiThread
    public void getConfig() {

        // getProducts is reached only through here, so a missing member, action or manager means
        // neither config nor products load.
        if(mMember == null) return;
        if(deliveryAction == null) return;
        if(deliveryManager == null) return;

        showProgressDialog(true);
        try {
            config = service.getDeliveryConfig(deliveryAction.actionGetConfig, mMember.idMember, deliveryManager.getIdRestaurant());
            deliveryManager.config = config;

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            // Continue without a configuration
        }

        showProgressDialog(false);
        setConfigData();
        getProducts();
    }

    public void setConfigData() {
        if(config != null) {
            if(config.showDescText()) {
                showHtmlTextDialog(config.textDescription, getString(R.string.dialog_ok), "", null);
            }

            // Each visibility follows a config field as interpreted by
            // Utils.checkShowServiceField.
            filterButton.setVisibility(Utils.checkShowServiceField(config.showProductsSearch)?View.VISIBLE:View.GONE);

            // When QR is required, the normal delivery area is swapped for the scan prompt until
            // validateQR succeeds.
            setVisualForQR(Utils.checkShowServiceField(config.requireQRReader));

            textViewScan.setText(Utils.getStringText(getString(R.string.scan_code), config.introQRReader));
            scanButton.setText(Utils.getStringText(getString(R.string.scan_qr), config.buttonQRReader));

            if(!TextUtils.isEmpty(config.moneySimbol)) {
                formatMoneySymbol = config.moneySimbol;
            }
        }
    }

    @UiThread
    public void setVisualForQR(boolean showQR) {
        showProgressDialog(false);
        parentScanDeliveries.setVisibility(showQR?View.VISIBLE:View.GONE);
        parentNormalDeliveries.setVisibility(showQR?View.GONE:View.VISIBLE);
    }

    @UiThread
    public void getProducts() {

        // These early returns skip the request before the progress indicator is shown.
        if(mMember == null) return;
        if(deliveryAction == null) return;

        showProgressDialog(true);
        try {
            categories = service.getProducts(deliveryAction.actionGetCategories, mMember.idMember, deliveryManager.getIdRestaurant());
            // An empty or missing result hides progress and returns without touching the list.
            // Exceptions instead fall through to setListAdapter with the previous categories,
            // which on the first load is null, so only progress is hidden.
            if(categories == null || categories.size() == 0) {
                showProgressDialog(false);
                return;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    /**
     * Builds a new row list and a new adapter on every call, rather than updating the old ones in
     * place.
     */
    public void setListAdapter() {
        showProgressDialog(false);

        if(categories == null) return;
        if(listView == null) return;

        listView.setAdapter(null);
        mAdapter = null;

        mListablesFilter = new ArrayList<>();
        int selectPosition = 0;

        boolean layoutAsImage = (config != null)?config.isTypeCellImage():false;

        ProductCategory catSelected = null;

        // The selected category is taken once before the loop, and matched inside the loop by id.
        if (sectionSelected !=-1){
            catSelected = categories.get(sectionSelected);
        }

        for (int i=0; i<categories.size(); i++) {
            ProductCategory cat = categories.get(i);
            // Only the first category carries the config's top label, in descgeneral.
            if(config != null && i == 0) {
                cat.descgeneral = config.deliveryTopLabel;
            }

            // Stores the index so that a tap on this header maps back to sectionSelected.
            cat.positionHeader = i;
            mListablesFilter.add(cat);

            if (catSelected!= null){
                if (cat.id.equals(catSelected.id)){
                    for (Product product : cat.products){
                        if(config != null) {
                            product.allowDecimal = config.isAllowDecimal();
                        }
                        product.formatMoneySymbol = formatMoneySymbol;
                        mListablesFilter.add(product);
                    }
                    // A category index is used as a row position here. This works because only one
                    // category is expanded and it lies at or after the header: with categories A,
                    // B, C and B expanded with three products, the rows are A, B, p1, p2, p3, C,
                    // and B is at row 1, which equals i.
                    selectPosition = i;
                }
            }
        }

        // The last argument hides prices only when a config exists and asks for it.
        mAdapter = new ClubListOrderAdapter(getActivity(), mListablesFilter, colorClub,layoutAsImage,config != null && config.isHidingPrices());
        listView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(selectPosition);

        if (showDetail){
            showDetail = false;
            goToDetail(idElement);
        }
    }

    @Click({R.id.filterButton})
    public void filterButton() {

        Intent searchProducts = new Intent(getActivity(), ClubProductSearchActivity_.class);
        searchProducts.putExtra("PARAM_ID_MODULE",idModule);
        startActivityForResult(searchProducts,INTENT_SEARCH_PRODUCT);
    }

    @Click({R.id.bShowShopping})
    public void shopingEvent() {

        // An empty cart only gets a message and the order screen is not opened. deliveryManager is
        // used here without a null check.
        if (deliveryManager.getCountPurchase() <= 0) {
            showDialogResponse(getString(R.string.not_order_user));
            return;
        }

        // Date and hour settings are taken from the first category only.
        if(categories != null && categories.size()>0) {
            ProductCategory category = categories.get(0);
            Intent shopingIntent = new Intent(getActivity(), ClubOrderUserActivity_.class);
            shopingIntent.putExtra("SET_DATE",category.setDate);
            shopingIntent.putExtra("SET_HOUR",category.setHour);
            shopingIntent.putExtra("PARAM_ID_MODULE",idModule);
            startActivityForResult(shopingIntent, INTENT_ORDER_USER);
        }
    }

    @Click({R.id.bShowOrders})
    public void bShowOrders() {
        // An empty id opens the order history without a specific detail.
        goToDetail("");
    }

    private  void goToDetail(String pid){
        Intent intent = new Intent(getActivity(), ClubOrderStoryUserActivity_.class);
        intent.putExtra("PARAM_ID_DETAIL",pid);
        intent.putExtra("PARAM_ID_MODULE",idModule);
        startActivity(intent);
    }

    /**
     * Builds the fragment arguments. A non-empty "idElement" turns on showDetail. A missing or
     * zero "module" becomes 33. "module" must hold an Integer and "idElement" a String, or the
     * casts throw.
     */
    public static ClubDeliveriesFragment_ newInstance(HashMap<String,Object> pData){
        ClubDeliveriesFragment_ fragment = new ClubDeliveriesFragment_();
        if (pData==null){
            pData = new HashMap<>();
        }
        Bundle arg = new Bundle();
        boolean traerAll = false;
        String id = (String)pData.get("idElement");
        if (!TextUtils.isEmpty(id)){
            arg.putString("idElement",id);
            traerAll = true;
        }
        Object moduleValue = pData.get("module");
        int modulo = moduleValue != null ? (int)moduleValue : 0;
        if (modulo == 0){
            modulo = 33;
        }
        arg.putInt("module",modulo);
        arg.putBoolean("showDetail",traerAll);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Reads the arguments, fetches the module's manager and action from the shared context, calls
     * initPurchase when a manager exists, and starts loading the config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idModule = 0;
        if (getArguments()!=null){
            idModule = getArguments().getInt("module");
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail)
                idElement = getArguments().getString("idElement");
        }

        mMember = mContext.getMemberInfo(null);

        deliveryContext = DeliveryModuleContext.getInstance();
        deliveryManager = deliveryContext.getDeliveryManager(idModule);
        if(deliveryManager != null) {
            deliveryManager.initPurchase();
        }
        deliveryAction = deliveryContext.getDeliveryAction(idModule);
        getUIConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The badge is refreshed only after a list has been built, so screens returning before the
     * first load leave it alone.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(mListablesFilter == null) return;

        setCountText(deliveryManager.getCountPurchase());
    }

    /**
     * Only product rows open the detail screen; header rows are handled by the list's item click
     * listener in init.
     */
    @Override
    public void onClickCell(int pPosition) {

        if(mListablesFilter == null) return;

        if(mListablesFilter.get(pPosition) instanceof Product) {
            goToAddProduct((Product) mListablesFilter.get(pPosition));
        }
    }

    private void goToAddProduct(Product product) {
        Intent intent = new Intent(getActivity(), ClubProductDetailActivity_.class);
        intent.putExtra("PARAM_PRODUCT", product);
        intent.putExtra("PARAM_ID_MODULE",idModule);
        startActivityForResult(intent, INTENT_PRODUCT);
    }

    /**
     * Stops the manager's timer and hides the clock; it does nothing without a manager.
     */
    public void stopTimer() {

        if(deliveryManager == null) return;

        deliveryManager.stopTimer();

        removeClock();
    }

    /**
     * The runnable re-posts itself every 500 ms while the manager reports time left. For example,
     * 125400 ms gives 125 seconds, which shows as "2:05". At zero or below it shows "0:00" and
     * stops posting.
     */
    protected void painClock() {
        clockContainerLayout.setVisibility(View.VISIBLE);

        if (deliveryManager!=null){
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long millis = deliveryManager.getCurrentTime();
                    if(millis > 0) {
                        int seconds = (int) (millis / 1000);
                        int minutes = seconds / 60;
                        seconds = seconds % 60;
                        if (mTurnTimerTextView != null) {
                            mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        }
                        timerHandler.postDelayed(this, 500);
                    }
                    else {
                        if (mTurnTimerTextView != null) {
                            mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        }
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    /**
     * Hides the clock and drops the runnable reference.
     */
    protected void removeClock() {
        clockContainerLayout.setVisibility(View.GONE);

        if(timerRunnable != null) {
            timerRunnable = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);

        // If the order screen is cancelled, the timer always stops. If it returns OK, the timer
        // stops only when the cart is then empty.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == INTENT_ORDER_USER) {

            if(deliveryManager != null) {
                stopTimer();
            }
        }

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == INTENT_ORDER_USER){
                if(deliveryManager != null && deliveryManager.getCountPurchase() == 0) {
                    stopTimer();
                }
            }

            if (requestCode == INTENT_PRODUCT) {
                // Product detail and product search both report the added quantity in PARAM_COUNT,
                // defaulting to 0.
                showMessageAdd(data.getIntExtra("PARAM_COUNT",0));
            }

            if (requestCode == INTENT_SEARCH_PRODUCT) {
                showMessageAdd(data.getIntExtra("PARAM_COUNT",0));
            }

            // The scanner returns the scanned text in VALUES_PARAM and its format in
            // VALUES_FORMAT; the format is passed on, but validateQR does not use it.
            if(requestCode == SHOW_CAMERA_QR) {
                if(data != null) {
                    int format = data.getIntExtra("VALUES_FORMAT", 0);
                    String value = data.getStringExtra("VALUES_PARAM");
                    validateQR(value, format);
                }
            }
        }
    }

    /**
     * A positive server status stores the scanned value on the manager and shows the normal
     * delivery area. Any other outcome, including an error dialog, keeps the scan panel visible.
     */
    public void validateQR(String pValue, int pFormat) {

        showProgressDialog(true);

        if(mMember == null) return;
        if(deliveryAction == null) return;

        try {
            ClubServerResponse response = service.validateQRRestaurant(deliveryAction.actionValidateScanPositionRestaurant, deliveryManager.getIdRestaurant(), pValue);

            if(response != null && response.status) {
                deliveryManager.setQRDelivery(pValue);
                setVisualForQR(false);
                return;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setVisualForQR(true);
    }

    /**
     * Shows a toast with the added quantity, starts the clock and refreshes the badge from the
     * manager's purchase count.
     */
    private void showMessageAdd(int pValue) {
        showToastMesagge(String.format(getString(R.string.confirm_order), "" + pValue));
        painClock();
        setCountText(deliveryManager.getCountPurchase());
    }

    /**
     * With no manager this does nothing. With an empty cart it leaves at once; otherwise it asks
     * for confirmation first, and the negative button just closes the dialog.
     */
    public void OnBackParentFragmentPressed() {

        if(deliveryManager != null) {
            if(deliveryManager.getCountPurchase() == 0) {
                onBackActionFromActivity();
            }
            else {
                showMessageTwoButton(getString(R.string.delivery_back_cancel), R.string.dialog_ok_cancel_delivery, R.string.dialog_no_cancel_delivery, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        onBackActionFromActivity();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
    }

    /**
     * The timer is stopped before the activity finishes.
     */
    private void onBackActionFromActivity() {
        stopTimer();
        getActivity().finish();
    }

    @Click({R.id.scanButton})
    public void scanButton(){
        startActivityForResult(new Intent(getActivity(), ClubQRActivity.class),SHOW_CAMERA_QR);
    }
}
