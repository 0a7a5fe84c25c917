/*
 * Tests that searching the member's earlier guests or contractors fills the chosen person's data
 * into three places: the guest access form, the contractors form and the guests module. Each test
 * opens the form, presses its search button, takes the search screen that opens and picks a result
 * with choose. The test then reads the form's fields, or the request recorded by the base class's
 * server. choose passes the search screen's result back to the host activity by hand through
 * Robolectric's shadow, so a test can only check the form after choose returns.
 */
package clubs.zerotwo.com.miclubapp.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** Searching the member's earlier guests and contractors to fill the access forms. */
public class GuestContractorSearchTest extends AccessTestCase {

    @Before
    public void log() {
        // Routes Android Log output to standard output before each test, so the app's logging
        // shows in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void guestFoundBySearchFillsTheAccessForm() {
        ClubAccessInitFormActivity_ form = GuestAccessTest.openAccessForm(R.id.individualButton);
        click(form, R.id.buttonSearch);
        SearchGuesContractorsActivity search = next(SearchGuesContractorsActivity.class);
        assertEquals("Busque entre las personas que ya ha invitado.", text(search.getWindow().getDecorView(), R.id.text_intro));
        // The first result is the one whose name, document type and guest type the next asserts
        // expect in the form.
        choose(search, form, 0);
        assertEquals("Marta", text(form.getWindow().getDecorView(), R.id.name));
        assertEquals("Cédula de ciudadanía", text(form.getWindow().getDecorView(), R.id.setDocumentType));
        assertEquals("Social", text(form.getWindow().getDecorView(), R.id.setGuestType));

        // The search fills only the person's data, so both dates and the field found by the key
        // "31" must be set before the form can be sent.
        pickDate(form.findViewById(R.id.setEntryDate), 2026, 5, 27);
        pickDate(form.findViewById(R.id.setExitDate), 2026, 5, 27);
        field(form.getWindow().getDecorView(), "31").setText("Golf");
        click(form, R.id.sendGuestButton);
        waitUntil("the authorization", () -> !server.sent("setautorizacioninvitado").isEmpty());
        Map<String, String> sent = server.sent("setautorizacioninvitado").get(0);
        // The plate and document number checked here were never typed, so they can only come from
        // the chosen result. The first assert passes the whole payload as its message, so a
        // failure prints it.
        assertTrue(sent.get("DatosInvitado"), sent.get("DatosInvitado").contains("\"NumeroDocumento\":\"79111222\",\"TipoDocumento\":1"));
        assertTrue(sent.get("DatosInvitado").contains("\"Placa\":\"ABC123\",\"TipoAutorizacion\":\"Social\""));
        dialog();
    }

    @Test
    public void contractorSearchSaysWhenNothingIsFoundAndFillsTheContractorsForm() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View form = ContractorAccessTest.openContractors(main);
        form.findViewById(R.id.buttonSearch).performClick();
        SearchGuesContractorsActivity search = next(SearchGuesContractorsActivity.class);
        RecyclerView results = search.findViewById(R.id.body);
        // Waiting for the unfiltered single contractor first means the empty state that follows
        // comes from the filter, not from a list that has not loaded yet.
        waitUntil("the contractors", () -> results.getAdapter().getItemCount() == 1);
        type(search, R.id.filterText, "Zapata");
        waitUntil("no contractors", () -> search.findViewById(R.id.text_not_found).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());

        type(search, R.id.filterText, "Pérez");
        // main hosts the contractors form view, so the result is handed to it rather than to a
        // form activity.
        choose(search, main, 0);
        assertEquals("Pérez", text(form, R.id.lastName));
        assertEquals("XYZ987", text(form, R.id.car));
        assertEquals("Obra", text(form, R.id.setGuestType));
    }

    @Test
    public void guestFoundBySearchFillsTheGuestsModule() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View guests = openModule(main, 25).getView();
        // The search button is not visible at once in this module, so the click waits for it.
        waitUntil("the search", () -> guests.findViewById(R.id.buttonSearch).getVisibility() == View.VISIBLE);
        guests.findViewById(R.id.buttonSearch).performClick();
        SearchGuesContractorsActivity search = next(SearchGuesContractorsActivity.class);
        // Position 1 is the second result; its full name and document land in the module's first
        // two edit texts.
        choose(search, main, 1);
        assertEquals("Andrés Vega", text(guests, R.id.editText1));
        assertEquals("1015444555", text(guests, R.id.editText2));
    }

    /** Waits for the results, taps the one at position and hands it back to host. */
    static void choose(SearchGuesContractorsActivity search, Activity host, int position) {
        RecyclerView results = search.findViewById(R.id.body);
        // Requiring more items than position keeps findViewHolderForAdapterPosition from asking
        // for a row that does not exist.
        waitUntil("the results", () -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > position);
        // The RecyclerView creates view holders only after measure and layout; without this exact
        // 1080 by 1920 pass, the lookup below returns null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tapping a result must finish the search screen; otherwise there is no result to hand
        // back.
        assertTrue(search.isFinishing());
        // Delivers the search's own intent, result code and result data to host, as the system
        // would on return, so host runs its result handling.
        shadowOf(host).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil("the result", () -> true);
    }
}
