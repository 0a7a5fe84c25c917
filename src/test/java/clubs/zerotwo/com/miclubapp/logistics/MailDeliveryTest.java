/*
 * Checks how an employee delivers a member's mail through the delivery form and what the form
 * posts under setentregacorrespondencia. openForm picks the member in the filter screen and hands
 * that choice back to the main screen. It then taps one of the member's two mail rows and passes
 * the opened form to fill, which sets date, hour and receiver. One test delivers row 0, another
 * delivers it from a rebuilt and recreated form, and a third checks that the mail on row 1, which
 * takes a signature, is not sent without one.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailDeliveryFormActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubMailFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MailDeliveryTest extends LogisticsTestCase {

    /** The delivery form of the member's mail at this row, with date, hour and receiver chosen. */
    private static ClubMailDeliveryFormActivity_ openForm(ClubMainNavigationActivity main, int row) {
        // The mail module is opened by its number, and the employee must first choose whose mail
        // to list.
        assertTrue(openModule(main, 51) instanceof ClubMailFragment);
        click(main, R.id.setMember);
        ClubSimpleMemberFilterActivity_ members = next(ClubSimpleMemberFilterActivity_.class);
        type(members, R.id.filterText, "Marta");
        click(members, R.id.filterButton);
        ListView found = members.findViewById(R.id.listView);
        waitForRows(found, 1);
        found.performItemClick(null, 0, 0);
        // The filter screen only sets its result. answer passes that result to the main screen,
        // which then loads the member's mail list.
        answer(main, members);
        ListView mail = main.findViewById(R.id.listView);
        waitForRows(mail, 2);
        // row picks the mail. Row 0 is delivered without a signature, while row 1 requires one.
        mail.performItemClick(null, row, row);
        return fill(next(ClubMailDeliveryFormActivity_.class));
    }

    /** The form with date, hour and the receiver's name chosen. */
    private static ClubMailDeliveryFormActivity_ fill(ClubMailDeliveryFormActivity_ form) {
        click(form, R.id.setEntryDate);
        // The date picker is registered under the tag timePicker. Its month argument is
        // zero-based, so the 11 below becomes month 12 in FechaEntrega.
        waitUntil("the date picker", () -> form.getFragmentManager().findFragmentByTag("timePicker") != null);
        ((DatePickerFragment) form.getFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, 2026, 11, 14);
        click(form, R.id.setHour);
        waitUntil("the hour picker", () -> form.getFragmentManager().findFragmentByTag("hourPicker") != null);
        ((TimePickerFragment) form.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, 9, 15);
        type(form, R.id.name, "Luis Gómez");
        return form;
    }

    @Test
    public void employeeDeliversAMembersMail() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        ClubMailDeliveryFormActivity_ form = openForm(main, 0);
        assertEquals("Casa 8 - mail Paquete 3301", ((TextView) form.findViewById(R.id.textView)).getText().toString());
        assertEquals("Firma de quien recibe", ((TextView) form.findViewById(R.id.setSignaturePad)).getText().toString());
        click(form, R.id.send);
        // The first dialog asks for confirmation, and the post is recorded only after it is
        // accepted.
        acceptDialog();
        waitUntil("the delivery", () -> !server.sent("setentregacorrespondencia").isEmpty());
        Map<String, String> sent = server.sent("setentregacorrespondencia").get(0);
        assertEquals("2001", sent.get("IDUsuario"));
        assertEquals("1003", sent.get("IDSocio"));
        assertEquals("3301", sent.get("IDCorrespondencia"));
        assertEquals("Luis Gómez", sent.get("EntregadoA"));
        assertEquals("2026-12-14", sent.get("FechaEntrega"));
        // The second dialog is the server's answer, and accepting it lets the form close with
        // RESULT_OK.
        acceptDialog();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultCode());
    }

    @Test
    public void aRecreatedFormStillDeliversItsMail() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        // A new form is built from the intent of the one openForm opened, then set up and
        // recreated. It is filled again because it is a fresh instance. The member and mail ids
        // checked below must therefore survive recreation.
        ClubMailDeliveryFormActivity_ form = fill(Robolectric.buildActivity(ClubMailDeliveryFormActivity_.class, openForm(main, 0).getIntent())
                .setup().recreate().get());
        click(form, R.id.send);
        acceptDialog();
        waitUntil("the delivery", () -> !server.sent("setentregacorrespondencia").isEmpty());
        Map<String, String> sent = server.sent("setentregacorrespondencia").get(0);
        assertEquals("1003", sent.get("IDSocio"));
        assertEquals("3301", sent.get("IDCorrespondencia"));
        acceptDialog();
    }

    @Test
    public void aMailThatTakesASignatureIsNotDeliveredWithoutIt() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        ClubMailDeliveryFormActivity_ form = openForm(main, 1);
        click(form, R.id.send);
        // This condition is already true, so the wait only lets the form handle the click before
        // the checks.
        waitUntil("a moment", () -> true);
        // The error sits on the signature button, and nothing is posted while it stays unsigned.
        assertNotNull(((TextView) form.findViewById(R.id.setSignaturePad)).getError());
        assertTrue(server.sent("setentregacorrespondencia").isEmpty());
    }
}
