/*
 * Drives the holiday house screens of module 47 under Robolectric, tapping views as a member would
 * and checking what each screen posts to the test server. Four helpers carry the shared steps:
 * openHouses logs in and waits for the home screen, and chooseModule opens the booking or request
 * flow for the first house. month and weeks fill the month and week pickers, and confirm accepts a
 * summary and returns the parameters of the first call posted for an action. Each test takes
 * screens one at a time with next, so its steps must follow the order in which the app opens them.
 */
package clubs.zerotwo.com.miclubapp.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesHomeActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesMyReservationDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesMyReservationsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesSelectMonthActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesSelectWeekActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesSummaryReservationsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesWeekByDaysActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesWeekExtraServicesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesWeekServicesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.HotelHousesRequestMenuActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate.HotelHousesChangeDateMonthActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate.HotelHousesChangeDateSummaryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate.HotelHousesChangeDateWeekActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express.HotelHousesExpressMonthActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express.HotelHousesExpressSummaryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express.HotelHousesExpressWeekActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade.HotelHousesUpgradeReservationsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade.HotelHousesUpgradeSelectionActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade.HotelHousesUpgradeSummaryActivity;

import java.util.Map;

import org.junit.Test;

/** The holiday houses (module 47): a reservation, my reservations and the requests. */
public class HotelHousesTest extends HotelTestCase {

    /** Logs in, opens the module and waits for its configuration and houses. */
    private static HotelHousesHomeActivity openHouses() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // openModule gives back no fragment for this module; the houses come up as a screen of
        // their own, which next then takes.
        assertNull(openModule(main, 47));
        HotelHousesHomeActivity home = next(HotelHousesHomeActivity.class);
        waitUntil("the houses", () -> home.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Chooses the home's module at position (0 reservation, 1 requests) for the first house. */
    private static void chooseModule(HotelHousesHomeActivity home, int position) {
        // The module row has to be tapped before pick, since the house choice dialog only comes up
        // after that tap.
        clickRow(home.findViewById(R.id.recyclerModules), position, R.id.parentLayout);
        pick(0);
    }

    /** Waits for the months of a month screen and taps the month button given. */
    private static void month(Activity screen, boolean nextYear, int monthButton) {
        // Waiting for the year text keeps the month taps from running before the screen shows its
        // year.
        waitUntil("the months", () -> ((TextView) screen.findViewById(R.id.bookingYearText)).length() > 0);
        // The right arrow moves one year ahead; the first test uses it with January, and the dates
        // it sends fall in 2027-01.
        if (nextYear) click(screen, R.id.bookingYearRightArrow);
        click(screen, monthButton);
        click(screen, R.id.continueBtn);
    }

    /** Picks the weeks at the positions given of a week screen (headers count) and goes on. */
    private static void weeks(Activity screen, int... positions) {
        // Positions count the list's header rows too, so in the first test positions 1 and 2 give
        // the two weeks later sent as 501 and 502.
        for (int position : positions) clickRow(screen.findViewById(R.id.recyclerWeeks), position, R.id.parentCard);
        click(screen, R.id.continueBtn);
    }

    /** Confirms a summary and returns what the action posted. */
    private static Map<String, String> confirm(Activity summary, String action) {
        // Continue opens a confirmation alert whose positive button sends the request; the wait
        // lasts until the server has received that action.
        click(summary, R.id.continueBtn);
        ok();
        waitUntil(action, () -> !server.sent(action).isEmpty());
        // Only the first call of the action is returned, so a test that posts the same action
        // twice sees the earlier one.
        return server.sent(action).get(0);
    }

    @Test
    public void memberBooksTwoWeeksWithDaysAndServicesThenCancelsAReservation() {
        HotelHousesHomeActivity home = openHouses();
        chooseModule(home, 0);
        // Next year's January is the month that holds the 2027-01 dates checked below.
        month(next(HotelHousesSelectMonthActivity.class), true, R.id.januaryBtn);
        weeks(next(HotelHousesSelectWeekActivity.class), 1, 2);
        HotelHousesWeekServicesActivity services = next(HotelHousesWeekServicesActivity.class);
        RecyclerView chosen = services.findViewById(R.id.recyclerWeeks);
        // Tapping the days area of the first chosen week opens the by-days screen for that week.
        clickRow(chosen, 0, R.id.selectDaysLinear);
        HotelHousesWeekByDaysActivity days = next(HotelHousesWeekByDaysActivity.class);
        click(days, R.id.startDateRelative);
        // Months count from 0, so this is 2027-01-03; with 2027-01-05 below it narrows week 501 to
        // the 3rd through the 5th, as asserted.
        pickDate(2027, 0, 3);
        click(days, R.id.endDateRelative);
        pickDate(2027, 0, 5);
        click(days, R.id.continueBtn);
        // Robolectric does not hand a finished screen's result to its parent by itself, so back
        // passes the chosen days to the services screen.
        back(services, days);
        // The second week is taken whole, which is why it goes out with its full span, 2027-01-09
        // to 2027-01-16.
        clickRow(chosen, 1, R.id.parentRelative);
        clickRow(chosen, 1, R.id.selectServicesLinear);
        HotelHousesWeekExtraServicesActivity extras = next(HotelHousesWeekExtraServicesActivity.class);
        // Only the first service gets Yes; the second is left alone and is sent as N, per the
        // check on IDServicio 2.
        clickRow(extras.findViewById(R.id.recyclerServices), 0, R.id.radioYes);
        type(extras, R.id.observationEdit, "Llegamos tarde");
        click(extras, R.id.continueBtn);
        back(services, extras);
        click(services, R.id.continueBtn);
        Map<String, String> sent = confirm(next(HotelHousesSummaryReservationsActivity.class), "setreservascasahotel");
        // The success message with a picture must be closed before the home screen's button is
        // tapped.
        okImage();
        assertEquals("11", sent.get("IDVilla"));
        assertEquals("Estadia", sent.get("TipoReserva"));
        String weeks = sent.get("Semanas");
        // The week chosen by days carries an empty extra services list, while the whole week
        // carries the services and the remark.
        assertTrue(weeks, weeks.contains("{\"IDSemana\":\"501\",\"FechaInicio\":\"2027-01-03\",\"FechaFin\":\"2027-01-05\",\"ServiciosExtra\":[]"));
        assertTrue(weeks, weeks.contains("{\"IDSemana\":\"502\",\"FechaInicio\":\"2027-01-09\",\"FechaFin\":\"2027-01-16\""));
        assertTrue(weeks, weeks.contains("{\"IDServicio\":\"1\",\"Seleccionado\":\"S\"},{\"IDServicio\":\"2\",\"Seleccionado\":\"N\"}],\"Observaciones\":\"Llegamos tarde\""));

        // The home screen is still open under the finished flow, so its reservations button can be
        // tapped directly.
        click(home, R.id.myReservationsBtn);
        HotelHousesMyReservationsActivity mine = next(HotelHousesMyReservationsActivity.class);
        clickRow(mine.findViewById(R.id.recyclerReservations), 0, R.id.parentCard);
        HotelHousesMyReservationDetailActivity detail = next(HotelHousesMyReservationDetailActivity.class);
        // Delete asks first; ok confirms it, and the cancellation is posted with reservation id
        // 7001.
        click(detail, R.id.deleteBtn);
        ok();
        waitUntil("the cancellation", () -> !server.sent("seteliminarreservacasahotel").isEmpty());
        assertEquals("7001", server.sent("seteliminarreservacasahotel").get(0).get("IDReserva"));
        // Waiting for the answer keeps its dialog from showing while the next test is being set
        // up.
        dialog();
    }

    @Test
    public void memberRequestsADateChangeAnExpressWeekAndAnUpgrade() {
        HotelHousesHomeActivity home = openHouses();
        // Position 1 opens the request menu instead of the booking flow.
        chooseModule(home, 1);
        HotelHousesRequestMenuActivity menu = next(HotelHousesRequestMenuActivity.class);
        // Each request type starts from this same menu, which is still open after each request
        // ends.
        click(menu, R.id.changeRelative);
        // false keeps the current year; February with week row 1 gives week 505.
        month(next(HotelHousesChangeDateMonthActivity.class), false, R.id.februaryBtn);
        weeks(next(HotelHousesChangeDateWeekActivity.class), 1);
        assertEquals("505", confirm(next(HotelHousesChangeDateSummaryActivity.class), "setcambiofechacasahotel").get("IDSemana"));
        okImage();
        click(menu, R.id.expressRelative);
        // The express request walks the same month and week steps, here with December, and posts
        // week 498.
        month(next(HotelHousesExpressMonthActivity.class), false, R.id.decemberBtn);
        weeks(next(HotelHousesExpressWeekActivity.class), 1);
        assertEquals("498", confirm(next(HotelHousesExpressSummaryActivity.class), "setexpresscasahotel").get("IDSemana"));
        okImage();
        click(menu, R.id.upgradeRelative);
        HotelHousesUpgradeReservationsActivity reservations = next(HotelHousesUpgradeReservationsActivity.class);
        // An upgrade first needs one of the member's reservations, here the first, sent as 7001.
        clickRow(reservations.findViewById(R.id.recyclerReservations), 0, R.id.parentCard);
        click(reservations, R.id.continueBtn);
        HotelHousesUpgradeSelectionActivity upgrades = next(HotelHousesUpgradeSelectionActivity.class);
        // The second upgrade row is the one sent as IDUpgrade 32.
        clickRow(upgrades.findViewById(R.id.recyclerUpgrades), 1, R.id.parentCard);
        click(upgrades, R.id.continueBtn);
        Map<String, String> upgrade = confirm(next(HotelHousesUpgradeSummaryActivity.class), "setupgradecasahotel");
        assertEquals("7001", upgrade.get("IDReserva"));
        assertEquals("32", upgrade.get("IDUpgrade"));
    }

    @Test
    public void aMonthAndAWeekAreNeededAndARefusedDayPassIsShown() {
        HotelHousesHomeActivity home = openHouses();
        chooseModule(home, 0);
        HotelHousesSelectMonthActivity months = next(HotelHousesSelectMonthActivity.class);
        // The wait is done by hand here because month() would tap a month before pressing
        // continue.
        waitUntil("the months", () -> ((TextView) months.findViewById(R.id.bookingYearText)).length() > 0);
        // Continue with no month chosen gives the must-select-month alert, which ok closes.
        click(months, R.id.continueBtn);
        assertEquals(months.getString(R.string.hotel_houses_must_select_month), message());
        ok();
        // The type card switches to the second reservation type, which is sent as Pasadia below.
        click(months, R.id.bookingTypeCard);
        pick(1);
        // month runs on the same screen, where the year text is already filled.
        month(months, false, R.id.decemberBtn);
        weeks(next(HotelHousesSelectWeekActivity.class), 1);
        // The weeks come to the services screen unchosen: each is taken whole or by days there.
        HotelHousesWeekServicesActivity services = next(HotelHousesWeekServicesActivity.class);
        // With no week taken yet, continue gives the must-select-week alert.
        click(services, R.id.continueBtn);
        assertEquals(services.getString(R.string.hotel_houses_must_select_week), message());
        ok();
        // Tapping the row itself takes the first week whole, which is enough to move on.
        clickRow(services.findViewById(R.id.recyclerWeeks), 0, R.id.parentRelative);
        click(services, R.id.continueBtn);
        HotelHousesSummaryReservationsActivity summary = next(HotelHousesSummaryReservationsActivity.class);
        assertEquals("Pasadia", confirm(summary, "setreservascasahotel").get("TipoReserva"));
        // The server refuses the day pass; its message shows on the summary, which stays open
        // rather than finishing.
        assertEquals("No quedan pasadías en esas semanas", message());
        assertFalse(summary.isFinishing());
    }
}
