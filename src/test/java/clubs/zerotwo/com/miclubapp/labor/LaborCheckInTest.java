/*
 * Drives an employee's check-in to an extra shift from start to end: module 30 is opened, its
 * entry row starts the geo check, a position is handed in, the geo check's result goes back to the
 * main screen, and the input dialog is filled and sent. The helpers chain in that order:
 * loginLocated, then input (which uses locate and result), then checkIn. The tests assert on the
 * requests recorded by server and on what the screens show. The geo check gets its position by
 * calling its private locationCallback field through reflection, so locate depends on that field's
 * name and type. Extra hours are checked both from the check-in's button and from module 50's
 * dated list.
 */
package clubs.zerotwo.com.miclubapp.labor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.checkinlaboral.ClubExtraHoursLaborActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.activities.ClubKTExtraHoursLaborActivity;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Extra shifts' check-in (module 30), its extra hours, the extra hours module (50) and the geo
 * check. No location service runs here: the geo check gets its position through its own
 * location callback, as the fused provider would hand it.
 */
public class LaborCheckInTest extends AppTestCase {

    static ClubMainNavigationActivity loginLocated() {
        // Both permissions are granted before the login, so the screens opened afterwards already
        // hold them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
    }

    /** Creates the geo check the caller started and hands it the position the provider would. */
    static ClubGeoCheckActivity_ locate(Intent started, double latitude, double longitude) throws Exception {
        // setup() takes the activity through its lifecycle up to resumed before its callback field
        // is read.
        ClubGeoCheckActivity_ geo = Robolectric.buildActivity(ClubGeoCheckActivity_.class, started).setup().get();
        // getDeclaredField searches only the class it is called on, so the field is looked up on
        // ClubGeoCheckActivity rather than on the generated subclass.
        Field callback = ClubGeoCheckActivity.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        Location here = new Location("gps");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        ((LocationCallback) callback.get(geo)).onLocationResult(LocationResult.create(Collections.singletonList(here)));
        waitUntil("the position", () -> true);
        return geo;
    }

    static Intent result(Activity activity) {
        // The result intent is read only once the activity is finishing, after it has set its
        // result.
        waitUntil("the result", activity::isFinishing);
        return shadowOf(activity).getResultIntent();
    }

    /** Opens the check-in of an extra shift from inside the club, up to its input dialog. */
    static AlertDialog input(ClubMainNavigationActivity main) throws Exception {
        Fragment checkIn = openModule(main, 30);
        LinearLayout menu = checkIn.getView().findViewById(R.id.menuView);
        // Row 0 is the entry and row 1 the exit, as the assertion and the click below expect.
        waitUntil("the entry and exit", () -> menu.getChildCount() == 2);
        assertFalse("the exit is blocked while no extra shift is open", menu.getChildAt(1).hasOnClickListeners());
        menu.getChildAt(0).performClick();
        // The same started intent is used both to build the geo check and to deliver its result
        // back to the main screen.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // These coordinates are the Latitud and Longitud that checksInAnExtraShiftWithItsPlace
        // expects to see in the request.
        ClubGeoCheckActivity_ geo = locate(started, 4.7, -74.05);
        Intent position = result(geo);
        // Delivers the geo check's code and intent as the main screen's activity result; the
        // dialog tagged dialog_working is then awaited.
        shadowOf(main).receiveResult(started, shadowOf(geo).getResultCode(), position);
        return LaborRequestsTest.dialog(main, "dialog_working");
    }

    /** Checks in at the place of the given choice and returns the server's answer as shown. */
    static String checkIn(ClubMainNavigationActivity main, int place) throws Exception {
        AlertDialog input = input(main);
        // The custom frame holds one layout: child 0 is the observation text and child 2 the group
        // of places.
        ViewGroup content = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("Cubro el torneo");
        ((RadioGroup) content.getChildAt(2)).check(place);
        // The positive button sends the check-in.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return LaborRequestsTest.message(main);
    }

    @Test
    public void checksInAnExtraShiftWithItsPlace() throws Exception {
        // RadioGroup.check takes a view id, so 2 is the id of a radio button, and it is sent below
        // as site 6.
        assertEquals("Entrada del turno extra registrada", checkIn(loginLocated(), 2));
        // The first setcheckinglaboralextra request that was recorded.
        Map<String, String> sent = server.sent("setcheckinglaboralextra").get(0);
        assertEquals("4.7", sent.get("Latitud"));
        assertEquals("-74.05", sent.get("Longitud"));
        assertEquals("S", sent.get("EsTurnoExtra"));
        assertEquals("Cubro el torneo", sent.get("Observaciones"));
        assertEquals("6", sent.get("IDSitioTrabajo"));
    }

    @Test
    public void showsTheRefusalOfACheckIn() throws Exception {
        // The radio button with id 1 gets a refusal, and the server's message is shown as given.
        assertEquals("El sitio de trabajo no está habilitado hoy", checkIn(loginLocated(), 1));
    }

    @Test
    public void aScreenMadeAgainWhileAskingTheCheckInLeavesNoDeadDialog() throws Exception {
        ClubMainNavigationActivity main = loginLocated();
        input(main);
        // After the activity is recreated, no fragment tagged dialog_working may remain.
        assertNull(madeAgain(main).getFragmentManager().findFragmentByTag("dialog_working"));
    }

    @Test
    public void showsTheExtraHoursOfTheCheckIn() {
        // A plain login without location permissions is enough here, because no geo check runs.
        Fragment checkIn = openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 30);
        View button = checkIn.getView().findViewById(R.id.extraHoursBtn);
        waitUntil("the extra hours button", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        ClubKTExtraHoursLaborActivity hours = next(ClubKTExtraHoursLaborActivity.class);
        RecyclerView list = hours.findViewById(R.id.listView);
        // The list holds five hours.
        waitUntil("the hours", () -> list.getAdapter().getItemCount() == 5);
        // The RecyclerView is measured and laid out by hand so that its rows exist;
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Row 1 is the hour described as Apertura temprana.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ClubTextDetailActivity_ detail = next(ClubTextDetailActivity_.class);
        assertEquals("Apertura temprana", LaborRequestsTest.text(detail, R.id.textDetail));
        assertEquals("Mis horas extras", LaborRequestsTest.text(detail, R.id.titleDetail));
    }

    /** Module 50 groups the hours by date, newest first; an hour without description opens nothing. */
    @Test
    public void listsTheExtraHoursByDate() {
        // Module 50 shows no fragment, so openModule gives null and the module opens as an
        // activity.
        assertNull(openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 50));
        ClubExtraHoursLaborActivity_ hours = next(ClubExtraHoursLaborActivity_.class);
        ListView list = hours.findViewById(R.id.listView);
        waitUntil("the hours", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Row 2 is built by the adapter and clicked directly; it has no description, so no
        // activity starts.
        list.getAdapter().getView(2, null, list).performClick();
        assertNull(shadowOf(hours).getNextStartedActivity());
        // Row 1 has a description and opens the text detail.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("Torneo de fin de año", LaborRequestsTest.text(next(ClubTextDetailActivity_.class), R.id.textDetail));
    }

    /** The geo check against the club's range: inside it gives the position, outside a refusal with the club's message. */
    @Test
    public void tellsWhetherThePositionIsInTheClubsRange() throws Exception {
        ClubMainNavigationActivity main = loginLocated();
        Intent check = new Intent(main, ClubGeoCheckActivity_.class)
                .putExtra(ClubGeoCheckActivity.PARAM_GEO_OBJ, new ClubGeoInfo("4.7110", "-74.0721", "500", "Debe estar en el club", true));
        // new Intent(check) gives each geo check its own copy. The point lies 0.0010 degrees of
        // latitude and 0.0004 of longitude from the club's centre, roughly 120 m away.
        ClubGeoCheckActivity_ inside = locate(new Intent(check), 4.7120, -74.0725);
        // Inside the range, dialog_one must be accepted before the geo check finishes.
        LaborRequestsTest.dialog(inside, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent accepted = result(inside);
        assertEquals(true, accepted.getBooleanExtra(ClubGeoCheckActivity.PARAM_RESULT, false));
        // 1e-9 is the tolerance allowed for the double read back from the result.
        assertEquals(4.7120, accepted.getDoubleExtra(ClubGeoCheckActivity.PARAM_LATITUDE, 0), 1e-9);
        // The point lies 0.009 degrees north of the centre, roughly 1 km away.
        ClubGeoCheckActivity_ outside = locate(new Intent(check), 4.7200, -74.0721);
        // The refusal shows the message that was carried in ClubGeoInfo.
        assertEquals("Debe estar en el club", LaborRequestsTest.message(outside));
        LaborRequestsTest.dialog(outside, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The default is true, so reading false proves that the extra was set to false.
        assertEquals(false, result(outside).getBooleanExtra(ClubGeoCheckActivity.PARAM_RESULT, true));
    }
}
