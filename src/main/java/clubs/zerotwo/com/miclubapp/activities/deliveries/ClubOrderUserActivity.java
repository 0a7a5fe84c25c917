/*
 * Shows the member's current delivery order held by the module's delivery manager, lets them
 * remove items, pick a delivery date and hour fetched from the server, and confirm or cancel. init
 * wires the views and extras, loads the purchase, and showProducts draws the list, the totals and
 * a countdown clock. Confirming checks the date and hour and builds sDateHour, then either posts
 * the order at once or opens ClubFinalOrderUserActivity_ for more details, whose result fills the
 * s* fields and posts it. A successful post either hands off to payment through PayManager and the
 * main navigation activity, or clears the purchase and finishes. Server calls run as @Background
 * methods and hand their lists to @UiThread methods that show pickers.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_order_user)
public class ClubOrderUserActivity extends ClubesActivity implements ClubListSectionListener {

    @ViewById(R.id.listView)
    ListView listView;
    @ViewById(R.id.mProgressBar)
    View mServiceProgressView;
    //Add Clock
    @ViewById(R.id.mTurnTimerTextView)
    TextView mTurnTimerTextView;
    @ViewById(R.id.clockContainerLayout)
    View clockContainerLayout;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.deliveryText)
    TextView deliveryText;
    @ViewById(R.id.deliveryCharge)
    TextView deliveryCharge;
    @ViewById(R.id.date)
    LinearLayout date;
    @ViewById(R.id.hour)
    LinearLayout hour;
    @ViewById(R.id.totalParent)
    LinearLayout totalParent;
    @ViewById(R.id.deliveryChargeParent)
    LinearLayout deliveryChargeParent;
    @ViewById(R.id.setDate)
    Button setDate;
    @ViewById(R.id.value)
    TextView value;
    @ViewById(R.id.setHour)
    Button setHour;
    /**
     * bDate and bHour decide whether the date and hour rows are shown and whether bConfirm
     * requires a value for them; init reads them again from the intent, defaulting to false.
     */
    @Extra(SET_DATE)
    boolean bDate;
    @Extra(SET_HOUR)
    boolean bHour = false;
    /**
     * Selects which delivery action and manager are used; init falls back to 0 when the extra is
     * absent.
     */
    @Extra(PARAM_ID_MODULE)
    int idModule;

    public final static String SET_DATE = "SET_DATE";
    public final static String SET_HOUR = "SET_HOUR";
    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * The purchase list from deliveryManager.getCurrentPurchase(), fetched again after each
     * removal so the list, totals and clock match the manager.
     */
    List<ProductOrder> orderUser;
    /**
     * Becomes true only once a date is picked from the list; setHour refuses to load hours before
     * that when a date is required.
     */
    boolean wasSetedDate = false;
    /**
     * The request codes tell onActivityResult which picker or form answered: 2 for dates, 4 for
     * hours, 5 for the final order form.
     */
    private int REQUEST_SELECT_DATES = 2;
    private int REQUEST_SELECT_HOURS = 4;
    private int REQUEST_COMMENTS = 5;
    ClubListAdapter mAdapter;

    @Bean
    ClubServiceClient service;
    ClubMember mMember;

    /**
     * The last lists loaded from the server; a picker returns only an index, which is resolved
     * against these lists, so they must still match what was shown.
     */
    List<DelDate> dates;
    List<DelHour> hours;

    DeliveryModuleContext deliveryContext;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    DelConfig config;
    String formatMoneySymbol ="$";

    /**
     * The Handler is built while the activity is constructed on the main thread, so the clock
     * runnable it posts runs there and may update the timer label.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    /**
     * sDate and sHour come from the pickers, sDateHour is composed in bConfirm, and the rest
     * arrive from the final form; setOrder sends all of them.
     */
    String sComment;
    String sTable;
    String sAddress;
    String sCellphone;
    String sTip;
    String sPayType;
    String sDate;
    String sHour;
    String sDateHour;

    /**
     * Hands the layout and progress views to the base class, hides rows that are not needed, and
     * resolves the action, manager and config for idModule. The money symbol stays "$" unless the
     * config gives a non-empty one; the purchase is then loaded and drawn.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        bDate = getIntent().getBooleanExtra(SET_DATE, false);
        bHour = getIntent().getBooleanExtra(SET_HOUR, false);
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        if (!bDate) {
            date.setVisibility(View.GONE);
        }
        if (!bHour) {
            hour.setVisibility(View.GONE);
        }
        mMember = mContext.getMemberInfo(null);
        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            config = deliveryManager.config;
            if (config != null && !TextUtils.isEmpty(config.moneySimbol) ){
                formatMoneySymbol = config.moneySimbol;
            }
        }
        orderUser = deliveryManager.getCurrentPurchase();
        setupClubInfo(true, null);
        showProducts();
    }

    /**
     * Keeps idModule across recreation under the same key as the launch extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    /**
     * Runs off the UI thread and returns silently without a member or an action. A null list shows
     * the server-not-found message, I/O or timeout errors show the connection message, and server
     * data errors show their own text; in each of these cases the progress indicator is hidden
     * afterwards.
     */
    @Background
    public void getDates() {
        if (mMember == null) return;
        if (deliveryAction == null) return;
        showProgressDialog(true);
        try {
            dates = service.getDeliveryDates(deliveryAction.actionGetDates, mMember.idMember, deliveryManager.getIdRestaurant());
            if (dates == null) {
                showDialogResponse(getString(R.string.server_not_found));
            } else {
                showDates();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showDates() {
        if (dates == null || dates.size() <= 0) return;
        String[] names = new String[dates.size()];
        for (int j = 0; j < dates.size(); j++) {
            names[j] = dates.get(j).date;
        }
        showIntentList(this, names, null, REQUEST_SELECT_DATES);
    }

    /**
     * Takes the date label chosen by the user or today's formatted date; errors are reported the
     * same way as in getDates, though no member is required here.
     */
    @Background
    public void getHours(String date) {
        if (deliveryAction == null) return;
        showProgressDialog(true);
        try {
            hours = service.getDeliveryHours(deliveryAction.actionGetHours, date, deliveryManager.getIdRestaurant());
            if (hours == null) {
                showDialogResponse(getString(R.string.server_not_found));
            } else {
                showHours();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showHours() {
        if (hours == null || hours.size() <= 0) return;
        String[] names = new String[hours.size()];
        for (int j = 0; j < hours.size(); j++) {
            names[j] = hours.get(j).hour;
        }
        showIntentList(this, names, null, REQUEST_SELECT_HOURS);
    }

    @Click(R.id.bConfirm)
    public void bConfirm() {
        if (orderUser == null || orderUser.size() <= 0) {
            showDialogResponse(getString(R.string.not_order_user));
            return;
        }
        if (bDate) {
            if (TextUtils.isEmpty(sDate)) {
                showDialogResponse(getString(R.string.not_date_order_user));
                return;
            }
            if (bHour) {
                if (TextUtils.isEmpty(sHour)) {
                    showDialogResponse(getString(R.string.not_hour_order_user));
                    return;
                }
                sDateHour = sDate + " " + sHour;
            } else {
                sDateHour = sDate;
            }
        } else if (bHour) {
            if (TextUtils.isEmpty(sHour)) {
                showDialogResponse(getString(R.string.not_hour_order_user));
                return;
            }
            Calendar c = Calendar.getInstance();
            sDateHour = getStringDateFormat(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) + " " + sHour;
        }
        if (deliveryManager.config.isNotAvalaibleFormConfig()) {
            setOrder();
        } else {
            Intent pay = new Intent(this, ClubFinalOrderUserActivity_.class);
            pay.putExtra(PARAM_ID_MODULE, idModule);
            startActivityForResult(pay, REQUEST_COMMENTS);
        }
    }

    /**
     * The "setOrder" id lets onStop and onDestroy cancel this task through BackgroundExecutor. The
     * parameter names are the ones the server reads; the order detail is the list's toString(),
     * the delivery charge is sent as a string, and FormaPago is added only when the config enables
     * payment types.
     */
    @Background(id = "setOrder")
    public void setOrder() {
        if (deliveryAction == null) return;
        if (mMember == null) return;
        if (orderUser == null || orderUser.size() <= 0) return;
        showProgressDialog(true);
        try {
            MultiValueMap values = new LinkedMultiValueMap();
            values.add("action", deliveryAction.actionSetDelivery);
            values.add("IDRestaurante", deliveryManager.getIdRestaurant());
            values.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            values.add("HoraEntrega", sDateHour);
            values.add("DetallePedido", orderUser.toString());
            values.add("ComentariosSocio", sComment);
            values.add("NumeroMesa", sTable);
            values.add("ValorDomicilio", deliveryManager.getDeliveryCharge() + "");
            values.add("CamposFormulario", deliveryManager.config.getFormFormat());
            values.add("Propina", sTip);
            values.add("QR", deliveryManager.getQRDelivery());
            values.add("Celular", sCellphone);
            values.add("Direccion", sAddress);
            if (deliveryManager.config.isAvalaiblePayTypes()) values.add("FormaPago", sPayType);
            ClubServerResponse response = service.sendPostPayEventAction(this, values);
            // Payment starts only when the config allows paying and the server reports a total
            // above zero; otherwise the purchase is cleared and the server's message is shown,
            // whose OK button returns RESULT_OK.
            if (response != null && response.status) {
                PayResponse responseData = (PayResponse) response.data;
                if (deliveryManager.config.isAllowPay() && responseData != null && responseData.valueTotal > 0){
                    startPayActivity(responseData);
                }else {
                    deliveryManager.initPurchase();
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent i = getIntent();
                            setResult(RESULT_OK, i);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } else {
                // Uses the server's message when present, else the generic not-found text, also
                // when the response itself is null.
                showDialogResponse(response != null && !TextUtils.isEmpty(response.message) ? response.message : getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Prepares the follow-up call that records the payment type for the created delivery, plus the
     * module id, and turns the server's post parameters into a map, where a repeated key keeps its
     * last value. The amount comes from local totals: a product total of 20000 and a charge of
     * 3000 give "$23000" for Utils.getPriceValue. The countdown stops before PayManager is set up.
     */
    private void startPayActivity(PayResponse  payResponse) {
        if (payResponse == null) return;
        if (deliveryManager == null) return;
        if (deliveryManager.config == null) return;
        MultiValueMap mapParam = new LinkedMultiValueMap();
        mapParam.add("action", deliveryAction.actionSetDeliveryPayType);
        mapParam.add("IDDomicilio", payResponse.id);
        mapParam.add("IDRestaurante", deliveryManager.getIdRestaurant());
        mapParam.add("IDTaloneraDisponible", payResponse.idTicketAvalaible);
        MultiValueMap mapParamModule = new LinkedMultiValueMap();
        mapParamModule.add("IDModulo", idModule);
        HashMap<String, String> paramPost = null;
        if (payResponse.paramPost != null){
            paramPost = new HashMap<>();
            for (PayPostParams p : payResponse.paramPost) {
                paramPost.put(p.key, p.value);
            }
        }
        stopTimer();
        PayManager.getInstance().initPay(deliveryManager.config.payWebTypes, "",
                Utils.getPriceValue("$" + (deliveryManager.calculateTotal() + deliveryManager.getDeliveryCharge()), deliveryManager.config.isAllowDecimal()),
                payResponse.valueTotalDescription, mapParam, paramPost, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY,
                payResponse.iapago, mapParamModule,
                Utils.checkShowServiceField(payResponse.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), payResponse.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), payResponse.labelPercentPay),
                payResponse.percentsSystem,
                Utils.checkShowServiceField(payResponse.allowPayLater), payResponse.labelPayLater,
                Utils.checkShowServiceField(payResponse.allowBonusSystem), payResponse.labelPayBonus,
                payResponse.bonusSystem,
                payResponse.wompiConfig, !Utils.checkShowServiceField(payResponse.dontShowConfirmPayType),
                Utils.checkShowServiceField(payResponse.skipConfirmScreen), payResponse.iconHeaderPayWompiType,
                payResponse.textHeaderPayWompiType, payResponse.introTextPayType, payResponse.valueToPayLabel);

        // Clearing the top of the stack and starting the navigation screen with the pay launch
        // flag moves the user into payment, and finishing removes this screen.
        Intent  intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    /**
     * Has no effect until a delivery manager has been resolved.
     */
    public void  stopTimer(){
        if (deliveryManager == null) return;
        deliveryManager.stopTimer();
    }

    @Click(R.id.bCancel)
    public void bCancel() {
        showMessageOneButton(getString(R.string.sure_cancel_order), R.string.accept, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deliveryManager.initPurchase();
                Intent i = getIntent();
                setResult(RESULT_CANCELED, i);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Click(R.id.setDate)
    public void setDate() {
        getDates();
    }

    @Click(R.id.setHour)
    public void setHour() {
        if (bDate) {
            if (!wasSetedDate) {
                showDialogResponse(getString(R.string.select_date));
                return;
            }
            String date = setDate.getText().toString();
            getHours(date);
        } else {
            Calendar c = Calendar.getInstance();
            getHours(getStringDateFormat(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @UiThread
    public void showProducts() {
        showProgressDialog(false);
        if (orderUser == null)
            return;
        if(orderUser.size() > 0)
            painClock();
        else
            removeClock();
        double price = deliveryManager.calculateTotal();
        double priceTax = deliveryManager.getDeliveryCharge();
        if (deliveryManager.config != null) {
            deliveryCharge.setVisibility(deliveryManager.config.isHidingPrices() ? View.GONE : View.VISIBLE);
            totalParent.setVisibility(deliveryManager.config.isHidingPrices() ? View.GONE : View.VISIBLE);
            deliveryChargeParent.setVisibility(!deliveryManager.config.isAvalaibleDeliveryCharge() ? View.GONE : View.VISIBLE);
            deliveryText.setText(deliveryManager.config.deliveryText);
            deliveryCharge.setText(formatMoneySymbol + Utils.getPriceValue(priceTax, deliveryManager.config.isAllowDecimal()));
            price = deliveryManager.config.isAvalaibleDeliveryCharge() ? price + priceTax : price;
            value.setText(formatMoneySymbol + Utils.getPriceValue(price, deliveryManager.config.isAllowDecimal()));
        }
        mAdapter = new ClubListAdapter(this, orderUser, colorClub, R.layout.item_order_user_cell);
        listView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("setOrder", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setOrder", true);
    }

    @Override
    public void onClickCell(int position) {
        if (orderUser == null) return;
        deliveryManager.removeProduct(orderUser.get(position).product);
        orderUser = deliveryManager.getCurrentPurchase();
        showProducts();
    }

    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_DATES && dates != null) {
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sDate = dates.get(position).date;
                setDate.setText(sDate);
                wasSetedDate = true;
                // Choosing a new date clears the loaded hours, the chosen hour and the hour label,
                // so an hour fetched for the previous date cannot be returned into this request
                // and shown or sent against the new date.
                hours = null;
                sHour = null;
                setHour.setText("");
            }
            // Needs hours to be loaded; after a new date is picked they are null until the hours
            // are fetched again.
            if (requestCode == REQUEST_SELECT_HOURS && hours != null) {
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sHour = hours.get(position).hour;
                setHour.setText(sHour);
            }
            // sDateHour was already composed in bConfirm before the form opened, so the form's
            // fields complete the request and the order is posted at once.
            if (requestCode == REQUEST_COMMENTS) {
                sComment = data.getStringExtra("sComment");
                sTable = data.getStringExtra("sTable");
                sAddress = data.getStringExtra("sAddress");
                sCellphone = data.getStringExtra("sCellphone");
                sPayType = data.getStringExtra("sPayType");
                sTip = data.getStringExtra("sTip");
                setOrder();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent in = getIntent();
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * Posts a runnable at once that reads the remaining milliseconds from the manager. For example
     * 125300 ms gives 125 seconds, which is 2 minutes and 5 seconds, shown as "2:05". It posts
     * itself again every 500 ms while time remains; at zero it shows "0:00" and stops.
     */
    protected void painClock() {
        clockContainerLayout.setVisibility(View.VISIBLE);
        if(deliveryManager != null) {
            timerRunnable = new Runnable() {
                public void run() {
                    long millis = deliveryManager.getCurrentTime();
                    if(millis > 0) {
                        int seconds = (int) (millis / 1000);
                        int minutes = seconds / 60;
                        seconds = seconds % 60;
                        mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        timerHandler.postDelayed(this, 500);
                    }else{
                        mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    /**
     * Hides the clock container and drops the runnable reference.
     */
    protected void removeClock(){
        clockContainerLayout.setVisibility(View.GONE);
        if(timerRunnable != null)
            timerRunnable = null;
    }
}
