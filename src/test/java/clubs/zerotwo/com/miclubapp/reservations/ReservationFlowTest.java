/*
 * Drives the reservation screens end to end under Robolectric and checks the parameters the final
 * screen sends. The first test walks the date-and-slot path through guests, add-ons, discount
 * tickets and extra fields. The others use the day-and-hour path, where a day must be chosen
 * before its hours and a later choice clears the hour that depended on the earlier one. Each step
 * gets the next screen with next and waits for lists that load in the background with waitUntil.
 * When a screen returns, back hands control to the earlier screen before that screen is touched
 * again. Two tests set the private hours field by reflection to put the screen directly into a
 * state with no hours, or with an empty list of them.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHoursElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesSelectionActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReservationFlowTest extends ReservationsTestCase {

    @Test
    public void reservesATennisCourtWithGuestsAddOnsTicketAndFields() {
        // The value passed to startService picks the service; the gym test later finds the same
        // value sent back as IDServicio.
        ClubReservationDatesActivity_ dates = startService("11", ClubReservationDatesActivity_.class);
        RecyclerView days = dates.findViewById(R.id.listView);
        // Days load asynchronously, so the row can only be tapped once the adapter exists and
        // holds at least one day.
        waitUntil("dates", () -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        tap(days, 0);
        ClubReservationElementsDateActivity_ elements = next(ClubReservationElementsDateActivity_.class);
        ListView slots = elements.findViewById(R.id.list);
        // Position 1 is clicked below, so at least two rows must be present; checking only for one
        // row would let the click land on a missing slot.
        waitUntil("slots", () -> slots.getAdapter() != null && slots.getAdapter().getCount() > 1);
        slots.performItemClick(null, 1, 1);

        ClubReservationGuestActivity_ guests = next(ClubReservationGuestActivity_.class);
        click(guests, R.id.addGuessButton);
        // The guest dialog branches: the positive button leads to the member filter, and the
        // negative button later leads to the search of previous external guests.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        ClubReservationMemberFilterActivity_ members = next(ClubReservationMemberFilterActivity_.class);
        type(members, R.id.filterText, "Marta");
        click(members, R.id.filterButton);
        ListView found = members.findViewById(R.id.listView);
        waitUntil("members", () -> found.getAdapter() != null);
        // The row view is asked for again from the adapter rather than taken from the list, so the
        // next check passes only once the adapter's own data marks the member as chosen, not
        // merely this one view.
        found.getAdapter().getView(0, null, found).findViewById(R.id.checkbox).performClick();
        waitUntil("member added", () -> found.getAdapter().getView(0, null, found).<CheckBox>findViewById(R.id.checkbox).isChecked());
        members.onBackPressed();
        // The filter screen is closed first, and back then returns control to the guest screen,
        // which must show the new guest before more guests are added.
        back(guests, members);
        click(guests, R.id.addGuessButton);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        ClubReservationExternalGuestSearchActivity_ previous = next(ClubReservationExternalGuestSearchActivity_.class);
        RecyclerView previousList = previous.findViewById(R.id.recyclerGuestList);
        waitUntil("previous guests", () -> previousList.getAdapter().getItemCount() > 0);
        row(previousList, 0).findViewById(R.id.checkbox).performClick();
        previous.onBackPressed();
        back(guests, previous);
        // One member and one previous guest were added, so the guest layout must hold exactly two
        // rows.
        assertEquals(2, guests.<ViewGroup>findViewById(R.id.parentGuestLayout).getChildCount());
        click(guests, R.id.sendButton);

        ClubReservationGuestServicesActivity_ addOns = next(ClubReservationGuestServicesActivity_.class);
        RecyclerView people = addOns.findViewById(R.id.listGuest);
        // Three rows are expected here, one more than the two guests added above; the first row's
        // button opens the add-on choice.
        waitUntil("add-ons", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        row(people, 0).findViewById(R.id.button1).performClick();
        ClubReservationGuestServicesSelectionActivity_ choose = next(ClubReservationGuestServicesSelectionActivity_.class);
        ((CheckBox) choose.<ViewGroup>findViewById(R.id.parentFieldsLayout).getChildAt(1)).setChecked(true);
        click(choose, R.id.sendButton);
        back(addOns, choose);
        click(addOns, R.id.sendButton);

        ReservationGuestDiscountTicketsActivity_ tickets = next(ReservationGuestDiscountTicketsActivity_.class);
        RecyclerView ticketGuests = tickets.findViewById(R.id.recyclerGuestList);
        waitUntil("tickets", () -> ticketGuests.getAdapter() != null && ticketGuests.getAdapter().getItemCount() == 1);
        row(ticketGuests, 0).findViewById(R.id.button1).performClick();
        // The ticket dialog is posted on the main looper, so the looper must idle before
        // getLatestAlertDialog can return it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(tickets, R.id.sendButton);

        ClubReservationFieldsActivity_ fields = next(ClubReservationFieldsActivity_.class);
        ViewGroup rows = fields.findViewById(R.id.parentFieldsLayout);
        rows.getChildAt(0).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the first field's option list is picked; the final check expects its value
        // among the sent Campos.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("Traigo raquetas");
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.checkbox)).setChecked(true);
        ((ViewGroup) rows.getParent()).getChildAt(((ViewGroup) rows.getParent()).indexOfChild(rows) + 1).performClick();

        ClubReservationFinalActivity_ last = next(ClubReservationFinalActivity_.class);
        // reserve submits from the final screen and returns the parameters sent to the named
        // endpoint as a map.
        Map<String, String> sent = reserve(last, "setreservageneral");
        // Three values are joined with spaces so that one assertion compares them all and a
        // failure shows every value at once.
        assertEquals("101 07:00:00 7001", sent.get("IDElemento") + " " + sent.get("Hora") + " " + sent.get("IDReservaSeparada"));
        assertTrue(sent.get("Invitados").contains("\"IDSocio\":\"1003\""));
        assertTrue(sent.get("Invitados").contains("\"Nombre\":\"Pedro Ruiz\""));
        assertTrue(sent.get("Invitados").contains("\"IDTicketDescuento\":\"801\""));
        assertEquals("[{\"IDCaracteristica\":\"61\",\"IDValor\":\"611\"}]", sent.get("AdicionalesSocio"));
        assertTrue(sent.get("Campos").contains("\"Valor\":\"Intermedio\""));
        // After a reservation the main screen must open on the user's reservations. Defaulting the
        // extra to 0 makes a missing extra fail the assertion.
        assertEquals(ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    @Test
    public void reservesTheGymByDayAndHour() {
        ClubReservationHourActivity_ hour = startService("13", ClubReservationHourActivity_.class);
        // Sending before anything is chosen must stop at the day field, which gets the empty-field
        // error.
        click(hour, R.id.sendButton);
        assertEquals(hour.getString(R.string.empty_field), hour.<EditText>findViewById(R.id.setDate).getError());
        click(hour, R.id.setDate);
        // choose picks the row at the given index from the chooser the last click opened: day 1
        // here, then hour 0.
        choose(hour, 1);
        click(hour, R.id.setHour);
        choose(hour, 0);
        click(hour, R.id.sendButton);
        ClubReservationHoursElementActivity_ zones = next(ClubReservationHoursElementActivity_.class);
        ListView list = zones.findViewById(R.id.listView);
        waitUntil("zones", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        ClubReservationFinalActivity_ last = next(ClubReservationFinalActivity_.class);
        Map<String, String> sent = reserve(last, "setreservageneral");
        // The service, element and hour are compared in one joined string, so a failure shows all
        // three.
        assertEquals("13 131 06:00:00", sent.get("IDServicio") + " " + sent.get("IDElemento") + " " + sent.get("Hora"));
    }

    /** An hour picked for one day is dropped when another day is picked, so it is not sent with that day. */
    @Test
    public void anotherDayDropsTheHourPickedForTheFirst() {
        // Day 1 and hour 0 are picked, then day 2 is picked. Sending must then report the hour as
        // empty instead of sending the first day's hour with the second day.
        ClubReservationHourActivity_ hour = startService("13", ClubReservationHourActivity_.class);
        click(hour, R.id.setDate);
        choose(hour, 1);
        click(hour, R.id.setHour);
        choose(hour, 0);
        click(hour, R.id.setDate);
        choose(hour, 2);
        click(hour, R.id.sendButton);
        assertEquals(hour.getString(R.string.empty_field), hour.<EditText>findViewById(R.id.setHour).getError());
    }

    /** Asking for the hours again drops the hour picked from the earlier list, so sending after a blank answer (no list) does not crash. */
    @Test
    public void askingForTheHoursAgainDropsTheHourPicked() throws Exception {
        // The hour chooser is opened a second time and left with back without a pick.
        ClubReservationHourActivity_ hour = startService("13", ClubReservationHourActivity_.class);
        click(hour, R.id.setDate);
        choose(hour, 1);
        click(hour, R.id.setHour);
        choose(hour, 0);
        click(hour, R.id.setHour);
        back(hour, next(ClubListResultActivity_.class));
        // Nulling hours by reflection stands for an answer with no list. Sending must then report
        // the empty hour rather than read a list that isn't there.
        Field hours = ClubReservationHourActivity.class.getDeclaredField("hours");
        hours.setAccessible(true);
        hours.set(hour, null);
        click(hour, R.id.sendButton);
        assertEquals(hour.getString(R.string.empty_field), hour.<EditText>findViewById(R.id.setHour).getError());
    }

    /** Leaving the day chooser without a pick leaves no day chosen. */
    @Test
    public void leavingTheDayChooserChoosesNoDay() {
        // Back out of the day chooser without picking anything.
        ClubReservationHourActivity_ hour = startService("13", ClubReservationHourActivity_.class);
        click(hour, R.id.setDate);
        back(hour, next(ClubListResultActivity_.class));
        // With no day picked, sending must put the empty-field error on the day field.
        click(hour, R.id.sendButton);
        assertEquals(hour.getString(R.string.empty_field), hour.<EditText>findViewById(R.id.setDate).getError());
    }

    /** A day that the server answers with no hours opens no chooser, so the hours hide the progress themselves. */
    @Test
    public void aDayWithNoHoursHidesTheProgress() throws Exception {
        // An empty hours list and a visible progress view set up the case where showHours has
        // nothing to offer.
        ClubReservationHourActivity_ hour = startService("13", ClubReservationHourActivity_.class);
        Field hours = ClubReservationHourActivity.class.getDeclaredField("hours");
        hours.setAccessible(true);
        hours.set(hour, new ArrayList<>());
        hour.showProgressDialog(true);
        hour.showHours();
        View progress = hour.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // Idling the main looper runs the posted work before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the progress hidden", () -> progress.getVisibility() == View.GONE);
        // No activity may be started, which shows that an empty list opens no chooser.
        assertNull(shadowOf(hour).getNextStartedActivity());
    }
}
