/*
 * Exercises caddie requests from the member side (module 20) and the caddie side (module 39).
 * chooseTurn picks the first club, service, date and hour, in that order. The member tests then
 * pick caddies, hit the selection limits, or read the summary of an earlier request. The caddie
 * tests edit the weekly schedule and decline a request, and each send is checked through the
 * parameters server recorded under its service name.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesMyRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSplashRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.caddies.CaddiesMyScheduleActivity_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubCaddiesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCaddiesRequestFragment;

import java.util.Map;

import org.junit.Test;

public class CaddiesTest extends LogisticsTestCase {

    /** The module with club, service, date and hour chosen (the first of each). */
    private static void chooseTurn(ClubMainNavigationActivity main) {
        assertTrue(openModule(main, 20) instanceof ClubCaddiesRequestFragment);
        // This title only shows once the module's configuration has loaded, so the choices are
        // made after it appears.
        waitUntil("the configuration", () -> "Solicite su caddie".contentEquals(((TextView) main.findViewById(R.id.textView)).getText()));
        // The steps run in order from club to hour, each choosing option 0.
        for (int step : new int[]{R.id.setClub, R.id.setService, R.id.setDate, R.id.setHour}) {
            click(main, step);
            choose(0);
        }
        // Option 0 of the hour list reads 07:00:00 Tee 1, which shows that all four steps took
        // effect.
        assertEquals("07:00:00 Tee 1", ((TextView) main.findViewById(R.id.setHour)).getText().toString());
    }

    /**
     * Clicks the row before reaching its check box. The caller then clicks the returned box to
     * toggle it.
     */
    private static CheckBox caddieCheck(RecyclerView list, int position) {
        clickRow(list, position);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be a visible row.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check);
    }

    @Test
    public void memberRequestsCaddiesAndWaitsForTheAnswer() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        chooseTurn(main);
        click(main, R.id.searchCaddie);
        CaddiesFilterActivity_ filter = next(CaddiesFilterActivity_.class);
        RecyclerView caddies = filter.findViewById(R.id.listView);
        // Caddies 0 and 2 are ticked, and they are sent as 601 and 603 in that order in Caddies.
        caddieCheck(caddies, 0).performClick();
        caddieCheck(caddies, 2).performClick();
        waitUntil("the choice", () -> true);
        click(filter, R.id.next);
        // The filter's result is handed back to main here, and the request is awaited only after
        // this step.
        answer(main, filter);

        waitUntil("the request", () -> !server.sent("setsolicitarcaddierappi").isEmpty());
        Map<String, String> sent = server.sent("setsolicitarcaddierappi").get(0);
        assertEquals("16", sent.get("IDClubSeleccion"));
        assertEquals("3", sent.get("IDServicio"));
        assertEquals("2026-12-15", sent.get("Fecha"));
        assertEquals("31", sent.get("IDElemento"));
        assertEquals("[{\"IDCaddie\":\"601\"},{\"IDCaddie\":\"603\"}]", sent.get("Caddies"));

        // After the send, the waiting screen starts, and its title switches to the searching text
        // once the request state loads.
        CaddiesSplashRequestActivity_ splash = next(CaddiesSplashRequestActivity_.class);
        waitUntil("the state", () -> "Estamos buscando su caddie, espere un momento".contentEquals(((TextView) splash.findViewById(R.id.title1)).getText()));
        click(splash, R.id.buttCancel);
        // This first dialog confirms the cancellation of request 701. The second acknowledges the
        // answer, after which the waiting screen finishes.
        acceptDialog();
        waitUntil("the cancellation", () -> !server.sent("seteliminarcaddiereserva").isEmpty());
        assertEquals("701", server.sent("seteliminarcaddiereserva").get(0).get("IDSolicitud"));
        acceptDialog();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noMoreCaddiesThanTheClubAllowsAndAtLeastOne() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        chooseTurn(main);
        click(main, R.id.searchCaddie);
        CaddiesFilterActivity_ filter = next(CaddiesFilterActivity_.class);
        // Next with no caddie ticked is refused with must_select_caddie.
        click(filter, R.id.next);
        assertEquals(filter.getString(R.string.must_select_caddie), dialogMessage());
        acceptDialog();
        RecyclerView caddies = filter.findViewById(R.id.listView);
        caddieCheck(caddies, 0).performClick();
        caddieCheck(caddies, 1).performClick();
        // Two ticks are accepted, but the third is refused with max_caddies_exceed and its box is
        // left unticked. The limit here is therefore two.
        caddieCheck(caddies, 2).performClick();
        assertEquals(filter.getString(R.string.max_caddies_exceed), dialogMessage());
        // caddieCheck clicks row 2 again before the box is read.
        assertTrue(!caddieCheck(caddies, 2).isChecked());
    }

    @Test
    public void memberOpensTheSummaryOfARequest() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openModule(main, 20);
        click(main, R.id.myRequests);
        CaddiesMyRequestActivity_ requests = next(CaddiesMyRequestActivity_.class);
        clickRow(requests.findViewById(R.id.listView), 0);
        CaddiesSummaryActivity_ summary = next(CaddiesSummaryActivity_.class);
        // The pay button shows only once the summary has loaded, so its visibility is the signal
        // to read the text.
        waitUntil("the summary", () -> summary.findViewById(R.id.pay).isShown());
        String text = ((TextView) summary.findViewById(R.id.textView)).getText().toString();
        assertTrue(text, text.contains("Jhon Ramírez"));
        assertEquals("Pagar caddie", ((TextView) summary.findViewById(R.id.pay)).getText().toString());
    }

    @Test
    public void caddieSetsTheSchedule() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        assertTrue(openModule(main, 39) instanceof ClubCaddiesFragment);
        waitUntil("the schedule button", () -> main.findViewById(R.id.mySchedule).isShown());
        click(main, R.id.mySchedule);
        CaddiesMyScheduleActivity_ schedule = next(CaddiesMyScheduleActivity_.class);
        // Day 3 arrives checked from the saved schedule. Clicking it unticks it, which leaves days
        // 1 and 5 in DiasSeleccionados.
        waitUntil("my schedule", () -> ((CheckBox) schedule.findViewById(R.id.day3Check)).isChecked());
        click(schedule, R.id.day3Check);
        // The second entry and exit hours fill the second range. It is sent as 14:00 to 18:30
        // without seconds, while the first range keeps the loaded 06:00:00 to 12:00:00.
        click(schedule, R.id.setEntryHour2);
        waitUntil("the hour picker", () -> schedule.getFragmentManager().findFragmentByTag("hourPicker") != null);
        ((TimePickerFragment) schedule.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, 14, 0);
        click(schedule, R.id.setExitHour2);
        // This wait also checks isAdded, since the fragment found by the hourPicker tag may still
        // be the one used for the entry hour.
        waitUntil("the hour picker", () -> schedule.getFragmentManager().findFragmentByTag("hourPicker") != null
                && schedule.getFragmentManager().findFragmentByTag("hourPicker").isAdded());
        ((TimePickerFragment) schedule.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, 18, 30);
        click(schedule, R.id.send);
        waitUntil("the schedule", () -> !server.sent("setagendacaddie").isEmpty());
        Map<String, String> sent = server.sent("setagendacaddie").get(0);
        assertEquals("[\"1\",\"5\"]", sent.get("DiasSeleccionados"));
        assertEquals("[{\"HoraInicial\":\"06:00:00\",\"HoraFinal\":\"12:00:00\"},{\"HoraInicial\":\"14:00\",\"HoraFinal\":\"18:30\"}]",
                sent.get("HorasSeleccionadas"));
        assertEquals("16", sent.get("IDClubSeleccionado"));
        assertEquals("N", sent.get("TurboCaddieActivado"));
    }

    @Test
    public void caddieDeclinesARequest() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        openModule(main, 39);
        // Tapping request row 0 shows a dialog, and its negative button declines request 701 with
        // Respuesta N.
        clickRow(main.findViewById(R.id.reservationList), 0);
        dialogMessage();
        latestDialog(AlertDialog.class).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil("the answer", () -> !server.sent("setrespuestadecaddieareserva").isEmpty());
        Map<String, String> sent = server.sent("setrespuestadecaddieareserva").get(0);
        assertEquals("701", sent.get("IDSolicitud"));
        assertEquals("N", sent.get("Respuesta"));
        assertEquals("2001", sent.get("IDUsuario"));
        // A final dialog is expected for the server's answer.
        dialogMessage();
    }
}
