/*
 * Drives the member card screens through a logged-in session: the card pages of the member and a
 * family member, activating the security card by email and one-time code, refusing bad input, and
 * the countdown of a family member's dynamic code. Each test starts from cardPages, which logs in,
 * opens a card module by number and waits for its two pages. securityForm builds on it to reach
 * the activation form. Assertions compare what the views display with what the app sent to the
 * test server, which server.sent returns per service name as parameter maps.
 */
package clubs.zerotwo.com.miclubapp.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardDynamicQRActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardSecurityFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardSecurityOTPActivity;

import java.time.Duration;

import org.junit.Test;

public class MemberCardTest extends MemberAppTest {

    /**
     * View ids the tests type one-time code digits into, in order; the activation test types i + 1
     * into entry i, so the code sent reads 123456.
     */
    private static final int[] CODE_BOXES = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6};

    /** The card module's pages, once the member is loaded again from the server. */
    private static ViewPager cardPages(int module) {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ViewPager pager = openModule(main, module).getView().findViewById(R.id.viewPager);
        // Exactly two pages are awaited, the member's and one family member's; the tests then use
        // children 0 and 1, so a different count would break them.
        waitUntil("the card pages", () -> pager.getChildCount() == 2);
        return pager;
    }

    private static CardSecurityFormActivity securityForm() {
        // Clicks the security button on page 0, where the display test finds it visible, and
        // returns the form activity that the click starts.
        cardPages(23).getChildAt(0).findViewById(R.id.securityCardBtn).performClick();
        return next(CardSecurityFormActivity.class);
    }

    private static String text(View view) {
        // The cast is unchecked, so the view passed must be a TextView or a subclass such as
        // Button.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void cardShowsTheMemberAndFamilyWithTheirSecurityButtons() {
        ViewPager pager = cardPages(22);
        // A recorded getinfosocio request shows the card data came from that call.
        assertFalse(server.sent("getinfosocio").isEmpty());
        View member = pager.getChildAt(0);
        View family = pager.getChildAt(1);
        assertEquals("Ana Torres", text(member.findViewById(R.id.memberName)));
        assertEquals("Luis Torres", text(family.findViewById(R.id.memberName)));
        assertEquals("Activar carné seguro", text(member.findViewById(R.id.securityCardBtn)));
        assertEquals(View.VISIBLE, member.findViewById(R.id.securityCardBtn).getVisibility());
        // The security button shows only on the member's own page; the family page offers the
        // dynamic code button instead.
        assertEquals(View.GONE, family.findViewById(R.id.securityCardBtn).getVisibility());
        assertEquals(View.VISIBLE, family.findViewById(R.id.dynamicCodeBtn).getVisibility());
    }

    @Test
    public void activatesTheSecurityCardWithTheOneTimeCode() {
        CardSecurityFormActivity form = securityForm();
        assertEquals("52000111", text(form.findViewById(R.id.number)));
        type(form, R.id.email, "ana.torres@club.test");
        click(form, R.id.next);
        CardSecurityOTPActivity otp = next(CardSecurityOTPActivity.class);
        // The email typed on the form is the value sent as CorreoElectronico.
        assertEquals("ana.torres@club.test", server.sent("activarcarnetseguridadsocio").get(0).get("CorreoElectronico"));
        // The OTP screen requests the code on its own; waiting here keeps the digits from being
        // typed before that request is made.
        waitUntil("the code request", () -> !server.sent("solicitarotpcarnetseguridadsocio").isEmpty());
        for (int i = 0; i < CODE_BOXES.length; i++) type(otp, CODE_BOXES[i], String.valueOf(i + 1));
        click(otp, R.id.confirm);
        // The confirmation dialog is pressed before the finish state and result code are checked.
        pressImageDialog();
        assertEquals("123456", server.sent("verificarotpcarnetseguridadsocio").get(0).get("CodigoOTP"));
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The OTP result is handed to the form by hand with receiveResult; on RESULT_OK the form
        // finishes as well.
        shadowOf(form).receiveResult(otp.getIntent(), Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusesABadEmailAnIncompleteCodeAndAWrongCode() {
        CardSecurityFormActivity form = securityForm();
        type(form, R.id.email, "ana.torres.club.test");
        click(form, R.id.next);
        // An always-true condition serves as a short pause before checking that the malformed
        // email sent nothing.
        waitUntil("a moment", () -> true);
        assertTrue(server.sent("activarcarnetseguridadsocio").isEmpty());

        type(form, R.id.email, "ana.torres@club.test");
        click(form, R.id.next);
        CardSecurityOTPActivity otp = next(CardSecurityOTPActivity.class);
        // Only five of the six digits are typed, so the incomplete code must not reach
        // verificarotpcarnetseguridadsocio.
        for (int i = 0; i < 5; i++) type(otp, CODE_BOXES[i], "0");
        click(otp, R.id.confirm);
        waitUntil("a moment", () -> true);
        assertTrue(server.sent("verificarotpcarnetseguridadsocio").isEmpty());

        // Filling the sixth digit gives 000000, which the server refuses; the dialog shows the
        // error and the OTP screen stays open.
        type(otp, R.id.t6, "0");
        click(otp, R.id.confirm);
        assertEquals("El código no es válido", imageDialogMessage());
        pressImageDialog();
        assertFalse(otp.isFinishing());
    }

    @Test
    public void dynamicCodeOfAFamilyMemberCountsDownItsSeconds() {
        // Page 1 of module 23 is the family member's card; its dynamic code button opens the QR
        // screen titled with that member's name.
        cardPages(23).getChildAt(1).findViewById(R.id.dynamicCodeBtn).performClick();
        CardDynamicQRActivity qr = next(CardDynamicQRActivity.class);
        waitUntil("the code", () -> text(qr.findViewById(R.id.header_text)).equals("Código de Luis Torres"));
        // The countdown starts at 20: idling the main looper 5 seconds leaves 15, and 16 more (21
        // in all) goes past the end yet shows 0, so it stops at zero instead of going negative.
        assertEquals("20", text(qr.findViewById(R.id.textTime)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("15", text(qr.findViewById(R.id.textTime)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("0", text(qr.findViewById(R.id.textTime)));
    }
}
