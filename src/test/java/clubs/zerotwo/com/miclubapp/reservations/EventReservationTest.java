/*
 * Covers a member's reservation of an event: from the events module to the gala dinner's map of
 * tables, the places taken at a table, the guests who fill them, the summary and the request sent.
 * openMap leads to the map. takePlaces clicks a table and sets the count in its NumberPicker
 * dialog. chooseGuest opens the guest screen of the chosen type for the first empty person. Other
 * tests check that recreating the map leaves no stale dialog, that held places are released after
 * their time runs out, and that an unpaid place leads to the pay screens with its value in
 * PayManager.
 */
package clubs.zerotwo.com.miclubapp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.custommap.CustomZoomView;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.myreservations.EventsReservationPaysMember;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationElementsMapActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationGuestExternalActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationGuestMemberActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationGuestsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationSummaryActivity;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EventReservationTest extends ReservationScreensTestCase {

    /** The events module, the gala dinner's detail and its map of tables. */
    static EventReservationElementsMapActivity openMap() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // Module 3 lists events, and row 1 is the gala dinner.
        ListView events = openModule(main, 3).getView().findViewById(R.id.listView);
        waitUntil("events", () -> events.getAdapter() != null && events.getAdapter().getCount() > 1);
        // The item click is given a row built by the adapter, its position and its id.
        events.performItemClick(events.getAdapter().getView(1, null, events), 1, events.getAdapter().getItemId(1));
        click(next(ClubEventsDetailActivity_.class), R.id.makeReservation);
        EventReservationElementsMapActivity map = next(EventReservationElementsMapActivity.class);
        ViewGroup parentMap = map.findViewById(R.id.parentViewMap);
        // The map is drawn after loading; its first child appears only then.
        waitUntil("map", () -> parentMap.getChildCount() > 0);
        return map;
    }

    /** Takes places for that many persons at the table of that index on the map. */
    static void takePlaces(Activity map, int table, int persons) {
        // Child 0 of the map is the zoom view, and tables start at its child 1, hence table + 1.
        CustomZoomView zoom = (CustomZoomView) map.<ViewGroup>findViewById(R.id.parentViewMap).getChildAt(0);
        zoom.getChildAt(table + 1).performClick();
        // Idling the main looper lets the count dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPicker) shadowOf(alert()).getView()).setValue(persons);
        button(AlertDialog.BUTTON_POSITIVE);
    }

    /** Fills the first empty person of the guests screen with a guest of that type. */
    static Activity chooseGuest(EventReservationGuestsActivity guests, int type) {
        // Child 0 is the first empty person, whose button opens the choice of guest type.
        guests.<ViewGroup>findViewById(R.id.parent_guests).getChildAt(0).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(type);
        // Type 1 opens the external guest form; any other type opens the member search.
        if (type == 1) return next(EventReservationGuestExternalActivity.class);
        return next(EventReservationGuestMemberActivity.class);
    }

    @Test
    public void memberReservesTwoPlacesAtATableForAMemberAndAnExternalGuest() {
        EventReservationElementsMapActivity map = openMap();
        click(map, R.id.add);
        takePlaces(map, 0, 2);
        // Two places taken out of the two asked for.
        assertEquals("Puestos: 2/2", map.<TextView>findViewById(R.id.text_subelements_added).getText().toString());
        click(map, R.id.next);
        EventReservationGuestsActivity guests = next(EventReservationGuestsActivity.class);
        // Going on holds the places: setseparaturnoreservaevento carries the table's element id
        // and the count as JSON.
        assertEquals("[{\"IDElemento\":\"2101\",\"Cantidad\":2}]", server.sent("setseparaturnoreservaevento").get(0).get("Elementos"));

        Activity member = chooseGuest(guests, 0);
        type(member, R.id.filterText, "Marta");
        click(member, R.id.filterButton);
        ListView found = member.findViewById(R.id.listView);
        waitUntil("members", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        found.performItemClick(null, 0, 0);
        back(guests, member);
        Activity external = chooseGuest(guests, 1);
        click(external, R.id.sendButton);
        // Sending an empty external form sets empty_field on the name.
        assertEquals(external.getString(R.string.empty_field), external.<EditText>findViewById(R.id.name).getError());
        type(external, R.id.name, "Pedro Ruiz");
        type(external, R.id.document, "1019000");
        click(external, R.id.sendButton);
        back(guests, external);
        // Next shows only once every place has a guest.
        assertEquals(View.VISIBLE, guests.findViewById(R.id.next).getVisibility());
        click(guests, R.id.next);

        EventReservationSummaryActivity summary = next(EventReservationSummaryActivity.class);
        click(summary, R.id.sendButton);
        waitUntil("reservation", () -> !server.sent("setreservaevento").isEmpty());
        Map<String, String> sent = server.sent("setreservaevento").get(0);
        // The event id and the hold's turn id are joined so that both are checked in one
        // assertion.
        assertEquals("502 4001", sent.get("IDEvento") + " " + sent.get("IDTurnoReservaEvento"));
        // The member's data comes from the search result; the external guest has an empty IDSocio
        // and Correo, and Tipo 1.
        assertEquals("[{\"IDElemento\":\"2101\",\"IDSocio\":\"1003\",\"Nombre\":\"Marta Gómez\",\"Documento\":\"52000333\",\"Correo\":\"marta@club.test\",\"Tipo\":0},"
                + "{\"IDElemento\":\"2101\",\"IDSocio\":\"\",\"Nombre\":\"Pedro Ruiz\",\"Documento\":\"1019000\",\"Correo\":\"\",\"Tipo\":1}]", sent.get("Invitados"));
        assertEquals("Sus puestos en la Cena de gala quedaron reservados", message());
        button(AlertDialog.BUTTON_POSITIVE);
        // Accepting the confirmation opens the main screen on the member's events.
        assertEquals(ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    @Test
    public void aMapMadeAgainWhileAskingThePlaceCountLeavesNoDeadDialog() {
        EventReservationElementsMapActivity map = openMap();
        ((ViewGroup) map.<ViewGroup>findViewById(R.id.parentViewMap).getChildAt(0)).getChildAt(1).performClick();
        alert();
        // After recreation, no fragment tagged dialog_event_reservation may remain.
        assertNull(madeAgain(map).getFragmentManager().findFragmentByTag("dialog_event_reservation"));
    }

    @Test
    public void heldPlacesAreGivenBackWhenTheirTimeRunsOut() {
        EventReservationElementsMapActivity map = openMap();
        takePlaces(map, 1, 1);
        click(map, R.id.next);
        next(EventReservationGuestsActivity.class);
        // 601 seconds is one second past ten minutes. The release carries the hold's turn id 4001,
        // and the main screen opens on the member's events with a timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        waitUntil("release", () -> !server.sent("setliberaturnoreservaevento").isEmpty());
        assertEquals("4001", server.sent("setliberaturnoreservaevento").get(0).get("IDTurnoReservaEvento"));
        ClubMainNavigationActivity main = next(ClubMainNavigationActivity.class);
        assertEquals(map.getString(R.string.reservation_time_out_message), ShadowToast.getTextOfLatestToast());
        assertEquals(ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY, main.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    @Test
    public void aPlaceStillToPayHandsOnToThePayScreens() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // The button to the member's inscriptions shows once the module's configuration has
        // loaded.
        View mine = openModule(main, 3).getView().findViewById(R.id.showMyInscriptions);
        waitUntil("config", mine::isShown);
        mine.performClick();
        ListView list = next(ClubEventsMemberActivity_.class).findViewById(R.id.listView);
        waitUntil("my events", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Row 1 of the member's events opens its paid and unpaid places.
        list.getAdapter().getView(1, null, list).findViewById(R.id.parentLayout).performClick();
        EventsReservationPaysMember pays = next(EventsReservationPaysMember.class);
        ViewGroup rows = pays.findViewById(R.id.parent_tickets);
        waitUntil("paid places", () -> rows.getChildCount() == 1);
        // The unpaid view lists Pedro Ruiz's place, still to be paid.
        click(pays, R.id.notPaysButton);
        assertTrue(rows.getChildAt(0).<TextView>findViewById(R.id.title1).getText().toString().contains("Pedro Ruiz"));
        rows.getChildAt(0).findViewById(R.id.send).performClick();
        assertEquals(ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY, next(ClubMainNavigationActivity.class).getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        // The main screen opens for paying, and PayManager's shared instance holds the place's
        // value as text.
        assertEquals("150000", PayManager.getInstance().getValue());
        next(ClubStartPayActivity_.class);
    }
}
