/*
 * Drives the timetable reservation flow through the screens of a logged-in member. hoursOfChild
 * logs in, opens the module, picks a child and taps the first service. chooseHours then ticks
 * hours in the multi-choice dialog and accepts it. Each test goes on to the summary screen, sends
 * the reservation and inspects the setreservahorario request that the server object records. Every
 * step needs the dialog or screen opened by the step before it, so the calls must run in this
 * order.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableSummaryActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TimeTableReservationTest extends ReservationScreensTestCase {

    /** The timetable module, the child picked and its service's hours offered; returns the services. */
    static ListView hoursOfChild(int child) {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        Fragment timetable = openModule(main, 63);
        View childButton = timetable.getView().findViewById(R.id.childButton);
        // The child button is not visible right away, so the test waits for it to show before
        // clicking.
        waitUntil("children", childButton::isShown);
        childButton.performClick();
        // Idling the main looper runs the work the click posted, so the children dialog is open
        // before pick chooses from it.
        shadowOf(Looper.getMainLooper()).idle();
        pick(child);
        ListView services = timetable.getView().findViewById(R.id.listView);
        // Waits for a non-null adapter with at least one row, because tapping position 0 earlier
        // would hit an empty list.
        waitUntil("services", () -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
        // The first service is the one always tapped; the list is returned so a test can tap it
        // again after a refusal.
        services.performItemClick(null, 0, 0);
        return services;
    }

    /** Checks those hours of the hours dialog and accepts them. */
    static void chooseHours(int... hours) {
        AlertDialog dialog = alert();
        // The numbers are dialog positions, not hour values. Calling with no positions accepts the
        // dialog with nothing ticked, which the second test uses to get the refusal.
        for (int hour : hours) shadowOf(dialog).clickOnItem(hour);
        button(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void memberReservesTwoHoursOfTheSwimmingSchoolForHisDaughterWithAGuest() {
        hoursOfChild(0);
        // Positions 0 and 2 become the two rows of the summary list and the two Fechas entries
        // checked below.
        chooseHours(0, 2);
        ReservationsTimeTableSummaryActivity_ summary = next(ReservationsTimeTableSummaryActivity_.class);
        assertEquals("3/6", summary.<TextView>findViewById(R.id.avalaibleHours).getText().toString());
        assertEquals("Sofía Torres", summary.<TextView>findViewById(R.id.nameChildLabel).getText().toString());
        assertEquals(2, summary.<RecyclerView>findViewById(R.id.listView).getAdapter().getItemCount());
        // The add-guest button is clicked again on each pass until a dialog is showing, since a
        // click made too early may open nothing.
        waitUntil("guests", () -> {
            click(summary, R.id.addGuestBtn);
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Guest position 1 is the single guest later expected in Invitados.
        shadowOf(alert()).clickOnItem(1);
        button(AlertDialog.BUTTON_POSITIVE);
        // Send opens a confirmation dialog, and only its positive button lets the request go out.
        click(summary, R.id.sendButton);
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil("reservation", () -> !server.sent("setreservahorario").isEmpty());
        Map<String, String> sent = server.sent("setreservahorario").get(0);
        // The three ids are joined with spaces so one assertion covers service, child and module.
        // The module id equals the number passed to openModule.
        assertEquals("31 1201 63", sent.get("IDServicio") + " " + sent.get("IDHijo") + " " + sent.get("IDModulo"));
        assertEquals("[{\"Fecha\":\"2026-12-21\",\"Hora\":\"15:00:00\",\"IDElemento\":\"311\"}, {\"Fecha\":\"2026-12-22\",\"Hora\":\"16:00:00\",\"IDElemento\":\"312\"}]", sent.get("Fechas"));
        assertEquals("[{\"IDInvitado\":\"1102\",\"Nombre\":\"Pedro Ruiz\"}]", sent.get("Invitados"));
        assertEquals("El horario de Sofía quedó reservado", message());
        // Accepting the success message returns to the main screen, whose intent carries the
        // finished flag and the module id as a string.
        button(AlertDialog.BUTTON_POSITIVE);
        ClubMainNavigationActivity main = next(ClubMainNavigationActivity.class);
        assertEquals(ClubMainNavigationActivity.RESERVATION_TIME_TABLE_FINISHED, main.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        assertEquals("63", main.getIntent().getStringExtra(ClubMainNavigationActivity.ID_APP_MODULE));
    }

    @Test
    public void noHourChosenIsRefusedBeforeTheSummaryAndTheServersRefusalIsShown() {
        ListView services = hoursOfChild(1);
        // Accepting with nothing ticked is refused on the spot, before any summary screen opens.
        chooseHours();
        assertEquals(services.getContext().getString(R.string.rtt_must_select_hour), message());
        button(AlertDialog.BUTTON_POSITIVE);
        // The refusal leaves no hours dialog open, so the service is tapped again to reopen it.
        services.performItemClick(null, 0, 0);
        chooseHours(1);
        ReservationsTimeTableSummaryActivity_ summary = next(ReservationsTimeTableSummaryActivity_.class);
        click(summary, R.id.sendButton);
        button(AlertDialog.BUTTON_POSITIVE);
        waitUntil("reservation", () -> !server.sent("setreservahorario").isEmpty());
        // Only the end of the message is fixed here; the request did go out, so this refusal comes
        // back in the server's reply.
        assertTrue(message().endsWith("Mateo ya tiene reservadas las horas de la semana"));
    }
}
