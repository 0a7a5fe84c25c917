/*
 * Runs the screen where a member pays for an item, such as a reservation, event, hotel stay,
 * delivery, ticket purchase, guest, form, bill or wallet recharge, and then confirms or cancels
 * that item with the club server. All payment state lives in the PayManager singleton. init calls
 * getWompiInfo, fillWompiPaysInTypes replaces generic Wompi pay types with one entry per accepted
 * method and per saved source, and setupPayInfo then fills the buttons and may start paying at
 * once. A chosen PayType passes through startPayProcess, makePayProcess and setPayProcess, which
 * posts the pay request and hands off to a PaGo card list, a Wompi screen, a web screen or direct
 * navigation, each started for a result code that onActivityResult handles. Cancelling or backing
 * out runs validatePaysPlatform, which asks the server whether the item was paid and, if not,
 * deletes or abandons it through onBackreturnCancelPay; paramGoTo picks the item kind in every
 * branch and where goMyHome lands.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiAccountActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGCardsListActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity
public class ClubStartPayActivity extends ClubesActivity {

    /**
     * Request codes given to startActivityForResult; onActivityResult tells the returning screen
     * apart only by these values, so they must stay distinct: the web pay screen, the pay type
     * list, the PaGo card list, both Wompi screens sharing one code, and the bonus screen.
     */
    public static final int LAUNCH_PAY_ACTIVITY = 177;
    public static final int REQUEST_PAY_TYPE = 100;
    public static final int REQUEST_PAGO_PAY_TYPE = 77777;
    public static final int REQUEST_WOMPI_PAY_TYPE = 377;
    public static final int PAY_WITH_BONUS = 277;

    @ViewById(R.id.relativeGeneralParent)
    RelativeLayout parentLayout;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.progress)
    View mServiceProgressView;

    @ViewById(R.id.notshowscreen)
    ViewGroup notshowscreen;

    @ViewById(R.id.activity_text)
    TextViewSFUIDisplayThin textView;

    @ViewById(R.id.payButton)
    Button payButton;

    @ViewById(R.id.payForPercentButton)
    Button payPercentButton;

    @ViewById(R.id.payLater)
    Button payLaterButton;

    @ViewById(R.id.payBonus)
    Button payBonusButton;

    /**
     * Shared payment state from PayManager.getInstance(), set in onCreate before anything reads
     * it; pay types, post params, additional params, labels and gateway configs all come from
     * here, and every screen started from this activity is given no intent extras.
     */
    PayManager mPayManager;

    /**
     * Item kind of the payment, as one of the ClubMainNavigationActivity launch constants; it
     * selects the branch in returnCancelPay, getPaGOIDObject, validatePaysPlatform and
     * navigateFinalNoActionPay, and goMyHome always sends it as PARAM_LAUNCH_ACTIVITY. The default
     * is replaced from PayManager in init and again in validatePaysPlatform.
     */
    private int paramGoTo = ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY;

    @Bean
    protected ClubServiceClient service;

    /**
     * Saved payment sources returned by getWompiInfo; null until that call returns, and
     * setupWompiPaysAdded turns each entry into its own PayType.
     */
    private List<PayWompiFont> payFontsWompi;

    /**
     * Services Remove Objects
     */
    String serverRemoveReservaton = "eliminareservageneral";
    /**
     * Server action names posted as the action parameter by removeResHotel and removeTicketBuy;
     * the reservation name above is used by removeReservation.
     */
    String serverRemoveHotelReservation = "eliminareservahotel";
    String serverRemoveTicketBuy = "eliminatalonera";


    /**
     * Built in onCreate only when a Wompi config with a non-empty merchantPublicKey exists;
     * otherwise null, and fillWompiPaysInTypes checks for null before the merchant lookup.
     */
    WompiRepository wompiRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set here, before the @AfterViews init runs, because init and every click handler
        // read from it.
        mPayManager = PayManager.getInstance();

        // The repository's service is created from the config's merchantPublicKey and mode;
        // without a key no merchant lookup is made.
        if (mPayManager.getWompiConfig() != null
                && !TextUtils.isEmpty(mPayManager.getWompiConfig().merchantPublicKey)) {

            wompiRepository = new WompiRepository(
                    WompiService.Companion.create(PayManager.getInstance().getWompiConfig().merchantPublicKey,
                            PayManager.getInstance().getWompiConfig().mode)
            );
        }
    }

    @AfterViews
    void init() {

        // Fills the inherited parentClubLayout, parentClubLogo and mProgressView fields with this
        // layout's views before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        paramGoTo = mPayManager.getParamGoTo();

        // getWompiInfo starts the chain that ends in setupPayInfo, so the buttons are labelled
        // only after the pay type list has been rewritten with the Wompi entries.
        getWompiInfo();
    }

    public void setupPayInfo() {

        showProgressDialog(false);

        // The description, when set, replaces the raw value. Example: message "Confirm your
        // booking", valueToPayLabel "Total:" and value "50000" give "Confirm your booking\nTotal:
        // 50000"; with an empty label the pay_text string is used instead.
        String valueToPay = mPayManager.getValue();

        if(!TextUtils.isEmpty(mPayManager.getDescriptionValue())) {

            valueToPay = mPayManager.getDescriptionValue();
        }

        String labelValueToPay = getString(R.string.pay_text);
        if(!TextUtils.isEmpty(mPayManager.valueToPayLabel)) {
            labelValueToPay = mPayManager.valueToPayLabel;
        }

        String txtPay = mPayManager.getMessage() + "\n" + labelValueToPay + " " + valueToPay;
        textView.setText(txtPay);

        payButton.setText(mPayManager.getLabelPayButton());
        payPercentButton.setText(mPayManager.getLabelPayPercentButton());
        // The percent, later and bonus buttons show only when PayManager allows them; GONE also
        // removes them from the layout.
        payPercentButton.setVisibility(mPayManager.allowPayPercentButton() ? View.VISIBLE : View.GONE);

        payLaterButton.setText(mPayManager.getLabelPayLater());

        payLaterButton.setVisibility(mPayManager.isAllowPayLater() ? View.VISIBLE : View.GONE);

        payBonusButton.setText(mPayManager.getLabePayBonus());
        payBonusButton.setVisibility(mPayManager.isAllowPayBonus() ? View.VISIBLE : View.GONE);

        // notshowscreen is hidden by default and shown only in the skip mode below.
        notshowscreen.setVisibility(View.GONE);

        // Skip mode acts as if the pay button were tapped, so the usual selection still runs: a
        // single pay type starts at once, several open the pay type list.
        if(mPayManager.bSkipShowScreenConfirmPay) {

            notshowscreen.setVisibility(View.VISIBLE);
            payButton();

        } else if(!mPayManager.allowPayPercentButton()
                && mPayManager.getPayTypes() != null && mPayManager.getPayTypes().size() > 0){

            // Reached only without percent payment and with at least one pay type. When exactly
            // one type exists and no confirm screen is required, payment begins straight away
            // through makePayProcess, which bypasses startPayProcess and its confirmation dialog;
            // with two or more types the screen waits for a tap.
            PayType payTypeFirst = mPayManager.getPayTypes().get(0);

            boolean bSinglePayType =
                    ( payTypeFirst != null
                            && !mPayManager.isShowConfirmScreen()
                            && mPayManager.getPayTypes().size() == 1);

            if(bSinglePayType) {

                mPayManager.setAction(payTypeFirst.action);
                mPayManager.setPayTypeSelected(payTypeFirst);
                makePayProcess(payTypeFirst);
            }
        }
    }

    /**
     * Loads the saved payment sources for the current Wompi config and then rewrites the pay
     * types. On a connection or server error the error dialog is shown and fillWompiPaysInTypes is
     * not reached.
     */
    public void getWompiInfo() {

        showProgressDialog(true);
        try {

            payFontsWompi = service.getWompiPaysFonts(
                    mPayManager.getWompiConfig());

            fillWompiPaysInTypes();

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());

        }
        // fillWompiPaysInTypes may still be waiting on the merchant lookup callback at this point;
        // setupPayInfo clears the progress again when it runs.
        showProgressDialog(false);
    }

    @Click(R.id.payBonus)
    public void payBonusButton() {

        // Each entry button clears the bonus-system flag, and this class only ever sets it to
        // false; setPayProcess reads it to add PagaConBonos and to take the PaGo or Wompi settings
        // from the bonus system.
        mPayManager.setStartPayPlatformBonusSystem(false);

        showPaysBonusesActivity();
    }

    private void showPaysBonusesActivity() {

        // The bonus screen returns under PAY_WITH_BONUS, and onActivityResult then calls
        // showLogicPayBonus.
        Intent intent = new Intent(this, PayBonusSystemActivity_.class);
        startActivityForResult(intent, PAY_WITH_BONUS);
    }

    @Click(R.id.payForPercentButton)
    public void payPercentButton() {

        mPayManager.setStartPayPlatformBonusSystem(false);

        showPaysPercent();
    }

    /**
     * Lists the percent options in a single-choice dialog with the first preselected. Choosing one
     * stores it as the selected percent and continues with the normal pay type selection. With no
     * percent list it returns without a dialog.
     */
    public void showPaysPercent() {

        if(mPayManager.getPercentPays() == null){
            return;
        }

        // Show single choice
        String[] items = new String[mPayManager.getPercentPays().size()];
        boolean[] itemsState = new boolean[items.length];

        for (int i = 0; i < mPayManager.getPercentPays().size(); i++) {

            PayPercent payPercent = mPayManager.getPercentPays().get(i);

            if(payPercent != null) {

                // Each label is percentValue, "- " and valuePay; percentValue 50 and valuePay
                // 20000 give "50- 20000". A null entry leaves its slot null.
                items[i] = payPercent.percentValue + "- " + payPercent.valuePay;
            }

        }

        showListChoiceDialog(items, 0, getString(R.string.select),
                new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String selected, int itemIndex) {

                        // The chosen index maps back into the same list, so percentSelected()
                        // later supplies IDPorcentajeAbono and the PaGo or Wompi settings in
                        // setPayProcess.
                        if(mPayManager.getPercentPays() != null) {
                            PayPercent percentSelected = mPayManager.getPercentPays().get(itemIndex);
                            mPayManager.setPercentSelected(percentSelected);
                            startSelectionPayProcess();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Click(R.id.payButton)
    public void payButton() {

        mPayManager.setStartPayPlatformBonusSystem(false);

        startSelectionPayProcess();
    }

    @Click(R.id.payLater)
    public void payLaterButton() {

        mPayManager.setStartPayPlatformBonusSystem(false);

        // Asks for confirmation using the pay-later label in the pay_selected format; only OK
        // posts the pay-later request, and cancel keeps the screen.
        showMessageTwoButton(String.format(getString(R.string.pay_selected), mPayManager.getLabelPayLater()),
                R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        setPayLaterProcess();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * A single pay type is used directly without a confirmation dialog; two or more open
     * ClubPayTypesActivity_, whose chosen position comes back to onActivityResult under
     * REQUEST_PAY_TYPE. A null list does nothing.
     */
    private void startSelectionPayProcess() {

        if (mPayManager.getPayTypes() == null) {
            return;
        }

        if (mPayManager.getPayTypes().size() == 1) {

            PayType payTypeFirst = mPayManager.getPayTypes().get(0);

            mPayManager.setAction(payTypeFirst.action);
            mPayManager.setPayTypeSelected(payTypeFirst);
            startPayProcess(payTypeFirst, false);

        } else {

            if(mPayManager.getPostPayParams() != null) {

                // When the post params carry the IDTaloneraDisponible key with an empty first
                // value, ticket-type pays are removed before the list is offered. The removal
                // changes PayManager's list itself, so the position returned by the list screen
                // indexes the filtered list, and the removed types stay gone for any later
                // selection.
                boolean bFiltered = mPayManager.getPostPayParams().containsKey("IDTaloneraDisponible")
                        && TextUtils.isEmpty(mPayManager.getPostPayParams().getFirst("IDTaloneraDisponible"));

                if(bFiltered){

                    if (mPayManager.getPayTypes() != null) {

                        //Filter Ticket Type Pay
                        List<PayType> payTypesRemove = new ArrayList<>();

                        // Types are collected first and removed afterwards, because removing from
                        // the list during its own for-each loop throws
                        // ConcurrentModificationException.
                        for (PayType payType :
                                mPayManager.getPayTypes()) {

                            if (payType.isTicketTypePay()) {

                                payTypesRemove.add(payType);
                            }
                        }

                        for (PayType itemRemove :
                                payTypesRemove) {

                            mPayManager.getPayTypes().remove(itemRemove);
                        }
                    }
                }
            }

            Intent intent = new Intent(this, ClubPayTypesActivity_.class);
            startActivityForResult(intent, REQUEST_PAY_TYPE);
        }
    }

    /**
     * Undoes the unpaid item with a server delete chosen by paramGoTo; each delete shows the
     * server message and then navigates. Caddie requests, dynamic forms and bills have no delete
     * call here and only go home, and any paramGoTo not listed does nothing.
     */
    public void returnCancelPay() {
        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            String idReserva = (String) mPayManager.getPostPayParams().getFirst("IDReserva");
            removeReservation(idReserva);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            String eventID = (String) mPayManager.getPostPayParams().getFirst("IDEventoRegistro");
            String origen = (String) mPayManager.getPostPayParams().getFirst("Origen");
            String idGuestsReservation = "";

            // IDReservaInvitadosParaPagar is optional; when it is absent an empty string is sent,
            // as in validatePaysPlatform.
            if (mPayManager.getPostPayParams().getFirst("IDReservaInvitadosParaPagar") != null) {
                idGuestsReservation = (String) mPayManager.getPostPayParams().getFirst("IDReservaInvitadosParaPagar");
            }
            removeEvent(eventID, origen, idGuestsReservation);
        }

        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            String idReserva = (String) mPayManager.getPostPayParams().getFirst("IDReserva");
            removeResHotel(idReserva);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            String idDelivery = (String) mPayManager.getPostPayParams().getFirst("IDDomicilio");
            // IDModulo is read from the additional params as an Integer, unlike the string IDs in
            // the post params.
            int idModulo = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
            String idRestaurante = (String) mPayManager.getPostPayParams().getFirst("IDRestaurante");

            removeDelivery(idDelivery, idModulo, idRestaurante);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY) {
            String idBuyTicket = (String) mPayManager.getPostPayParams().getFirst("IDCompraTalonera");

            removeTicketBuy(idBuyTicket);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
            String IDSolicitud = (String) mPayManager.getPostPayParams().getFirst("IDSolicitud");
            goMyHome(false, null, null);
        }

        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            String IDRegistroFormulario = (String) mPayManager.getPostPayParams().getFirst("IDRegistroFormulario");
            goMyHome(false, null, null);
        }

        if (paramGoTo == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            String IDFactura = (String) mPayManager.getPostPayParams().getFirst("IDFactura");
            goMyHome(false, null, null);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY) {
            String idGuest = (String) mPayManager.getPostPayParams().getFirst("IDInvitacion");
            removeGuest(idGuest);
        }
    }

    /**
     * Returns the ID that identifies the item for PaGo, read from the same post-param key each
     * item kind uses elsewhere. It returns null for any other paramGoTo, which makes setPayProcess
     * skip the PaGo screen.
     */
    private String getPaGOIDObject() {

        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            return (String) mPayManager.getPostPayParams().getFirst("IDReserva");
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            return (String) mPayManager.getPostPayParams().getFirst("IDEventoRegistro");
        }

        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            return (String) mPayManager.getPostPayParams().getFirst("IDReserva");
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            return (String) mPayManager.getPostPayParams().getFirst("IDDomicilio");
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY) {
            return (String) mPayManager.getPostPayParams().getFirst("IDCompraTalonera");
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
            return (String) mPayManager.getPostPayParams().getFirst("IDSolicitud");
        }

        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            return (String) mPayManager.getPostPayParams().getFirst("IDRegistroFormulario");
        }

        if (paramGoTo == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            return (String) mPayManager.getPostPayParams().getFirst("IDFactura");
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY) {
            return (String) mPayManager.getPostPayParams().getFirst("IDInvitacion");
        }

        return null;
    }

    /**
     * Replaces every generic Wompi pay type with entries built from the merchant's accepted
     * methods and the saved sources. All entries flagged isWompiPayType go through
     * removeOriginalWompiPay, and the last one found is the template whose id the new entries
     * reuse. Example: for [cash, W1, W2] with W1 and W2 flagged, both are removed and W2's id is
     * used. With no flagged type, no repository or a failed lookup, setupPayInfo runs without
     * adding Wompi entries.
     */
    public void fillWompiPaysInTypes() {

        showProgressDialog(true);

        PayType lastPayWompiTypeFind = null;

        List<PayType> payTypesRemove = new ArrayList<>();

        if(mPayManager.getPayTypes() != null) {

            for (PayType payType :
                    mPayManager.getPayTypes()) {

                // isWompiPayType is a service field tested through Utils.checkShowServiceField,
                // the same test that makePayProcess and setPayProcess apply.
                if (Utils.checkShowServiceField(payType.isWompiPayType)) {

                    payTypesRemove.add(payType);
                    lastPayWompiTypeFind = payType;
                }
            }
        }

        if(payTypesRemove.size() > 0) {

            for (PayType itemRemove
                    :
                    payTypesRemove) {

                mPayManager.removeOriginalWompiPay(itemRemove);
            }
        }

        if (lastPayWompiTypeFind != null) {

            // Without a repository (no public key) or when the merchant lookup fails, the pay info
            // is set up without the Wompi methods.
            if (wompiRepository != null) {

                // Copied into a final local so that the anonymous callback can capture it.
                final PayType finalLastPayWompiTypeFind = lastPayWompiTypeFind;
                wompiRepository.findMerchants(PayManager.getInstance().getWompiConfig().merchantPublicKey,
                        new ResultCallBack<ServerResult<WompiData<Merchant>>>() {
                    @Override
                    public void onResult(ServerResult<WompiData<Merchant>> data) {

                        // Any result other than ServerResult.Success is cast to
                        // ServerResult.Error, logged and followed by setupPayInfo, so the screen
                        // is still filled in.
                        if (data instanceof ServerResult.Success) {

                            setupWompiPaysAdded(data, finalLastPayWompiTypeFind);
                        } else {

                            ServerResult.Error result = (ServerResult.Error) data;
                            String message = result.toString();
                            Log.d("test", message);
                            setupPayInfo();
                        }
                    }
                });
            } else {

                setupPayInfo();
            }
        }
        else {

            setupPayInfo();
        }
    }

    /**
     * Adds one PayType per recognized accepted method, each with the template's id, a localized
     * name and the method code as constructor arguments; codes it does not recognize are skipped.
     * Saved sources are then added as their own PayTypes, even when data is null. Each call ends
     * in setupPayInfo.
     */
    private void setupWompiPaysAdded(ServerResult<WompiData<Merchant>> data, PayType payType) {

        if(data != null) {

            WompiData<Merchant> dataMerchant = ((ServerResult.Success<WompiData<Merchant>>) data).getData();

            Merchant merchant = dataMerchant.getData();
            String[] acceptedMethodsArray = merchant.getAccepted_payment_methods();

            for (String acceptedType : acceptedMethodsArray) {

                PayType payTypeWompi = null;

                // The four case-insensitive comparisons match different codes, so at most one
                // applies; payTypeWompi stays null for any other code, which is then skipped.
                if (acceptedType.equalsIgnoreCase("CARD")) {

                    payTypeWompi = new PayType(payType.id,
                            getString(R.string.wompi_card_paymentn_method), acceptedType);
                }

                if (acceptedType.equalsIgnoreCase("BANCOLOMBIA_TRANSFER")) {

                    payTypeWompi = new PayType(payType.id,
                            getString(R.string.wompi_bancolombia_transfer_paymentn_method), acceptedType);
                }

                if (acceptedType.equalsIgnoreCase("PSE")) {

                    payTypeWompi = new PayType(payType.id,
                            getString(R.string.wompi_pse_payment_method), acceptedType);
                }

                if (acceptedType.equalsIgnoreCase("NEQUI")) {

                    payTypeWompi = new PayType(payType.id,
                            getString(R.string.wompi_nequi_payment_method), acceptedType);
                }

                if (payTypeWompi != null) {
                    mPayManager.addPayWompiType(payTypeWompi);
                }
            }
        }

         // Wompi Fonts
        if (payFontsWompi != null) {

            for (PayWompiFont itemPay : payFontsWompi) {

                // The extra arguments carry the source's flag and id; setPayProcess tests
                // isFontPayWompi and uses idFontPay to choose the saved-source path.
                PayType payOption = new PayType(payType.id, itemPay.name, itemPay.type, true, itemPay.id);
                mPayManager.addPayWompiType(payOption);
            }
        }

        setupPayInfo();
    }

    /**
     * Deletes an unpaid delivery using the delete action configured for its module; with no
     * delivery context or no action for that module, nothing is sent. A non-null response shows
     * its message, and OK returns to the delivery home.
     */
    public void removeDelivery(String idDelivery, int moduleId, String idRestaurant) {

        DeliveryModuleContext context = DeliveryModuleContext.getInstance();
        DeliveryAction action = context != null ? context.getDeliveryAction(moduleId) : null;

        if (action == null) {
            return;
        }

        showProgressDialog(true);
        try {
            String idMember = mContext.getMemberInfo(null).idMember;
            ClubServerResponse serverResponse = service.deleteDelivery(action.actionDeleteDelivery, idMember, idDelivery, idRestaurant);
            if (serverResponse != null) {
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                goDeliveryHome();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Posts the general reservation delete with IDReserva and IDSocio. When the server sends a
     * message, OK also drops the reservation's local notification and goes home with SHOW_HOME
     * true.
     */
    public void removeReservation(final String idReservation) {

        showProgressDialog(true);
        MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

        parametersData.add("IDReserva", idReservation);
        parametersData.add("action", serverRemoveReservaton);
        parametersData.add("IDSocio", mContext.getMemberInfo(null).idMember);

        try {

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse.message != null) {

                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                deleteLocalNotification(idReservation);
                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Unlike the reservation calls, the member id is sent under the key from getKeyParamWSUserId
     * rather than a fixed IDSocio.
     */
    public void removeTicketBuy(final String idBuyTicket) {

        showProgressDialog(true);
        MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

        parametersData.add("IDCompraTalonera", idBuyTicket);
        parametersData.add("action", serverRemoveTicketBuy);
        parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

        try {

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse.message != null) {

                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Removes the stored notification for the reservation, then calls getLocalNotifications(this,
     * false) on LocalNotificationManager.
     */
    private void deleteLocalNotification(String idReservation) {

        mContext.removeLocalReservationNotification(idReservation);
        LocalNotificationManager.getInstance().getLocalNotifications(this, false);
    }

    /**
     * Same post as removeReservation but with the hotel action; it leaves local notifications
     * alone and goes home with SHOW_HOME false.
     */
    public void removeResHotel(final String idHotel) {

        showProgressDialog(true);
        MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

        parametersData.add("IDReserva", idHotel);
        parametersData.add("action", serverRemoveHotelReservation);
        parametersData.add("IDSocio", mContext.getMemberInfo(null).idMember);

        try {

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse.message != null) {

                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Cancels the guest authorization only when member info exists; without it only the progress
     * is shown and cleared.
     */
    public void removeGuest(String idGuest) {

        showProgressDialog(true);
        try {

            if (mContext.getMemberInfo(null) != null) {

                String idUser = mContext.getMemberInfo(null).idMember;
                ClubServerResponse clubResult = service.cancelGuestInvitation(idUser, idGuest, "cancelarautorizacioninvitado");

                if (clubResult != null) {

                    showMessageOneButtonNotCancellable(clubResult.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(true, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Sends the event delete action from EventsModuleContext with the selected module id turned
     * into text ("" + 7 gives "7"), the origin and the guest reservation id. It returns without
     * posting when there is no context or action.
     */
    public void removeEvent(String idEvent, String origen, String guestEventIdReservation) {

        EventsModuleContext context = EventsModuleContext.getInstance();
        EventAction eventAction = context != null ? context.getEventAction() : null;

        if (eventAction == null) {
            return;
        }

        showProgressDialog(true);
        MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

        parametersData.add("IDEventoRegistro", idEvent);
        parametersData.add("action", eventAction.actionDeleteEventMember);
        parametersData.add("IDSocio", mContext.getMemberInfo(null).idMember);
        parametersData.add("IDModulo", "" + context.getIdModuleSelected());
        parametersData.add("Origen", origen);
        parametersData.add("IDReservaInvitadosParaPagar", guestEventIdReservation);

        try {

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse.message != null) {

                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * The validate methods share one shape: they ask the server whether the item was paid. A true
     * status hides the layout and shows the server message before navigating, a false status runs
     * onBackreturnCancelPay to delete or keep the item, and a null response only clears the
     * progress.
     */
    public void validatePayDelivery(String idDelivery, int moduleId, String idRestaurant) {

        DeliveryModuleContext context = DeliveryModuleContext.getInstance();
        DeliveryAction action = context != null ? context.getDeliveryAction(moduleId) : null;

        if (action == null) {
            return;
        }

        showProgressDialog(true);
        try {

            String idMember = mContext.getMemberInfo(null).idMember;
            ClubServerResponse serverResponse = service.validatePayDelivery(action.actionSetValidateDeliveryPay, idMember, idDelivery, idRestaurant);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    // Hiding the parent layout leaves only the dialog visible while the result is
                    // shown.
                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message,
                            R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goDeliveryHome();
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    onBackreturnCancelPay();
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * Passes the module id as the DELIVERY_MODULE int extra when the additional params hold
     * IDModulo; otherwise the home screen opens without it.
     */
    private void goDeliveryHome() {

        HashMap<String, Integer> extraParams = new HashMap<>();

        if(mPayManager.getAditionalParams() != null
                && mPayManager.getAditionalParams().containsKey("IDModulo")) {

            int idModulo = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
            extraParams.put(ClubMainNavigationActivity.DELIVERY_MODULE, idModulo);
        }

        goMyHome(false, extraParams, null);
    }

    /**
     * A success goes through validateOpenReservationIntent instead of a plain dialog, so the
     * calendar and delivery options apply; no URL is passed, so OK ends at home.
     */
    public void validatePayReservation(String idReservation) {

        showProgressDialog(true);
        try {

            ClubServerResponse serverResponse = service.validatePayReservation(this, mContext.getMemberInfo(null).idMember, idReservation);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    validateOpenReservationIntent(serverResponse.message, null);
                } else {

                    onBackreturnCancelPay();

                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    public void hideParent(){

        parentLayout.setVisibility(View.GONE);
    }

    /**
     * Needs the events context and its validation action, as removeEvent does; without them it
     * returns and the screen stays as it was.
     */
    public void validatePayEvent(String idEvent, String origen, String guestEventIdReservation) {

        EventsModuleContext context = EventsModuleContext.getInstance();
        EventAction eventAction = context != null ? context.getEventAction() : null;

        if (eventAction == null) {
            return;
        }

        showProgressDialog(true);
        try {

            ClubServerResponse serverResponse = service.validatePayEvent(eventAction.actionSetValidateEventPay, mContext.getMemberInfo(null).idMember,
                    idEvent, "" + context.getIdModuleSelected(), origen, guestEventIdReservation);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(true, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    onBackreturnCancelPay();

                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * Hotel stays use the same flow; a success goes home with SHOW_HOME true.
     */
    public void validatePayHotel(String idHotelReservation) {

        showProgressDialog(true);
        try {

            ClubServerResponse serverResponse = service.validatePayHotel(this, mContext.getMemberInfo(null).idMember, idHotelReservation);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message,
                            R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(true, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    onBackreturnCancelPay();

                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * Validates by the purchase ID alone, without the member id.
     */
    public void validatePayTicketService(String idBuyTicket) {

        showProgressDialog(true);
        try {

            ClubServerResponse clubServerResponse = service.validateTicketBuy(idBuyTicket);
            if (clubServerResponse != null) {

                if (clubServerResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(clubServerResponse.message,
                            R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(true, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    onBackreturnCancelPay();
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * Posts the form validation action with IDRegistroFormulario and the module id as text; a
     * success returns home with SHOW_HOME false.
     */
    public void validatePayDynamicForm(int moduleId, String idRegistroFormulario) {

        showProgressDialog(true);
        try {

            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            parametersData.add("IDRegistroFormulario", idRegistroFormulario);
            parametersData.add("IDModulo", "" + moduleId);
            parametersData.add("action", "validapagoformulariopago");
            parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(false, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    onBackreturnCancelPay();
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Same shape as the form validation, keyed by IDFactura with the bill validation action.
     */
    public void validatePayBilling(int moduleId, String idBilling) {

        showProgressDialog(true);
        try {

            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            parametersData.add("IDFactura", idBilling);
            parametersData.add("IDModulo", "" + moduleId);
            parametersData.add("action", "validapagofactura");
            parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(false, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    onBackreturnCancelPay();
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void validatePayGuest(String idGuest) {

        showProgressDialog(true);
        try {

            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            parametersData.add("IDInvitacion", idGuest);
            parametersData.add("action", "validapagoinvitadov2");
            parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

            ClubServerResponse serverResponse = service.validatePayGuest(parametersData);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(false, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    // An unpaid result clears the confirmation message held in the access context
                    // before the item is cancelled.
                    ClubAccessContext accessContext = application.getAccessContext();

                    if (accessContext != null) {

                        accessContext.setMessageConfirm(null);
                    }

                    onBackreturnCancelPay();
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void validatePayDigitalWallet(String idRecharge) {

        showProgressDialog(true);
        try {

            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            parametersData.add("IDRecarga", idRecharge);
            parametersData.add("action", "validapagorecargabilleteradigital");
            parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

            ClubServerResponse serverResponse = service.validatePayDigitalWallet(parametersData);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    hideParent();

                    showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {

                                    goMyHome(false, null, null);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                } else {

                    // Clears the digital wallet module's pay confirmation message in the same way
                    // before cancelling.
                    DigitalWalletModuleContext moduleContext = DigitalWalletModuleContext.Companion.getInstance();

                    if (moduleContext != null) {

                        moduleContext.setMessagePayConfirm(null);
                    }

                    onBackreturnCancelPay();
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Click(R.id.cancelButton)
    public void cancelButton() {
        validateBackPressedPay();
    }

    @Override
    public void onBackPressed() {
        validateBackPressedPay();
    }


    /**
     * Both the cancel button and system back come here, so leaving always goes through the server
     * check, which either confirms the paid item or cancels the unpaid one.
     */
    private void validateBackPressedPay() {

        validatePaysPlatform();
    }

    /**
     * Decides between deleting and keeping the unpaid item. With no pay type selected yet, or a
     * selected type whose deleteOnCancel() is true, returnCancelPay deletes it; otherwise the item
     * is kept and navigation goes to the delivery home for deliveries and to the plain home for
     * the rest.
     */
    private void onBackreturnCancelPay() {

        if (mPayManager.getPayTypeSelected() != null) {

            if (mPayManager.getPayTypeSelected().deleteOnCancel()) {

                returnCancelPay();

            } else {

                if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {

                    goDeliveryHome();

                } else {

                    goMyHome(false, null, null);
                }
            }
        } else {

            returnCancelPay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress is cleared on every return, whatever the request or result code.
        showProgressDialog(false);

        String result = "";

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_PAY_TYPE) {

                // The list screen returns the chosen position as a string extra; it indexes the
                // pay types as they are now, after any ticket-type filtering.
                int payTypePosition = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                PayType payTypeSelected = mPayManager.getPayTypes().get(payTypePosition);

                // Clears the inherited mIsStateAlreadySaved flag before startPayProcess may open a
                // confirmation dialog; whether that dialog appears depends on
                // showMessageConfirmDialogSelectionPayType.
                mIsStateAlreadySaved = false;
                mPayManager.setPayTypeSelected(payTypeSelected);
                startPayProcess(payTypeSelected, mPayManager.showMessageConfirmDialogSelectionPayType);
            }

            // A web payment result leads to the reservation dialog, the caddie message or the
            // scheme URL.
            if (requestCode == LAUNCH_PAY_ACTIVITY) {

                // URL_SCHEME carries the URL returned by the web screen, which may later be opened
                // through openSchemeUrl.
                result = data.getStringExtra("URL_SCHEME");

                if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {

                    String messageConfirm = getString(R.string.success_reservation);
                    // MensajeReserva from the additional params replaces the default
                    // success_reservation text.
                    if (mPayManager.getAditionalParams() != null
                            && mPayManager.getAditionalParams().containsKey("MensajeReserva")) {

                        messageConfirm = (String) mPayManager.getAditionalParams().getFirst("MensajeReserva");
                    }

                    validateOpenReservationIntent(messageConfirm, result);

                } else if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {

                    showMessageCaddieAndGoHome();
                } else {

                    openSchemeUrl(result);
                }
            }

            // The PaGo and Wompi screens report success the same way: reservations get the
            // success_transaction dialog with no URL, deliveries go to the delivery home, and the
            // rest go home with SHOW_HOME true.
            if(requestCode == REQUEST_PAGO_PAY_TYPE || requestCode == REQUEST_WOMPI_PAY_TYPE){

                if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {

                    String messageConfirm = getString(R.string.success_transaction);
                    validateOpenReservationIntent(messageConfirm, null);
                }
                else if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {

                    goDeliveryHome();
                }
                else {

                    goMyHome(true, null, null);
                }
            }

            if(requestCode == PAY_WITH_BONUS) {

                showLogicPayBonus();
            }

        }

        //Back
        if(resultCode == Activity.RESULT_CANCELED)
        {
            // A cancelled payment screen leads to the same server check as the cancel button,
            // which decides between confirmation and cancellation.
            if (requestCode == LAUNCH_PAY_ACTIVITY || requestCode == REQUEST_PAGO_PAY_TYPE || requestCode == REQUEST_WOMPI_PAY_TYPE) {

                validatePaysPlatform();

            }

            // A cancelled pay type list triggers the check only in skip mode, where setupPayInfo
            // opened the list itself; otherwise the user is back on this screen and can choose
            // again.
            if (requestCode == REQUEST_PAY_TYPE && mPayManager.bSkipShowScreenConfirmPay) {

               validatePaysPlatform();
            }
        }
    }

    /**
     * Re-reads paramGoTo from PayManager, then runs the validation for that item kind with IDs
     * from the post params and, for deliveries, forms and bills, the IDModulo Integer from the
     * additional params. Caddie requests go home without a server call.
     */
    private void validatePaysPlatform() {

        paramGoTo = mPayManager.getParamGoTo();

        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            String idReservation = (String) mPayManager.getPostPayParams().getFirst("IDReserva");
            validatePayReservation(idReservation);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            String eventID = (String) mPayManager.getPostPayParams().getFirst("IDEventoRegistro");
            String origen = (String) mPayManager.getPostPayParams().getFirst("Origen");
            String idGuestsEventReservation = "";

            if (mPayManager.getPostPayParams().getFirst("IDReservaInvitadosParaPagar") != null) {
                idGuestsEventReservation = (String) mPayManager.getPostPayParams().getFirst("IDReservaInvitadosParaPagar");
            }

            validatePayEvent(eventID, origen, idGuestsEventReservation);
        }

        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            String idHotelReservation = (String) mPayManager.getPostPayParams().getFirst("IDReserva");
            validatePayHotel(idHotelReservation);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            String idDelivery = (String) mPayManager.getPostPayParams().getFirst("IDDomicilio");
            int idModulo = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
            String idRestaurante = (String) mPayManager.getPostPayParams().getFirst("IDRestaurante");
            validatePayDelivery(idDelivery, idModulo, idRestaurante);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY) {
            String idBuyTicket = (String) mPayManager.getPostPayParams().getFirst("IDCompraTalonera");
            validatePayTicketService(idBuyTicket);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
            String IDSolicitud = (String) mPayManager.getPostPayParams().getFirst("IDSolicitud");
            goMyHome(false, null, null);
        }

        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            String IDRegistroFormulario = (String) mPayManager.getPostPayParams().getFirst("IDRegistroFormulario");
            int IDModulo = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
            validatePayDynamicForm(IDModulo, IDRegistroFormulario);
        }

        if (paramGoTo == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            String IDFactura = (String) mPayManager.getPostPayParams().getFirst("IDFactura");
            int IDModulo = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
            validatePayBilling(IDModulo, IDFactura);
        }

        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY) {
            String idInvitacion = (String) mPayManager.getPostPayParams().getFirst("IDInvitacion");

            validatePayGuest(idInvitacion);
        }

        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET) {
            String idRecarga = (String) mPayManager.getPostPayParams().getFirst("IDRecarga");

            validatePayDigitalWallet(idRecarga);
        }

    }

    /**
     * Runs after the bonus screen: when the bonus system reports isCompleteTotalValue, a
     * confirmation leads to setPayBonusCompletePayProcess; otherwise the normal pay type selection
     * continues.
     */
    private void showLogicPayBonus() {

        // IF Bonus Value == Finish

        mIsStateAlreadySaved = false;

        if(mPayManager == null) {
            return;
        }

        if(Utils.checkShowServiceField(mPayManager.getBonusSystem().isCompleteTotalValue)) {

            String messageConfirm = String.format(getString(R.string.pay_selected),
                    mPayManager.getLabePayBonus());

            showMessageTwoButtonNotCancellable(messageConfirm,
                    R.string.dialog_ok, R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                            setPayBonusCompletePayProcess();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }
        else {
            // Continue Process Pay
            startSelectionPayProcess();
        }
    }

    /**
     * Shows MensajeConfirmacionReserva when present, or success_reservation otherwise, and OK goes
     * home with SHOW_HOME true.
     */
    private void showMessageCaddieAndGoHome() {

        String messageConfirm = getString(R.string.success_reservation);
        if (mPayManager.getAditionalParams() != null
                && mPayManager.getAditionalParams().containsKey("MensajeConfirmacionReserva")) {

            messageConfirm = (String) mPayManager.getAditionalParams().getFirst("MensajeConfirmacionReserva");
        }

        showMessageOneButtonNotCancellable(messageConfirm, R.string.dialog_ok,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goMyHome(true, null, null);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    /**
     * Shows the confirmation after a paid reservation and decides where it leads. With
     * PermiteGuardarCalendario true and a non-empty FechaCalendario, DeviceCalendarManager is
     * initialised with that date and NombreCalendario. With PermiteIrDomicilio true and a
     * LabelPermiteIrDomicilio, a two-button dialog offers the delivery module or the reservations
     * path; with PermiteIrDomicilio false or absent, or with no additional params,
     * showMessageAndCheckOpen shows a single OK.
     */
    private void validateOpenReservationIntent(final String messageConfirm, final String url) {

        if (mPayManager.getAditionalParams() != null) {

            if (mPayManager.getAditionalParams().containsKey("PermiteGuardarCalendario")) {

                // The flags are stored as Boolean values in the additional params and unboxed
                // here.
                boolean bOpenActionAddEvent = (Boolean) mPayManager.getAditionalParams().getFirst("PermiteGuardarCalendario");

                if (bOpenActionAddEvent) {

                    String dateEvent = (String) mPayManager.getAditionalParams().getFirst("FechaCalendario");
                    String nameEvent = (String) mPayManager.getAditionalParams().getFirst("NombreCalendario");

                    if (!TextUtils.isEmpty(dateEvent)) {

                        DeviceCalendarManager.getInstance().init(true, dateEvent, nameEvent);
                    }
                }
            }

            if (mPayManager.getAditionalParams().containsKey("PermiteIrDomicilio")) {

                boolean showGoToDelivery = (Boolean) mPayManager.getAditionalParams().getFirst("PermiteIrDomicilio");

                if(showGoToDelivery){

                    if (mPayManager.getAditionalParams().containsKey("LabelPermiteIrDomicilio")) {

                        mIsStateAlreadySaved = false;

                        showMessageTwoButtonNotCancellable(messageConfirm,
                                (String) mPayManager.getAditionalParams().getFirst("LabelPermiteIrDomicilio"),
                                getString(R.string.go_reservations),
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {

                                        HashMap<String, Integer> valueParams = new HashMap<>();
                                        // Switching paramGoTo before goMyHome makes the main
                                        // screen open the delivery module, with IDModulo passed as
                                        // DELIVERY_MODULE.
                                        paramGoTo = ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY;
                                        int idModulo = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
                                        valueParams.put(ClubMainNavigationActivity.DELIVERY_MODULE, idModulo);

                                        goMyHome(true, valueParams, null);
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                        // The reservations button follows url when one is given
                                        // and otherwise goes home.
                                        checkOpenIntentDelivery(url);
                                    }
                                });
                    }
                } else{

                    showMessageAndCheckOpen(messageConfirm, url);
                }

            } else{

                showMessageAndCheckOpen(messageConfirm, url);
            }

        } else {

            showMessageAndCheckOpen(messageConfirm, url);
        }
    }

    /**
     * Builds the one-button dialog directly with the club colour and makes it non-cancelable, so
     * OK is the only way on; it is shown only when a fragment manager exists.
     */
    private void showMessageAndCheckOpen(final String messageConfirm, final String url) {

        DialogFragment dialog = AlertMessageDialogFragment.newInstance(colorClub, messageConfirm,
                R.string.dialog_ok, 0, 0, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        checkOpenIntentDelivery(url);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });

        // Show the dialog.
        if (getFragmentManager() != null && dialog != null) {
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), "dialog_one");
        }
    }

    /**
     * An empty or null url goes home with SHOW_HOME false; any other url is opened with
     * ACTION_VIEW.
     */
    private void checkOpenIntentDelivery(String url) {

        if (TextUtils.isEmpty(url)) {

            goMyHome(false, null, null);
        } else {

            openSchemeUrl(url);
        }
    }

    /**
     * Opens the URL in whatever app handles it through ACTION_VIEW; this activity is not finished
     * here.
     */
    private void openSchemeUrl(String url) {

        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
        pdfOpenintent.setData(Uri.parse(url));
        startActivity(pdfOpenintent);
    }

    /**
     * With bShowNotification set, a two-button dialog built from pay_selected and the type's name
     * must be confirmed first; cancel leaves the screen unchanged.
     */
    private void startPayProcess(final PayType pSelected, boolean bShowNotification) {

        if (bShowNotification) {

            String messageConfirm = String.format(getString(R.string.pay_selected), pSelected.name);

            showMessageTwoButtonNotCancellable(messageConfirm,
                    R.string.dialog_ok, R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                            makePayProcess(pSelected);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        } else {

            makePayProcess(pSelected);
        }
    }

    /**
     * Ticket, PaGo and Wompi types go straight to setPayProcess. Other types need a non-empty
     * numeric id: id 2 first asks for a payment code, and any other id posts at once. A
     * non-numeric id is caught and nothing is sent.
     */
    private void makePayProcess(final PayType pSelected) {

        if (pSelected == null) {
            return;
        }

        //Check Ticket Type Pay
        if(pSelected.isTicketTypePay()){

            setPayProcess(pSelected);
            return;

        } else if(pSelected.isPaGoTypePay()){

            setPayProcess(pSelected);
            return;
        } else if(Utils.checkShowServiceField(pSelected.isWompiPayType)) {

            setPayProcess(pSelected);
            return;
        }

        if (TextUtils.isEmpty(pSelected.id)) {
            return;
        }

        try {
            int id = Integer.parseInt(pSelected.id);
            if (id == 2) {

                //Show dialog to input text pay
                showInputDialog(getString(R.string.register_code), "", R.string.dialog_ok,
                        new AlertInputDialogFragmentListener() {
                            @Override
                            public void doButtonPositive(String value) {
                                // An empty code stops here and nothing is sent.
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }

                                // The code is added to PayManager's post params so that
                                // setPayProcess copies it; for other ids, setPayProcess removes
                                // CodigoPago from its copy again.
                                mPayManager.getPostPayParams().add("CodigoPago", value);
                                setPayProcess(pSelected);
                            }

                            @Override
                            public void doButtonIntern() {
                            }
                        }, "");

            } else {

                setPayProcess(pSelected);
            }

        } catch (Exception e) {
        }
    }

    /**
     * setPayProcess stores the type's action with setAction just before calling this; the web
     * screen returns under LAUNCH_PAY_ACTIVITY with a URL_SCHEME extra.
     */
    private void showPayWebActivity() {

        Intent intent = new Intent(this, ClubPayWebActivity_.class);
        startActivityForResult(intent, LAUNCH_PAY_ACTIVITY);
    }

    @Background
    public void setPayBonusCompletePayProcess() {

        showProgressDialog(true);
        try {

            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            if (mPayManager.getPostPayParams() != null) {

                Set<String> keys = mPayManager.getPostPayParams().keySet();
                for (String key : keys) {
                    // put places each key's value list in the new request map, so removing a key
                    // from that map later leaves the key in PayManager's map.
                    parametersData.put(key, mPayManager.getPostPayParams().get(key));
                }
            }

            parametersData.add("PagaConBonos", "S");

            if (mContext.getMemberInfo(null) != null) {

                parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            }

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse != null && serverResponse.status) {

                navigateFinalNoActionPay(serverResponse.message);
            }
            showProgressDialog(false);

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Sends the same request as the bonus one, but with PagarMasTarde S instead of PagaConBonos.
     */
    @Background
    public void setPayLaterProcess() {

        showProgressDialog(true);
        try {

            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            if (mPayManager.getPostPayParams() != null) {

                Set<String> keys = mPayManager.getPostPayParams().keySet();
                for (String key : keys) {
                    parametersData.put(key, mPayManager.getPostPayParams().get(key));
                }
            }

            parametersData.add("PagarMasTarde", "S");

            if (mContext.getMemberInfo(null) != null) {

                parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            }

            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse != null && serverResponse.status) {

                navigateFinalNoActionPay(serverResponse.message);
            }
            showProgressDialog(false);

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Posts the pay request and, on success, routes by pay type. It needs a non-empty id and
     * builds the request from the post params plus IDPorcentajeAbono, the member id, PagaConBonos,
     * IDTipoPago and the Wompi value, then sends it with sendPostAction. A false status shows the
     * server message and keeps the screen.
     */
    public void setPayProcess(PayType pSelected) {

        if (pSelected == null) {
            return;
        }

        if (TextUtils.isEmpty(pSelected.id)) {
            return;
        }

        // MAKE PAY
        showProgressDialog(true);
        try {


            MultiValueMap<String, String> parametersData = new LinkedMultiValueMap<String, String>();

            if (mPayManager.getPostPayParams() != null) {

                Set<String> keys = mPayManager.getPostPayParams().keySet();
                for (String key : keys) {
                    parametersData.put(key, mPayManager.getPostPayParams().get(key));
                }
            }

            if(mPayManager.percentSelected() != null) {

                parametersData.add("IDPorcentajeAbono", mPayManager.percentSelected().id);
            }

            // CodigoPago belongs only to type "2"; without this, a code entered earlier for that
            // type would also be sent with another type.
            if(!pSelected.id.equals("2")) {
                parametersData.remove("CodigoPago");
            }

            if (mContext.getMemberInfo(null) != null) {

                parametersData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            }

            if(mPayManager.isStartPayPlatformBonusSystem()) {

                parametersData.add("PagaConBonos", "S");
            }

            parametersData.add("IDTipoPago", pSelected.id);

            // Saved sources send PAYMENTSOURCE; every other type sends its own wompiPaymentType.
            if(pSelected.isFontPayWompi){

                parametersData.add("Wompi", "PAYMENTSOURCE");
            }
            else {

                parametersData.add("Wompi", pSelected.wompiPaymentType);
            }


            ClubServerResponse serverResponse = service.sendPostAction(this, parametersData);

            if (serverResponse != null) {

                if (serverResponse.status) {

                    if(pSelected.isPaGoTypePay()){

                        // PaGo needs the item ID; without it no card screen opens and the progress
                        // is just cleared.
                        String idObjectPagoUrl = getPaGOIDObject();

                        if(!TextUtils.isEmpty(idObjectPagoUrl)){

                            // The PaGo settings come from the bonus system when paying with
                            // bonuses, otherwise from the selected percent, and when neither
                            // applies from what PayManager already holds; the item ID is written
                            // into them before PGCardsListActivity starts.
                            if(mPayManager.isStartPayPlatformBonusSystem()) {

                                if( mPayManager.getBonusSystem() != null
                                        && mPayManager.getBonusSystem().paramsPay != null
                                        && mPayManager.getBonusSystem().paramsPay.iapago != null) {

                                    mPayManager.setPaGoResponse(mPayManager.getBonusSystem().paramsPay.iapago);
                                }
                            }
                            else if(mPayManager.percentSelected() != null) {

                                mPayManager.setPaGoResponse(mPayManager.percentSelected().paGoResponse);
                            }

                            if ( mPayManager.getPaGoResponse() != null) {

                                Intent intent = new Intent(this, PGCardsListActivity.class);
                                mPayManager.getPaGoResponse().IDObject = idObjectPagoUrl;
                                startActivityForResult(intent, REQUEST_PAGO_PAY_TYPE);
                            }
                        }

                    }else if(Utils.checkShowServiceField(pSelected.isWompiPayType)) {

                        // The Wompi config is chosen the same way; wompiPayType and, for saved
                        // sources, wompiPayFontSelected are stored in PayManager before the
                        // matching Wompi screen starts under REQUEST_WOMPI_PAY_TYPE.
                        if(mPayManager.isStartPayPlatformBonusSystem()) {

                            if( mPayManager.getBonusSystem() != null
                                    && mPayManager.getBonusSystem().paramsPay != null
                                    && mPayManager.getBonusSystem().paramsPay.wompiConfig != null) {

                                mPayManager.setWompiConfig(mPayManager.getBonusSystem().paramsPay.wompiConfig);
                            }
                        }
                        else if(mPayManager.percentSelected() != null) {

                            mPayManager.setWompiConfig(mPayManager.percentSelected().wompiConfig);
                        }

                        if(mPayManager.getWompiConfig() != null) {

                            mPayManager.wompiPayType = pSelected.wompiPaymentType;

                            if(pSelected.isFontPayWompi) {

                                mPayManager.wompiPayFontSelected = new PayWompiFont(
                                        pSelected.idFontPay,
                                        pSelected.wompiPaymentType,
                                        pSelected.name);

                                Intent intent = new Intent(this, WompiSavedFontPayTransacitonActivity.class);
                                startActivityForResult(intent, REQUEST_WOMPI_PAY_TYPE);
                            }
                            else {

                                Intent intent = new Intent(this, WompiAccountActivity.class);
                                startActivityForResult(intent, REQUEST_WOMPI_PAY_TYPE);
                            }
                        }

                    } else if (!TextUtils.isEmpty(pSelected.action)) {

                        // Any other type with an action opens the web screen; with no action the
                        // flow ends after the post, and navigateFinalNoActionPay continues with
                        // the server message.
                        mPayManager.setAction(pSelected.action);
                        showPayWebActivity();
                    } else {

                        navigateFinalNoActionPay(serverResponse.message);

                    }
                } else {

                    showDialogResponse(serverResponse.message);
                }
            }
            showProgressDialog(false);

        } catch (IOException | ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Ends a payment that needs no further screen: deliveries go to the delivery home,
     * reservations go to validateOpenReservationIntent with the message and no URL, caddie
     * requests get their message, and the rest go home with SHOW_HOME false.
     */
    private void navigateFinalNoActionPay(String message) {

        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {

            goDeliveryHome();
        } else if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {

            validateOpenReservationIntent(message, null);

        } else if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {

            showMessageCaddieAndGoHome();

        } else {

            goMyHome(false, null, null);
        }
    }

    /**
     * Opens the main navigation with NEW_TASK and CLEAR_TOP, which closes any activities above an
     * existing main screen in its task, and finishes this one so that back does not return to the
     * payment. paramGoTo is always sent as PARAM_LAUNCH_ACTIVITY together with the SHOW_HOME flag;
     * int and string extras are added under their own keys, and null maps are skipped.
     */
    private void goMyHome(boolean bShowHome, HashMap<String, Integer> valueParams,
                          HashMap<String, String> valueParamsString) {

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // mandatory param
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, paramGoTo);
        intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, bShowHome);

        // Add Int value param when Param Launch Activity
        if(valueParams != null && valueParams.keySet() != null){

            Set<String> keys = valueParams.keySet();
            for (String key : keys) {

                intent.putExtra(key, valueParams.get(key));
            }
        }

        // Add String value param when Param Launch Activity
        if(valueParamsString != null && valueParamsString.keySet() != null){

            Set<String> keys = valueParamsString.keySet();
            for (String key : keys) {

                intent.putExtra(key, valueParamsString.get(key));
            }
        }

        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
