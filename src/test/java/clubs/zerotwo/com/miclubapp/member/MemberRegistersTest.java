/*
 * Tests dynamic registers, module 27: listing a category's records, creating one, editing and
 * deleting one, refusing an empty required field, and a mandatory register that blocks the member
 * until it is saved. vehicles() logs in, opens the first category and waits for its one record;
 * fields() walks a view tree to collect the form's text inputs. The tests fill fields, confirm the
 * save prompt and then the result dialog, and read what setregistrodinamico,
 * setactualizaregistrodinamico and eliminarregistrodinamico received. Results between the form and
 * the screen that opened it are handed over by hand with receiveResult.
 */
package clubs.zerotwo.com.miclubapp.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersFormActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MemberRegistersTest extends MemberAppTest {

    /**
     * Set by vehicles() or by the mandatory-register test before any use.
     */
    private ClubMainNavigationActivity main;

    /** The register list of the module's first category (vehicles). */
    private DynamicRegistersActivity vehicles() {
        main = loginAs(MEMBER, MEMBER_PASSWORD);
        RecyclerView categories = openModule(main, 27).getView().findViewById(R.id.submodulesList);
        // Two categories are expected; row 0 is the one opened.
        waitUntil("the categories", () -> categories.getAdapter().getItemCount() == 2);
        row(categories, 0).performClick();
        DynamicRegistersActivity records = next(DynamicRegistersActivity.class);
        RecyclerView list = records.findViewById(R.id.recordRecycler);
        waitUntil("the records", () -> list.getAdapter().getItemCount() == 1);
        return records;
    }

    /**
     * Depth-first with each parent before its children, so the list follows layout order and
     * get(0) is the first field shown; an EditText is not a ViewGroup, so only one branch adds for
     * any view.
     */
    private static List<EditText> fields(View parent) {
        List<EditText> found = new ArrayList<>();
        if (parent instanceof EditText) found.add((EditText) parent);
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) found.addAll(fields(((ViewGroup) parent).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void registersAVehicleAndTheListLoadsAgain() {
        DynamicRegistersActivity records = vehicles();
        RecyclerView list = records.findViewById(R.id.recordRecycler);
        assertEquals("Placa ABC123", ((TextView) row(list, 0).findViewById(R.id.title1)).getText().toString());
        click(records, R.id.newRegisterBtn);
        DynamicRegistersFormActivity form = next(DynamicRegistersFormActivity.class);
        // The inputs are built after the form loads, so the test waits for both before typing.
        waitUntil("the form", () -> fields(form.findViewById(R.id.parentFieldsLayout)).size() == 2);
        fields(form.findViewById(R.id.parentFieldsLayout)).get(0).setText("XYZ987");
        click(form, R.id.confirmButton);
        // The positive button confirms saving; the image dialog after it reports the result.
        pressAlert(AlertDialog.BUTTON_POSITIVE);
        pressImageDialog();
        // The category's form type 41 is sent, and the typed plate travels inside the Campos
        // value.
        assertEquals("41", server.sent("setregistrodinamico").get(0).get("IDTipoFormulario"));
        assertTrue(server.sent("setregistrodinamico").get(0).get("Campos").contains("XYZ987"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(records).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        // After RESULT_OK is handed back, the list loads again and still holds one record.
        waitUntil("the list again", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anEmptyRequiredFieldIsRefusedAndARecordIsEditedAndDeleted() {
        DynamicRegistersActivity records = vehicles();
        RecyclerView list = records.findViewById(R.id.recordRecycler);
        row(list, 0).findViewById(R.id.editButton).performClick();
        DynamicRegistersFormActivity form = next(DynamicRegistersFormActivity.class);
        EditText plate = fields(form.findViewById(R.id.parentFieldsLayout)).get(0);
        assertEquals("ABC123", plate.getText().toString());
        plate.setText("");
        click(form, R.id.confirmButton);
        waitUntil("a moment", () -> true);
        // With the required field empty, confirming opens no dialog, so no save is prompted or
        // sent.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        plate.setText("ABC124");
        click(form, R.id.confirmButton);
        pressAlert(AlertDialog.BUTTON_POSITIVE);
        pressImageDialog();
        // An edit goes to setactualizaregistrodinamico with the existing record id 5001, not to
        // setregistrodinamico.
        Map<String, String> update = server.sent("setactualizaregistrodinamico").get(0);
        assertEquals("5001", update.get("IDRegistroDinamico"));
        assertTrue(update.get("Campos").contains("ABC124"));

        row(list, 0).findViewById(R.id.deleteButton).performClick();
        // Deletion is confirmed through the image dialog before the request is sent.
        pressImageDialog();
        waitUntil("the deletion", () -> !server.sent("eliminarregistrodinamico").isEmpty());
        assertEquals("5001", server.sent("eliminarregistrodinamico").get(0).get("IDRegistroDinamico"));
        awaitAlert("OK");
    }

    @Test
    public void aMandatoryRegisterOpensItsFormAndHoldsTheMemberUntilSaved() {
        main = loginAs(MEMBER, MEMBER_PASSWORD);
        // What the home's "fill your register" dialog does when the club asks for the register.
        main.onDynamicRegisterValidationFragmentSelected();
        DynamicRegistersFormActivity form = next(DynamicRegistersFormActivity.class);
        // Leaving through the home button while the register is pending shows this blocking
        // message.
        click(main, R.id.homeButton);
        assertEquals("Debes registrar tu vehículo antes de continuar", alertMessage());
        pressAlert(AlertDialog.BUTTON_POSITIVE);

        fields(form.findViewById(R.id.parentFieldsLayout)).get(0).setText("MNO345");
        click(form, R.id.confirmButton);
        pressAlert(AlertDialog.BUTTON_POSITIVE);
        pressImageDialog();
        // The mandatory register updates record 5002 instead of creating a new one.
        assertEquals("5002", server.sent("setactualizaregistrodinamico").get(0).get("IDRegistroDinamico"));
        // Once the form's result is handed back, the title returns to the app name, showing the
        // member is let through to the home.
        shadowOf(main).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        waitUntil("the home", () -> main.getString(R.string.app_name)
                .equals(((TextView) main.findViewById(R.id.titleModule)).getText().toString()));
    }
}
