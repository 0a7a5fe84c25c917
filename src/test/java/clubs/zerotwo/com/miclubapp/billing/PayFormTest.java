/*
 * Fills and sends the paid form of module 31, then leaves its web payment unpaid. Requests run in
 * this order: setformulariopago on sending, settipopagoformulariopago when a pay type is chosen,
 * and validapagoformulariopago when the web screen's result comes back. Each step is asserted
 * through server's recorded requests. The pay screen is reached through the main navigation
 * screen. It learns the web payment's outcome only when returnResult hands it the web screen's
 * result.
 */
package clubs.zerotwo.com.miclubapp.billing;

import static clubs.zerotwo.com.miclubapp.billing.BillingTest.choosePayType;
import static clubs.zerotwo.com.miclubapp.billing.BillingTest.dialog;
import static clubs.zerotwo.com.miclubapp.billing.BillingTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;

import java.io.IOException;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.WompiStandIn;

public class PayFormTest extends AppTestCase {

    @BeforeClass
    public static void startWompi() throws IOException {
        WompiStandIn.start();
    }

    @Test
    public void memberSendsThePayFormAndLeavesTheWebPayUnpaid() {
        Fragment form = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 31);
        View view = form.getView();
        // The question fields are built with tags 311 and 312, so waiting for tag 311 means the
        // form has loaded.
        waitUntil("form", () -> view.findViewWithTag("311") != null);
        assertEquals("Inscripción torneo de tenis", ((TextView) view.findViewById(R.id.title)).getText().toString());
        view.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no answers, confirming sends nothing.
        assertTrue(server.sent("setformulariopago").isEmpty());

        ((RadioGroup) view.findViewWithTag("311")).check(1);
        ((EditText) view.findViewWithTag("312")).setText("M");
        // Radio button id 1 is checked and M is typed into field 312. The answers sent then
        // include the text Segunda.
        view.findViewById(R.id.confirmButton).performClick();
        waitUntil("form sent", () -> !server.sent("setformulariopago").isEmpty());
        Map<String, String> sent = server.sent("setformulariopago").get(0);
        assertEquals("31", sent.get("IDFormulario"));
        assertTrue(sent.get("Respuestas"), sent.get("Respuestas").contains("Segunda"));

        next(ClubMainNavigationActivity.class);
        ClubStartPayActivity_ pay = next(ClubStartPayActivity_.class);
        waitUntil("pay info", () -> ((TextView) pay.findViewById(R.id.textView)).getText().toString().startsWith("Inscripción torneo de tenis"));
        click(pay, R.id.payButton);
        choosePayType(pay, R.id.list, 0);
        waitUntil("pay type registered", () -> !server.sent("settipopagoformulariopago").isEmpty());
        // 9001 is the form record id used by the later requests, and pay type 0 of the list is
        // sent as IDTipoPago 1.
        assertEquals("9001", server.sent("settipopagoformulariopago").get(0).get("IDRegistroFormulario"));
        assertEquals("1", server.sent("settipopagoformulariopago").get(0).get("IDTipoPago"));

        ClubPayWebActivity_ web = next(ClubPayWebActivity_.class);
        web.onBackPressed();
        // Leaving the web screen with back sets its result. Handing that result to the pay screen
        // is what triggers the payment check and the message.
        returnResult(pay, web);
        // The expected message keeps its leading space.
        assertEquals(" El pago del formulario aún no se ha registrado", shadowOf(dialog(pay, "dialog_one")).getMessage().toString());
        assertEquals("31", server.sent("validapagoformulariopago").get(0).get("IDModulo"));
    }
}
