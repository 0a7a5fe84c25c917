/*
 * Walks the employee's sports kits module (36) under Robolectric. openKits waits for the module's
 * config, openRegisters goes through the races list to one race's registers, and selectRace or a
 * QR scan feeds the main screen's kit search. Robolectric only records the screens that are
 * started, so the results of the races and QR screens are handed back by hand with giveResult. The
 * tests check the register tabs, the search checks and messages, the kit detail page and what a
 * delivery posts to setkitusuario.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportKitsDetailKitActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverRegisterKitActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsRacesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext;

import java.util.Map;

import org.junit.Test;

/** Sports kits (module 36), as the employee who hands the kits out. */
public class SportsKitsTest extends StaffTestCase {

    /** The module, once its settings (the document types the delivery offers) are loaded. */
    private static Fragment openKits() {
        Fragment kits = openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 36);
        // The wait is on the instance returned by SportsKitsModuleContext.getInstance rather than
        // on a view; tests that deliver rely on its config being loaded.
        waitUntil("the module's settings", () -> SportsKitsModuleContext.getInstance().getConfig() != null);
        return kits;
    }

    /**
     * Opens the registers of the first race; tapping its row opens the registers screen directly.
     */
    private static SportsKitsRegistersActivity openRegisters(Fragment kits) {
        click(kits.getActivity(), R.id.seeRegisterKitsBtn);
        SportsKitsRacesActivity races = next(SportsKitsRacesActivity.class);
        clickRow(races.findViewById(R.id.recyclerRaces), 0);
        return next(SportsKitsRegistersActivity.class);
    }

    /** Picks the race at position for the module's search; the races screen gives it back. */
    private static void selectRace(Fragment kits, int position) {
        Activity main = kits.getActivity();
        click(main, R.id.selectRaceParent);
        SportsKitsRacesActivity races = next(SportsKitsRacesActivity.class);
        clickRow(races.findViewById(R.id.recyclerRaces), position);
        // Tapping a race finishes the races screen at once. Its own intent identifies it to
        // receiveResult, and the data intent passed is null.
        assertTrue(races.isFinishing());
        giveResult(main, races.getIntent(), Activity.RESULT_OK, null);
    }

    private static View pendingKit(SportsKitsRegistersActivity registers) {
        click(registers, R.id.bTab2);
        RecyclerView kits = registers.findViewById(R.id.recyclerKitsList);
        // Row 0 is read again after the wait, once the second tab's pending kit is bound.
        waitUntil("the pending kits", () -> "Ana Torres".equals(text(row(kits, 0), R.id.name)));
        return row(kits, 0);
    }

    /**
     * The first tab lists one delivered kit (Luis Torres) under the counter title "Kits
     * delivered:". The second tab also holds one kit, with document 52000111, and the title
     * switches to "Kits to deliver:".
     */
    @Test
    public void showsTheRegistersOfARaceByState() {
        SportsKitsRegistersActivity registers = openRegisters(openKits());
        View screen = registers.getWindow().getDecorView();
        RecyclerView kits = registers.findViewById(R.id.recyclerKitsList);
        assertEquals("Luis Torres", text(row(kits, 0), R.id.name));
        assertEquals("Entregado", text(row(kits, 0), R.id.status));
        assertEquals(1, kits.getAdapter().getItemCount());
        assertEquals("Kits delivered:", text(screen, R.id.numberKitsTitle));
        assertEquals("1 kits", text(screen, R.id.numberKits));

        assertEquals("52000111", text(pendingKit(registers), R.id.document));
        assertEquals(1, kits.getAdapter().getItemCount());
        assertEquals("Kits to deliver:", text(screen, R.id.numberKitsTitle));
    }

    /**
     * Searching race 1 by document 1020304050 finds a kit that was already delivered. Confirming
     * opens its detail, whose WebView receives HTML through loadDataWithBaseURL. After the search,
     * the race label reads "Select a race" again.
     */
    @Test
    public void findsAKitByDocumentAndShowsItsDetail() {
        Fragment kits = openKits();
        selectRace(kits, 1);
        assertEquals("Media maratón", text(kits.getView(), R.id.raceText));
        type(kits.getActivity(), R.id.filterText, "1020304050");
        click(kits.getActivity(), R.id.registerKitsBtn);
        View found = dialogView(kits.getActivity(), "dialog_custom_kit_object");
        assertEquals("This kit was already delivered", text(found, R.id.dialogMessage));
        found.findViewById(R.id.confirmButton).performClick();
        SportKitsDetailKitActivity detail = next(SportKitsDetailKitActivity.class);
        WebView body = detail.findViewById(R.id.body);
        // The WebView's last loaded data is polled until present before its content is read.
        waitUntil("the detail", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Entregado el 2024-05-30"));
        assertEquals("Select a race", text(kits.getView(), R.id.raceText));
    }

    /** A document search needs the document and a race; a QR code is searched without a race. */
    @Test
    public void aKitSearchNeedsADocumentAndARace() {
        // The checks run in order: an empty document is refused first, then a document with no
        // race, then a race and document with no registered kit. Each alert is closed with the
        // positive button before the next try.
        Fragment kits = openKits();
        Activity main = kits.getActivity();
        click(main, R.id.registerKitsBtn);
        assertEquals("Type the document number", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        type(main, R.id.filterText, "999");
        click(main, R.id.registerKitsBtn);
        assertEquals("Select a race first", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        selectRace(kits, 0);
        type(main, R.id.filterText, "999");
        click(main, R.id.registerKitsBtn);
        assertEquals("No hay un kit inscrito con ese documento en la carrera", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);

        kits.getView().findViewById(R.id.scanBtn).performClick();
        // A QR result carrying VALUES_PARAM KIT-301 is searched without any typed document, and
        // the dialog reports the kit as ready to deliver.
        giveResult(main, started(ClubQRActivity.class), Activity.RESULT_OK, new Intent().putExtra("VALUES_PARAM", "KIT-301"));
        View found = dialogView(main, "dialog_custom_kit_object");
        assertEquals("This kit is ready to be delivered", text(found, R.id.dialogMessage));
        found.findViewById(R.id.confirmButton).performClick();
        assertNotNull(next(SportsKitsDeliverRegisterKitActivity.class));
    }

    /**
     * Delivers the pending kit to another name. The recipient field, prefilled with Ana Torres, is
     * overwritten, and setkitusuario receives IDKit 301, the new name, the kit's document 52000111
     * and document type 1.
     */
    @Test
    public void deliversARegisteredKit() {
        SportsKitsRegistersActivity registers = openRegisters(openKits());
        pendingKit(registers).performClick();
        SportsKitsDeliverRegisterKitActivity deliver = next(SportsKitsDeliverRegisterKitActivity.class);
        View screen = deliver.getWindow().getDecorView();
        waitUntil("the kit", () -> "Ana Torres".equals(text(screen, R.id.nameUser)));
        assertEquals("Cédula de ciudadanía", text(screen, R.id.documentType));
        type(deliver, R.id.nameUser, "Luis Torres");
        click(deliver, R.id.confirmButton);
        assertEquals("Do you want to deliver this kit?", dialogMessage());
        // The delivery is posted only after the confirm alert's positive button is pressed.
        press(AlertDialog.BUTTON_POSITIVE);
        View done = dialogView(deliver, "dialog_one_image");
        Map<String, String> sent = server.sent("setkitusuario").get(0);
        assertEquals("301", sent.get("IDKit"));
        assertEquals("Luis Torres", sent.get("Nombre"));
        assertEquals("52000111", sent.get("Documento"));
        assertEquals("1", sent.get("IDTipoDocumento"));
        // The form fields are only checked to contain the quoted value "M"; the whole value is the
        // failure message.
        assertTrue(sent.get("CamposFormulario"), sent.get("CamposFormulario").contains("\"M\""));
        assertEquals("OK", text(done, R.id.dialogMessage));
        done.findViewById(R.id.dialogButton1).performClick();
        // Pressing the success dialog's button finishes the delivery screen.
        assertTrue(deliver.isFinishing());
    }

    /** The recipient's name and document are required; the document type chosen is the one sent. */
    @Test
    public void aDeliveryNeedsTheRecipientAndSendsTheChosenDocumentType() {
        // Clearing the prefilled document and confirming sets an error on the field and posts
        // nothing. With a new document and option 1 of the type list (Pasaporte), the post carries
        // IDTipoDocumento 2.
        SportsKitsRegistersActivity registers = openRegisters(openKits());
        pendingKit(registers).performClick();
        SportsKitsDeliverRegisterKitActivity deliver = next(SportsKitsDeliverRegisterKitActivity.class);
        EditText document = deliver.findViewById(R.id.document);
        waitUntil("the kit", () -> "52000111".equals(document.getText().toString()));
        document.setText("");
        click(deliver, R.id.confirmButton);
        assertNotNull(document.getError());
        assertTrue(server.sent("setkitusuario").isEmpty());

        document.setText("AB123456");
        click(deliver, R.id.parentDocumentType);
        choose(1);
        assertEquals("Pasaporte", text(deliver.getWindow().getDecorView(), R.id.documentType));
        click(deliver, R.id.confirmButton);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the delivery", () -> !server.sent("setkitusuario").isEmpty());
        assertEquals("2", server.sent("setkitusuario").get(0).get("IDTipoDocumento"));
        assertEquals("AB123456", server.sent("setkitusuario").get(0).get("Documento"));
        dialogView(deliver, "dialog_one_image");
    }
}
