/*
 * Robolectric tests of the gate staff's flow: an employee logs in, opens module 41, looks up a
 * guest's document, then registers an entry or opens the guest's story on the guest screen.
 * checkDocument carries a test through login, the loading of the gate's settings and the lookup,
 * and returns the guest screen once its RecyclerView has rows. row lays that RecyclerView out at a
 * fixed size before each read, since a view holder exists only for laid-out positions, and tests
 * call it again after any action that may redraw the list. Requests are read back from the fake
 * server by method name.
 */
package clubs.zerotwo.com.miclubapp.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity_;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The staff at the gate: checking a guest's document, registering its entry, its story. */
public class GateAccessTest extends AccessTestCase {

    /**
     * Sends Robolectric's captured log output to standard output, so the app's logging shows
     * beside a failing test.
     */
    @Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * The entry needs all three inputs set: option 0 of general question 81 (expected to answer
     * Norte with answer id 1), the second vehicle type (Vehículo) and form field 91 set to 36.5;
     * each lands in its own request key, as checked below.
     */
    @Test
    public void staffChecksAGuestsDocumentAndRegistersTheEntry() {
        ClubDocumentAccess2GuestActivity_ gate = checkDocument("79111222");
        View marta = row(gate, 0);
        assertEquals("Marta Gómez", text(marta, R.id.name));
        assertEquals("Al día", text(marta, R.id.status));
        assertEquals(2, gate.<RecyclerView>findViewById(R.id.guestList).getAdapter().getItemCount());

        ((ViewGroup) gate.findViewById(R.id.parentGeneralFieldsLayout).findViewWithTag("81")).getChildAt(0).performClick();
        ((ViewGroup) marta.findViewById(R.id.vehicleTypes)).getChildAt(1).performClick();
        ((TextView) marta.findViewById(R.id.formFields).findViewWithTag("91")).setText("36.5");
        marta.findViewById(R.id.entryButton).performClick();

        waitUntil("the entry", () -> !server.sent("setentradainvitado2").isEmpty());
        Map<String, String> sent = server.sent("setentradainvitado2").get(0);
        assertEquals("2001", sent.get("IDUsuario"));
        assertEquals("5001", sent.get("IDInvitacion"));
        assertEquals("Invitado", sent.get("TipoInvitacion"));
        assertEquals("Vehículo", sent.get("TipoIngreso"));
        assertEquals("[{\"IDPregunta\":\"81\",\"Valor\":\"Norte\",\"IDRespuestas\":\"1\"}]", sent.get("RespuestasGeneral"));
        assertEquals("[{ \"IDPreguntaAcceso\":\"91\",\"Valor\":\"36.5\"}]", sent.get("Respuestas"));
        waitUntil("the toast", () -> "Entrada registrada".equals(ShadowToast.getTextOfLatestToast()));
        // The answer's toast is posted before the screen marks the guest's new register and redraws the list.
        waitUntil("the guest's new register", () -> !text(row(gate, 0), R.id.lastRegister).contains("2026-05-10"));
        // The row is fetched again through row instead of reusing the earlier view, since the
        // redrawn list may bind the guest to another view.
        String last = text(row(gate, 0), R.id.lastRegister);
        assertTrue(last, last.contains("Entrada"));
        assertFalse(last, last.contains("2026-05-10"));
    }

    /**
     * An empty document is stopped on the field with an error before any lookup; an unknown one
     * reaches the server, whose message shows in a dialog while no guest screen is started.
     */
    @Test
    public void gateRefusesAnEmptyOrUnknownDocument() {
        View lookup = openGate();
        lookup.findViewById(R.id.sendButton).performClick();
        assertNotNull(((TextView) lookup.findViewById(R.id.documentUser)).getError());

        ((TextView) lookup.findViewById(R.id.documentUser)).setText("11111111");
        lookup.findViewById(R.id.sendButton).performClick();
        assertEquals("No hay una autorización vigente para ese documento", message().trim());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Checks the order of the entry's validations: a vehicle type first, then the general question
     * Portería, then the form field Temperatura. Each refusal is a dialog, and no
     * setentradainvitado2 request is sent.
     */
    @Test
    public void entryWaitsForTheWayInTheGateAndTheGuestsForm() {
        ClubDocumentAccess2GuestActivity_ gate = checkDocument("79111222");
        row(gate, 0).findViewById(R.id.entryButton).performClick();
        assertEquals(gate.getString(R.string.access_choose_vehicle), message());
        ok();

        ((ViewGroup) row(gate, 0).findViewById(R.id.vehicleTypes)).getChildAt(0).performClick();
        row(gate, 0).findViewById(R.id.entryButton).performClick();
        assertEquals(gate.getString(R.string.empty_field) + " Portería", message());
        ok();

        ((ViewGroup) gate.findViewById(R.id.parentGeneralFieldsLayout).findViewWithTag("81")).getChildAt(1).performClick();
        row(gate, 0).findViewById(R.id.entryButton).performClick();
        assertEquals(gate.getString(R.string.empty_field) + " Temperatura", message());
        assertTrue(server.sent("setentradainvitado2").isEmpty());
    }

    /**
     * The story screen lists the two registers as Entrada then Salida, each line starting with its
     * type and a separator; the first line ends with the gate and the answer given at the entry.
     */
    @Test
    public void guestsStoryListsEachRegister() {
        ClubDocumentAccess2GuestActivity_ gate = checkDocument("79111222");
        row(gate, 0).findViewById(R.id.storyButton).performClick();
        ClubStoryActivity_ story = next(ClubStoryActivity_.class);
        ListView list = story.findViewById(R.id.listView);
        waitItems(list, 2);
        String first = text(list.getAdapter().getView(0, null, list), R.id.title1);
        assertTrue(first, first.startsWith("Entrada · "));
        assertTrue(first, first.endsWith("Portería Norte Carlos Ruiz"));
        assertTrue(text(list.getAdapter().getView(1, null, list), R.id.title1).startsWith("Salida · "));
    }

    // <editor-fold desc="Helpers">
    static View openGate() {
        // Waits until the filter button turns visible, the sign that the gate's settings have
        // loaded, before returning the lookup view.
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        View lookup = openModule(main, 41).getView();
        waitUntil("the gate's settings", () -> lookup.findViewById(R.id.filterTypeBtn).getVisibility() == View.VISIBLE);
        return lookup;
    }

    /**
     * Sends the document from a fresh gate, takes the guest screen that the lookup starts, and
     * waits for its adapter to hold at least one guest.
     */
    static ClubDocumentAccess2GuestActivity_ checkDocument(String document) {
        View lookup = openGate();
        ((TextView) lookup.findViewById(R.id.documentUser)).setText(document);
        lookup.findViewById(R.id.sendButton).performClick();
        ClubDocumentAccess2GuestActivity_ gate = next(ClubDocumentAccess2GuestActivity_.class);
        RecyclerView guests = gate.findViewById(R.id.guestList);
        waitUntil("the guests", () -> guests.getAdapter() != null && guests.getAdapter().getItemCount() > 0);
        return gate;
    }

    /** The guest's row, laid out afresh. */
    static View row(ClubDocumentAccess2GuestActivity_ gate, int position) {
        // Measures the list at exactly 1080 by 5000 pixels and lays it out at that size, so enough
        // rows are bound for findViewHolderForAdapterPosition; a position outside the laid-out
        // rows would give a null holder and a NullPointerException on the return line.
        RecyclerView guests = gate.findViewById(R.id.guestList);
        waitUntil("the rows", () -> true);
        guests.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        guests.layout(0, 0, 1080, 5000);
        return guests.findViewHolderForAdapterPosition(position).itemView;
    }
    // </editor-fold>
}
