/*
 * Tests the carpool module (19) for a member acting as passenger and as driver: asking for a seat,
 * publishing and editing a trip, approving a request and marking attendance, rating a trip, and
 * the refusals of the map and publication forms. openCarpool waits until both the requests list
 * and the publications list hold their row, since tests start from either. The map screen gets
 * HandedMap's map through a direct call to onMapReady. Results of the map and publication screens
 * are returned to the calling screen by the test itself.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMapAddressLocationActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyRequestDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaibleDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities.CarpoolMarkAttendanceActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CarpoolTest extends LogisticsTestCase {

    /**
     * Both location permissions. They are granted before the map opens in the publishing test and
     * answered as denied in the map test.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The module, once it has loaded its configuration and my trips. */
    private static void openCarpool(ClubMainNavigationActivity main) {
        openModule(main, 19);
        // Both lists are awaited because the tests click into either one right after opening.
        waitForRows(main.findViewById(R.id.requestsList), 1);
        waitForRows(main.findViewById(R.id.publicationsList), 1);
    }

    /**
     * Sets month index 11, day 18 and 07:30. The month is sent as month 12 in Fecha, since picker
     * months count from zero.
     */
    private static void pickDateAndHour(Activity screen) {
        click(screen, R.id.setDate);
        // The date picker is registered under the tag timePicker and the hour picker under
        // hourPicker, so each is awaited by that tag before its callback is called.
        waitUntil("the date picker", () -> screen.getFragmentManager().findFragmentByTag("timePicker") != null);
        ((DatePickerFragment) screen.getFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, 2026, 11, 18);
        click(screen, R.id.setHour);
        waitUntil("the hour picker", () -> screen.getFragmentManager().findFragmentByTag("hourPicker") != null);
        ((TimePickerFragment) screen.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, 7, 30);
    }

    @Test
    public void memberAsksForASeatInAnAvailableTravel() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        assertEquals("Viajes hacia el club", ((TextView) main.findViewById(R.id.toClub)).getText().toString());
        // The to-club button lists available trips. Row 1 is the trip whose detail shows plate
        // ABC123 and which is sent as IDViaje 301.
        click(main, R.id.toClub);
        CarpoolTravelAvalaiblesActivity_ travels = next(CarpoolTravelAvalaiblesActivity_.class);
        clickRow(travels.findViewById(R.id.listView), 1);
        CarpoolTravelAvalaibleDetailActivity_ detail = next(CarpoolTravelAvalaibleDetailActivity_.class);
        assertTrue(((TextView) detail.findViewById(R.id.textView)).getText().toString().contains("ABC123"));
        click(detail, R.id.apply);
        // The first dialog confirms the application, and the second acknowledges the answer, after
        // which the detail screen finishes.
        acceptDialog();
        waitUntil("the request", () -> !server.sent("setaplicarcarpool").isEmpty());
        assertEquals("301", server.sent("setaplicarcarpool").get(0).get("IDViaje"));
        acceptDialog();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void memberPublishesATravelWithAMeetingPointPickedOnTheMap() throws Exception {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        click(main, R.id.publish);
        CarpoolCreateEditActivity_ create = next(CarpoolCreateEditActivity_.class);
        click(create, R.id.setDirection);
        // Direction option 1 is sent as DesdeClub. Vehicle type option 0 is sent as type 1 and
        // shows the plate fields.
        pick(create, 1);
        click(create, R.id.setType);
        pick(create, 0);
        assertTrue(create.findViewById(R.id.plateParent).isShown());
        pickDateAndHour(create);
        type(create, R.id.place, "Portería norte");
        type(create, R.id.capacity, "3");
        type(create, R.id.brand, "Kia");
        type(create, R.id.model, "2023");
        type(create, R.id.color, "Azul");
        type(create, R.id.plate, "KIA123");
        type(create, R.id.value, "3000");

        click(create, R.id.setAddressGps);
        CarpoolMapAddressLocationActivity_ mapScreen = next(CarpoolMapAddressLocationActivity_.class);
        // The permissions are granted before onMapReady, unlike in the map test, where opening the
        // map without them makes the screen ask for fine location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        HandedMap map = new HandedMap();
        mapScreen.onMapReady(map.map);
        // The dragged point is sent as Latitud and Longitud; the expected strings drop the
        // trailing zero written here.
        map.dragTo(4.7020, -74.0420);
        type(mapScreen, R.id.address, "Calle 150 # 7-20");
        click(mapScreen, R.id.send);
        // The map screen's result is returned to the form, which then shows the typed address on
        // setAddressGps.
        answer(create, mapScreen);
        assertEquals("Calle 150 # 7-20", ((TextView) create.findViewById(R.id.setAddressGps)).getText().toString());

        click(create, R.id.send);
        waitUntil("the publication", () -> !server.sent("setcarpool").isEmpty());
        Map<String, String> sent = server.sent("setcarpool").get(0);
        assertEquals("DesdeClub", sent.get("Sentido"));
        assertEquals("1", sent.get("IDTipoVehiculo"));
        assertEquals("2026-12-18", sent.get("Fecha"));
        assertEquals("4.702", sent.get("Latitud"));
        assertEquals("-74.042", sent.get("Longitud"));
        assertEquals("KIA123", sent.get("Placa"));
        // A new publication carries no IDViaje, while an edit sends the trip's id, as the edit
        // test shows with 310.
        assertEquals(null, sent.get("IDViaje"));
        acceptDialog();
        // Accepting the confirmation leaves the form with RESULT_OK for the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void memberEditsAPublishedTravel() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        ListView publications = main.findViewById(R.id.publicationsList);
        // The long click is fired straight through the list's listener with a null view, for
        // publication 0.
        publications.getOnItemLongClickListener().onItemLongClick(publications, null, 0, 0);
        CarpoolCreateEditActivity_ edit = next(CarpoolCreateEditActivity_.class);
        assertEquals("Usaquén", ((TextView) edit.findViewById(R.id.place)).getText().toString());
        // Only the capacity changes. The rest of the sent trip, such as Latitud 4.695 and Hora
        // 17:30:00, comes from the loaded publication.
        type(edit, R.id.capacity, "2");
        click(edit, R.id.send);
        waitUntil("the change", () -> !server.sent("setcarpool").isEmpty());
        Map<String, String> sent = server.sent("setcarpool").get(0);
        assertEquals("310", sent.get("IDViaje"));
        assertEquals("2", sent.get("Cupos"));
        assertEquals("4.695", sent.get("Latitud"));
        assertEquals("17:30:00", sent.get("Hora"));
        dialogMessage();
    }

    @Test
    public void driverApprovesARequestAndMarksTheAttendance() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        ((ListView) main.findViewById(R.id.publicationsList)).performItemClick(null, 0, 0);
        CarpoolMyPublicationDetailActivity_ publication = next(CarpoolMyPublicationDetailActivity_.class);
        // Each request to the trip is one child view of requestsParent, and two are expected.
        ViewGroup requests = publication.findViewById(R.id.requestsParent);
        waitUntil("the requests", () -> requests.getChildCount() == 2);
        // Answering yes on request 0 and accepting the confirmation approves request 411 with
        // Aprobado S.
        requests.getChildAt(0).findViewById(R.id.radioYes).performClick();
        acceptDialog();
        waitUntil("the approval", () -> !server.sent("setaprobarsolicitudcarpool").isEmpty());
        Map<String, String> approval = server.sent("setaprobarsolicitudcarpool").get(0);
        assertEquals("411", approval.get("IDSolicitudViaje"));
        assertEquals("S", approval.get("Aprobado"));
        acceptDialog();

        click(publication, R.id.markAttendance);
        CarpoolMarkAttendanceActivity attendance = next(CarpoolMarkAttendanceActivity.class);
        assertEquals("Usaquén", ((TextView) attendance.findViewById(R.id.destinyPlace)).getText().toString());
        // After clicking option 0, both requests 411 and 412 go out with Asistio S.
        clickRow(attendance.findViewById(R.id.recyclerOptions), 0);
        click(attendance, R.id.confirmButton);
        acceptDialog();
        waitUntil("the attendance", () -> !server.sent("setmisviajespublicadosmarcarasistentes").isEmpty());
        assertEquals("[{\"IDSolicitudViaje\":\"411\",\"Asistio\":\"S\"},{\"IDSolicitudViaje\":\"412\",\"Asistio\":\"S\"}]",
                server.sent("setmisviajespublicadosmarcarasistentes").get(0).get("Asistentes"));
    }

    @Test
    public void passengerRatesTheTravelOfTheRequest() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        ((ListView) main.findViewById(R.id.requestsList)).performItemClick(null, 0, 0);
        CarpoolMyRequestDetailActivity_ request = next(CarpoolMyRequestDetailActivity_.class);
        // The passenger's request 0 is in state Aprobado and is rated as request 420.
        assertEquals("Aprobado", ((TextView) request.findViewById(R.id.state)).getText().toString());
        ((RatingBar) request.findViewById(R.id.ratingBar)).setRating(4f);
        ((CheckBox) ((ViewGroup) request.findViewById(R.id.checkboxParent)).getChildAt(1)).setChecked(true);
        // Four stars arrive as Calificacion 4, and ticking reason box 1 sends reason id 2.
        click(request, R.id.setRating);
        acceptDialog();
        waitUntil("the rating", () -> !server.sent("setcalificarcarpool").isEmpty());
        Map<String, String> rating = server.sent("setcalificarcarpool").get(0);
        assertEquals("420", rating.get("IDSolicitudViaje"));
        assertEquals("4", rating.get("Calificacion"));
        assertEquals("2", rating.get("MotivosCalificacionSeleccionados"));
        dialogMessage();
    }

    @Test
    public void theMapAsksForTheLocationAndAPointIsRequired() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        click(main, R.id.publish);
        CarpoolCreateEditActivity_ create = next(CarpoolCreateEditActivity_.class);
        click(create, R.id.setAddressGps);
        CarpoolMapAddressLocationActivity_ mapScreen = next(CarpoolMapAddressLocationActivity_.class);
        // No permission is granted in this test, so opening the map requests fine location first.
        mapScreen.onMapReady(new HandedMap().map);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(mapScreen).getLastRequestedPermission().requestedPermissions[0]);
        // Both permissions are answered as denied under request code 1, which shows the
        // check_permissions_checkin message.
        mapScreen.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(mapScreen.getString(R.string.check_permissions_checkin), dialogMessage());
        acceptDialog();

        type(mapScreen, R.id.address, "Calle 150 # 7-20");
        // An address is typed but no point was picked, so sending is refused and the map screen
        // stays open.
        click(mapScreen, R.id.send);
        assertEquals(mapScreen.getString(R.string.must_select_map_point), dialogMessage());
        assertTrue(!mapScreen.isFinishing());
    }

    @Test
    public void aPublicationNeedsAVehicleTypeAndTheDataItAsksFor() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openCarpool(main);
        click(main, R.id.publish);
        CarpoolCreateEditActivity_ create = next(CarpoolCreateEditActivity_.class);
        click(create, R.id.setDirection);
        pick(create, 0);
        // With only a direction chosen, sending names the vehicle field as empty.
        click(create, R.id.send);
        assertEquals(create.getString(R.string.empty_field) + " " + create.getString(R.string.carpool_vehicle), dialogMessage());
        acceptDialog();

        click(create, R.id.setType);
        pick(create, 0);
        pickDateAndHour(create);
        type(create, R.id.place, "Portería norte");
        type(create, R.id.capacity, "1");
        click(create, R.id.send);
        // Vehicle type 0 requires a brand, so the empty brand field carries the empty_field error.
        assertEquals(create.getString(R.string.empty_field), String.valueOf(((TextView) create.findViewById(R.id.brand)).getError()));

        click(create, R.id.setType);
        pick(create, 1);
        // Type 1 hides the brand block, and the next missing item reported is the map point. None
        // of the three tries sent a publication.
        assertTrue(!create.findViewById(R.id.brandParent).isShown());
        click(create, R.id.send);
        assertEquals(create.getString(R.string.must_select_map_point), dialogMessage());
        assertTrue(server.sent("setcarpool").isEmpty());
    }
}
