/*
 * Drives the employee's equipment maintenance. openEquipment goes from a category to its equipment
 * list and then to one equipment's detail. Every flow starts from that detail: registering an
 * incidence, browsing incidences and controls, or registering a control. The form fields are built
 * after they load and are found by tag. Sends are checked against the fake server's record, and
 * the app's toasts and dialogs are checked too.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceEquipmentsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceHistoryControlActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceHistoryIncidenceListActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceRegisterControlActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceRegisterIncidenceActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Equipment maintenance (module 28), as the employee. */
public class EquipmentMaintenanceTest extends StaffTestCase {

    /** From the module's categories to the detail of the category's equipment at position. */
    private static EquipmentMaintenanceDetailActivity openEquipment(int category, int position) {
        Fragment categories = openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 28);
        clickRow(list(categories, R.id.submodulesList), category);
        EquipmentMaintenanceEquipmentsActivity equipment = next(EquipmentMaintenanceEquipmentsActivity.class);
        clickRow(equipment.findViewById(R.id.recyclerEquipment), position);
        // The detail is taken from the screen started by the equipment row's click.
        return next(EquipmentMaintenanceDetailActivity.class);
    }

    @Test
    public void registersAnIncidenceOfAnEquipment() {
        EquipmentMaintenanceDetailActivity detail = openEquipment(0, 0);
        assertEquals("Caminadora 3", text(detail.getWindow().getDecorView(), R.id.mainTitleItem));
        click(detail, R.id.registerIncidenceBtn);
        EquipmentMaintenanceRegisterIncidenceActivity form = next(EquipmentMaintenanceRegisterIncidenceActivity.class);
        View fields = form.findViewById(R.id.parentFieldsLayout);
        // The form's fields are added after loading, so the test waits until the field tagged 41
        // exists before typing into it.
        waitUntil("the form", () -> fields.findViewWithTag("41") != null);
        ((EditText) fields.findViewWithTag("41")).setText("La banda se detiene");
        click(form, R.id.sendButton);
        assertEquals("OK", dialogMessage());
        Map<String, String> sent = server.sent("setregistroincidenciaequipomantenimiento").get(0);
        assertEquals("401", sent.get("IDEquipo"));
        assertEquals("2001", sent.get("IDUsuario"));
        // The typed answer travels inside CamposFormulario along with the equipment's and the
        // employee's ids.
        assertTrue(sent.get("CamposFormulario"), sent.get("CamposFormulario").contains("La banda se detiene"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting the OK alert finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void showsTheIncidencesAndControlsOfAnEquipment() {
        EquipmentMaintenanceDetailActivity detail = openEquipment(0, 0);
        click(detail, R.id.historyIncidenceBtn);
        EquipmentMaintenanceHistoryIncidenceListActivity incidences = next(EquipmentMaintenanceHistoryIncidenceListActivity.class);
        View incidence = row(incidences.findViewById(R.id.recyclerHistory), 0);
        assertEquals("Carlos Ruiz", text(incidence, R.id.name));
        assertEquals("2024-05-02", text(incidence, R.id.date));
        // Clicking an incidence shows its description in a dialog.
        incidence.performClick();
        assertTrue(dialogMessage(), dialogMessage().contains("la banda se detiene"));

        // The detail screen still answers clicks, so the control history is opened from it.
        click(detail, R.id.historyControlBtn);
        EquipmentMaintenanceHistoryControlActivity controls = next(EquipmentMaintenanceHistoryControlActivity.class);
        WebView body = controls.findViewById(R.id.body);
        // The control history is written into a WebView once it loads, so the test waits for its
        // first loadDataWithBaseURL.
        waitUntil("the controls", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Lubricación de la banda"));
    }

    /** A control with its required answer left empty is not sent; one the server refuses stays open. */
    @Test
    public void aControlIsSentOnlyCompleteAndARefusalIsShown() {
        EquipmentMaintenanceDetailActivity detail = openEquipment(1, 0);
        // The equipment of the second category has its incidence history button hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.historyIncidenceBtn).getVisibility());
        click(detail, R.id.registerControlBtn);
        EquipmentMaintenanceRegisterControlActivity form = next(EquipmentMaintenanceRegisterControlActivity.class);
        View fields = form.findViewById(R.id.parentFieldsLayout);
        waitUntil("the form", () -> fields.findViewWithTag("51") != null);
        click(form, R.id.sendButton);
        // An empty required field stops the send with a toast ending in that field's label, and no
        // POST is made.
        waitUntil("the check", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Trabajo realizado"));
        assertTrue(server.sent("setregistrocontrolequipomantenimiento").isEmpty());

        ((EditText) fields.findViewWithTag("51")).setText("Cambio de filtro");
        click(form, R.id.sendButton);
        // The server's refusal shows as the dialog's message, for the equipment sent as 402.
        assertEquals("La bomba está fuera de servicio", dialogMessage());
        assertEquals("402", server.sent("setregistrocontrolequipomantenimiento").get(0).get("IDEquipo"));
        press(AlertDialog.BUTTON_POSITIVE);
        // After a refusal the form stays open, so the control can be sent again.
        assertFalse(form.isFinishing());
    }
}
