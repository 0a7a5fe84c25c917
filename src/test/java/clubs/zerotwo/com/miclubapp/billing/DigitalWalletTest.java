/*
 * Walks a member through the digital wallet of module 26: reading the balance, recharging a
 * wallet, listing movements and paying a recharge. Every test starts from openWallet, which logs
 * in and waits for the loaded balance. The recharge tests then move through the recharge screen,
 * the main navigation screen and the pay screen, in that order. Each step is checked against the
 * requests recorded by server and the texts on screen. The saved-card test carries on into the
 * Wompi screens, which is why the class starts WompiStandIn first.
 */
package clubs.zerotwo.com.miclubapp.billing;

import static clubs.zerotwo.com.miclubapp.billing.BillingTest.choose;
import static clubs.zerotwo.com.miclubapp.billing.BillingTest.choosePayType;
import static clubs.zerotwo.com.miclubapp.billing.BillingTest.clickRow;
import static clubs.zerotwo.com.miclubapp.billing.BillingTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletMovementsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletMovementsDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletRechargeActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiResponseTransactionActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;

import java.io.IOException;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.WompiStandIn;

public class DigitalWalletTest extends AppTestCase {

    /**
     * JUnit runs this once, before any test of the class.
     */
    @BeforeClass
    public static void startWompi() throws IOException {
        WompiStandIn.start();
    }

    /**
     * Returns only once the balance reads 150.000, so callers never act on a wallet whose data is
     * still loading.
     */
    static Fragment openWallet() {
        Fragment wallet = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 26);
        TextView value = wallet.getView().findViewById(R.id.valueMoney);
        waitUntil("balance", () -> value.getText().toString().equals("150.000"));
        return wallet;
    }

    @Test
    public void memberRechargesAFamilyMembersWalletAndGoesToPay() {
        Fragment wallet = openWallet();
        assertEquals("Mis recargas: 130.000", ((TextView) wallet.getView().findViewById(R.id.headerReloadsText)).getText().toString());
        wallet.getView().findViewById(R.id.rechargeWalletBtn).performClick();
        DigitalWalletRechargeActivity recharge = next(DigitalWalletRechargeActivity.class);
        RecyclerView destinies = recharge.findViewById(R.id.destinyRecycler);
        // Waits for the recharge destinies to load. Row 1 is sent as beneficiary 1002 and row 0 as
        // an empty beneficiary, as this test and the saved-card test show.
        waitUntil("destinies", () -> destinies.getAdapter().getItemCount() == 2);

        // Pressing continue is refused twice before a recharge can be sent: first for having no
        // destiny chosen, then for having no value.
        click(recharge, R.id.continueBtn);
        assertEquals("Debe seleccionar a quién recarga", shadowOf(dialog(recharge, "dialog_one")).getMessage().toString());
        dialog(recharge, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal be processed before the row is clicked and
        // continue is pressed again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickRow(destinies, 1);
        click(recharge, R.id.continueBtn);
        assertEquals("Debe ingresar un valor", shadowOf(dialog(recharge, "dialog_one")).getMessage().toString());
        // Neither refusal reached the server.
        assertTrue(server.sent("setrecargabilleteradigital").isEmpty());

        type(recharge, R.id.valueEdit, "50000");
        click(recharge, R.id.continueBtn);
        // The recharge request goes out only after the confirmation dialog's positive button is
        // pressed.
        dialog(recharge, "dialog_digital_wallet_confirmation").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("recharge", () -> !server.sent("setrecargabilleteradigital").isEmpty());
        Map<String, String> sent = server.sent("setrecargabilleteradigital").get(0);
        assertEquals("1002", sent.get("IDBeneficiario"));
        // The typed 50000 is sent as the decimal text 50000.0.
        assertEquals("50000.0", sent.get("Valor"));
        // IDModulo repeats the module that openWallet opened.
        assertEquals("26", sent.get("IDModulo"));

        // After the recharge, the main navigation screen opens before the pay screen, so next must
        // be called for them in this order.
        next(ClubMainNavigationActivity.class);
        ClubStartPayActivity_ pay = next(ClubStartPayActivity_.class);
        TextView text = pay.findViewById(R.id.textView);
        waitUntil("pay info", () -> text.getText().toString().startsWith("Recarga de billetera digital"));
    }

    @Test
    public void memberReadsAMovementsDetail() {
        Fragment wallet = openWallet();
        wallet.getView().findViewById(R.id.movementsBtn).performClick();
        DigitalWalletMovementsActivity movements = next(DigitalWalletMovementsActivity.class);
        RecyclerView list = movements.findViewById(R.id.movementsList);
        waitUntil("movements", () -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView has no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Values carry their sign: a credit of 100.000 shows as +$100.000 and a debit of 45.000 as
        // -$45.000.
        assertEquals("+$100.000", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movementValue)).getText().toString());
        assertEquals("-$45.000", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.movementValue)).getText().toString());
        clickRow(list, 1);

        DigitalWalletMovementsDetailActivity detail = next(DigitalWalletMovementsDetailActivity.class);
        assertEquals("Consumo Restaurante La Terraza", ((TextView) detail.findViewById(R.id.mainTitle)).getText().toString());
        LinearLayout rows = detail.findViewById(R.id.parentItems);
        // The detail has three rows. Only the first and third are checked, each as a label and a
        // value split by a newline.
        assertEquals(3, rows.getChildCount());
        assertEquals("Valor\n$45.000", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Factura\nF-499", ((TextView) rows.getChildAt(2)).getText().toString());
    }

    @Test
    public void aRechargePaidWithASavedCardIsRecordedForTheWallet() {
        Fragment wallet = openWallet();
        wallet.getView().findViewById(R.id.rechargeWalletBtn).performClick();
        DigitalWalletRechargeActivity recharge = next(DigitalWalletRechargeActivity.class);
        RecyclerView destinies = recharge.findViewById(R.id.destinyRecycler);
        waitUntil("destinies", () -> destinies.getAdapter().getItemCount() == 2);
        clickRow(destinies, 0);
        type(recharge, R.id.valueEdit, "50000");
        click(recharge, R.id.continueBtn);
        dialog(recharge, "dialog_digital_wallet_confirmation").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(ClubMainNavigationActivity.class);
        ClubStartPayActivity_ pay = next(ClubStartPayActivity_.class);
        waitUntil("pay screen", () -> ((TextView) pay.findViewById(R.id.textView)).getText().length() > 0);
        // Choosing row 0 sent an empty IDBeneficiario.
        assertEquals("", server.sent("setrecargabilleteradigital").get(0).get("IDBeneficiario"));

        click(pay, R.id.payButton);
        // Pay type 0 of the Wompi list leads to the saved-card screen, where the first saved
        // source is chosen.
        choosePayType(pay, R.id.wompiListPayments, 0);
        WompiSavedFontPayTransacitonActivity saved = next(WompiSavedFontPayTransacitonActivity.class);
        choose(saved, 0);
        WompiResponseTransactionActivity result = next(WompiResponseTransactionActivity.class);
        assertEquals("Transacción rechazada", ((TextView) result.findViewById(R.id.result_transaction)).getText().toString());
        // The module id 26 is carried through to the Wompi transaction request.
        assertEquals("26", server.sent("settransaccionwompi").get(0).get("IDModulo"));
    }
}
