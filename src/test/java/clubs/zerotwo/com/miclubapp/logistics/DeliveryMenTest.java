/*
 * Drives the delivery-men screens as a member and as an employee, and checks what each form posts
 * to the fake server under the setdomiciliario key. A member fills an announcement, sets date and
 * hour by calling the picker fragments' callbacks directly, and then opens the history. A form
 * with an empty field posts nothing. An employee searches, taps a matching row and registers its
 * entry. Each test logs in afresh and reads only the first recorded post.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.deliverymen.ClubDeliveryMenHistoryActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDeliveryMenEmployeeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveryMenFragment;

import java.util.Map;

import org.junit.Test;

public class DeliveryMenTest extends LogisticsTestCase {

    @Test
    public void memberAnnouncesADeliveryManAndSeesTheHistory() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // The module is opened by its number, and the single pending row comes from the fake
        // server's data.
        Fragment fragment = openModule(main, 21);
        assertTrue(fragment instanceof ClubDeliveryMenFragment);
        RecyclerView pending = main.findViewById(R.id.list);
        waitUntil("the pending ones", () -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);

        type(main, R.id.nameCompany, "Rappi");
        click(main, R.id.setDate);
        // The date picker is found under the tag timePicker. Its callback takes a zero-based
        // month, so the 11 passed below is posted as month 12 in Fecha.
        waitUntil("the date picker", () -> main.getFragmentManager().findFragmentByTag("timePicker") != null);
        ((DatePickerFragment) main.getFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, 2026, 11, 20);
        click(main, R.id.setHour);
        waitUntil("the hour picker", () -> main.getFragmentManager().findFragmentByTag("hourPicker") != null);
        ((TimePickerFragment) main.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, 18, 45);
        type(main, R.id.nameDelivery, "Luis Díaz");
        type(main, R.id.documentDelivery, "80123456");
        click(main, R.id.setDeliveryMen);
        waitUntil("the announcement", () -> !server.sent("setdomiciliario").isEmpty());
        Map<String, String> sent = server.sent("setdomiciliario").get(0);
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("Rappi", sent.get("Empresa"));
        assertEquals("2026-12-20", sent.get("Fecha"));
        // Only hour and minute are fixed by the hour picker, so the seconds part of Hora is left
        // unchecked.
        assertTrue(sent.get("Hora"), sent.get("Hora").startsWith("18:45:"));
        assertEquals("80123456", sent.get("NumeroDocumento"));
        assertEquals("OK", dialogMessage());

        click(main, R.id.showMyDeliveryMen);
        ClubDeliveryMenHistoryActivity_ history = next(ClubDeliveryMenHistoryActivity_.class);
        RecyclerView rows = history.findViewById(R.id.list);
        // The history is a separate activity, and its two rows come from the fake server.
        waitUntil("the history", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anAnnouncementWithAnEmptyFieldIsNotSent() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openModule(main, 21);
        type(main, R.id.nameCompany, "Rappi");
        click(main, R.id.setDeliveryMen);
        // This condition is already true, so the wait only lets the screen handle the click before
        // the checks read its outcome.
        waitUntil("a moment", () -> true);
        // Only the company was typed, so the date field, an EditText, is the one expected to carry
        // the error.
        assertNotNull(((EditText) main.findViewById(R.id.setDate)).getError());
        assertTrue(server.sent("setdomiciliario").isEmpty());
    }

    @Test
    public void employeeRegistersTheEntryOfAnAnnouncedDeliveryMan() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        assertTrue(openModule(main, 40) instanceof ClubDeliveryMenEmployeeFragment);
        type(main, R.id.searchText, "Pérez");
        click(main, R.id.filterButton);
        // Row 0 is the first match for the search text, and tapping it shows the entry form in the
        // same screen.
        clickRow(main.findViewById(R.id.list), 0);
        waitUntil("the form", () -> main.findViewById(R.id.resultParent).isShown());
        assertEquals("Jorge Pérez", ((TextView) main.findViewById(R.id.nameDelivery)).getText().toString());
        click(main, R.id.setDeliveryMen);
        waitUntil("the entry", () -> !server.sent("setdomiciliario").isEmpty());
        Map<String, String> sent = server.sent("setdomiciliario").get(0);
        assertEquals("2001", sent.get("IDUsuario"));
        assertEquals("901", sent.get("IDDomiciliario"));
        assertEquals("2026-12-14", sent.get("Fecha"));
        // The message is not checked here; the call only waits for the answer to the post.
        dialogMessage();
        // Once the entry is sent, the screen goes back to its search view.
        assertTrue(main.findViewById(R.id.searchParent).isShown());
    }
}
