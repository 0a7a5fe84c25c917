/*
 * Each test opens a reservation service by id with startService and walks the screens its strategy
 * opens, waiting for each one with next(). Most tests end with reserve(), which sends from the
 * final screen, accepts the "saved" alert and returns the first request recorded under the given
 * action. Tests then assert that request's fields joined into one string. reserveWithoutGuests
 * skips the guest screen on the way to reserve. reserveOnDate makes one reservation in the
 * multiple strategy and returns its list screen. Because reserve reads get(0), the multiple test
 * reads both requests by index itself.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationAssistantsAndGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationCalendarActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementGolfActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementHoursActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourWithoutElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationModesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleSelectActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The reservation strategies other than the date and hour ones of ReservationFlowTest. */
public class ReservationStrategiesTest extends ReservationsTestCase {

    @Test
    public void reservesPadelByTurnTypeForABeneficiaryAndHandsItToPayment() {
        // Service 17 opens on the turn type screen; type position 1 is sent as IDTipoReserva 2.
        ClubReservationTurnTypeActivity_ types = startService("17", ClubReservationTurnTypeActivity_.class);
        pickItem(types.findViewById(R.id.listView), 1);
        ClubReservationDatesActivity_ dates = next(ClubReservationDatesActivity_.class);
        // The date list is a RecyclerView that reacts to touches, so tap() dispatches a down and
        // an up event at the row's centre rather than calling performClick.
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationElementsDateActivity_ elements = next(ClubReservationElementsDateActivity_.class);
        pickItem(elements.findViewById(R.id.list), 1);
        ClubReservationBeneficiariesActivity_ who = next(ClubReservationBeneficiariesActivity_.class);
        click(who, R.id.setBeneficiary);
        choose(who, 1);
        click(who, R.id.sendButton);
        Map<String, String> sent = reserveWithoutGuests("setreservageneral");
        assertEquals("17 171 2 1002", sent.get("IDServicio") + " " + sent.get("IDElemento") + " " + sent.get("IDTipoReserva") + " " + sent.get("IDBeneficiario"));
        // After saving, the main screen is relaunched with PAY_LAUNCH_ACTIVITY, and next() then
        // requires the start pay screen to have been opened.
        ClubMainNavigationActivity main = next(ClubMainNavigationActivity.class);
        assertEquals(ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY, main.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        next(ClubStartPayActivity_.class);
    }

    @Test
    public void reservesASquashCourtByElementThenHour() {
        // Service 12 starts on its element list; position 1 is element 122.
        ClubReservationElementActivity_ courts = startService("12", ClubReservationElementActivity_.class);
        pickItem(courts.findViewById(R.id.listView), 1);
        ClubReservationElementHoursActivity_ hours = next(ClubReservationElementHoursActivity_.class);
        pickItem(hours.findViewById(R.id.listView), 0);
        Map<String, String> sent = reserveWithoutGuests("setreservageneral");
        assertEquals("12 122", sent.get("IDServicio") + " " + sent.get("IDElemento"));
    }

    @Test
    public void reservesTheSpaByPlacesTurnsAndMode() {
        ClubReservationDatesActivity_ dates = startService("15", ClubReservationDatesActivity_.class);
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationGuestPlaceCountActivity_ places = next(ClubReservationGuestPlaceCountActivity_.class);
        // Place position 1 is sent as CantidadInvitadoSalon 2.
        pickItem(places.findViewById(R.id.listView), 1);
        ClubReservationNumberOfTurnsActivity_ turns = next(ClubReservationNumberOfTurnsActivity_.class);
        // With no number of turns chosen, sending shows a toast, not an alert, so the test waits
        // on ShadowToast.
        click(turns, R.id.sendButton);
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(turns.getString(R.string.reservation_select_number_of_turns), ShadowToast.getTextOfLatestToast());
        click(turns, R.id.setNumberOfTurns);
        waitUntil("turns", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the turns dialog is sent as NumeroTurnos 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(turns, R.id.sendButton);
        ClubReservationElementsDateActivity_ elements = next(ClubReservationElementsDateActivity_.class);
        pickItem(elements.findViewById(R.id.list), 1);
        ClubReservationModesActivity_ modes = next(ClubReservationModesActivity_.class);
        pickItem(modes.findViewById(R.id.listView), 0);
        // This strategy goes from the mode list straight to the final screen, so reserve() is
        // called on it rather than reserveWithoutGuests.
        ClubReservationFinalActivity_ last = next(ClubReservationFinalActivity_.class);
        Map<String, String> sent = reserve(last, "setreservageneral");
        assertEquals("15 151 1 2 2", sent.get("IDServicio") + " " + sent.get("IDElemento") + " " + sent.get("IDTipoModalidad") + " " + sent.get("NumeroTurnos") + " " + sent.get("CantidadInvitadoSalon"));
    }

    /** Double element: the element first, then its calendar; the server refuses and says why. */
    @Test
    public void reservesTheSimulatorByElementAndCalendarAndShowsTheRefusal() {
        ClubReservationDatesActivity_ dates = startService("20", ClubReservationDatesActivity_.class);
        // navigateForElement switches from the date list to choosing the simulator first.
        click(dates, R.id.navigateForElement);
        ClubReservationElementActivity_ simulators = next(ClubReservationElementActivity_.class);
        pickItem(simulators.findViewById(R.id.listView), 0);
        ClubReservationCalendarActivity_ calendar = next(ClubReservationCalendarActivity_.class);
        pickItem(calendar.findViewById(R.id.listView), 1);
        click(next(ClubReservationGuestActivity_.class), R.id.sendButton);
        // reserve() is not used because it would wait for the "saved" alert; shown() waits for the
        // server's refusal text instead.
        click(next(ClubReservationFinalActivity_.class), R.id.sendButton);
        shown("El simulador está en mantenimiento ese día; elija otra fecha");
    }

    @Test
    public void reservesAGolfTeeTime() {
        ClubReservationElementGolfActivity_ tees = startService("21", ClubReservationElementGolfActivity_.class);
        // Tee row 1 is field RC1, tee 10, at 07:00:00.
        pickItem(tees.findViewById(R.id.listView), 1);
        Map<String, String> sent = reserveWithoutGuests("setreservagolf");
        assertEquals("21 RC1 10 07:00:00", sent.get("IDServicio") + " " + sent.get("IDCampo") + " " + sent.get("Tee") + " " + sent.get("Hora"));
    }

    /** Random element: the bowling alley, once its self-loops are verified, gives an hour and the club picks the lane. */
    @Test
    public void reservesTheBowlingAlleyByHourWithoutChoosingALane() {
        ClubReservationDatesActivity_ dates = startService("19", ClubReservationDatesActivity_.class);
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationHourWithoutElementActivity_ hours = next(ClubReservationHourWithoutElementActivity_.class);
        // Hour position 1 is 17:00:00; no element is chosen on the device, and only the service
        // and hour are asserted.
        pickItem(hours.findViewById(R.id.listView), 1);
        Map<String, String> sent = reserveWithoutGuests("setreservageneral");
        assertEquals("19 17:00:00", sent.get("IDServicio") + " " + sent.get("Hora"));
    }

    /** Assistants: swimming classes with an instructor; a second one is refused when one is the most. */
    @Test
    public void reservesSwimmingClassesWithOneInstructor() {
        ClubReservationDatesActivity_ dates = startService("14", ClubReservationDatesActivity_.class);
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationElementsDateActivity_ lanes = next(ClubReservationElementsDateActivity_.class);
        pickItem(lanes.findViewById(R.id.list), 1);
        ClubReservationAssistantsAndGuestActivity_ people = next(ClubReservationAssistantsAndGuestActivity_.class);
        // Two instructors are added in turn: each opens the assistants list, picks position 0 or 1
        // and returns it through back().
        for (int instructor = 0; instructor < 2; instructor++) {
            click(people, R.id.addAssistantButton);
            ClubAssistantsListActivity_ instructors = next(ClubAssistantsListActivity_.class);
            pickItem(instructors.findViewById(R.id.listView), instructor);
            back(people, instructors);
        }
        // The second instructor is refused, so the assistant layout keeps a single row.
        shown(people.getString(R.string.maximum_assistant_limited));
        assertEquals(1, people.<ViewGroup>findViewById(R.id.parentAssistantLayout).getChildCount());
        click(people, R.id.sendButton);
        ClubReservationFinalActivity_ last = next(ClubReservationFinalActivity_.class);
        Map<String, String> sent = reserve(last, "setreservageneral");
        // Only the instructors' list: the session's random tokens sent along can hold "302" too.
        assertTrue(sent.get("ListaAuxiliar"), sent.get("ListaAuxiliar").contains("301") && !sent.get("ListaAuxiliar").contains("302"));
    }

    /** Multiple: one reservation after another (tennis day, then squash), listed until the member is done. */
    @Test
    public void makesSeveralReservationsOfARacketDay() {
        ClubReservationDatesActivity_ dates = startService("18", ClubReservationDatesActivity_.class);
        ClubReservationMultipleListActivity_ made = reserveOnDate(dates);
        // After the first reservation the list shows one entry.
        assertEquals(1, made.<ListView>findViewById(R.id.listView).getCount());
        click(made, R.id.addButton);
        ClubReservationMultipleSelectActivity_ services = next(ClubReservationMultipleSelectActivity_.class);
        // Service position 1 in the picker is service 12, as the IDServicio assertion shows.
        pickItem(services.findViewById(R.id.listView), 1);
        made = reserveOnDate(next(ClubReservationDatesActivity_.class));
        assertEquals(2, made.<ListView>findViewById(R.id.listView).getCount());
        // The two requests are recorded in order: service 18 at index 0, service 12 at index 1.
        assertEquals("18 12", server.sent("setreservageneral").get(0).get("IDServicio") + " " + server.sent("setreservageneral").get(1).get("IDServicio"));
        // Sending from the list ends the series and relaunches the main screen with
        // MY_RESERVATIONS_LAUNCH_ACTIVITY.
        click(made, R.id.sendButton);
        assertEquals(ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    /** Goes on from the guest screen without guests and makes the reservation. */
    static Map<String, String> reserveWithoutGuests(String action) {
        // Pressing send on the guest screen with no guests added moves on to the final screen,
        // where reserve() completes.
        click(next(ClubReservationGuestActivity_.class), R.id.sendButton);
        return reserve(next(ClubReservationFinalActivity_.class), action);
    }

    static ClubReservationMultipleListActivity_ reserveOnDate(ClubReservationDatesActivity_ dates) {
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationElementsDateActivity_ elements = next(ClubReservationElementsDateActivity_.class);
        pickItem(elements.findViewById(R.id.list), 1);
        // The returned map is not used; on a second call, get(0) would still hold the first
        // reservation.
        reserveWithoutGuests("setreservageneral");
        // In the multiple strategy, each saved reservation relaunches the main screen with
        // STRATEGY_MULTIPLE, which then opens the multiple list returned here.
        assertEquals(ClubMainNavigationActivity.STRATEGY_MULTIPLE, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        return next(ClubReservationMultipleListActivity_.class);
    }
}
