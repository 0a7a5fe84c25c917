/*
 * Runs the labor requests module (48) as an employee under Robolectric: asking for vacations,
 * compensatory days and a permission, reading one's own requests, and rejecting a request with a
 * reason. openLabor returns the module's fragment, and open taps one of its buttons and takes the
 * screen that starts. The screens show framework DialogFragments under fixed tags, so dialog finds
 * them by tag, confirm presses the positive button of "dialog_two" and message reads "dialog_one".
 * Date and hour pickers are driven by calling their callbacks directly and then removing the
 * picker fragment.
 */
package clubs.zerotwo.com.miclubapp.labor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalVacationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubCompensatoriesActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubLaborMyPermissonDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubPermissonsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubVacationsActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Labor requests (module 48): vacations, compensatory days, permissions and their approval. */
public class LaborRequestsTest extends AppTestCase {

    @Before
    public void log() {
        // Sends Robolectric's log to standard output, so the app's logs show in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    static Fragment openLabor() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        Fragment labor = openModule(main, 48);
        // The tests wait for the vacations button to become visible before tapping any of the
        // module's buttons.
        waitUntil("the configuration", () -> labor.getView().findViewById(R.id.vacationsButton).getVisibility() == View.VISIBLE);
        return labor;
    }

    static <T extends Activity> T open(Fragment labor, int button, Class<T> screen) {
        // Assumes the fragment's view already exists.
        labor.getView().findViewById(button).performClick();
        return next(screen);
    }

    static AlertDialog dialog(Activity activity, String tag) {
        // The tag lookup is repeated inside the wait, since the fragment may be added only after
        // the tap that asks for it.
        waitUntil(tag, () -> {
            DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        // Callers then use the AlertDialog's buttons or message.
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void confirm(Activity activity) {
        // dialog_two is the confirmation shown after send; nothing is posted until it is accepted.
        dialog(activity, "dialog_two").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String message(Activity activity) {
        return shadowOf(dialog(activity, "dialog_one")).getMessage().toString();
    }

    static void pickDate(Activity activity, int year, int month, int day) {
        // The date picker sits under the tag timePicker; onDateSet is called with no view and with
        // a month counting from 0.
        waitUntil("the date picker", () -> activity.getFragmentManager().findFragmentByTag("timePicker") != null);
        ((DatePickerFragment) activity.getFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, year, month, day);
        // Removing the picker at once with commitNow keeps the next wait for the same tag, as for
        // the permission's second date, from finding this old picker.
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("timePicker")).commitNow();
    }

    static void pickHour(Activity activity, int hour, int minute) {
        waitUntil("the hour picker", () -> activity.getFragmentManager().findFragmentByTag("hourPicker") != null);
        ((TimePickerFragment) activity.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, hour, minute);
        // The hour picker is removed the same way, since the permission form asks for an hour
        // after each date.
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("hourPicker")).commitNow();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void requestsVacations() {
        ClubVacationsActivity_ vacations = open(openLabor(), R.id.vacationsButton, ClubVacationsActivity_.class);
        // The info text must mention 15 before anything is chosen.
        assertTrue(text(vacations, R.id.textInfo), text(vacations, R.id.textInfo).contains("15"));
        click(vacations, R.id.setDate);
        // Month 11 is December, so the start is 2026-12-21; the app then works out 2026-12-28 as
        // the end and 2026-12-29 as the return day.
        pickDate(vacations, 2026, 11, 21);
        waitUntil("the end date", () -> "2026-12-28".equals(text(vacations, R.id.endDate)));
        assertEquals("Regresa a laborar el 2026-12-29", text(vacations, R.id.textEndDate));
        ((SeekBar) vacations.findViewById(R.id.seekDays)).setProgress(4);
        ((SeekBar) vacations.findViewById(R.id.seekMoney)).setProgress(2);
        // The two sliders, set to 4 and 2 just above, are sent as DiasNormales and DiasDinero,
        // with their sum 6 as Dias.
        type(vacations, R.id.setComment, "Viaje familiar");
        click(vacations, R.id.sendButton);
        confirm(vacations);
        waitUntil("the request", () -> !server.sent("setlaboralvacaciones").isEmpty());
        Map<String, String> sent = server.sent("setlaboralvacaciones").get(0);
        assertEquals("2026-12-21", sent.get("FechaInicio"));
        assertEquals("2026-12-28", sent.get("FechaFin"));
        assertEquals("6", sent.get("Dias"));
        assertEquals("4", sent.get("DiasNormales"));
        assertEquals("2", sent.get("DiasDinero"));
        assertEquals("Viaje familiar", sent.get("Comentario"));
        assertEquals("2001", sent.get("IDUsuario"));
        // Waiting for the answer keeps it from showing while the next test is being set up.
        dialog(vacations, "dialog_one");
    }

    /** Compensatory days: two of them from 2026-12-21, once their end date is worked out. */
    private static ClubCompensatoriesActivity_ twoDaysFromTheTwentyFirst() {
        // Shared by two tests, so both start from the same filled form.
        ClubCompensatoriesActivity_ days = open(openLabor(), R.id.compensatoriesButton, ClubCompensatoriesActivity_.class);
        click(days, R.id.setdays);
        // Item 1 of the day choice gives Dias 2, as the next test checks.
        shadowOf(dialog(days, "singlechoicepicker")).clickOnItem(1);
        click(days, R.id.setDate);
        pickDate(days, 2026, 11, 21);
        // The end date is awaited because it is worked out only after the date is picked.
        waitUntil("the end date", () -> "2026-12-28".equals(text(days, R.id.endDate)));
        return days;
    }

    @Test
    public void requestsCompensatoryDays() {
        ClubCompensatoriesActivity_ days = twoDaysFromTheTwentyFirst();
        click(days, R.id.sendButton);
        confirm(days);
        waitUntil("the request", () -> !server.sent("setlaboralcompensatorio").isEmpty());
        Map<String, String> sent = server.sent("setlaboralcompensatorio").get(0);
        assertEquals("2", sent.get("Dias"));
        assertEquals("2026-12-21", sent.get("FechaInicio"));
        assertEquals("2026-12-28", sent.get("FechaFin"));
        dialog(days, "dialog_one");
    }

    @Test
    public void aStartDateWhoseEndDateFailsIsNotSentWithTheOldEndDate() {
        ClubCompensatoriesActivity_ days = twoDaysFromTheTwentyFirst();
        click(days, R.id.setDate);
        // 2027-01-11 is a start for which no end date is worked out, so an alert shows instead.
        pickDate(days, 2027, 0, 11);
        assertEquals("No se pudo calcular la fecha final", message(days));
        dialog(days, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(days, R.id.sendButton);
        waitUntil("the screen", () -> true);
        // The failed lookup clears the old end date, so send finds none: no confirmation opens and
        // nothing is posted.
        assertEquals("", text(days, R.id.endDate));
        assertNull(days.getFragmentManager().findFragmentByTag("dialog_two"));
        assertTrue(server.sent("setlaboralcompensatorio").isEmpty());
    }

    @Test
    public void requestsAPermission() {
        ClubPermissonsActivity_ form = open(openLabor(), R.id.permissionsButton, ClubPermissonsActivity_.class);
        click(form, R.id.setPermissionType);
        // The reason list is a screen of its own, started for a result.
        ClubListResultActivity_ reasons = next(ClubListResultActivity_.class);
        ((ListView) reasons.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Robolectric does not hand the list's result back by itself, so it is passed to the form
        // with the started intent; row 1 comes back as IDMotivo 2.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        type(form, R.id.setdays, "1");
        click(form, R.id.setDate);
        // Start 2026-12-18 08:00 and end 12:30 on the same day; each date picker is followed by an
        // hour picker.
        pickDate(form, 2026, 11, 18);
        pickHour(form, 8, 0);
        click(form, R.id.setDate2);
        pickDate(form, 2026, 11, 18);
        pickHour(form, 12, 30);
        // Yes is sent as Remunerado S.
        click(form, R.id.rYes);
        click(form, R.id.sendButton);
        confirm(form);
        waitUntil("the request", () -> !server.sent("setlaboralpermiso").isEmpty());
        Map<String, String> sent = server.sent("setlaboralpermiso").get(0);
        assertEquals("2", sent.get("IDMotivo"));
        assertTrue(sent.get("FechaHoraInicio"), sent.get("FechaHoraInicio").startsWith("2026-12-18 08:00"));
        assertTrue(sent.get("FechaHoraFin"), sent.get("FechaHoraFin").startsWith("2026-12-18 12:30"));
        assertEquals("1", sent.get("DiasHabiles"));
        assertEquals("S", sent.get("Remunerado"));
        dialog(form, "dialog_one");
    }

    @Test
    public void showsMyRequestsAndTheirDetail() {
        Fragment labor = openLabor();
        ListView mine = labor.getView().findViewById(R.id.listView);
        // Two requests are awaited; row 1 is an approved permission whose text joins state, type
        // and reason with its time span.
        waitUntil("my requests", () -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
        assertEquals("Aprobadas: Permiso: Cita médica\n2026-11-10 08:00 - 2026-11-10 12:00", mine.getAdapter().getItem(1));
        mine.performItemClick(null, 1, 1);
        ClubLaborMyPermissonDetailActivity_ detail = next(ClubLaborMyPermissonDetailActivity_.class);
        assertEquals("Aprobada", text(detail, R.id.status));
        assertEquals("Aprobado", text(detail, R.id.commentAproved));
        assertTrue(text(detail, R.id.textLabel), text(detail, R.id.textLabel).contains("2026-11-10 12:00"));
        // The file view is shown for this approved permission.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.file).getVisibility());
    }

    @Test
    public void rejectsARequestWithItsReason() {
        ClubApprovalVacationsActivity_ approvals = open(openLabor(), R.id.approvalsButton, ClubApprovalVacationsActivity_.class);
        ListView requests = approvals.findViewById(R.id.list);
        // Four requests are awaited; the button of row 1, built through the adapter, opens that
        // request's detail.
        waitUntil("the requests", () -> requests.getAdapter() != null && requests.getAdapter().getCount() == 4);
        requests.getAdapter().getView(1, null, requests).findViewById(R.id.button1).performClick();
        ClubApprovalDetailActivity_ detail = next(ClubApprovalDetailActivity_.class);
        assertEquals("Laura Díaz", text(detail, R.id.name));
        click(detail, R.id.rNo);
        android.widget.RadioGroup reasons = detail.findViewById(R.id.responseOptions);
        // Choosing No loads two rejection reasons.
        waitUntil("the reasons", () -> reasons.getChildCount() == 2);
        // Sending with no reason chosen only raises a toast asking for it.
        click(detail, R.id.send);
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Motivo del rechazo"));
        // The second reason goes out as IDTipoRechazo 2, together with Aprueba N.
        reasons.getChildAt(1).performClick();
        click(detail, R.id.send);
        confirm(detail);
        waitUntil("the answer", () -> !server.sent("setsolicitudlaboralvacaciones").isEmpty());
        Map<String, String> sent = server.sent("setsolicitudlaboralvacaciones").get(0);
        assertEquals("402", sent.get("IDSolicitud"));
        assertEquals("N", sent.get("Aprueba"));
        assertEquals("2", sent.get("IDTipoRechazo"));
        assertEquals("3", sent.get("Modulo"));
        // Waits for the answer alert before the test ends.
        dialog(detail, "dialog_one");
    }
}
