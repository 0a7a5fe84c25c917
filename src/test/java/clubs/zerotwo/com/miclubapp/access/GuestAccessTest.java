/*
 * Robolectric tests of a member registering guests: the access module's individual and group
 * forms, the previous-guests and my-registers screens, an authorization's detail and edit screens,
 * and the separate guests module. openAccessForm logs in, opens module 55, waits for the kind
 * buttons and the club's access settings, and returns the form once its two custom fields are
 * drawn; fillGuest then fills it in a fixed order. Results between screens the tests build
 * themselves are handed back by hand with receiveResult. Each test checks the request the fake
 * server recorded and the dialog or toast that follows.
 */
package clubs.zerotwo.com.miclubapp.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessDetailGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessEditFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessGroupComposerActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessPreviousGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Guests' access: the access module's form, previous guests, the member's registers, the guests module. */
public class GuestAccessTest extends AccessTestCase {

    /**
     * Sends Robolectric's captured log output to standard output, so the app's logging shows
     * beside a failing test.
     */
    @Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * fillGuest(2026, 5, 20) spans June 20 to 21, as months count from 0. Ticking days 1 and 3
     * sends DiasCheckbox 1,3, list position 1 is expected to give document type 2 and type
     * Deportivo, and the car field goes out as Placa.
     */
    @Test
    public void memberRegistersAnIndividualGuestsAccess() {
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.individualButton);
        fillGuest(form, 2026, 5, 20);
        form.findViewById(R.id.day1Check).performClick();
        form.findViewById(R.id.day3Check).performClick();
        click(form, R.id.sendGuestButton);

        waitUntil("the authorization", () -> !server.sent("setautorizacioninvitado").isEmpty());
        Map<String, String> sent = server.sent("setautorizacioninvitado").get(0);
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("2026-06-20", sent.get("FechaIngreso"));
        assertEquals("2026-06-21", sent.get("FechaSalida"));
        assertEquals("1,3", sent.get("DiasCheckbox"));
        assertTrue(sent.get("DatosInvitado"), sent.get("DatosInvitado").contains("\"TipoDocumento\":2"));
        assertTrue(sent.get("DatosInvitado").contains("\"Placa\":\"KLM456\""));
        assertTrue(sent.get("DatosInvitado").contains("\"TipoAutorizacion\":\"Deportivo\""));
        assertTrue(sent.get("ValoresFormulario").contains("\"Valor\":\"Cumpleaños\""));
        assertEquals(form.getString(R.string.guest_added), message());
    }

    /**
     * Month 11 is December, so the entry is December 31. With custom field 31 empty the form stops
     * on a toast naming the field's label and sends nothing; once the field is filled the request
     * goes out and the server's refusal shows as a dialog.
     */
    @Test
    public void accessFormRefusesAnEmptyRequiredFieldAndShowsTheServersRefusal() {
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.individualButton);
        fillGuest(form, 2026, 11, 31);
        field(form.getWindow().getDecorView(), "31").setText("");
        click(form, R.id.sendGuestButton);
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.empty_field) + " Motivo de la visita", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent("setautorizacioninvitado").isEmpty());

        field(form.getWindow().getDecorView(), "31").setText("Cena");
        click(form, R.id.sendGuestButton);
        assertEquals("El club no recibe invitados el 31 de diciembre", message().trim());
    }

    /**
     * An authorization with a cost (here August 15, month 7) leads to payment: the form finishes,
     * then the main navigation and the payment screen start, in the order next takes them. The
     * payment text is filled after the screen opens, hence the wait, and invitation 5102 is placed
     * in PayManager's post-pay parameters.
     */
    @Test
    public void guestsAuthorizationWithACostGoesToItsPayment() {
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.individualButton);
        fillGuest(form, 2026, 7, 15);
        click(form, R.id.sendGuestButton);
        next(ClubMainNavigationActivity.class);
        ClubStartPayActivity_ pay = next(ClubStartPayActivity_.class);
        assertTrue(form.isFinishing());
        waitUntil("the pay's text", () -> !text(pay.getWindow().getDecorView(), R.id.textView).isEmpty());
        assertEquals("Invitación de Luisa Mora el 15 de agosto\nEl día festivo las invitaciones tienen costo.\n"
                + pay.getString(R.string.pay_text) + " $ 45.000", text(pay.getWindow().getDecorView(), R.id.textView));
        assertEquals("5102", PayManager.getInstance().getPostPayParams().getFirst("IDInvitacion"));
    }

    /**
     * With checkHeadGroup ticked, the send opens the group composer, whose list starts with the
     * head alone. One member is added with document type position 0; DatosInvitado must list the
     * head first with CabezaGrupo S, then the new member with CabezaGrupo N, type 1 and the form's
     * Deportivo.
     */
    @Test
    public void memberRegistersAFamilyGroupUnderItsHead() {
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.groupButton);
        fillGuest(form, 2026, 7, 8);
        click(form, R.id.checkHeadGroup);
        click(form, R.id.sendGuestButton);
        ClubAccessGroupComposerActivity_ group = next(ClubAccessGroupComposerActivity_.class);
        ListView members = group.findViewById(R.id.listView);
        waitItems(members, 1);
        pickFromList(group, group.findViewById(R.id.setDocumentType), 0);
        type(group, R.id.name, "Tomás");
        type(group, R.id.lastName, "Mora");
        type(group, R.id.numDocument, "1098765432");
        click(group, R.id.addGuestButton);
        waitItems(members, 2);
        click(group, R.id.sendButton);

        waitUntil("the group", () -> !server.sent("setautorizacioninvitado").isEmpty());
        String guests = server.sent("setautorizacioninvitado").get(0).get("DatosInvitado");
        assertTrue(guests, guests.matches("\\[\\{.*\"Nombre\":\"Luisa\".*\"CabezaGrupo\":\"S\".*\\}, \\{.*\"Nombre\":\"Tomás\".*\"TipoDocumento\":1.*\"TipoAutorizacion\":\"Deportivo\",\"CabezaGrupo\":\"N\".*\\}\\]"));
        assertEquals(form.getString(R.string.guest_added), message());
        ok();
        // The composer was built by the test, so its result is passed to the form by hand; the
        // form is expected to clear its fields on that result.
        shadowOf(form).receiveResult(group.getIntent(), shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        waitUntil("the form to be cleared", () -> text(form.getWindow().getDecorView(), R.id.name).isEmpty());
    }

    /**
     * The guests module (module 25) has one custom field. A send without a date sets an error on
     * the date button; once 2026-06-21 and field 51 are set, that field goes out as a one-item
     * list.
     */
    @Test
    public void memberRegistersAGuestInTheGuestsModule() {
        Fragment guests = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 25);
        View view = guests.getView();
        waitUntil("the guests' form", () -> ((ViewGroup) view.findViewById(R.id.parentFields)).getChildCount() == 1);
        ((TextView) view.findViewById(R.id.editText1)).setText("Carolina Méndez");
        ((TextView) view.findViewById(R.id.editText2)).setText("52333444");
        view.findViewById(R.id.button2).performClick();
        assertNotNull(((TextView) view.findViewById(R.id.button3)).getError());

        pickDate(view.findViewById(R.id.button3), 2026, 5, 21);
        field(view, "51").setText("ABC123");
        view.findViewById(R.id.button2).performClick();
        waitUntil("the guest", () -> !server.sent("setinvitado").isEmpty());
        Map<String, String> sent = server.sent("setinvitado").get(0);
        assertEquals("Carolina Méndez", sent.get("Nombre"));
        assertEquals("52333444", sent.get("NumeroDocumento"));
        assertEquals("2026-06-21", sent.get("FechaIngreso"));
        assertEquals("[{ \"IDCampoFormularioInvitado\":\"51\",\"Valor\":\"ABC123\"}]", sent.get("ValoresFormulario"));
        assertEquals("El invitado quedó registrado", message());
    }

    /**
     * Sending with no previous guest checked gives the not-added dialog. Once the first row is
     * checked, the send calls gettipoinvitacioninvitadosv2 with the selected invitation 4001, and
     * option 1 of the choice dialog sends IDCambioTipoInvitacion 2; month 6, day 4 gives
     * 2026-07-04.
     */
    @Test
    public void previousGuestIsInvitedAgainWithAnotherType() {
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.individualButton);
        click(form, R.id.showMyPreviousGuest);
        ClubAccessPreviousGuestActivity_ previous = next(ClubAccessPreviousGuestActivity_.class);
        ListView list = previous.findViewById(R.id.listView);
        waitItems(list, 3);
        pickDate(previous.findViewById(R.id.setEntryDate), 2026, 6, 4);
        pickDate(previous.findViewById(R.id.setExitDate), 2026, 6, 4);
        click(previous, R.id.bSend);
        assertEquals(previous.getString(R.string.access_not_guest_added), message());
        ok();

        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        click(previous, R.id.bSend);
        choose(1);
        waitUntil("the authorization", () -> !server.sent("setautorizacioninvitado").isEmpty());
        assertEquals("4001", server.sent("gettipoinvitacioninvitadosv2").get(0).get("IDInvitacionSeleccionados"));
        Map<String, String> sent = server.sent("setautorizacioninvitado").get(0);
        assertEquals("2", sent.get("IDCambioTipoInvitacion"));
        assertEquals("2026-07-04", sent.get("FechaIngreso"));
        assertTrue(sent.get("DatosInvitado"), sent.get("DatosInvitado").startsWith("[{\"IDInvitacion\":\"4001\",\"Nombre\":\"Marta\""));
        assertEquals(previous.getString(R.string.guest_added), message());
    }

    /**
     * Each row shows its authorization's state in title4. Row 1's delete button asks for
     * confirmation, and confirming cancels that authorization, with the server's message in a
     * second dialog.
     */
    @Test
    public void myRegistersShowEachAuthorizationsStateAndCancelOne() {
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.individualButton);
        click(form, R.id.showMyGuest);
        ClubAccessMyRegistersActivity_ registers = next(ClubAccessMyRegistersActivity_.class);
        ListView list = registers.findViewById(R.id.listView);
        waitItems(list, 4);
        View jorge = list.getAdapter().getView(1, null, list);
        assertEquals("Jorge Lara", text(jorge, R.id.title1));
        assertEquals("Pendiente de pago", text(jorge, R.id.title4));
        assertEquals("Aprobada", text(list.getAdapter().getView(3, null, list), R.id.title4));

        jorge.findViewById(R.id.imageButton).performClick();
        assertEquals(registers.getString(R.string.access_delete_guest_access), message());
        ok();
        assertEquals("Se canceló la autorización de Jorge Lara", message());
    }

    /**
     * Editing spans two screens: the edit form returns its result, handed to the detail by hand,
     * and only the detail's bSend sends the update. The whole group goes in DatosInvitado, so the
     * unedited second guest appears beside the new plate, and the entry date stays as stored.
     */
    @Test
    public void guestsAuthorizationIsEditedFromItsDetail() {
        ClubAccessDetailGuestActivity_ detail = familyAuthorization();
        ListView guests = detail.findViewById(R.id.listView);
        assertEquals("Pedro Gómez", text(guests.getAdapter().getView(1, null, guests), R.id.title1));

        clickItem(guests, 0);
        ClubAccessEditFormActivity_ edit = next(ClubAccessEditFormActivity_.class);
        waitUntil("the guest's answers", () -> field(edit.getWindow().getDecorView(), "31") != null);
        assertEquals("Almuerzo familiar", field(edit.getWindow().getDecorView(), "31").getText().toString());
        type(edit, R.id.car, "XYZ789");
        field(edit.getWindow().getDecorView(), "31").setText("Cena familiar");
        click(edit, R.id.sendGuestButton);
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        click(detail, R.id.bSend);
        waitUntil("the update", () -> !server.sent("setautorizacioninvitadoupdate").isEmpty());
        Map<String, String> sent = server.sent("setautorizacioninvitadoupdate").get(0);
        assertEquals("5001", sent.get("IDInvitacion"));
        assertEquals("2026-06-20", sent.get("FechaIngreso"));
        assertTrue(sent.get("DatosInvitado"), sent.get("DatosInvitado").contains("\"Placa\":\"XYZ789\""));
        assertTrue(sent.get("DatosInvitado").contains("\"Nombre\":\"Pedro\""));
        assertTrue(sent.get("ValoresFormulario").contains("\"Valor\":\"Cena familiar\""));
        assertEquals("La autorización fue actualizada", message());
    }

    /**
     * The second family member is stored without a document type; the edit form must still open,
     * showing the name and an empty document type.
     */
    @Test
    public void familyMemberWithNoDocumentTypeOpensForEditing() {
        ClubAccessDetailGuestActivity_ detail = familyAuthorization();
        ListView guests = detail.findViewById(R.id.listView);

        clickItem(guests, 1);
        ClubAccessEditFormActivity_ edit = next(ClubAccessEditFormActivity_.class);
        assertEquals("Pedro", text(edit.getWindow().getDecorView(), R.id.name));
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.setDocumentType));
    }

    // <editor-fold desc="Helpers">
    /** My registers, then the Gómez family's authorization, once its two guests are listed. */
    static ClubAccessDetailGuestActivity_ familyAuthorization() {
        // Goes through the individual form to my registers and opens row 3, expected to be the
        // family's authorization; the detail is returned once its two guests are listed.
        ClubAccessInitFormActivity_ form = openAccessForm(R.id.individualButton);
        click(form, R.id.showMyGuest);
        ClubAccessMyRegistersActivity_ registers = next(ClubAccessMyRegistersActivity_.class);
        ListView list = registers.findViewById(R.id.listView);
        waitItems(list, 4);
        list.getAdapter().getView(3, null, list).findViewById(R.id.parentLayout).performClick();
        ClubAccessDetailGuestActivity_ detail = next(ClubAccessDetailGuestActivity_.class);
        ListView guests = detail.findViewById(R.id.listView);
        waitItems(guests, 2);
        return detail;
    }

    static ClubAccessInitFormActivity_ openAccessForm(int kindButton) {
        // Also used by ContractorAccessTest with the contractor button. The click waits for both
        // the kind button to show and the application's access context to be set, and the form is
        // returned only after its two custom fields are drawn.
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        Fragment access = openModule(main, 55);
        assertNotNull(access);
        Button kind = access.getView().findViewById(kindButton);
        waitUntil("the kinds of access", () -> kind.getVisibility() == View.VISIBLE);
        waitUntil("the club's access settings", () -> ((ClubApplication) RuntimeEnvironment.getApplication()).getAccessContext() != null);
        kind.performClick();
        ClubAccessInitFormActivity_ form = next(ClubAccessInitFormActivity_.class);
        waitUntil("the form's fields", () -> ((ViewGroup) form.findViewById(R.id.parentFields)).getChildCount() == 2);
        return form;
    }

    /** Fills the access form for one day from the given date (the exit is the next day). */
    static void fillGuest(ClubAccessInitFormActivity_ form, int year, int month, int day) {
        // The exit is day + 1, passed straight to the picker. Both lists use position 1, and
        // custom field 31 is filled last, after the pickers and lists have returned to the form.
        pickDate(form.findViewById(R.id.setEntryDate), year, month, day);
        pickDate(form.findViewById(R.id.setExitDate), year, month, day + 1);
        pickFromList(form, form.findViewById(R.id.setDocumentType), 1);
        pickFromList(form, form.findViewById(R.id.setGuestType), 1);
        type(form, R.id.name, "Luisa");
        type(form, R.id.lastName, "Mora");
        type(form, R.id.numDocument, "52777888");
        type(form, R.id.car, "KLM456");
        field(form.getWindow().getDecorView(), "31").setText("Cumpleaños");
    }
    // </editor-fold>
}
