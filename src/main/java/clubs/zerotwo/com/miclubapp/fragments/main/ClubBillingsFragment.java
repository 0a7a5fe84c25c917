/*
 * Lists the member's bills in two sections, pending and record, loaded page by page from the
 * billing service and shaped by a per-module configuration. init builds the adapter and fetches
 * the configuration in the background. setupConfig applies its labels, dates and reload timer,
 * then selects the pending section. Every reload goes through getUIBillings: it resets the list
 * and paging on the main thread and starts getBillings in the background. showBillings then
 * appends the result on the main thread. Checked pending bills are totalled and can be paid
 * together. A successful pay, or the reload timer, starts the list again from page one.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingPayDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubWebBillingActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The member's bills of the billing module: pending ones and, when the module has sections, the
 * paid record, searchable by dates and optionally with the family's bills. A pending bill opens
 * its pay screen when the club allows paying from the app (several can be paid together), else
 * its web detail.
 */
@EFragment(R.layout.fragment_club_billings)
public class ClubBillingsFragment extends ClubBaseFragment {

    /**
     * The current section holds one of these two values, and it decides which list action is
     * requested.
     */
    public static final String STATE_PENDING = "PENDIENTE";
    public static final String STATE_RECORD = "HISTORIAL";

    /**
     * Action names sent to the billing service for the list, the record, a bill's detail and its
     * payment.
     */
    static final String ACTION_BILLINGS = "getfacturas";
    static final String ACTION_BILLINGS_RECORD = "getfacturashistorial";
    static final String ACTION_BILLING_DETAIL = "getdetallefactura";
    static final String ACTION_PAY_BILLING = "setpagofactura";

    /**
     * Matched in onActivityResult to reload the list after a payment.
     */
    private static final int REQUEST_PAY_BILLING = 41;

    @ViewById(R.id.listView)
    ListView listView;
    @ViewById(R.id.searchView)
    LinearLayout searchView;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.selectAllParent)
    ViewGroup selectAllParent;
    @ViewById(R.id.setEntryDate)
    EditViewSFUIDisplayThin setEntryDate;
    @ViewById(R.id.setExitDate)
    EditViewSFUIDisplayThin setExitDate;
    @ViewById(R.id.totalView)
    ViewGroup totalView;
    @ViewById(R.id.totalLabel)
    TextView totalLabel;
    @ViewById(R.id.totalValue)
    TextView totalValue;
    @ViewById(R.id.bPayInGroup)
    Button bPayInGroup;
    @ViewById(R.id.selectText)
    TextView selectText;
    @ViewById(R.id.selectAllCheckbox)
    CheckBox selectAllCheckbox;
    @ViewById(R.id.familyFilter)
    ViewGroup familyFilter;
    @ViewById(R.id.switchFamilyFilter)
    Switch switchFamilyFilter;
    @ViewById(R.id.switchText)
    TextView switchText;
    @ViewById(R.id.tabLayout)
    ViewGroup tabLayout;
    @ViewById(R.id.bTab1)
    LinearLayout bTab1;
    @ViewById(R.id.tTab1)
    TextView tTab1;
    @ViewById(R.id.bTab2)
    LinearLayout bTab2;
    @ViewById(R.id.tTab2)
    TextView tTab2;

    @Bean
    ClubServiceClient service;

    BillingModuleContext moduleContext;
    ClubBillingConfig config;
    ClubMember member;

    /**
     * The adapter reads this list directly. It is only cleared and appended on the main thread and
     * never replaced, so the adapter stays bound to it.
     */
    final List<ClubBilling> billings = new ArrayList<>();
    /**
     * The result of one page, handed from getBillings to showBillings. It is null when the request
     * failed or the response was null.
     */
    List<ClubBilling> billingsLoaded;
    BaseAdapter adapter;

    String state = STATE_PENDING;
    String sEntryDate = "";
    String sExitDate = "";
    /**
     * The page is 1-based. loading blocks further page requests while one is running, and
     * lastPageEmpty stops paging once a page brings nothing.
     */
    int page = 1;
    boolean loading;
    boolean familyFilterOn;
    boolean lastPageEmpty;

    private final Handler reloadHandler = new Handler(Looper.getMainLooper());
    private long reloadMillis;
    /**
     * Each run reloads the list and posts itself again, so it repeats every reloadMillis until
     * startReload or onPause removes it.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            getUIBillings();
            reloadHandler.postDelayed(this, reloadMillis);
        }
    };

    @AfterViews
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        member = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();
        setupClubInfo();
        // The adapter must exist before any load, because getUIBillings and showBillings notify
        // it.
        setupAdapter();
        getConfig();
    }

    private boolean flag(String value) {
        return Utils.checkShowServiceField(value);
    }

    private boolean allowDecimal() {
        return config != null && flag(config.allowShowDecimal);
    }

    private boolean selectable() {
        // Bills can be selected only in the pending section and only when the configuration allows
        // selecting all.
        return config != null && flag(config.allowSelectAll) && STATE_PENDING.equals(state);
    }

    @Background
    public void getConfig() {
        showProgressDialog(true);
        try {
            ClubBillingConfig billingConfig = service.getConfigBilling(moduleContext.getIdModuleSelected());
            moduleContext.setConfigBilling(billingConfig);
            // The configuration is stored in the module context and in this field; setupConfig
            // then applies it on the main thread.
            config = billingConfig;
            setupConfig();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void setupConfig() {
        // The configuration may arrive after the fragment has left its activity, when its views
        // and strings are no longer usable.
        if (config == null || !isAdded()) {
            return;
        }
        if (flag(config.showTodayDatesSearchBar)) {
            // With today's dates enabled, the entry date and the exit date both start as the same
            // server-format date.
            sEntryDate = getServerDateFormat();
            sExitDate = sEntryDate;
            setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
        }
        tabLayout.setVisibility(flag(config.showTabSections) ? View.VISIBLE : View.GONE);
        tTab1.setText(Utils.getStringText(getString(R.string.billing_pending), config.labelPendingTab));
        tTab2.setText(Utils.getStringText(getString(R.string.billing_record), config.labelRecordTab));

        familyFilter.setVisibility(flag(config.showFamilyFilter) ? View.VISIBLE : View.GONE);
        switchText.setText(Utils.getStringText(getString(R.string.billing_family_filter), config.labelFamilyFilter));

        selectAllCheckbox.setText(Utils.getStringText(getString(R.string.billing_select_all), config.selectDeselectAllText));
        selectText.setText(config.introPayText);
        selectText.setVisibility(TextUtils.isEmpty(config.introPayText) ? View.GONE : View.VISIBLE);

        reloadMillis = 0;
        if (flag(config.allowReloadCallBilling)) {
            try {
                // The interval comes in seconds: "30" gives 30000 ms. Multiplying by 1000L makes
                // it a long multiplication, so large values do not overflow an int. Text that does
                // not parse, null included, leaves 0, and a value of 0 or less starts no timer.
                reloadMillis = Integer.parseInt(config.timeInSecondsReloadCallBilling) * 1000L;
            } catch (NumberFormatException e) {
                reloadMillis = 0;
            }
        }
        startReload();
        // Choosing the pending section here triggers the first load of the list.
        onTabSelected(STATE_PENDING);
    }

    @UiThread
    public void onTabSelected(String state) {
        // The section is recorded even without a configuration, so a later load requests the right
        // one.
        this.state = state;
        if (config == null) {
            return;
        }
        boolean pending = STATE_PENDING.equals(state);
        int selectedColor = Color.BLACK;
        try {
            selectedColor = Color.parseColor(colorClub);
        } catch (RuntimeException e) {
            // Without a club colour the selected tab stays black.
        }
        tTab1.setTextColor(pending ? selectedColor : Color.GRAY);
        tTab2.setTextColor(pending ? Color.GRAY : selectedColor);

        boolean hideSearch = pending ? flag(config.hideDateSearcherPending) : flag(config.hideDateSearcherRecords);
        // The date search needs showSearchView() and must not be hidden for the current section by
        // its own flag.
        searchView.setVisibility(config.showSearchView() && !hideSearch ? View.VISIBLE : View.GONE);

        selectAllParent.setVisibility(selectable() && !flag(config.hideSelectDeselectAll) ? View.VISIBLE : View.GONE);
        // The total shows whenever bills are selectable, even when the select-all row is hidden.
        totalView.setVisibility(selectable() ? View.VISIBLE : View.GONE);
        getUIBillings();
    }

    /** Reloads the list from its first page with the dates, section and family filter shown. */
    @UiThread
    public void getUIBillings() {
        page = 1;
        lastPageEmpty = false;
        billings.clear();
        // Unchecking select-all matches the list, which is now empty of selections.
        selectAllCheckbox.setChecked(false);
        adapter.notifyDataSetChanged();
        updateTotal();
        // loading is set before the request so that the scroll listener cannot ask for page 2
        // while page 1 is still loading.
        loading = true;
        // The switch is read here on the main thread. The background request uses only this stored
        // value.
        familyFilterOn = switchFamilyFilter.isChecked();
        getBillings();
    }

    @Background(id = "getBillings")
    public void getBillings() {
        showProgressDialog(true);
        // Clearing the previous page means a failed request yields null, which showBillings treats
        // as an empty page.
        billingsLoaded = null;
        try {
            // Without paging, the page is sent as an empty string.
            boolean paging = config != null && flag(config.allowPaging);
            ClubBillingResponse response = service.getUserBillings(
                    STATE_PENDING.equals(state) ? ACTION_BILLINGS : ACTION_BILLINGS_RECORD,
                    sEntryDate, sExitDate, familyFilterOn ? "S" : "N",
                    paging ? String.valueOf(page) : "", moduleContext.getIdModuleSelected());
            if (response != null) {
                billingsLoaded = response.billings;
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // This runs after failures too, so loading is always reset.
        showBillings();
    }

    @UiThread
    public void showBillings() {
        loading = false;
        // An empty or failed page ends paging until the next getUIBillings resets it.
        lastPageEmpty = billingsLoaded == null || billingsLoaded.isEmpty();
        if (billingsLoaded != null) {
            billings.addAll(billingsLoaded);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateTotal();
    }

    @UiThread
    public void setupAdapter() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return billings.size();
            }

            @Override
            public ClubBilling getItem(int position) {
                return billings.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so every field, including the checkbox and its
                // listener, is set again for the current bill.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_cell, parent, false);
                final ClubBilling billing = getItem(position);
                ((TextView) view.findViewById(R.id.billingTitle)).setText(
                        TextUtils.isEmpty(billing.description) ? billing.number : billing.description);
                ((TextView) view.findViewById(R.id.billingDate)).setText(Utils.getvisualFormatDate(billing.date, Utils.FORMAT_DATE));
                ((TextView) view.findViewById(R.id.billingState)).setText(billing.state);
                ((TextView) view.findViewById(R.id.billingValue)).setText(TextUtils.isEmpty(billing.valueText)
                        ? "$" + Utils.getPriceValue(billing.value, allowDecimal()) : billing.valueText);
                CheckBox check = view.findViewById(R.id.billingCheck);
                // A bill's checkbox shows only while selection is possible and the bill itself can
                // be paid.
                check.setVisibility(selectable() && flag(billing.allowPay) ? View.VISIBLE : View.GONE);
                check.setChecked(billing.selected);
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectBilling(billing, ((CheckBox) v).isChecked());
                    }
                });
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openBilling(billings.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With rows 10 to 14 visible out of 15, 10 + 5 >= 15 counts as the end.
                // totalItemCount > 0 keeps an empty list from paging.
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (atEnd && !loading && !lastPageEmpty && config != null && flag(config.allowPaging)) {
                    // loading is raised before the page is incremented, so repeated onScroll calls
                    // during the request do not ask for the same page again.
                    loading = true;
                    page++;
                    getBillings();
                }
            }
        });
    }

    /** With selection by category, a bill takes the other pending bills of its category along. */
    private void selectBilling(ClubBilling billing, boolean selected) {
        // With category selection on and a non-empty category, ticking one bill also ticks or
        // unticks every payable bill of that category. The tapped bill itself changes even when it
        // is not payable.
        boolean byCategory = config != null && flag(config.allowSelectAllByCategory) && !TextUtils.isEmpty(billing.category);
        for (ClubBilling item : billings) {
            if (item == billing || (byCategory && billing.category.equals(item.category) && flag(item.allowPay))) {
                item.selected = selected;
            }
        }
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    private List<ClubBilling> selectedBillings() {
        List<ClubBilling> selected = new ArrayList<>();
        for (ClubBilling billing : billings) {
            if (billing.selected) {
                selected.add(billing);
            }
        }
        return selected;
    }

    private void updateTotal() {
        // The total view may not be bound yet, and then the total is left alone.
        if (totalValue == null) {
            return;
        }
        double total = 0;
        List<ClubBilling> selected = selectedBillings();
        for (ClubBilling billing : selected) {
            try {
                // Values "1500" and "2500.50" give 4000.5. A missing or non-numeric value is
                // skipped instead of failing the sum.
                total += Double.parseDouble(billing.value);
            } catch (NumberFormatException | NullPointerException e) {
                // A bill without a numeric value adds nothing.
            }
        }
        totalValue.setText("$" + Utils.getPriceValue(total, allowDecimal()));
        // Group pay is enabled only while at least one bill is selected.
        bPayInGroup.setEnabled(!selected.isEmpty());
    }

    private void openBilling(ClubBilling billing) {
        // A bill is paid inside the app only if it is pending, payable and the club allows in-app
        // payment. Every other bill opens its web detail.
        if (config != null && flag(config.allowPaysInApp) && flag(billing.allowPay) && STATE_PENDING.equals(state)) {
            startPay(billing.id, billing.number);
            return;
        }
        Intent intent = new Intent(getActivity(), ClubWebBillingActivity.class);
        // With direct detail, the listed bill is passed as it is, without a detail request.
        if (config != null && flag(config.allowDetailWebViewDirect)) {
            intent.putExtra(ClubWebBillingActivity.PARAM_BILLING, billing);
            intent.putExtra(ClubWebBillingActivity.PARAM_IDS_GROUP, billing.id);
            startActivity(intent);
        } else {
            getBillingDetail(true, billing.id, billing.number, intent);
        }
    }

    private void startPay(String ids, String numbers) {
        // The ids and numbers to pay are kept in the module context, and the pay screen is started
        // for a result that reloads the list.
        moduleContext.setInfoForPay(new BillingModuleContext.BilligPayProcces(ids, numbers, ACTION_PAY_BILLING));
        startActivityForResult(new Intent(getActivity(), ClubBillingPayDetailActivity_.class), REQUEST_PAY_BILLING);
    }

    @Background(id = "getBillingDetailFragment")
    public void getBillingDetail(boolean isOneBilling, String ids, String number, Intent intent) {
        showProgressDialog(true);
        try {
            ClubBilling detail = service.getBillingDetail(ACTION_BILLING_DETAIL, ids, number, member.idMember,
                    moduleContext.getIdModuleSelected());
            // The activity is started only if the detail came back and the fragment is still
            // added.
            if (detail != null && isAdded()) {
                intent.putExtra(ClubWebBillingActivity.PARAM_BILLING, detail);
                intent.putExtra(ClubWebBillingActivity.PARAM_IDS_GROUP, ids);
                // PARAM_TYPE_GROUP is true when several comma-joined bills are shown together.
                intent.putExtra(ClubWebBillingActivity.PARAM_TYPE_GROUP, !isOneBilling);
                startActivity(intent);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Click(R.id.setEntryDate)
    void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEntryDate = serverDate(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    @Click(R.id.setExitDate)
    void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = serverDate(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    private String serverDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as the date dialog gives it, so 0 is January. The result is
        // formatted with the base class's sdf into the format sent to the server.
        calendar.set(year, month, day);
        return sdf.format(calendar.getTime());
    }

    @Click(R.id.bSearch)
    void bSearch() {
        // A search needs both dates. The second check rejects the pair with the invalid-dates
        // message before any request is made.
        if (TextUtils.isEmpty(sEntryDate) || TextUtils.isEmpty(sExitDate)) {
            showToastMesagge(getString(R.string.billing_select_dates));
            return;
        }
        if (Utils.dateIsAfter(sExitDate, sEntryDate)) {
            showToastMesagge(getString(R.string.billing_dates_invalid));
            return;
        }
        getUIBillings();
    }

    @Click(R.id.bPayInGroup)
    void bPayInGroup() {
        List<ClubBilling> selected = selectedBillings();
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder numbers = new StringBuilder();
        for (ClubBilling billing : selected) {
            // Ids and numbers are joined in the same order: bills 12 and 15 give "12,15".
            if (ids.length() > 0) {
                ids.append(',');
                numbers.append(',');
            }
            ids.append(billing.id);
            numbers.append(billing.number);
        }
        if (flag(config.allowPaysInApp)) {
            startPay(ids.toString(), numbers.toString());
        } else {
            // The group detail is requested with isOneBilling false, so the web screen is told it
            // shows a group.
            getBillingDetail(false, ids.toString(), numbers.toString(), new Intent(getActivity(), ClubWebBillingActivity.class));
        }
    }

    @Click(R.id.selectAllCheckbox)
    void selectAllCheckbox() {
        for (ClubBilling billing : billings) {
            // Select-all ticks only payable bills, ignores categories, and unchecking it clears
            // every selection.
            billing.selected = selectAllCheckbox.isChecked() && flag(billing.allowPay);
        }
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Click(R.id.bTab1)
    void bTab1() {
        onTabSelected(STATE_PENDING);
    }

    @Click(R.id.bTab2)
    void bTab2() {
        onTabSelected(STATE_RECORD);
    }

    @Click(R.id.switchFamilyFilter)
    void switchFamilyFilter() {
        // getUIBillings reads the switch's new state and reloads from page one.
        getUIBillings();
    }

    private void startReload() {
        // Removing the pending run first keeps two timer chains from running at once.
        reloadHandler.removeCallbacks(reload);
        if (reloadMillis > 0) {
            reloadHandler.postDelayed(reload, reloadMillis);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the configuration has loaded, there is no interval to use; setupConfig starts the
        // timer then.
        if (config != null) {
            startReload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops while the fragment is paused, so no reloads run in the background.
        reloadHandler.removeCallbacks(reload);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment reloads, and it starts again from page one so that paid bills
        // drop out.
        if (requestCode == REQUEST_PAY_BILLING && resultCode == Activity.RESULT_OK) {
            getUIBillings();
        }
    }
}
