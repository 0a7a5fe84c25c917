/*
 * Exercises the member side of school exit permissions (module 38) under Robolectric.
 * openPermissions waits for the category's request fragment to replace the module, and openForm
 * picks the child and a request type to reach the form. Each test then fills the form or the
 * address screen and checks the fields posted to the server. Finished screens hand their results
 * back by hand through returnTo, and the validation test checks that missing values stop both
 * requests before anything is sent.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateAddressActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsMyRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool.AuthPermissonsRequestFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** School exit permissions (module 38), as the member who asks them for a child. */
public class SchoolPermissionsTest extends StaffTestCase {

    /** Opens the module and its first category, whose request screen takes the module's place. */
    private static Fragment openPermissions() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        Fragment categories = openModule(main, 38);
        waitUntil("the settings", () -> "¿Qué quieres solicitar?".equals(text(categories.getView(), R.id.title)));
        clickRow(list(categories, R.id.submodulesList), 0);
        // The category's request screen is a fragment placed in R.id.container, not a new
        // activity, so the container is polled and its fragment returned for callers to query.
        waitUntil("the category", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof AuthPermissonsRequestFragment);
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Chooses the child and the request type at position, and opens the request's form. */
    private static AuthPermissonsCreateRequestActivity openForm(Fragment permissions, int type) {
        // The send button is pressed only after both a child and a type are set; the validation
        // test shows that otherwise an alert appears instead of the form.
        clickRow(list(permissions, R.id.userList), 0);
        permissions.getView().findViewById(R.id.select_type).performClick();
        choose(type);
        permissions.getView().findViewById(R.id.send).performClick();
        AuthPermissonsCreateRequestActivity form = next(AuthPermissonsCreateRequestActivity.class);
        // Callers only touch the form once its send button is visible, which the test takes as the
        // form being ready.
        waitUntil("the form", () -> form.findViewById(R.id.send).getVisibility() == View.VISIBLE);
        return form;
    }

    /**
     * Form fields are found by tag under parent_form rather than by id, and the tag is given as
     * the string the view carries.
     */
    private static void answer(AuthPermissonsCreateRequestActivity form, String tag, String text) {
        ((EditText) form.findViewById(R.id.parent_form).findViewWithTag(tag)).setText(text);
    }

    /**
     * Single-date request: date option 1, time 12:30 and address option 0 are sent as IDFecha
     * 20240604, an Hora starting with 12:30 and IDDireccion 9. Fechas stays empty because no
     * multiple dates were picked.
     */
    @Test
    public void createsARequestAndThenShowsMyRequests() {
        Fragment permissions = openPermissions();
        AuthPermissonsCreateRequestActivity form = openForm(permissions, 0);
        assertEquals("Indica la fecha, la hora y la dirección de recogida", text(form.getWindow().getDecorView(), R.id.intro));
        click(form, R.id.select_date);
        choose(1);
        click(form, R.id.select_hour);
        pickTime(12, 30);
        click(form, R.id.select_address);
        choose(0);
        answer(form, "61", "Ana Torres");
        click(form, R.id.send);
        View done = dialogView(form, "dialog_one_image");
        Map<String, String> sent = server.sent("setformulariosolicitudrutaspermisos").get(0);
        assertEquals("3", sent.get("IDTipoSolicitud"));
        assertEquals("1", sent.get("IDCategoria"));
        assertEquals("1002", sent.get("IDUsuarioSolicitud"));
        assertEquals("20240604", sent.get("IDFecha"));
        assertEquals("9", sent.get("IDDireccion"));
        assertEquals("", sent.get("Fechas"));
        // Only the prefix is fixed, so anything after the hour and minute picked does not fail the
        // test; the sent value doubles as the failure message.
        assertTrue(sent.get("Hora"), sent.get("Hora").startsWith("12:30"));
        assertTrue(sent.get("CamposFormulario").contains("Ana Torres"));
        done.findViewById(R.id.dialogButton1).performClick();
        // The finished form's result code and intent are forwarded to the fragment's activity,
        // since returnTo asserts the form is finishing first.
        returnTo(permissions.getActivity(), form);
        // After sending, the child's row is no longer checked.
        assertEquals(View.INVISIBLE, row(list(permissions, R.id.userList), 0).findViewById(R.id.check).getVisibility());
        next(AuthPermissonsMyRequestActivity.class);
    }

    /**
     * A new address saved from the form is used without being chosen. City option 1 posts as
     * IDCiudad 2, and the later request sends IDDireccion 10 instead of the 9 that address option
     * 0 gives.
     */
    @Test
    public void addsAnAddressAndTheRequestTakesIt() {
        AuthPermissonsCreateRequestActivity form = openForm(openPermissions(), 0);
        click(form, R.id.add_new_addess);
        AuthPermissonsCreateAddressActivity address = next(AuthPermissonsCreateAddressActivity.class);
        click(address, R.id.select_city);
        choose(1);
        type(address, R.id.neighborhood, "Usaquén");
        type(address, R.id.street, "Carrera 7 # 120-30");
        type(address, R.id.phone, "3001234567");
        type(address, R.id.description, "Casa de los abuelos");
        click(address, R.id.send);
        // The address screen is awaited until it finishes, before its posted fields are read and
        // its result is returned to the form.
        waitUntil("the address", address::isFinishing);
        Map<String, String> sent = server.sent("setdireccionsolicitudrutaspermisos").get(0);
        assertEquals("2", sent.get("IDCiudad"));
        assertEquals("Usaquén", sent.get("Barrio"));
        assertEquals("3", sent.get("IDTipoSolicitud"));
        returnTo(form, address);

        click(form, R.id.select_date);
        choose(0);
        click(form, R.id.select_hour);
        pickTime(7, 0);
        answer(form, "61", "Ana Torres");
        click(form, R.id.send);
        dialogView(form, "dialog_one_image");
        assertEquals("10", server.sent("setformulariosolicitudrutaspermisos").get(0).get("IDDireccion"));
    }

    /**
     * The my-requests card is used only once the configuration labels it. Each row shows the type
     * and status, and tapping a row opens an alert naming who picks the child up.
     */
    @Test
    public void showsMyRequestsAndTheirDetail() {
        Fragment permissions = openPermissions();
        waitUntil("the configuration", () -> "Mis solicitudes".equals(text(permissions.getView(), R.id.textmyRequest)));
        permissions.getView().findViewById(R.id.cardMyRequest).performClick();
        AuthPermissonsMyRequestActivity requests = next(AuthPermissonsMyRequestActivity.class);
        View request = row(requests.findViewById(R.id.recyclerRequests), 0);
        assertEquals("Salida temprana", text(request, R.id.title));
        assertEquals("Aprobada", text(request, R.id.status));
        request.performClick();
        assertTrue(dialogMessage().contains("Recoge: Ana Torres"));
    }

    /** The child, the type, the required date and the address' city are asked before anything is sent. */
    @Test
    public void aRequestAndAnAddressNeedTheirRequiredValues() {
        Fragment permissions = openPermissions();
        // Waiting for the single child row keeps the first send from running before the list
        // loads.
        waitUntil("the users", () -> list(permissions, R.id.userList).getAdapter().getItemCount() == 1);
        permissions.getView().findViewById(R.id.send).performClick();
        // The missing value is named at the end of the alert's message, so only the suffix is
        // checked. The positive button closes the alert before the next try.
        assertTrue(dialogMessage().endsWith("Estudiante"));
        press(AlertDialog.BUTTON_POSITIVE);
        clickRow(list(permissions, R.id.userList), 0);
        permissions.getView().findViewById(R.id.send).performClick();
        assertTrue(dialogMessage().endsWith("Tipo de solicitud"));
        press(AlertDialog.BUTTON_POSITIVE);

        AuthPermissonsCreateRequestActivity form = openForm(permissions, 0);
        click(form, R.id.send);
        // Inside the form, a missing date is reported with a toast rather than a dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Fecha"));
        click(form, R.id.add_new_addess);
        AuthPermissonsCreateAddressActivity address = next(AuthPermissonsCreateAddressActivity.class);
        type(address, R.id.neighborhood, "Usaquén");
        click(address, R.id.send);
        assertTrue(dialogMessage().endsWith("City"));
        // Neither endpoint has a recorded request, so every failed check stopped before sending.
        assertTrue(server.sent("setformulariosolicitudrutaspermisos").isEmpty());
        assertTrue(server.sent("setdireccionsolicitudrutaspermisos").isEmpty());
    }

    /** The dates of a several-dates request go once each, as a JSON list of their ids. */
    @Test
    public void aSeveralDatesRequestSendsEachDateOnce() {
        // Type option 1 opens a several-dates form. Picking option 0 a second time is refused with
        // a toast, so two date views remain and Fechas lists 20240603 and 20240604 once each, in
        // the order picked.
        AuthPermissonsCreateRequestActivity form = openForm(openPermissions(), 1);
        click(form, R.id.select_multiple_date);
        choose(0);
        click(form, R.id.select_multiple_date);
        choose(1);
        click(form, R.id.select_multiple_date);
        choose(0);
        assertEquals("This date is already added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((android.view.ViewGroup) form.findViewById(R.id.parent_dates_added)).getChildCount());
        click(form, R.id.send);
        dialogView(form, "dialog_one_image");
        assertEquals("[{ \"IDFecha\":\"20240603\"},{ \"IDFecha\":\"20240604\"}]",
                server.sent("setformulariosolicitudrutaspermisos").get(0).get("Fechas"));
    }
}
