/*
 * Drives the employee's schedule module through its screens and checks the parameters each action
 * sends, as recorded by server. Each test starts from hours(), which logs the employee in, opens
 * module 42 and waits for three rows. It also stores the navigation activity in the static main,
 * so later steps can start screens or find dialogs on it. Row 0 holds the presence and per-guest
 * element buttons, and row 1 holds the whole-hour element button. The Kotlin presence screen and
 * the guest selector are picked up as the next started activity after a tap.
 */
package clubs.zerotwo.com.miclubapp.labor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.schedule.ClubScheduleAssistanParticipantsActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubScheduleAssistanParticipantsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubScheduleGuestSelectionActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubSingleSelectorListActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The employee's schedule (module 42): presence of its reservations and the extra elements they get. */
public class LaborScheduleTest extends AppTestCase {

    /**
     * Written by hours() and read by the tests that start screens or look up dialogs on the
     * navigation activity. It only holds the login of the latest test that called hours().
     */
    static ClubMainNavigationActivity main;

    /** The day's hours: 07:00 a reservation with two guests, 09:00 a class, 11:00 free. */
    static ListView hours() {
        main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        Fragment schedule = openModule(main, 42);
        ListView hours = schedule.getView().findViewById(R.id.listView);
        // The count of 3 matches the three hours of the day. Checking the adapter for null first
        // keeps the condition from throwing while the list is still unfilled.
        waitUntil("the hours", () -> hours.getAdapter() != null && hours.getAdapter().getCount() == 3);
        return hours;
    }

    /**
     * Builds a fresh row view through the adapter instead of reading a child of the list, so the
     * click does not depend on the list having laid out its rows. position is the hour index and
     * button the view id inside that row.
     */
    static void tap(ListView hours, int position, int button) {
        hours.getAdapter().getView(position, null, hours).findViewById(button).performClick();
    }

    /**
     * Reads the message text of the dialog found under tag on activity, using the dialog lookup in
     * LaborRequestsTest.
     */
    static String message(Activity activity, String tag) {
        return shadowOf(LaborRequestsTest.dialog(activity, tag)).getMessage().toString();
    }

    /**
     * Waits for exactly one reservation block, the single reservation of the tapped hour, before
     * returning its parent layout.
     */
    static LinearLayout reservations(Activity screen) {
        LinearLayout reservations = screen.findViewById(R.id.parentReservations);
        waitUntil("the reservation", () -> reservations.getChildCount() == 1);
        return reservations;
    }

    @Test
    public void registersThePresenceOfAReservationAndItsGuests() {
        tap(hours(), 0, R.id.presentButton);
        KTClubScheduleAssistanParticipantsActivity presence = next(KTClubScheduleAssistanParticipantsActivity.class);
        // The member is marked present and guest 0 is left as loaded. Guest 1's checkbox is
        // clicked, which turns it off, so the sent list holds 9101 as S and 9102 as N.
        View reservation = reservations(presence).getChildAt(0);
        ((CheckBox) reservation.findViewById(R.id.checkUser)).setChecked(true);
        ((LinearLayout) reservation.findViewById(R.id.parentGuest)).getChildAt(1).findViewById(R.id.checkbox).performClick();
        ((EditText) reservation.findViewById(R.id.setComment)).setText("Pedro no llegó");
        reservation.findViewById(R.id.sendbutton).performClick();
        // The send is only awaited here, so the first recorded request is read only once it
        // exists.
        waitUntil("the presence", () -> !server.sent("setreservacumplida").isEmpty());
        Map<String, String> sent = server.sent("setreservacumplida").get(0);
        assertEquals("9001", sent.get("IDReserva"));
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("S", sent.get("Cumplida"));
        assertEquals("Pedro no llegó", sent.get("Observaciones"));
        // Guest states travel as one JSON array inside a single form field, in guest order.
        assertEquals("[{\"IDReservaGeneralInvitado\":\"9101\",\"Cumplida\":\"S\"},{\"IDReservaGeneralInvitado\":\"9102\",\"Cumplida\":\"N\"}]", sent.get("InvitadosCumplida"));
        LaborRequestsTest.dialog(presence, "dialog_one");
    }

    /** The Java presence screen: no screen opens it (the hour's button opens the Kotlin one); it reads the same hour. */
    @Test
    public void javaPresenceScreenSendsThePresenceToo() {
        tap(hours(), 0, R.id.presentButton);
        // The intent carries no extras, so the reservation this screen shows comes from the
        // earlier tap and not from this start.
        main.startActivity(new Intent(main, ClubScheduleAssistanParticipantsActivity_.class));
        ClubScheduleAssistanParticipantsActivity_ presence = next(ClubScheduleAssistanParticipantsActivity_.class);
        // Sends without touching any box. The member goes out as N and both guests as S, the
        // values this screen loads by default.
        reservations(presence).getChildAt(0).findViewById(R.id.sendbutton).performClick();
        waitUntil("the presence", () -> !server.sent("setreservacumplida").isEmpty());
        Map<String, String> sent = server.sent("setreservacumplida").get(0);
        assertEquals("9001", sent.get("IDReserva"));
        assertEquals("N", sent.get("Cumplida"));
        assertEquals("[{\"IDReservaGeneralInvitado\":\"9101\",\"Cumplida\":\"S\"},{\"IDReservaGeneralInvitado\":\"9102\",\"Cumplida\":\"S\"}]", sent.get("InvitadosCumplida"));
        LaborRequestsTest.dialog(presence, "dialog_one");
    }

    /** A typed element for everyone in the class: an empty one is refused before sending. */
    @Test
    public void assignsATypedElementToTheWholeHour() {
        ListView hours = hours();
        // The empty text runs first to check the refusal. The same hour is then tapped again for
        // Conos, so exactly one request ends up recorded.
        for (String typed : new String[]{"", "Conos"}) {
            tap(hours, 1, R.id.extraElementButton);
            // The input dialog is looked up on main under the tag dialog, and its EditText is the
            // first child of the custom area.
            AlertDialog input = LaborRequestsTest.dialog(main, "dialog");
            ((EditText) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0)).setText(typed);
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (typed.isEmpty()) {
                // The refusal shows under the same tag, dialog, and nothing may have been sent at
                // this point.
                assertEquals("Fill in the field", message(main, "dialog"));
                assertTrue(server.sent("setelementoadicionalasignadoagenda").isEmpty());
                // The warning is closed before the second round, which looks up the input dialog
                // under that same tag again.
                LaborRequestsTest.dialog(main, "dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        waitUntil("the element", () -> !server.sent("setelementoadicionalasignadoagenda").isEmpty());
        Map<String, String> sent = server.sent("setelementoadicionalasignadoagenda").get(0);
        // Row 1 is the class hour, whose reservation id is 9002.
        assertEquals("9002", sent.get("IDReserva"));
        assertEquals("Conos", sent.get("TextoElementoAdicional"));
        LaborRequestsTest.dialog(main, "dialog");
    }

    @Test
    public void assignsAListedElementToOneGuest() {
        tap(hours(), 0, R.id.individualElementButton);
        KTClubScheduleGuestSelectionActivity guests = next(KTClubScheduleGuestSelectionActivity.class);
        ((LinearLayout) reservations(guests).getChildAt(0).findViewById(R.id.parentGuest)).getChildAt(0).findViewById(R.id.mainButton).performClick();
        // Guest 0's button starts the list selector for a result. The test builds that activity
        // itself from the captured intent, because Robolectric does not launch started activities
        // on its own.
        Intent choose = shadowOf(guests).getNextStartedActivityForResult().intent;
        KTClubSingleSelectorListActivity selector = Robolectric.buildActivity(KTClubSingleSelectorListActivity.class, choose).setup().get();
        ((ListView) selector.findViewById(R.id.listView)).setItemChecked(1, true);
        // Item 1 was checked before confirming, and it arrives as element id 72 in the request.
        click(selector, R.id.selectBtn);
        // The selector's result is fed back to the guest screen by hand. The request is then read
        // without any wait, so it is already recorded by the time the confirmation shows.
        shadowOf(guests).receiveResult(choose, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("Implemento asignado", message(guests, "dialog_one"));
        Map<String, String> sent = server.sent("setelementoadicionalasignadoagendaindividual").get(0);
        assertEquals("9001", sent.get("IDReserva"));
        assertEquals("9101", sent.get("IDReservaGeneralInvitado"));
        assertEquals("72", sent.get("IDElementoAdicional"));
    }

    @Test
    public void showsTheRefusalOfADaysSchedule() {
        ListView hours = hours();
        main.findViewById(R.id.setEntryDate).performClick();
        LaborRequestsTest.pickDate(main, 2026, 11, 25);
        // The server refuses this day. Its message is shown and the hours list is emptied instead
        // of keeping the previous three rows.
        assertEquals("No hay agenda para ese día", message(main, "dialog"));
        waitUntil("the empty day", () -> hours.getAdapter().getCount() == 0);
    }
}
