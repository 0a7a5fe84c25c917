/*
 * Robolectric tests of a member authorizing contractors through the contractors module's form, its
 * previous-contractors and my-registers screens, and the access module's contractor form. Each
 * test logs in and drives a screen with the shared pickers and dialogs of AccessTestCase. It then
 * reads the request the fake server recorded under its method name and checks the answer's dialog
 * or a refusal toast. The first three tests share openContractors and fillContractor, which fix
 * the needed order: open module 8, wait for its two custom fields, then pick dates and times
 * before the lists and the text. Months passed to pickDate count from 0, so 5 means June.
 */
package clubs.zerotwo.com.miclubapp.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorEditFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorPreviousActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorsMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Contractors' access: the contractors module's form, previous contractors and the member's registers. */
public class ContractorAccessTest extends AccessTestCase {

    /**
     * Sends Robolectric's captured log output to standard output, so the app's logging shows
     * beside a failing test.
     */
    @Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * fillContractor(7, 17) gives 07:00 to 17:30 on 2026-06-15, which the asserts on FechaIngreso,
     * HoraIngreso and HoraSalida trace; only the hour and minute of each time are checked, not the
     * seconds.
     */
    @Test
    public void memberRegistersAContractorsAccess() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View form = openContractors(main);
        fillContractor(main, form, 7, 17);
        // Terms are accepted before sending; without this the form answers with the must-accept
        // dialog, as contractorFormRefusesAnExitBeforeTheEntryAndUnacceptedTerms shows.
        form.findViewById(R.id.checkTerms).performClick();
        form.findViewById(R.id.sendGuestButton).performClick();

        waitUntil("the authorization", () -> !server.sent("setautorizacioncontratista").isEmpty());
        Map<String, String> sent = server.sent("setautorizacioncontratista").get(0);
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("2026-06-15", sent.get("FechaIngreso"));
        assertTrue(sent.get("HoraIngreso"), sent.get("HoraIngreso").startsWith("07:00:"));
        assertTrue(sent.get("HoraSalida").startsWith("17:30:"));
        // Position 1 of the guest-type list is expected to send Obra, and position 0 of the
        // document-type list the code 1.
        assertEquals("Obra", sent.get("TipoAutorizacion"));
        assertEquals("1", sent.get("TipoDocumento"));
        assertEquals("Pérez", sent.get("Apellido"));
        assertEquals("S", sent.get("AceptaTerminos"));
        // The custom field tagged 41 goes out inside ValoresFormulario as one object holding its
        // id and its value.
        assertTrue(sent.get("ValoresFormulario").contains("{ \"IDCampoFormularioContratista\":\"41\",\"Valor\":\"Reformas SAS\"}"));
        assertEquals("El contratista quedó autorizado", message());
        // The answer's dialog is committed before the screen posts the clearing of its fields.
        waitUntil("the form to be cleared", () -> text(form, R.id.name).isEmpty());
    }

    /**
     * After a successful send the form clears, the document and guest types included; the second
     * contractor refills dates, times, names and field 41 but skips both lists, so the send must
     * stop at the document type.
     */
    @Test
    public void nextContractorMustPickTheTypesAgainAfterTheFormClears() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View form = openContractors(main);
        fillContractor(main, form, 7, 17);
        form.findViewById(R.id.checkTerms).performClick();
        form.findViewById(R.id.sendGuestButton).performClick();
        assertEquals("El contratista quedó autorizado", message());
        waitUntil("the form to be cleared", () -> text(form, R.id.name).isEmpty());
        ok();

        pickDate(form.findViewById(R.id.setEntryDate), 2026, 5, 16);
        pickDate(form.findViewById(R.id.setExitDate), 2026, 5, 16);
        pickTime(form.findViewById(R.id.setEntryHour), 8, 0);
        pickTime(form.findViewById(R.id.setExitHour), 12, 0);
        ((TextView) form.findViewById(R.id.name)).setText("Luis");
        ((TextView) form.findViewById(R.id.lastName)).setText("Gil");
        ((TextView) form.findViewById(R.id.numDocument)).setText("80111222");
        field(form, "41").setText("Jardines SAS");
        form.findViewById(R.id.checkTerms).performClick();
        form.findViewById(R.id.sendGuestButton).performClick();
        // Waits for either a toast or a second request, so the test ends in both cases and the
        // asserts below tell them apart.
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                || server.sent("setautorizacioncontratista").size() > 1);
        assertEquals(1, server.sent("setautorizacioncontratista").size());
        assertEquals(main.getString(R.string.invalid_field) + " " + main.getString(R.string.access_document_type),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * fillContractor(17, 7) puts the exit at 07:30, before the 17:00 entry on the same day, so the
     * first send is refused with a toast and makes no request.
     */
    @Test
    public void contractorFormRefusesAnExitBeforeTheEntryAndUnacceptedTerms() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View form = openContractors(main);
        fillContractor(main, form, 17, 7);
        form.findViewById(R.id.sendGuestButton).performClick();
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.date_hour_contracts_not_valid), ShadowToast.getTextOfLatestToast());

        // Moving the exit to 18:00 makes the times valid; the terms box was never clicked, so the
        // next refusal is the must-accept dialog, whose text appends the terms label to the string
        // resource.
        pickTime(form.findViewById(R.id.setExitHour), 18, 0);
        form.findViewById(R.id.sendGuestButton).performClick();
        assertEquals(main.getString(R.string.must_accept) + "Acepto los términos de ingreso de contratistas", message());
        assertTrue(server.sent("setautorizacioncontratista").isEmpty());
    }

    /**
     * Checking the first previous contractor and choosing a type sends a new authorization built
     * from that contractor's stored data; month 6 means July, so an exit on the 3rd becomes
     * 2026-07-03.
     */
    @Test
    public void previousContractorIsAuthorizedAgain() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openContractors(main).findViewById(R.id.showMyPreviousGuest).performClick();
        ClubContractorPreviousActivity_ previous = next(ClubContractorPreviousActivity_.class);
        ListView list = previous.findViewById(R.id.listView);
        waitItems(list, 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        pickDate(previous.findViewById(R.id.setEntryDate), 2026, 6, 1);
        pickDate(previous.findViewById(R.id.setExitDate), 2026, 6, 3);
        pickTime(previous.findViewById(R.id.setEntryHour), 8, 0);
        pickTime(previous.findViewById(R.id.setExitHour), 12, 0);
        // bSend opens a choice dialog of authorization types; option 0 is expected to send
        // Mantenimiento.
        click(previous, R.id.bSend);
        choose(0);

        waitUntil("the authorization", () -> !server.sent("setautorizacioncontratista").isEmpty());
        Map<String, String> sent = server.sent("setautorizacioncontratista").get(0);
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("Raúl", sent.get("Nombre"));
        assertEquals("91222333", sent.get("NumeroDocumento"));
        assertEquals("Mantenimiento", sent.get("TipoAutorizacion"));
        assertEquals("2026-07-03", sent.get("FechaSalida"));
        assertTrue(sent.get("HoraIngreso").startsWith("08:00:"));
        assertTrue(sent.get("ValoresFormulario").contains("\"Valor\":\"Reformas SAS\""));
        assertEquals("El contratista quedó autorizado", message());
    }

    /**
     * Row 1 of my registers opens the edit screen, which fills in the register's custom answers
     * after opening, hence the wait for field 42. Only the exit date and that answer change, so
     * HoraIngreso and DiasCheckbox keep the register's values, and the exit of 2026-05-26 (month 5
     * is June) goes out as 2026-06-26.
     */
    @Test
    public void contractorsRegisterIsEditedFromMyRegisters() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openContractors(main).findViewById(R.id.showMyGuest).performClick();
        ClubContractorsMyRegistersActivity_ registers = next(ClubContractorsMyRegistersActivity_.class);
        ListView list = registers.findViewById(R.id.listView);
        waitItems(list, 2);
        View raul = list.getAdapter().getView(1, null, list);
        assertEquals("Raúl Pérez", text(raul, R.id.title1));
        raul.findViewById(R.id.parentLayout).performClick();

        ClubContractorEditFormActivity_ edit = next(ClubContractorEditFormActivity_.class);
        View root = edit.getWindow().getDecorView();
        waitUntil("the contractor's answers", () -> field(root, "42") != null);
        assertEquals("Pintura de fachada", field(root, "42").getText().toString());
        pickDate(edit.findViewById(R.id.setExitDate), 2026, 5, 26);
        field(root, "42").setText("Pintura de fachada e interiores");
        click(edit, R.id.sendGuestButton);

        waitUntil("the update", () -> !server.sent("setcontratistaupdateautorizacion").isEmpty());
        Map<String, String> sent = server.sent("setcontratistaupdateautorizacion").get(0);
        assertEquals("6001", sent.get("IDInvitacion"));
        assertEquals("2026-06-26", sent.get("FechaSalida"));
        assertEquals("07:00:00", sent.get("HoraIngreso"));
        assertEquals("1,2,3,4,5", sent.get("DiasCheckbox"));
        assertTrue(sent.get("ValoresFormulario").contains("\"Valor\":\"Pintura de fachada e interiores\""));
        assertEquals("La autorización del contratista fue actualizada", message());
        // Closing the answer's dialog leaves the edit screen with RESULT_OK.
        ok();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /**
     * The access module's contractor form is opened through GuestAccessTest.openAccessForm; its
     * first custom field's label must read Empresa. Position 0 of both lists is used, and the exit
     * of June 16 becomes 2026-06-16.
     */
    @Test
    public void accessModulesContractorFormAuthorizesAContractor() {
        ClubAccessInitFormActivity_ form = GuestAccessTest.openAccessForm(R.id.contractorButton);
        View root = form.getWindow().getDecorView();
        assertEquals("Empresa", ((TextView) ((ViewGroup) root.findViewById(R.id.parentFields)).getChildAt(0).findViewById(R.id.textView)).getText().toString());
        pickDate(form.findViewById(R.id.setEntryDate), 2026, 5, 15);
        pickDate(form.findViewById(R.id.setExitDate), 2026, 5, 16);
        pickFromList(form, form.findViewById(R.id.setDocumentType), 0);
        pickFromList(form, form.findViewById(R.id.setGuestType), 0);
        type(form, R.id.name, "Raúl");
        type(form, R.id.lastName, "Pérez");
        type(form, R.id.numDocument, "91222333");
        field(root, "41").setText("Reformas SAS");
        click(form, R.id.sendGuestButton);

        waitUntil("the authorization", () -> !server.sent("setautorizacioncontratista").isEmpty());
        Map<String, String> sent = server.sent("setautorizacioncontratista").get(0);
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("2026-06-16", sent.get("FechaSalida"));
        assertEquals("1", sent.get("TipoDocumento"));
        assertEquals("Raúl", sent.get("Nombre"));
        assertTrue(sent.get("ValoresFormulario").contains("{ \"IDCampoFormularioContratista\":\"41\",\"Valor\":\"Reformas SAS\"}"));
        assertEquals("El contratista quedó autorizado", message());
        // Once the answer is confirmed the form finishes itself.
        ok();
        assertTrue(form.isFinishing());
    }

    // <editor-fold desc="Helpers">
    static View openContractors(ClubMainNavigationActivity main) {
        // Opens module 8 of the main navigation and waits until parentFields holds two children,
        // because the custom fields are added after the fragment's view exists; field(form, "41")
        // would find nothing before that.
        Fragment contractors = openModule(main, 8);
        View form = contractors.getView();
        waitUntil("the contractors' form", () -> ((ViewGroup) form.findViewById(R.id.parentFields)).getChildCount() == 2);
        return form;
    }

    /** Fills the contractor's form for 2026-06-15 from entryHour:00 to exitHour:30. */
    static void fillContractor(ClubMainNavigationActivity main, View form, int entryHour, int exitHour) {
        // Dates and times come first, then both lists, each through pickFromList, which hands the
        // list's result to main, the activity hosting the fragment. Exit minutes are fixed at 30,
        // so exitHour 17 gives 17:30.
        pickDate(form.findViewById(R.id.setEntryDate), 2026, 5, 15);
        pickDate(form.findViewById(R.id.setExitDate), 2026, 5, 15);
        pickTime(form.findViewById(R.id.setEntryHour), entryHour, 0);
        pickTime(form.findViewById(R.id.setExitHour), exitHour, 30);
        pickFromList(main, form.findViewById(R.id.setDocumentType), 0);
        pickFromList(main, form.findViewById(R.id.setGuestType), 1);
        ((TextView) form.findViewById(R.id.name)).setText("Raúl");
        ((TextView) form.findViewById(R.id.lastName)).setText("Pérez");
        ((TextView) form.findViewById(R.id.numDocument)).setText("91222333");
        field(form, "41").setText("Reformas SAS");
    }
    // </editor-fold>
}
