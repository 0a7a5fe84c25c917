/*
 * Exercises reservation flows that start from the reservations module or from a service's dates:
 * editing fields, changing guests, cancelling and paying one's reservations, fields that fail to
 * load, applying as a partner, joining and leaving a waiting list, answering partner requests, a
 * service needing self-loop verification, and booking from a table map. Each test walks screens
 * with next(), presses dialogs, and checks the parameters the test server recorded for each
 * service name. Several checks join recorded values into one string so a single assertEquals
 * compares them. The helpers at the end reopen a reservation's detail from a list row and press
 * the first button of the one-image dialog.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubResDetailEditGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResEditFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationApplyAsPartnerActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMemberPartnerApplicationActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMyReservationRequestsPartnerActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationMapActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.selfllops.ClubSelfLoopWebActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;

import java.util.Map;

import org.junit.Test;

/** My reservations, the waiting list, partners, self-loop verification and paying later. */
public class MyReservationsTest extends ReservationsTestCase {

    @Test
    public void editsCancelsAndPaysMyReservations() {
        ClubReservationsFragment fragment = openReservations();
        fragment.getView().findViewById(R.id.btn_show_my_reservations).performClick();
        ClubReservationsMemberActivity_ mine = next(ClubReservationsMemberActivity_.class);
        RecyclerView list = mine.findViewById(R.id.listView);

        // Row 1 is the reservation whose fields and guests get edited and which is cancelled; row
        // 3 offers the pay button.
        ClubReservationDetailActivity_ detail = detail(list, 1);
        click(detail, R.id.editFieldsButton);
        ClubResEditFieldsActivity_ edit = next(ClubResEditFieldsActivity_.class);
        ViewGroup fields = edit.findViewById(R.id.parentFieldsLayout);
        // Two field views are built after loading; the second one's text box gets the new text.
        waitUntil("fields", () -> fields.getChildCount() == 2);
        ((EditText) fields.getChildAt(1).findViewById(R.id.editText)).setText("Llego a las 7:10");
        clickOwn(edit, R.id.sendButton);
        waitUntil("fields sent", () -> !server.sent("seteditarcamposreserva").isEmpty());
        String sentFields = server.sent("seteditarcamposreserva").get(0).get("Campos");
        // The sent fields hold the new text and the untouched value Intermedio, so every field is
        // sent, not only the changed one; the message shows the whole value when it fails.
        assertTrue(sentFields, sentFields.contains("Llego a las 7:10") && sentFields.contains("Intermedio"));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // After the edit screen goes back, the detail is finishing, so each later step reopens it
        // with detail().
        back(detail, edit);
        assertTrue(detail.isFinishing());

        detail = detail(list, 1);
        click(detail, R.id.editGuestButton);
        ClubResDetailEditGuestActivity_ guests = next(ClubResDetailEditGuestActivity_.class);
        ViewGroup people = guests.findViewById(R.id.parentGuestLayout);
        assertEquals(2, people.getChildCount());
        // Deleting the first of two guests leaves one; the request keeps guest 1003 and drops
        // Pedro.
        people.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertEquals(1, people.getChildCount());
        click(guests, R.id.sendButton);
        waitUntil("guests sent", () -> !server.sent("setinvitadoservicio").isEmpty());
        String sentGuests = server.sent("setinvitadoservicio").get(0).toString();
        assertTrue(sentGuests, sentGuests.contains("1003") && !sentGuests.contains("Pedro"));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        back(detail, guests);
        assertTrue(detail.isFinishing());

        detail = detail(list, 1);
        click(detail, R.id.sendButton);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("cancelled", () -> !server.sent("eliminareservageneral").isEmpty());
        // Cancelling sends reservation 9001 together with member 1001.
        assertEquals("9001 1001", server.sent("eliminareservageneral").get(0).get("IDReserva") + " " + server.sent("eliminareservageneral").get(0).get("IDSocio"));
        accept("OK");

        detail = detail(list, 3);
        click(detail, R.id.payButton);
        // Paying starts a new main screen carrying the pay launch flag, which in turn opens the
        // payment activity.
        ClubMainNavigationActivity main = next(ClubMainNavigationActivity.class);
        assertEquals(ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY, main.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        next(ClubStartPayActivity_.class);
    }

    /** The club refuses the reservation's fields: sending then sends nothing and the screen stays. */
    @Test
    public void fieldsThatFailToLoadAreNotSent() {
        ClubReservationsFragment fragment = openReservations();
        fragment.getView().findViewById(R.id.btn_show_my_reservations).performClick();
        ClubReservationsMemberActivity_ mine = next(ClubReservationsMemberActivity_.class);
        // Row 3's fields fail to load here, so the error is accepted before trying to send.
        ClubReservationDetailActivity_ detail = detail(mine.findViewById(R.id.listView), 3);
        click(detail, R.id.editFieldsButton);
        ClubResEditFieldsActivity_ edit = next(ClubResEditFieldsActivity_.class);
        accept("Los datos de esta reserva no se pueden editar");
        clickOwn(edit, R.id.sendButton);
        // Nothing reaches seteditarcamposreserva and the screen stays open.
        assertTrue(server.sent("seteditarcamposreserva").isEmpty());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void appliesAsPartnerAndJoinsTheWaitingListOfATakenCourt() {
        // Service 11 opens on its dates screen; tapping the first date leads to its slots.
        ClubReservationDatesActivity_ dates = startService("11", ClubReservationDatesActivity_.class);
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationElementsDateActivity_ elements = next(ClubReservationElementsDateActivity_.class);
        ListView slots = elements.findViewById(R.id.list);
        // At least three slots are needed, since slot 2 is the taken court.
        waitUntil("slots", () -> slots.getAdapter() != null && slots.getAdapter().getCount() > 2);
        // getView with a null convertView builds a fresh row for slot 2, not attached to the list,
        // whose buttons still act on that slot.
        View taken = slots.getAdapter().getView(2, null, slots);

        // This button applies as partner on the taken reservation, 9030.
        taken.findViewById(R.id.button4).performClick();
        ClubReservationApplyAsPartnerActivity_ apply = next(ClubReservationApplyAsPartnerActivity_.class);
        click(apply, R.id.sendButton);
        waitUntil("applied", () -> !server.sent("setpostulacionreservasocio").isEmpty());
        assertEquals("9030", server.sent("setpostulacionreservasocio").get(0).get("IDReserva"));
        accept("OK");

        // This button on the same slot opens the waiting list confirmation.
        taken.findViewById(R.id.button1).performClick();
        ConfirmWaitingListActivity_ waiting = next(ConfirmWaitingListActivity_.class);
        click(waiting, R.id.send);
        // Sending without accepting the terms shows this message and records nothing.
        shown(waiting.getString(R.string.acept_waiting_list));
        assertTrue(server.sent("setlistaespera").isEmpty());
        waiting.<CheckBox>findViewById(R.id.acceptCheck).setChecked(true);
        click(waiting, R.id.send);
        waitUntil("waiting list", () -> !server.sent("setlistaespera").isEmpty());
        Map<String, String> sent = server.sent("setlistaespera").get(0);
        // Service 11, element 102, start 07:00:00 and type Reserva make up the waiting list
        // request.
        assertEquals("11 102 07:00:00 Reserva", sent.get("IDServicio") + " " + sent.get("IDServicioElemento") + " " + sent.get("HoraInicio") + " " + sent.get("Tipo"));
        accept("OK");
        back(elements, waiting);
        // Going back from the waiting list opens a main screen with the my-reservations launch
        // flag.
        assertEquals(ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    @Test
    public void leavesTheWaitingListAndAnswersPartnerRequests() {
        ClubReservationsFragment fragment = openReservations();
        fragment.getView().findViewById(R.id.btn_show_my_waiting_list).performClick();
        ClubReservationsWaitingListActivity_ waiting = next(ClubReservationsWaitingListActivity_.class);
        // Row 1 of the waiting list is reservation 8001.
        row(waiting.findViewById(R.id.listView), 1).findViewById(R.id.deleteButton).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("left", () -> !server.sent("eliminarlistaesperasocio").isEmpty());
        assertEquals("8001", server.sent("eliminarlistaesperasocio").get(0).get("IDReserva"));
        accept("OK");

        fragment.getView().findViewById(R.id.btn_show_my_partner_application).performClick();
        ClubReservationMemberPartnerApplicationActivity_ applications = next(ClubReservationMemberPartnerApplicationActivity_.class);
        // Clicking row 0 itself asks to withdraw application 5101, confirmed by the positive
        // button.
        row(applications.findViewById(R.id.submodulesList), 0).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("withdrawn", () -> !server.sent("eliminarpostulacionreservasocio").isEmpty());
        assertEquals("5101", server.sent("eliminarpostulacionreservasocio").get(0).get("IDPostulacionReserva"));

        fragment.getView().findViewById(R.id.btn_show_my_reservations).performClick();
        ClubReservationsMemberActivity_ mine = next(ClubReservationsMemberActivity_.class);
        row(mine.findViewById(R.id.listView), 1).findViewById(R.id.partnerButton).performClick();
        ClubReservationMyReservationRequestsPartnerActivity_ requests = next(ClubReservationMyReservationRequestsPartnerActivity_.class);
        // Accepting request 5201 sends Aprobar S once the one-image dialog's button is pressed.
        row(requests.findViewById(R.id.submodulesList), 0).findViewById(R.id.acceptButton).performClick();
        DialogFragment asked = imageDialogButton(requests);
        waitUntil("accepted", () -> !server.sent("respondersolicitudpostulacionmireservasocio").isEmpty());
        Map<String, String> answer = server.sent("respondersolicitudpostulacionmireservasocio").get(0);
        assertEquals("5201 S", answer.get("IDPostulacionReserva") + " " + answer.get("Aprobar"));
        // The answer arrives in another one-image dialog under the same tag, so it is told apart
        // by not being the one already pressed.
        waitUntil("the answer", () -> {
            Fragment shown = requests.getFragmentManager().findFragmentByTag("dialog_one_image");
            return shown != null && shown != asked;
        });
    }

    /** The web page itself can't load here: the test stops at the screen and at what follows it. */
    @Test
    public void aServiceNeedingSelfLoopsOpensTheWebCheckAndShowsTheVerdict() {
        ClubReservationsFragment fragment = openReservations();
        // Service 23 needs self-loop verification, so choosing it opens the web screen with the
        // service and member ids.
        chooseService(fragment, "23");
        ClubSelfLoopWebActivity_ web = next(ClubSelfLoopWebActivity_.class);
        assertEquals("23 1001", web.getIntent().getStringExtra("PARAM_ID_SERVICE") + " " + web.getIntent().getStringExtra("PARAM_ID_MEMBER"));
        // Backing out without a verdict leads back to the module, which asks to register
        // attendance first.
        web.onBackPressed();
        back(fragment.getActivity(), web);
        shown("Registre primero su asistencia en Selfloops");
    }

    /** The map's picture can't be drawn here; its marks, what they answer and the reservation they make can. */
    @Test
    public void reservesABilliardTableOnTheClubsMap() {
        ClubReservationDatesActivity_ dates = startService("22", ClubReservationDatesActivity_.class);
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationMapActivity_ map = next(ClubReservationMapActivity_.class);
        ViewGroup parent = map.findViewById(R.id.parentViewMap);
        // Marks are added after the map loads, all inside the map's first child.
        waitUntil("map", () -> parent.getChildCount() > 0);
        ViewGroup marks = (ViewGroup) parent.getChildAt(0);
        // Three marks: mark 2 is reserved and only shows a message, while mark 1 goes on to the
        // final screen.
        assertEquals(3, marks.getChildCount());
        marks.getChildAt(2).performClick();
        shown("La mesa 2 está reservada a esa hora");
        marks.getChildAt(1).performClick();
        ClubReservationFinalActivity_ last = next(ClubReservationFinalActivity_.class);
        Map<String, String> sent = reserve(last, "setreservageneral");
        // Service 22, element 221 and hour 20:00:00 are sent to setreservageneral.
        assertEquals("22 221 20:00:00", sent.get("IDServicio") + " " + sent.get("IDElemento") + " " + sent.get("Hora"));
    }

    /** A day without tables on the map: the club's answer has none, and the map says so and stays. */
    @Test
    public void aMapWithNoTablesSaysNothingWasFound() {
        ClubReservationDatesActivity_ dates = startService("24", ClubReservationDatesActivity_.class);
        tap(dates.findViewById(R.id.listView), 0);
        ClubReservationMapActivity_ map = next(ClubReservationMapActivity_.class);
        // An answer without tables shows the not-found message and adds no marks.
        shown(map.getString(R.string.server_not_found));
        assertEquals(0, map.<ViewGroup>findViewById(R.id.parentViewMap).getChildCount());
        assertFalse(map.isFinishing());
    }

    /**
     * Clicks the row and returns the detail screen it opens; callers reopen it after each action
     * because the detail finishes.
     */
    static ClubReservationDetailActivity_ detail(RecyclerView list, int position) {
        row(list, position).performClick();
        return next(ClubReservationDetailActivity_.class);
    }

    /**
     * Waits for the dialog tagged dialog_one_image, then for its content, presses its first button
     * and returns the dialog so callers can tell a later dialog under the same tag apart.
     */
    static DialogFragment imageDialogButton(Activity activity) {
        waitUntil("dialog", () -> activity.getFragmentManager().findFragmentByTag("dialog_one_image") != null);
        DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_one_image");
        waitUntil("dialog view", () -> shown.getView() != null || shown.getDialog() != null);
        // The button lives in the fragment's own view when it has one, or else in the dialog
        // window's decor view.
        View root = shown.getView() != null ? shown.getView() : shown.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.dialogButton1).performClick();
        return shown;
    }
}
