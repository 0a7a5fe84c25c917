/*
 * Exercises the hotel module (6) under Robolectric: looking up rooms, booking one with a guest, a
 * day pass, the member's reservations and the history of past stays. pickDay moves the calendar
 * dialog's CalendarView with setDate and then taps the day's cell in the month grid. It finds that
 * cell by laying out the dialog and searching its views with cell and find. openHotel and rooms
 * bring the search form to a known state, and the tests check the parameters the app posts and the
 * alerts, toasts and field errors it shows.
 */
package clubs.zerotwo.com.miclubapp.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelOnlyDayReservationActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelRoomsActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.activities.HotelHistoryActivity;

import com.applandeo.materialcalendarview.CalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The hotel (module 6): rooms, a day pass, the member's reservations, history. */
public class HotelTest extends HotelTestCase {

    /** Taps a day of the calendar dialog shown (month from 0). */
    static void pickDay(int year, int month, int day) throws Exception {
        Dialog shown = dialog();
        // Assumes the shown dialog holds a CalendarView; find returns null otherwise.
        CalendarView calendar = find(shown.getWindow().getDecorView(), CalendarView.class);
        Calendar target = Calendar.getInstance();
        // clear drops the current time of day, so target is the start of the chosen date.
        target.clear();
        target.set(year, month, day);
        calendar.setDate(target);
        View root = shown.getWindow().getDecorView();
        // Measuring and laying out the window at 1080 wide gives the month pages a real size, so
        // cell can walk their views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // Polls because the calendar's page for that month may be built only after setDate.
        waitUntil("the month", () -> cell(root, target) != null);
        Object[] found = cell(root, target);
        GridView grid = (GridView) found[0];
        int position = (Integer) found[1];
        // The click goes through the adapter's view for that position, as a tap on the cell would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntil("the day", () -> true);
    }

    /**
     * Depth-first search for a GridView that holds target's date, returning the grid and the
     * position, or null when no grid has it.
     */
    private static Object[] cell(View root, Calendar target) {
        if (root instanceof GridView) {
            GridView grid = (GridView) root;
            // A grid with no adapter yet is skipped and its children are searched instead.
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                Calendar day = Calendar.getInstance();
                day.setTime((Date) grid.getAdapter().getItem(i));
                // Year plus day of year pins one date, e.g. 2027-01-15 is day 15 of 2027;
                // neighbouring months' grids can show the same date in leading or trailing cells,
                // so item 15, in the third row, must also fall in target's month (Date.getMonth
                // counts from 0 like Calendar.MONTH).
                if (day.get(Calendar.YEAR) == target.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)
                        && ((Date) grid.getAdapter().getItem(15)).getMonth() == target.get(Calendar.MONTH)) {
                    return new Object[]{grid, i};
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Object[] found = cell(((ViewGroup) root).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in, opens the hotel and waits for its settings (two reservation types, the colored calendar). */
    private static ClubMainNavigationActivity openHotel() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // The returned fragment is not needed; the hotel's form is searched in main's views.
        openModule(main, 6);
        waitUntil("the hotel's settings", () -> "Mis estadías anteriores".equals(String.valueOf(((TextView) main.findViewById(R.id.showMyHistory)).getText())));
        return main;
    }

    private static ClubHotelRoomsActivity_ rooms(ClubMainNavigationActivity main, int entryDay, int exitDay) throws Exception {
        click(main, R.id.selectTypes);
        // Type 0 is the stay, posted as Estadia, while type 1 gives Pasadia.
        pick(0);
        click(main, R.id.setInitDate);
        // January 2027, so rooms(main, 15, 17) gives the 2027-01-15 to 2027-01-17 dates the first
        // test checks.
        pickDay(2027, 0, entryDay);
        click(main, R.id.setFinalDate);
        pickDay(2027, 0, exitDay);
        click(main, R.id.consult);
        ClubHotelRoomsActivity_ rooms = next(ClubHotelRoomsActivity_.class);
        ListView list = rooms.findViewById(R.id.listView);
        // Exactly two rooms are awaited; the test that taps index 1 relies on that.
        waitUntil("the rooms", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return rooms;
    }

    @Test
    public void memberBooksARoomWithAGuestAndSeesHistory() throws Exception {
        ClubMainNavigationActivity main = openHotel();
        ListView list = rooms(main, 15, 17).findViewById(R.id.listView);
        // A null view is enough for performItemClick here; index 0 is room 301.
        list.performItemClick(null, 0, 0);
        ListView guests = ((AlertDialog) dialog()).getListView();
        // Only guest row 1 is checked, so only that guest shows up in Invitados.
        guests.performItemClick(null, 1, 1);
        // This ok accepts the guest dialog; the second ok closes the answer, after which the
        // member's reservations open.
        ok();
        waitUntil("the reservation", () -> !server.sent("setreservahotelv2").isEmpty());
        Map<String, String> sent = server.sent("setreservahotelv2").get(0);
        assertEquals("301", sent.get("IDHabitacion"));
        assertEquals("2027-01-15", sent.get("FechaInicio"));
        assertEquals("2027-01-17", sent.get("FechaFin"));
        assertEquals("Estadia", sent.get("Tipo"));
        assertTrue(sent.get("Invitados"), sent.get("Invitados").contains("Marta") && !sent.get("Invitados").contains("Luis"));
        ok();
        ClubHotelMemberReservationsActivity_ mine = next(ClubHotelMemberReservationsActivity_.class);
        ListView reservations = mine.findViewById(R.id.listView);
        waitUntil("the reservation shown", () -> reservations.getAdapter() != null && reservations.getAdapter().getCount() == 1);
        assertTrue(String.valueOf(reservations.getAdapter().getItem(0)).startsWith("Suite 301"));

        click(main, R.id.showMyHistory);
        HotelHistoryActivity history = next(HotelHistoryActivity.class);
        RecyclerView stays = history.findViewById(R.id.historyRecycler);
        // Two past stays are listed before any filter.
        waitUntil("the history", () -> stays.getAdapter().getItemCount() == 2);
        click(history, R.id.setDate);
        // Month 5 is June, so the filter is 2026-06-12, which leaves one stay.
        pickDate(2026, 5, 12);
        click(history, R.id.filterButton);
        waitUntil("the stays of that day", () -> stays.getAdapter().getItemCount() == 1);
    }

    @Test
    public void consultNeedsTypeAndDatesAndARefusedRoomIsShown() throws Exception {
        ClubMainNavigationActivity main = openHotel();
        // With no type chosen, the consult is refused through a toast.
        click(main, R.id.consult);
        waitUntil("the type asked for", () -> main.getString(R.string.must_select_type_reservation).equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.selectTypes);
        pick(0);
        // With a type but no dates, the start date field gets the invalid field error.
        click(main, R.id.consult);
        assertEquals(main.getString(R.string.invalid_field), String.valueOf(((EditText) main.findViewById(R.id.setInitDate)).getError()));

        ClubHotelRoomsActivity_ rooms = rooms(main, 15, 17);
        ((ListView) rooms.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // The second room, sent as 205, is refused; the message says it is no longer available,
        // and the rooms screen stays open.
        ok();
        assertTrue(message(), message().contains("ya no está disponible"));
        assertEquals("205", server.sent("setreservahotelv2").get(0).get("IDHabitacion"));
        assertFalse(rooms.isFinishing());
    }

    @Test
    public void aRoomIsNotBookedWhenTheGuestsCannotBeFetched() throws Exception {
        // A different member is used here, one whose guests cannot be fetched.
        ClubMainNavigationActivity main = loginAs("sofia@club.test", "clave666");
        openModule(main, 6);
        waitUntil("the hotel's settings", () -> "Mis estadías anteriores".equals(String.valueOf(((TextView) main.findViewById(R.id.showMyHistory)).getText())));
        ((ListView) rooms(main, 15, 17).findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertTrue(message(), message().contains("No se pudieron consultar sus invitados"));
        // The failed guest lookup stops the booking before anything is posted.
        assertTrue(server.sent("setreservahotelv2").isEmpty());
    }

    @Test
    public void dayPassTakesOnlyThePersonsItAllows() throws Exception {
        ClubMainNavigationActivity main = openHotel();
        click(main, R.id.selectTypes);
        // Type 1 is the day pass, which needs only a start date.
        pick(1);
        click(main, R.id.setInitDate);
        pickDay(2027, 0, 15);
        click(main, R.id.consult);
        ClubHotelOnlyDayReservationActivity_ day = next(ClubHotelOnlyDayReservationActivity_.class);
        // The date check is posted with the day after the 15th as its end.
        assertEquals("2027-01-16", server.sent("validafechapasadia").get(0).get("FechaFin"));
        // Seven persons is more than the pass allows, so the field shows the error and nothing is
        // posted; three are accepted below.
        type(day, R.id.personsEdit, "7");
        click(day, R.id.reserveButton);
        assertEquals(day.getString(R.string.invalid_field), String.valueOf(((EditText) day.findViewById(R.id.personsEdit)).getError()));
        assertTrue(server.sent("setreservahotelv2").isEmpty());
        type(day, R.id.personsEdit, "3");
        click(day, R.id.reserveButton);
        waitUntil("the day pass", () -> !server.sent("setreservahotelv2").isEmpty());
        assertEquals("3", server.sent("setreservahotelv2").get(0).get("NumeroPersonas"));
        assertEquals("Pasadia", server.sent("setreservahotelv2").get(0).get("Tipo"));
        // Waits for the answer so that it does not show during the next test.
        dialog();
    }
}
