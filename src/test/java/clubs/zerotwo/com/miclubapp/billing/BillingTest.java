/*
 * Tests the bill list and payment flows from login to each gateway's result screen, driving real
 * activities under Robolectric. Static helpers build on one another: billsList opens module 11,
 * openBill opens a bill's detail, payBill presses pay to reach the start-pay screen, and
 * choosePayType picks a pay type and confirms it. Robolectric does not deliver results between
 * activities on its own, so returnResult passes each finished screen's result to its caller. The
 * base class's server records requests by service name, and the tests assert on the fields sent.
 * The wompi and pago gateways are started once for the class and reset before each test, so
 * outcomes and recorded payments never carry over.
 */
package clubs.zerotwo.com.miclubapp.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingPayDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubWebBillingActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayTypesActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.PayBonusSystemActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiAccountActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiBancolombiaWebActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiPSEWebActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiResponseTransactionActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGAuthActivity_;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGCardsListActivity;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGVoucherActivity_;

import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaGoStandIn;
import standin.WompiStandIn;

public class BillingTest extends AppTestCase {

    /**
     * Shared by every test in the class; started in startGateways and cleared in resetGateways.
     */
    static WompiStandIn wompi;
    static PaGoStandIn pago;

    @BeforeClass
    public static void startGateways() throws IOException {
        wompi = WompiStandIn.start();
        pago = PaGoStandIn.start();
    }

    @Before
    public void resetGateways() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Clears any outcome set by an earlier test with setOutcome, and its recorded payments.
        // Without this, a count such as the two pago payments checked in the pay-go test would
        // include other tests' charges.
        wompi.reset();
        pago.reset();
    }

    /** The dialog fragment shown under this tag, as the member sees it. */
    static AlertDialog dialog(Activity activity, String tag) {
        // The dialog fragment is added asynchronously, so the wait needs the tag found, a dialog
        // created and that dialog showing; findFragmentByTag alone can still return null or a
        // fragment with no dialog yet.
        waitUntil(tag, () -> {
            DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        // The cast assumes the fragment under this tag builds an AlertDialog; any other dialog
        // type throws ClassCastException here.
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void choose(Activity activity, int item) {
        // Idling the main looper after the click runs the selection's handlers before the test
        // goes on to its next screen or request.
        shadowOf(dialog(activity, "singlechoicepicker")).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(Activity activity) {
        dialog(activity, "dialog_two").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the called screen finished with back to its caller, as the system does. */
    static void returnResult(Activity caller, Activity called) {
        // Waits until called is finishing, then hands its original intent, result code and result
        // data to caller.
        waitUntil("result of " + called.getClass().getSimpleName(), called::isFinishing);
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    static ListView billsList(ClubMainNavigationActivity main) {
        // Waits for at least one bill, so callers can index position 0 without a race against the
        // list loading.
        Fragment bills = openModule(main, 11);
        ListView list = bills.getView().findViewById(R.id.listView);
        waitUntil("bills", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** From the login to a pending bill's pay screen, with its total loaded. */
    static ClubBillingPayDetailActivity_ openBill(int position) {
        return openBill(loginAs(MEMBER, MEMBER_PASSWORD), position);
    }

    static ClubBillingPayDetailActivity_ openBill(ClubMainNavigationActivity main, int position) {
        ListView list = billsList(main);
        // A fresh row view is made for the position, and the position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ClubBillingPayDetailActivity_ detail = next(ClubBillingPayDetailActivity_.class);
        TextView total = detail.findViewById(R.id.total);
        // The total stays empty until the bill's detail has loaded; callers read it right after
        // this returns.
        waitUntil("bill's total", () -> total.getText().length() > 0);
        return detail;
    }

    static ClubStartPayActivity_ payBill(int position) {
        return payBill(loginAs(MEMBER, MEMBER_PASSWORD), position);
    }

    static ClubStartPayActivity_ payBill(ClubMainNavigationActivity main, int position) {
        click(openBill(main, position), R.id.payButton);
        // Pressing pay starts the main navigation screen and then the start-pay screen, so both
        // are taken, in that order.
        next(ClubMainNavigationActivity.class);
        ClubStartPayActivity_ pay = next(ClubStartPayActivity_.class);
        waitUntil("pay screen", () -> ((TextView) pay.findViewById(R.id.textView)).getText().length() > 0);
        return pay;
    }

    /** Pay types: web 0, account 1, PaGo 2, Wompi card 3, PSE 4, Nequi 5, Bancolombia 6; saved sources apart. */
    static void choosePayType(ClubStartPayActivity_ pay, int list, int row) {
        // list is R.id.list for the fixed types or R.id.wompiListPayments for saved sources. For
        // example, row 1 of R.id.list (account) makes the app send IDTipoPago "3" after the
        // "dialog_two" confirmation that ends this helper.
        ClubPayTypesActivity_ types = next(ClubPayTypesActivity_.class);
        clickRow(types.findViewById(list), row);
        returnResult(pay, types);
        confirm(pay);
    }

    @Test
    public void memberPaysAPendingBillWithTheSuggestedTip() {
        ClubBillingPayDetailActivity_ detail = openBill(0);
        // The asserted totals fit a base of $85.500 for this bill: the other-tip test shows
        // $90.500 with a $5.000 tip, and adding the suggested 10% ($8.550) to that base gives
        // $94.050.
        assertEquals("$94.050", ((TextView) detail.findViewById(R.id.total)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.listitems)).getAdapter().getItemCount());

        click(detail, R.id.payButton);
        waitUntil("pay registered", () -> !server.sent("setpagofactura").isEmpty());
        Map<String, String> sent = server.sent("setpagofactura").get(0);
        assertEquals("501", sent.get("IDFactura"));
        // The suggested tip goes as a percentage, and no electronic bill is asked for.
        assertEquals("10.0", sent.get("PorcentajePropina"));
        assertEquals("N", sent.get("SolicitaFacturaElectronica"));

        next(ClubMainNavigationActivity.class);
        ClubStartPayActivity_ pay = next(ClubStartPayActivity_.class);
        TextView text = pay.findViewById(R.id.textView);
        waitUntil("pay info", () -> text.getText().toString().contains("$94.050"));
        assertTrue(text.getText().toString().startsWith("Factura F-501 - Restaurante La Terraza"));
    }

    @Test
    public void aPaidBillOpensItsWebDetail() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        Fragment bills = openModule(main, 11);
        ListView list = bills.getView().findViewById(R.id.listView);
        // The first tab lists the two pending bills; the second tab switches the same list to the
        // single paid bill.
        waitUntil("pending", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        bills.getView().findViewById(R.id.bTab2).performClick();
        waitUntil("record", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        ClubWebBillingActivity web = next(ClubWebBillingActivity.class);
        WebView body = web.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.body);
        // The paid bill's page is loaded with its bill id and module id as query parameters.
        assertEquals("http://127.0.0.1:8765/services/facturas/480.html?IDFactura=480&IDModulo=11",
                shadowOf(body).getLastLoadedUrl());
    }

    @Test
    public void selectedBillsWithTheFamilysAreAddedUpAndPaidTogether() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ListView list = billsList(main);
        Fragment bills = main.getFragmentManager().findFragmentById(R.id.container);
        TextView total = bills.getView().findViewById(R.id.totalValue);
        assertEquals("$0", total.getText().toString());
        // With nothing selected, the total is $0 and group payment is disabled.
        assertTrue(!bills.getView().findViewById(R.id.bPayInGroup).isEnabled());

        bills.getView().findViewById(R.id.selectAllCheckbox).performClick();
        // The member's two bills add up to $505.500. Turning on the family filter lists three
        // bills and clears the selection, and selecting all then gives $537.500, so the extra
        // family bill is worth $32.000.
        assertEquals("$505.500", total.getText().toString());
        ((android.widget.Switch) bills.getView().findViewById(R.id.switchFamilyFilter)).performClick();
        waitUntil("family's bills", () -> list.getAdapter().getCount() == 3);
        assertEquals("$0", total.getText().toString());
        bills.getView().findViewById(R.id.selectAllCheckbox).performClick();
        assertEquals("$537.500", total.getText().toString());
        bills.getView().findViewById(R.id.bPayInGroup).performClick();
        ClubBillingPayDetailActivity_ detail = next(ClubBillingPayDetailActivity_.class);
        waitUntil("detail", () -> ((TextView) detail.findViewById(R.id.total)).getText().length() > 0);
        click(detail, R.id.payButton);
        waitUntil("pay registered", () -> !server.sent("setpagofactura").isEmpty());
        // The selected bills' ids and numbers go comma-joined in list order in one request.
        assertEquals("501,502,503", server.sent("setpagofactura").get(0).get("IDFactura"));
        assertEquals("F-501,F-502,F-503", server.sent("setpagofactura").get(0).get("NumeroFactura"));
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void anotherTipAndTheElectronicBillFormAreCheckedBeforeSending() {
        ClubBillingPayDetailActivity_ detail = openBill(0);
        RadioGroup tips = detail.findViewById(R.id.tip);
        assertEquals(4, tips.getChildCount());
        // The fourth radio button is the free tip; the amount typed replaces the percentage,
        // giving $85.500 + $5.000 = $90.500.
        tips.getChildAt(3).performClick();
        type(detail, R.id.otherTipEdit, "5000");
        assertEquals("$90.500", ((TextView) detail.findViewById(R.id.total)).getText().toString());

        click(detail, R.id.checkActionElectronicBilling);
        // The electronic bill form appears only after the checkbox is ticked.
        assertTrue(detail.findViewById(R.id.electronicFormParent).isShown());
        click(detail, R.id.payButton);
        // Each press of pay stops at the first empty required field, first the name and later the
        // email, and sends nothing. Idling the looper before the empty-request check makes sure no
        // send was merely still pending.
        assertNotNull(((EditText) detail.findViewById(R.id.ebEditName)).getError());
        type(detail, R.id.ebEditName, "Ana Torres");
        click(detail, R.id.ebDocActionType);
        // The second document type in the picker is sent as "31" below.
        choose(detail, 1);
        type(detail, R.id.ebEditNumDoc, "900123456");
        click(detail, R.id.payButton);
        assertNotNull(((EditText) detail.findViewById(R.id.ebEditEmail)).getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.sent("setpagofactura").isEmpty());

        type(detail, R.id.ebEditEmail, "ana@club.test");
        click(detail, R.id.payButton);
        waitUntil("pay registered", () -> !server.sent("setpagofactura").isEmpty());
        Map<String, String> sent = server.sent("setpagofactura").get(0);
        assertEquals("5000.0", sent.get("ValorPropina"));
        // A fixed tip travels as ValorPropina, so no percentage is sent.
        assertEquals(null, sent.get("PorcentajePropina"));
        assertEquals("S", sent.get("SolicitaFacturaElectronica"));
        assertEquals("31", sent.get("FacturaElectronicaTipoDocumento"));
        assertEquals("900123456", sent.get("FacturaElectronicaDocumento"));
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void memberChargesTheBillToTheirAccount() {
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        choosePayType(pay, R.id.list, 1);
        waitUntil("pay type registered", () -> !server.sent("settipopagofactura").isEmpty());
        Map<String, String> sent = server.sent("settipopagofactura").get(0);
        // Charging to the account sends IDTipoPago "3" with the bill and module ids. The app then
        // returns to the main screen showing the bills fragment.
        assertEquals("3", sent.get("IDTipoPago"));
        assertEquals("501", sent.get("IDFactura"));
        assertEquals("11", sent.get("IDModulo"));
        ClubMainNavigationActivity back = next(ClubMainNavigationActivity.class);
        assertTrue(back.getFragmentManager().findFragmentById(R.id.container) instanceof ClubBillingsFragment);
    }

    @Test
    public void bonusesPayPartOfTheBillAndAPayTypeTheRest() {
        ClubStartPayActivity_ pay = payBill(1);
        click(pay, R.id.payBonusButton);
        PayBonusSystemActivity_ bonus = next(PayBonusSystemActivity_.class);
        // The second bill is split into $100.000 paid with bonuses and $320.000 left for another
        // pay type. Choosing the account afterwards sends PagaConBonos "S".
        assertEquals("Bonos aplicados: $100.000", ((TextView) bonus.findViewById(R.id.totalBonus)).getText().toString());
        assertEquals("Pagar $100.000 con bonos y $320.000 con otro medio", ((TextView) bonus.findViewById(R.id.payBonus)).getText().toString());
        click(bonus, R.id.payBonus);
        returnResult(pay, bonus);

        choosePayType(pay, R.id.list, 1);
        waitUntil("pay type registered", () -> !server.sent("settipopagofactura").isEmpty());
        assertEquals("S", server.sent("settipopagofactura").get(0).get("PagaConBonos"));
        assertEquals("502", server.sent("settipopagofactura").get(0).get("IDFactura"));
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void aPercentOfTheBillIsPaid() {
        ClubStartPayActivity_ pay = payBill(1);
        click(pay, R.id.payPercentButton);
        // The second entry of the percent picker is sent as IDPorcentajeAbono "62", with no bonus
        // flag.
        choose(pay, 1);
        choosePayType(pay, R.id.list, 1);
        waitUntil("pay type registered", () -> !server.sent("settipopagofactura").isEmpty());
        assertEquals("62", server.sent("settipopagofactura").get(0).get("IDPorcentajeAbono"));
        assertEquals(null, server.sent("settipopagofactura").get(0).get("PagaConBonos"));
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void theBillIsLeftForLater() {
        ClubStartPayActivity_ pay = payBill(1);
        click(pay, R.id.payLaterButton);
        // Paying later needs the confirmation, and it sends PagarMasTarde "S" without any pay
        // type.
        confirm(pay);
        waitUntil("pay later registered", () -> !server.sent("settipopagofactura").isEmpty());
        assertEquals("S", server.sent("settipopagofactura").get(0).get("PagarMasTarde"));
        assertEquals(null, server.sent("settipopagofactura").get(0).get("IDTipoPago"));
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void leavingThePayAsksTheClubWhetherTheBillWasPaid() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // The same main activity is reused for both bills, so the second payBill starts from where
        // the first cancel left off.
        ClubStartPayActivity_ pay = payBill(main, 0);
        click(pay, R.id.cancelButton);
        AlertDialog unpaid = dialog(pay, "dialog_one");
        assertEquals("501", server.sent("validapagofactura").get(0).get("IDFactura"));
        // Cancelling asks validapagofactura about the bill. The unpaid message keeps the leading
        // space exactly as the app builds it.
        assertEquals(" El pago de la factura aún no se ha registrado", shadowOf(unpaid).getMessage().toString());

        pay = payBill(main, 1);
        click(pay, R.id.cancelButton);
        AlertDialog paid = dialog(pay, "dialog_one");
        assertEquals("Su pago de la factura F-502 fue registrado", shadowOf(paid).getMessage().toString());
        paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main = next(ClubMainNavigationActivity.class);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubBillingsFragment);
    }

    @Test
    public void payGoLogsInWithTheMailedCodeAndShowsTheVoucher() {
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        choosePayType(pay, R.id.list, 2);
        PGCardsListActivity cards = next(PGCardsListActivity.class);
        PGAuthActivity_ auth = next(PGAuthActivity_.class);
        assertEquals("ana@club.test", ((TextView) auth.findViewById(R.id.textEmail)).getText().toString());
        // pago gives the code for the member's shown email; it is typed one digit per box. With
        // only three boxes filled, sending shows the four-digit toast and the screen stays open.
        String code = pago.codeFor("ana@club.test");
        type(auth, R.id.c1, code.substring(0, 1));
        type(auth, R.id.c2, code.substring(1, 2));
        type(auth, R.id.c3, code.substring(2, 3));
        click(auth, R.id.sendButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("El código debe tener 4 dígitos", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.c4, code.substring(3));
        click(auth, R.id.sendButton);
        // After the fourth digit, sending finishes the auth screen, and its result goes back to
        // the cards list that started it.
        returnResult(cards, auth);

        ListView list = cards.findViewById(R.id.cardsList);
        waitUntil("cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // With no outcome set, picking the second picker entry gives a rejected voucher. Closing
        // that voucher leaves the cards screen open for another try.
        choose(cards, 1);
        PGVoucherActivity_ voucher = next(PGVoucherActivity_.class);
        assertEquals("Pago rechazado", ((TextView) voucher.findViewById(R.id.t1)).getText().toString());
        click(voucher, R.id.sendButton);
        returnResult(cards, voucher);
        assertTrue(!cards.isFinishing());

        // With the outcome now APPROVED, the second charge is approved. pago has recorded both
        // charges, and the second carries the bill id as objectId.
        pago.setOutcome("APPROVED");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        choose(cards, 0);
        voucher = next(PGVoucherActivity_.class);
        assertEquals("Pago aprobado", ((TextView) voucher.findViewById(R.id.t1)).getText().toString());
        assertEquals("94050 COP", ((TextView) voucher.findViewById(R.id.t4)).getText().toString());
        assertEquals(2, pago.payments().size());
        assertEquals("501", pago.payments().get(1).path("objectId").asText());
        click(voucher, R.id.sendButton);
        returnResult(cards, voucher);
        // The approved voucher closes first, then the cards screen finishes and hands its result
        // to the start-pay screen.
        returnResult(pay, cards);
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void aSavedCardIsChargedInInstallmentsAndTheDeclineShown() {
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        // Row 0 of the saved sources is the stored card with id "7001"; the saved-source screen's
        // picker entry 2 creates the transaction.
        choosePayType(pay, R.id.wompiListPayments, 0);
        WompiSavedFontPayTransacitonActivity saved = next(WompiSavedFontPayTransacitonActivity.class);
        choose(saved, 2);
        waitUntil("transaction", () -> !server.sent("setcreartransaccionwompifuentepago").isEmpty());
        assertEquals("7001", server.sent("setcreartransaccionwompifuentepago").get(0).get("IDFuentePagoWompi"));
        WompiResponseTransactionActivity result = next(WompiResponseTransactionActivity.class);
        assertEquals("Transacción rechazada", ((TextView) result.findViewById(R.id.result_transaction)).getText().toString());
        // With no outcome set, the transaction is rejected, and its id is reported to
        // settransaccionwompi.
        assertEquals("st-fuente-7001", server.sent("settransaccionwompi").get(0).get("IDTransaccion"));
    }

    @Test
    public void psePaymentGoesThroughTheBankAndIsApproved() {
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        choosePayType(pay, R.id.list, 4);
        next(WompiAccountActivity.class);
        WompiPSEWebActivity pse = next(WompiPSEWebActivity.class);
        click(pse, R.id.next);
        // Pressing next with empty fields only shows a toast; person type, document type, number
        // and bank must all be set first.
        assertEquals("Debe completar todos los campos", ShadowToast.getTextOfLatestToast());
        click(pse, R.id.type_person);
        choose(pse, 0);
        click(pse, R.id.type_document);
        choose(pse, 0);
        type(pse, R.id.number_document, "52000111");
        click(pse, R.id.bank);
        choose(pse, 1);
        // The outcome is set before next is pressed, so the transaction created by that press is
        // approved.
        wompi.setOutcome("APPROVED");
        click(pse, R.id.next);

        WebView body = pse.findViewById(R.id.body);
        waitUntil("bank page", () -> shadowOf(body).getLastLoadedUrl() != null);
        assertTrue(shadowOf(body).getLastLoadedUrl().contains("/bank/"));
        // Calling the web view client's shouldOverrideUrlLoading with the app's return address
        // acts as the bank page redirecting back, which opens the result screen.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "https://miclubapp.zerotwo.clubs/pse");
        WompiResponseTransactionActivity result = next(WompiResponseTransactionActivity.class);
        assertEquals("Transacción aprobada", ((TextView) result.findViewById(R.id.result_transaction)).getText().toString());
        assertEquals("$94050 COP", ((TextView) result.findViewById(R.id.valueMoney)).getText().toString());
    }

    @Test
    public void savedSourcesAreRenamedOrDeletedAmongThePayTypes() {
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        ClubPayTypesActivity_ types = next(ClubPayTypesActivity_.class);
        RecyclerView saved = types.findViewById(R.id.wompiListPayments);
        row(saved, 0).findViewById(R.id.editPayType).performClick();
        // Accepting the rename dialog without a name shows the invalid-field message and sends no
        // update.
        dialog(types, "dialog_input").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog invalid = dialog(types, "dialog_one");
        assertEquals(types.getString(R.string.invalid_field), shadowOf(invalid).getMessage().toString());
        assertTrue(server.sent("actualizarfuentepagowompi").isEmpty());
        invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        row(saved, 0).findViewById(R.id.editPayType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rename = dialog(types, "dialog_input");
        ((EditText) shadowOf(rename).getView()).setText("Mi Visa");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("rename", () -> !server.sent("actualizarfuentepagowompi").isEmpty());
        assertEquals("Mi Visa", server.sent("actualizarfuentepagowompi").get(0).get("NombrePago"));
        // A rename sends only the new name, with no Origen, while the delete below sends Origen
        // "Factura".
        assertEquals(null, server.sent("actualizarfuentepagowompi").get(0).get("Origen"));
        dialog(types, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mi Visa", ((TextView) row(saved, 0).findViewById(R.id.namePayType)).getText().toString());

        row(saved, 0).findViewById(R.id.deletePayType).performClick();
        confirm(types);
        waitUntil("delete", () -> !server.sent("seteliminarfuentepagowompi").isEmpty());
        assertEquals("7001", server.sent("seteliminarfuentepagowompi").get(0).get("IDFuentePagoWompi"));
        assertEquals("Factura", server.sent("seteliminarfuentepagowompi").get(0).get("Origen"));
        dialog(types, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the only saved source empties the list and hides its title.
        assertEquals(0, saved.getAdapter().getItemCount());
        assertTrue(!types.findViewById(R.id.title).isShown());
    }

    @Test
    public void aNewCardIsTokenizedSavedAndCharged() {
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        choosePayType(pay, R.id.list, 3);
        WompiAccountActivity account = next(WompiAccountActivity.class);
        waitUntil("card form", () -> account.findViewById(R.id.cardForm).isShown());
        click(account, R.id.next);
        // Pressing next on the empty card form marks the card number field with an error before
        // any request is made.
        assertNotNull(((EditText) account.findViewById(R.id.cardNumber)).getError());
        type(account, R.id.cardNumber, "4242424242424242");
        type(account, R.id.cardCvc, "123");
        type(account, R.id.cardMonth, "12");
        type(account, R.id.cardYear, "29");
        type(account, R.id.cardHolder, "ANA TORRES");
        click(account, R.id.next);

        waitUntil("source saved", () -> !server.sent("setcrearfuentepagowompi").isEmpty());
        Map<String, String> source = server.sent("setcrearfuentepagowompi").get(0);
        assertTrue(source.get("token").startsWith("tok_test_"));
        assertEquals("acc_pub_test_club16", source.get("acceptance_token"));
        // The saved source's name is built from the card's last four digits, and the new source's
        // id "7002" is then charged.
        assertEquals("CARD **** 4242", source.get("NombrePago"));
        WompiSavedFontPayTransacitonActivity saved = next(WompiSavedFontPayTransacitonActivity.class);
        choose(saved, 0);
        waitUntil("transaction", () -> !server.sent("setcreartransaccionwompifuentepago").isEmpty());
        assertEquals("7002", server.sent("setcreartransaccionwompifuentepago").get(0).get("IDFuentePagoWompi"));
        next(WompiResponseTransactionActivity.class);
    }

    /** The first bill paid by a Bancolombia transfer, up to the bank's return to the app. */
    private static WompiBancolombiaWebActivity transferWithBancolombia() {
        // Pays the first bill by bank transfer (row 6) and returns the web screen, so the caller
        // can resume it again.
        ClubStartPayActivity_ pay = payBill(0);
        click(pay, R.id.payButton);
        choosePayType(pay, R.id.list, 6);
        next(WompiAccountActivity.class);
        WompiBancolombiaWebActivity bancolombia = next(WompiBancolombiaWebActivity.class);
        WebView body = bancolombia.findViewById(R.id.body);
        waitUntil("bank page", () -> shadowOf(body).getLastLoadedUrl() != null);
        // Simulates the bank redirecting back to the app once its page has loaded.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "https://miclubapp.zerotwo.clubs/bancolombia_transfer");
        return bancolombia;
    }

    @Test
    public void aBancolombiaTransferDeclinedByTheBankIsShown() {
        transferWithBancolombia();
        WompiResponseTransactionActivity result = next(WompiResponseTransactionActivity.class);
        assertEquals("Transacción rechazada", ((TextView) result.findViewById(R.id.result_transaction)).getText().toString());
        // The declined transfer is reported exactly once.
        assertEquals(1, server.sent("settransaccionwompi").size());
    }

    @Test
    public void theBancolombiaScreenShownAgainAfterTheResultDoesNotReportItTwice() {
        WompiBancolombiaWebActivity bancolombia = transferWithBancolombia();
        next(WompiResponseTransactionActivity.class);

        // Pausing and resuming the web screen after the result is shown must not report the
        // transaction again or open another screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(bancolombia);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(bancolombia);
        long later = SystemClock.uptimeMillis() + 10000;
        // The wait runs until the uptime clock is ten seconds on, covering anything the resumed
        // screen schedules within that span before the count is checked.
        waitUntil("past the status poll", () -> SystemClock.uptimeMillis() >= later);
        assertEquals(1, server.sent("settransaccionwompi").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
