/*
 * Drives the raffle of service "16" from its date list through the guest screen, the member search
 * and the ranked turns list, checking the requests sent to "validarinvitadossorteo" and
 * "setsorteoservicio" and the alerts shown. guestsOfDay must run first, and addMemberGuest then
 * fills the guest screen it returned. Each step waits for the next screen with next() and then
 * pauses the screen left underneath. Results from a child screen reach the guest screen only
 * through back(), which hands over the child's result code and intent.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RaffleElementTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RaffleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity_;

import java.util.Map;

import org.junit.Test;

public class RaffleTurnsTest extends ReservationScreensTestCase {

    /** The raffle service (Sorteo de golf) from the reservations module, on that day's guests. */
    static RafflesTurnGuestActivity_ guestsOfDay(int day) {
        RafflesTurnSelectDateActivity_ dates = startService("16", RafflesTurnSelectDateActivity_.class);
        row(dates.findViewById(R.id.listView), day).performClick();
        RafflesTurnGuestActivity_ guests = next(RafflesTurnGuestActivity_.class);
        // The pause comes after next(), once the guest screen exists, so the date screen stops
        // only after it has been covered.
        pause(dates);
        return guests;
    }

    /**
     * Pauses a raffle screen that another one now covers, as the device does. Here nothing pauses
     * it, and its clock would go on and open the main screen once the reservation ends.
     */
    static void pause(Activity covered) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(covered);
    }

    static void addMemberGuest(RafflesTurnGuestActivity_ guests, String name) {
        // The add button opens a dialog whose positive button leads to the member filter screen
        // that next() waits for.
        click(guests, R.id.addGuessButton);
        button(AlertDialog.BUTTON_POSITIVE);
        RaffleMemberFilterActivity_ members = next(RaffleMemberFilterActivity_.class);
        type(members, R.id.filterText, name);
        click(members, R.id.filterButton);
        ListView found = members.findViewById(R.id.listView);
        // The search fills the list later, and getView(0, ...) below needs at least one row, so
        // the test waits for a non-empty adapter.
        waitUntil("members", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Builds row 0's view from the adapter and clicks its checkbox, so the first match of the
        // search is the member chosen.
        found.getAdapter().getView(0, null, found).findViewById(R.id.checkbox).performClick();
        // onBackPressed finishes the filter screen; back() then idles the main looper and passes
        // that screen's result to the guest screen.
        members.onBackPressed();
        back(guests, members);
        pause(members);
    }

    @Test
    public void memberAppliesWithAGuestRankingTwoTeeTimesOfOneHole() {
        RafflesTurnGuestActivity_ guests = guestsOfDay(0);
        addMemberGuest(guests, "Marta");
        // One child in parentGuestLayout means the chosen member became exactly one guest row.
        assertEquals(1, guests.<ViewGroup>findViewById(R.id.parentGuestLayout).getChildCount());
        click(guests, R.id.sendButton);
        RaffleElementTurnsActivity_ turns = next(RaffleElementTurnsActivity_.class);
        pause(guests);
        // Validation is sent with the date of row 0 of the date list.
        assertEquals("2026-12-19", server.sent("validarinvitadossorteo").get(0).get("Fecha"));
        RecyclerView list = turns.findViewById(R.id.listView);
        // 07:00: Hoyo 1, Hoyo 10; 07:10: Hoyo 1
        row(list, 1).performClick();
        // Each row opens a list dialog of ranks: pick(0) gives Turno "1" and pick(1) gives Turno
        // "2". Rows 1 and 4 are both element 161, at 07:00 and at 07:10, as the Elementos
        // assertion below shows.
        pick(0);
        row(list, 4).performClick();
        pick(1);
        click(turns, R.id.sendButton);
        button(AlertDialog.BUTTON_POSITIVE);
        // The application is sent after the confirmation closes, so the test waits until the
        // request has been recorded.
        waitUntil("application", () -> !server.sent("setsorteoservicio").isEmpty());
        Map<String, String> sent = server.sent("setsorteoservicio").get(0);
        assertEquals("16 2026-12-19", sent.get("IDServicio") + " " + sent.get("Fecha"));
        // The member found by searching "Marta" is sent with IDSocio 1003; the whole Invitados
        // value is the failure message.
        assertTrue(sent.get("Invitados"), sent.get("Invitados").contains("\"IDSocio\":\"1003\""));
        assertEquals("[{\"IDElemento\":\"161\",\"Hora\":\"07:00:00\",\"Turno\":\"1\"},{\"IDElemento\":\"161\",\"Hora\":\"07:10:00\",\"Turno\":\"2\"}]", sent.get("Elementos"));
        assertEquals("Su solicitud quedó inscrita en el sorteo", message());
        button(AlertDialog.BUTTON_POSITIVE);
        // A launch extra of 0 would mean the main screen opened without RAFFLE_FINISHED.
        assertEquals(ClubMainNavigationActivity.RAFFLE_FINISHED, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    @Test
    public void tooFewGuestsAndARefusedGuestStopTheApplication() {
        RafflesTurnGuestActivity_ guests = guestsOfDay(1);
        click(guests, R.id.sendButton);
        // On day 1 the guest count check runs before any request, and the message is formatted
        // with a required count of "1".
        assertEquals(String.format(guests.getString(R.string.must_select_guest_count), "1"), message());
        assertTrue(server.sent("validarinvitadossorteo").isEmpty());
        button(AlertDialog.BUTTON_POSITIVE);
        addMemberGuest(guests, "Marta");
        click(guests, R.id.sendButton);
        waitUntil("validation", () -> !server.sent("validarinvitadossorteo").isEmpty());
        // endsWith allows text before the server's reason for refusing the guest.
        assertTrue(message().endsWith("Marta Gómez ya está inscrita en el sorteo de ese día"));
    }

    @Test
    public void turnsAreNeededAndLimitedToTheServicesCount() {
        RafflesTurnGuestActivity_ guests = guestsOfDay(0);
        addMemberGuest(guests, "Marta");
        click(guests, R.id.sendButton);
        RaffleElementTurnsActivity_ turns = next(RaffleElementTurnsActivity_.class);
        // Sending with no turn chosen is refused on the device.
        click(turns, R.id.sendButton);
        assertEquals(turns.getString(R.string.must_select_at_least_one_turn), message());
        button(AlertDialog.BUTTON_POSITIVE);
        RecyclerView list = turns.findViewById(R.id.listView);
        // Three hole rows are ranked with turns 0, 1, 0 (i % 2); the third choice is already over
        // the limit, so max_turn_selected appears.
        int[] rows = {1, 2, 4};
        for (int i = 0; i < rows.length; i++) {
            row(list, rows[i]).performClick();
            pick(i % 2);
        }
        assertEquals(turns.getString(R.string.max_turn_selected), message());
    }
}
