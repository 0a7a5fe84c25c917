/*
 * Shows the items of one or more bills picked earlier, lets the member add a tip and optionally
 * ask for an electronic invoice, then registers the payment with the server. getBillingDetailItems
 * fetches the bill detail in the background and setupBillingInfo renders it on the UI thread. When
 * the billing config allows it, a countdown timer refetches the detail; every fetch restarts the
 * timer, which forms a polling loop that stops in onPause, onStop, onDestroy and when pay is
 * pressed. Tip radio buttons and the other-amount field write shared fields that calculateTotal
 * reads. setBillingDetailPay either shows the server message and returns RESULT_OK, or hands off
 * to PayManager and the main navigation screen.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.billing.adapters.BillingItemsAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.MoneyTextWatcher;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailItemPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPercentPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ConfigElectronicBillingDocTypes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBillingRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubBillingPayDetailActivity extends ClubesActivity {

    /**
     * Tag of the extra radio button that switches to a typed tip amount. The listener in
     * addRadioButtonPercent compares tags with it to tell that button from the percent options,
     * whose tags are their percent strings.
     */
    private String TAG_ZERO_VALUE = "TAG_ZERO_VALUE";

    /**
     * Request code checked in onActivityResult; an OK result for it closes this screen.
     */
    private static final int PAY_WEB_INTENT = 9897;
    /**
     * Stays null when auto-reload is off or its interval can't be parsed, and then every timer
     * helper does nothing.
     */
    CountDownTimer timer;
    ClubMember mMember;
    ConfigElectronicBillingDocTypes selectedDocType;
    /**
     * Taken from the shared BillingModuleContext in onCreate. It supplies the action, bill ids and
     * bill numbers sent in both the detail request and the pay request.
     */
    BillingModuleContext.BilligPayProcces payProcces;
    BillingModuleContext moduleContext;

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    ProgressBar mServiceProgressView;

    @ViewById(R.id.headerDescription)
    TextView headerDescription;

    @ViewById(R.id.headerTotal)
    TextView headerTotal;

    @ViewById(R.id.listitems)
    RecyclerView listitems;

    @ViewById(R.id.total)
    TextView total;//Total
    @ViewById(R.id.payButton)
    Button payButton;//Pagar

    @ViewById(R.id.textWebWait)
    TextView textWebWait;//espere amientras es completa la transaccion

    /**
     * True while the "other" tip option is selected. It makes calculateTotal and
     * setBillingDetailPay use the typed amount instead of the percent.
     */
    boolean isCheckOtherTip;

    ClubServiceClient service;
    BillingItemsAdapter adapter;
    List<ClubBillingDetailItemPay> items;
    ClubBillingDetailPay billingDetailPay;

    //Propina
    @ViewById(R.id.parentTip)
    ViewGroup parentTip;
    @ViewById(R.id.headerTip)
    TextView headerTip;
    @ViewById(R.id.tip)
    RadioGroup tip;
    @ViewById(R.id.totalAmount)
    TextView totalAmount;

    @ViewById(R.id.otherTipParent)
    ViewGroup otherTipParent;
    @ViewById(R.id.otherTipEdit)
    EditText otherTipEdit;
    MoneyTextWatcher moneyTextWatcher;


    //Campos para facturacion electronica
    @ViewById(R.id.parentElectronicBilling)
    ViewGroup parentElectronicBilling;
    @ViewById(R.id.checkElectronicBilling)
    CheckBox checkElectronicBilling;
    @ViewById(R.id.textElectronicBilling)
    TextView textElectronicBilling;
    @ViewById(R.id.electronicFormParent)
    ViewGroup electronicFormParent;

    @ViewById(R.id.ebName)
    TextView ebName;
    @ViewById(R.id.ebEditName)
    EditText ebEditName;
    @ViewById(R.id.ebDocType)
    TextView ebDocType;
    @ViewById(R.id.ebDocActionType)
    Button ebDocActionType;
    @ViewById(R.id.ebNumDoc)
    TextView ebNumDoc;
    @ViewById(R.id.ebEditNumDoc)
    EditText ebEditNumDoc;
    @ViewById(R.id.ebEmail)
    TextView ebEmail;
    @ViewById(R.id.ebEditEmail)
    EditText ebEditEmail;
    @ViewById(R.id.ebPhone)
    TextView ebPhone;
    @ViewById(R.id.ebEditPhone)
    EditText ebEditPhone;
    @ViewById(R.id.ebAddress)
    TextView ebAddress;
    @ViewById(R.id.ebEditAddress)
    EditText ebEditAddress;
    @ViewById(R.id.checkActionElectronicBilling)
    ViewGroup checkActionElectronicBilling;


    /**
     * Set from the server's allowElectronicBilling flag on each render of the bill detail.
     */
    boolean allowElectronicBilling = false;
    /**
     * Filled from the electronic billing config. Only these three fields are optional in
     * checkElectronicBillingFields; name, document type and number are always required.
     */
    boolean mandatoryEmail;
    boolean mandatoryPhone;
    boolean mandatoryAddress = false;
    /**
     * Starts as the default resource title and is replaced by the server's title once the config
     * arrives. The missing-document-type toast uses it.
     */
    String titleDocType = "";

    /**
     * Tip amount last computed by calculateTotal, from either the percent or the typed value.
     */
    double valueTip;
    /**
     * Percent as a whole number: 10 means 10% of the bill total. It is set to 0 when the "other"
     * option is picked.
     */
    double valueTipPercent;
    /**
     * Absolute tip amount parsed from the money watcher on every edit of otherTipEdit.
     */
    double valueTipOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the @AfterViews init, so the member, module context and timer are ready
        // before the first fetch.
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();
        // Without pay info or a member id the screen closes, because both requests depend on them.
        payProcces = moduleContext.getInfoForPay();
        if (payProcces == null) {
            finish();
        }

        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            finish();
        }

        titleDocType = getString(R.string.documet_type);

        // Only builds the timer. It first runs when onResume calls reStartTimer.
        setupConfigTimers();
    }

    /**
     * Configurar el auto recargado en el timer
     */
    private void setupConfigTimers() {
        // The reload flag and the interval both come from the module's billing config, so without
        // that config there is no auto-reload.
        if (moduleContext == null || moduleContext.getConfigBilling() == null) return;
        if (!Utils.checkShowServiceField(moduleContext.getConfigBilling().allowReloadCallBillingDetailItems)) {
            return;
        }

        try {
            // The interval is given in seconds: "30" gives 30 * 1000 = 30000 ms. A value that
            // isn't a number throws inside the try, leaves timer null and turns the reload off
            // without any message.
            long timeMillis = Integer.parseInt(moduleContext.getConfigBilling().timeInSecondsReloadCallBillingItems) * 1000L;

            initTimer(timeMillis);

        } catch (Exception e) {
        }
    }

    @AfterViews
    public void init() {

        // Passes this layout's root view and progress bar to the fields inherited from
        // ClubesActivity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        if (moduleContext != null) {
            setTitle(moduleContext.getTitle());
        }
        setupClubInfo(true, null);
        setupUI();

        // First fetch. Later fetches come from the timer's onFinish.
        getBillingDetailItems();
    }

    /**
     * Configurar UI inicial
     */
    private void setupUI() {

        // The adapter keeps this same list. setupBillingInfo clears and refills it in place and
        // then notifies the adapter, so the list must not be replaced.
        items = new ArrayList<>();
        adapter = new BillingItemsAdapter(items);
        listitems.setAdapter(adapter);

        // The decimal flag from the billing config sets how the typed tip is formatted. That same
        // flag is also used when calculateTotal formats the total.
        moneyTextWatcher = new MoneyTextWatcher(otherTipEdit, Utils.checkShowServiceField(moduleContext.getConfigBilling().allowShowDecimal), new MoneyTextWatcher.TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // Reads the watcher's plain numeric value rather than the formatted text, then
                    // reprices. If parsing fails, valueTipOther keeps its last value.
                    valueTipOther = Double.parseDouble(String.valueOf(moneyTextWatcher.getValSendCurrent()));
                    calculateTotal();
                } catch (Exception e) {

                }

            }
        });

        otherTipEdit.addTextChangedListener(moneyTextWatcher);
    }

    @Background
    public void getBillingDetailItems() {

        showProgressDialog(true);

        try {

            // A failed call leaves billingDetailPay as it was, so setupBillingInfo below redraws
            // the last good detail, or nothing on the first load.
            billingDetailPay = service.getBillingDetailItems(moduleContext.getIdModuleSelected(), payProcces.ids, payProcces.numbers);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Runs after success and after every caught failure. Rendering and restarting the timer
        // therefore always happen, and the polling keeps going after errors.
        showProgressDialog(false);
        setupBillingInfo();
        // Starting the next countdown only after this fetch ends means two fetches can't overlap.
        reStartTimer();
    }

    @UiThread
    public void setupBillingInfo() {
        // Every refresh rebuilds the screen from scratch: the items list, the tip buttons and the
        // default tip choice. It also hides the other-amount field until "other" is selected
        // again.
        items.clear();
        otherTipParent.setVisibility(View.GONE);
        if (billingDetailPay != null) {

            //Titulos
            headerDescription.setText(Utils.getStringText(getString(R.string.billing_detail), billingDetailPay.titleDetail));
            headerTotal.setText(Utils.getStringText(getString(R.string.billing_total), billingDetailPay.titleTotal));
            headerTip.setText(Utils.getStringText(getString(R.string.billing_suggested_tip), billingDetailPay.titleTipSuggested));

            // Hiding parentTip also means no tip buttons are added below, so valueTipPercent keeps
            // its last value and the total gets no fresh tip choice.
            boolean isAllowSuggestedTip = Utils.checkShowServiceField(billingDetailPay.allowRegisterTipSuggested);
            parentTip.setVisibility(isAllowSuggestedTip ? View.VISIBLE : View.GONE);

            //Items de cobro
            if (billingDetailPay.items != null) {
                items.addAll(billingDetailPay.items);
            }

            try {

                // The server sends the total already formatted for display. calculateTotal parses
                // the separate totalNumber field instead.
                totalAmount.setText(billingDetailPay.total);

                // Clears the old buttons before adding new ones, so reloads don't pile up
                // duplicate options.
                tip.removeAllViews();
                if (isAllowSuggestedTip) {
                    if (billingDetailPay.percents != null) {
                        for (ClubBillingDetailPercentPay percentPay : billingDetailPay.percents) {
                            // The percent string is used twice: as the value parsed when the
                            // button is checked and as the tag that checkDefaultValue looks up.
                            addRadioButtonPercent(percentPay.percentNumber, percentPay.percentText, percentPay.percentNumber);
                        }
                    }
                    //Agregar opcion de otra propina

                    addRadioButtonPercent("0", Utils.getStringText(getString(R.string.other_tip_percent), billingDetailPay.titleOtherTipSuggested), TAG_ZERO_VALUE);
                }


                // Checking a button fires its listener, which sets the tip state and reprices
                // before the calculateTotal call below.
                checkDefaultValue();

            } catch (Exception e) {
                e.printStackTrace();
            }

            calculateTotal();

            //Ocultar o mostrar el elemento de recibir facturacion electronica
            allowElectronicBilling = Utils.checkShowServiceField(billingDetailPay.allowElectronicBilling);
            if (allowElectronicBilling) {
                parentElectronicBilling.setVisibility(View.VISIBLE);
                checkActionElectronicBilling.setVisibility(View.VISIBLE);
                textElectronicBilling.setText(Utils.getStringText(getString(R.string.billing_electronic_billing), billingDetailPay.titleAllowElectronicBilling));
                // Setting a listener replaces the one from the previous reload, so repeated
                // refreshes don't stack handlers.
                checkElectronicBilling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setFormElectronicBilling(isChecked);
                    }
                });

                // The whole row toggles the checkbox. The form is updated directly as well as
                // through the checkbox listener, so it ends in the same state either way.
                checkActionElectronicBilling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkElectronicBilling.setChecked(!checkElectronicBilling.isChecked());
                        setFormElectronicBilling(checkElectronicBilling.isChecked());
                    }
                });

                if (billingDetailPay.electronicConfigBilling != null) {

                    // The picker uses the document types from the current detail, so a reload that
                    // changes them changes what the picker offers.
                    ebDocActionType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showListElBillingDocType(billingDetailPay.electronicConfigBilling.typeDocuments);
                        }
                    });

                    ebName.setText(Utils.getStringText(getString(R.string.name), billingDetailPay.electronicConfigBilling.titleName));
                    titleDocType = Utils.getStringText(getString(R.string.documet_type), billingDetailPay.electronicConfigBilling.titleTypeDocument);
                    ebDocType.setText(titleDocType);
                    ebNumDoc.setText(Utils.getStringText(getString(R.string.document_number), billingDetailPay.electronicConfigBilling.titleNumberDocument));
                    ebEmail.setText(Utils.getStringText(getString(R.string.email), billingDetailPay.electronicConfigBilling.titleEmail));
                    mandatoryEmail = Utils.checkShowServiceField(billingDetailPay.electronicConfigBilling.emailRequired);
                    ebPhone.setText(Utils.getStringText(getString(R.string.phone), billingDetailPay.electronicConfigBilling.titlePhone));
                    mandatoryPhone = Utils.checkShowServiceField(billingDetailPay.electronicConfigBilling.phoneRequired);
                    ebAddress.setText(Utils.getStringText(getString(R.string.address), billingDetailPay.electronicConfigBilling.titleAddress));
                    mandatoryAddress = Utils.checkShowServiceField(billingDetailPay.electronicConfigBilling.addressRequired);
                }

            } else {
                parentElectronicBilling.setVisibility(View.GONE);
                electronicFormParent.setVisibility(View.GONE);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Show Dialog lista de tipo de documento cuando selecciona formulario de facturacion electronica
     *
     * @param typeDocuments
     */
    public void showListElBillingDocType(final List<ConfigElectronicBillingDocTypes> typeDocuments) {

        if (typeDocuments == null) return;

        // Null entries in the list leave a null label at that index, so the dialog indices still
        // line up with typeDocuments.
        String[] items = new String[typeDocuments.size()];

        for (int i = 0; i < typeDocuments.size(); i++) {
            ConfigElectronicBillingDocTypes docTypes = typeDocuments.get(i);
            if (docTypes != null) {
                items[i] = docTypes.name;
            }
        }

        showListChoiceDialog(items, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onChoicesSelected(String itemSelected, int indexSelected) {
                // An empty selection falls back to the first document type, so confirming the
                // dialog always sets a type.
                if (itemSelected.isEmpty()) {
                    selectedDocType = typeDocuments.get(0);
                } else {
                    selectedDocType = typeDocuments.get(indexSelected);
                }

                ebDocActionType.setText(selectedDocType.name);
            }
        });
    }

    @Click(R.id.payButton)
    public void payButton() {

        //Se realiza el pago lo cual implica que ya no se actualizen los items a cobro
        stopTimer();

        // The form is only validated when electronic billing is checked. Otherwise the payment is
        // sent straight away.
        if (checkElectronicBilling.isChecked()) {
            checkElectronicBillingFields();
        } else {
            setBillingDetailPay();
        }
    }

    /**
     * Validar los datos del formulario de facturacion electronica
     */
    private void checkElectronicBillingFields() {
        // Each field's error is cleared before it is checked, and the first field that fails stops
        // validation. Only one error shows at a time, in order: name, document type, number,
        // email, phone, address.
        ebEditName.setError(null);
        if (ebEditName.getText().toString().isEmpty()) {
            ebEditName.setError(getString(R.string.invalid_field));
            return;
        }

        if (selectedDocType == null) {
            showToastMesagge(getString(R.string.select) + " " + titleDocType);
            return;
        }

        ebEditNumDoc.setError(null);
        if (ebEditNumDoc.getText().toString().isEmpty()) {
            ebEditNumDoc.setError(getString(R.string.invalid_field));
            return;
        }

        ebEditEmail.setError(null);
        // Email, phone and address are checked only when the server marks them as required. When
        // they aren't, empty values are sent as they are.
        if (mandatoryEmail && TextUtils.isEmpty(ebEditEmail.getText().toString())) {
            ebEditEmail.setError(getString(R.string.invalid_field));
            return;
        }

        ebEditPhone.setError(null);
        if (mandatoryPhone && TextUtils.isEmpty(ebEditPhone.getText().toString())) {
            ebEditPhone.setError(getString(R.string.invalid_field));
            return;
        }

        ebEditAddress.setError(null);
        if (mandatoryAddress && TextUtils.isEmpty(ebEditAddress.getText().toString())) {
            ebEditAddress.setError(getString(R.string.invalid_field));
            return;
        }

        setBillingDetailPay();
    }

    /**
     * The id lets onStop and onDestroy cancel this request through BackgroundExecutor.cancelAll.
     */
    @Background(id = "setBillingDetailPay")
    public void setBillingDetailPay() {

        showProgressDialog(true);

        try {

            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", payProcces.action);
            map.add("IDFactura", payProcces.ids);
            map.add("NumeroFactura", payProcces.numbers);
            map.add("IDModulo", moduleContext.getIdModuleSelected());

            // IncluirPropina is always sent. Only one of ValorPropina or PorcentajePropina goes
            // with it, chosen by isCheckOtherTip, for example PorcentajePropina "10.0" when the
            // 10% button is checked.
            map.add("IncluirPropina", "S");
            if (isCheckOtherTip) {
                map.add("ValorPropina", "" + valueTipOther);
            } else {
                map.add("PorcentajePropina", "" + valueTipPercent);
            }


            //Formulario de datos para factura
            map.add("SolicitaFacturaElectronica", checkElectronicBilling.isChecked() ? "S" : "N");
            if (checkElectronicBilling.isChecked()) {

                map.add("FacturaElectronicaNombre", ebEditName.getText().toString());
                // selectedDocType is non-null here because checkElectronicBillingFields returns
                // early when it is null.
                map.add("FacturaElectronicaTipoDocumento", selectedDocType.id);
                map.add("FacturaElectronicaDocumento", ebEditNumDoc.getText().toString());
                map.add("FacturaElectronicaCorreo", ebEditEmail.getText().toString());
                map.add("FacturaElectronicaTelefono", ebEditPhone.getText().toString());
                map.add("FacturaElectronicaDireccion", ebEditAddress.getText().toString());
            }

            ClubServerResponse<PayBillingRes> resp = service.sendBillingPay(map);

            // When the server asks for payment, control moves to the payment flow. Otherwise the
            // registration is already done, and the message closes the screen with RESULT_OK.
            if (resp != null && resp.status) {
                PayBillingRes billingRes = resp.data;
                if (Utils.checkShowServiceField(billingRes.requestPayment)) {
                    startPayActivity(billingRes, resp.message);
                } else {

                    showMessageAndReturn(resp.message);
                }
            } else {
                // A rejected request restarts the polling without showing a message. Network and
                // server errors also restart it, but show a dialog.
                reStartTimer();
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            reStartTimer();
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            reStartTimer();
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @UiThread
    public void showMessageAndReturn(String message) {
        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Returns the launching intent unchanged, with RESULT_OK as the only signal to the
                // caller.
                Intent intent = getIntent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    /**
     * Una vez se soliciten el registro de pago, ir a iniciar el activity para el pago del mismo
     *
     * @param billingRes
     */
    private void startPayActivity(PayBillingRes billingRes, String message) {
        if (billingRes == null) return;
        if (moduleContext.getConfigBilling() == null) return;

        // The server message is stored on the shared module context instead of being shown here,
        // so a later screen in the payment flow can read it.
        moduleContext.setMessageConfirm(message);

        String descriptionPay = billingRes.payMessage + "\n" + billingRes.payMessageExtra;

        String idModuleString = moduleContext.getIdModuleSelected();
        // An empty module id falls back to 27. A non-numeric id makes Integer.parseInt throw.
        int idModule = TextUtils.isEmpty(idModuleString) ? 27 : Integer.parseInt(idModuleString);

        //Storage parameters
        MultiValueMap<String, Object> paramsStorage = new LinkedMultiValueMap<>();
        // Parameters that the pay flow sends later to record how the bill was paid. The user-id
        // key comes from mContext, so its name depends on the club's setup.
        paramsStorage.add("action", "settipopagofactura");
        paramsStorage.add("IDFactura", billingRes.id);
        paramsStorage.add("IDModulo", "" + idModule);
        paramsStorage.add(mContext.getKeyParamWSUserId(), mMember.idMember);

        //Json module configuration
        MultiValueMap<String, Object> jsonModuleValues = new LinkedMultiValueMap<>();
        jsonModuleValues.add("IDModulo", idModule);

        HashMap<String, String> postParams = null;
        // Turns the server's key/value list into a map. A repeated key keeps the last value. With
        // no list, null is passed on.
        if (billingRes.paramPost != null) {
            postParams = new HashMap<>();
            for (PayPostParams postParams1 : billingRes.paramPost) {
                postParams.put(postParams1.key, postParams1.value);
            }
        }

        // PayManager is a singleton that keeps this configuration; the navigation activity
        // launched below starts the payment screen with it. Several booleans are read through
        // checkShowServiceField, and the confirm flag is inverted from dontShowConfirmPayType.
        PayManager.getInstance().initPay(moduleContext.getConfigBilling().payTypes, descriptionPay, "" + billingRes.valueTotal,
                billingRes.valueTotalDescription, paramsStorage, postParams, ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY, billingRes.iapago,
                jsonModuleValues,
                Utils.checkShowServiceField(billingRes.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), billingRes.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), billingRes.labelPercentPay),
                billingRes.percentsSystem,
                Utils.checkShowServiceField(billingRes.allowPayLater), billingRes.labelPayLater,
                Utils.checkShowServiceField(billingRes.allowBonusSystem), billingRes.labelPayBonus,
                billingRes.bonusSystem, billingRes.wompiConfig,
                !Utils.checkShowServiceField(billingRes.dontShowConfirmPayType), Utils.checkShowServiceField(billingRes.skipConfirmScreen),
                billingRes.iconHeaderPayWompiType, billingRes.textHeaderPayWompiType, billingRes.introTextPayType, billingRes.valueToPayLabel);

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // NEW_TASK with CLEAR_TOP brings the main navigation screen to the front and clears
        // screens above it. The extra tells it to open the pay screen, and this activity finishes
        // so the back button doesn't return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    /**
     * Mostrar o ocultar formularios de facturacion electronica
     *
     * @param isCheckedForm
     */
    private void setFormElectronicBilling(boolean isCheckedForm) {
        if (isCheckedForm) {
            electronicFormParent.setVisibility(View.VISIBLE);
        } else {
            // Unchecking clears the whole form and the chosen document type, so checking it again
            // starts empty and validation requires a new document type.
            electronicFormParent.setVisibility(View.GONE);
            selectedDocType = null;
            ebDocActionType.setText(getString(R.string.select));
            ebEditName.setText("");
            ebEditNumDoc.setText("");
            ebEditEmail.setText("");
            ebEditPhone.setText("");
            ebEditAddress.setText("");
        }
    }

    /**
     * Check para propina usada por defecto
     */
    private void checkDefaultValue() {
        try {
            // The suggested tip must match a percent button's tag exactly as a string. For example
            // "10" matches a button tagged "10" but not one tagged "10.0"; with no match the first
            // button is checked instead.
            if (!TextUtils.isEmpty(billingDetailPay.percentTipSuggested)) {
                RadioButton selectedTip = findRadioButtonByTag(billingDetailPay.percentTipSuggested);
                if (selectedTip != null) {
                    selectedTip.setChecked(true);
                } else {
                    // The first button is a percent option when the server sent any percents, or
                    // the "other" button when it sent none.
                    RadioButton firstRadioButton = findFirstRadioButton();
                    if (firstRadioButton != null) {
                        firstRadioButton.setChecked(true);
                    }
                }
            } else {
                RadioButton firstRadioButton = findFirstRadioButton();
                if (firstRadioButton != null) {
                    firstRadioButton.setChecked(true);
                }
            }
        } catch (Exception e) {
            Log.d("bill", "error check default value");
        }
    }

    private RadioButton findRadioButtonByTag(String tagValue) {

        try {

            for (int i = 0; i < tip.getChildCount(); i++) {
                View view = tip.getChildAt(i);
                if (view instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) view;
                    // Called on the tag string so that buttons without a tag compare as false
                    // instead of throwing.
                    if (tagValue.equals(radioButton.getTag())) {
                        return radioButton;
                    }
                }
            }

        } catch (Exception e) {
            //Stop process
        }

        return null;
    }

    /**
     * Returns null when the group is empty, which happens when tips are turned off.
     */
    private RadioButton findFirstRadioButton() {

        try {

            for (int i = 0; i < tip.getChildCount(); i++) {
                View view = tip.getChildAt(i);
                if (view instanceof RadioButton) {
                    return (RadioButton) view;
                }
            }

        } catch (Exception e) {
            //Stop process
        }

        return null;
    }

    /**
     * Agregar Radio Button con los valores de porcentaje de propina
     *
     * @param percentNumber
     * @param text
     */
    private void addRadioButtonPercent(final String percentNumber, String text, final String tag) {
        RadioButton radioButton = new RadioButton(this);
        // Only a button being checked changes state; the button being unchecked does nothing.
        // checkOtherTip runs before the percent is set, so calculateTotal already sees the new
        // mode.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TAG_ZERO_VALUE.equals(tag)) {
                    if (isChecked) {
                        checkOtherTip(true);
                        setTipValuePercent(0);
                    }
                    return;
                }
                if (isChecked) {
                    checkOtherTip(false);
                    // The percent text comes from the server. If it isn't a number, parseDouble
                    // throws inside the listener, which has no catch.
                    setTipValuePercent(Double.parseDouble(percentNumber));
                }
            }
        });
        radioButton.setTag(tag);
        radioButton.setText(text);
        tip.addView(radioButton);
    }

    private void setTipValuePercent(double percent) {
        valueTipPercent = percent;
        calculateTotal();
    }

    private void checkOtherTip(boolean check) {
        // Both branches reset the typed amount to "0", so switching options never keeps an old
        // custom tip on the screen.
        isCheckOtherTip = check;
        if (isCheckOtherTip) {
            otherTipEdit.requestFocus();
            otherTipEdit.setText("0");
            otherTipParent.setVisibility(View.VISIBLE);
        } else {
            otherTipEdit.setText("0");
            otherTipParent.setVisibility(View.GONE);
        }
    }

    /**
     * Calcular el valor total de facturas y propina
     */
    private void calculateTotal() {
        try {

            // Uses the numeric total, not the formatted one. If it is missing or not a number, the
            // exception is caught and the total label keeps its previous text.
            double valueTotalBill = Double.parseDouble(billingDetailPay.totalNumber);

            if (isCheckOtherTip) {
                valueTip = valueTipOther;
            } else {
                // Percent mode: a 50000 bill at 10 gives 0.10 * 50000 = 5000, so the total is
                // 55000. In other mode, 7000 typed on the same bill gives 57000.
                valueTip = (valueTipPercent / 100) * valueTotalBill;
            }
            double full = valueTotalBill + valueTip;
            total.setText("$" + Utils.getPriceValueNotDecimalBillings(full, Utils.checkShowServiceField(moduleContext.getConfigBilling().allowShowDecimal)));

        } catch (Exception e) {
            Log.d("bill", "error calculate total");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden. onResume starts a full new countdown.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        reStartTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pay request that may still be running, then stops the polling.
        BackgroundExecutor.cancelAll("setBillingDetailPay", true);
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setBillingDetailPay", true);
        stopTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_WEB_INTENT && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Inicializar el timer, en el tiempo registrado
     *
     * @param millis
     */
    private void initTimer(Long millis) {

        // The 1000 ms tick does nothing; the only action is the refetch when the whole interval
        // ends.
        timer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                getBillingDetailItems();
            }
        };

    }

    /**
     * En caso de que haya ocurrido un error reiniciar el timer para continuar nuevamente el llamado
     */
    private void reStartTimer() {
        if (timer != null) {
            // Cancelling first means a timer already counting restarts from the full interval
            // instead of running twice.
            timer.cancel();
            timer.start();
        }
    }

    /**
     * Stop timer
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

}
