/*
 * Tests event sign-up and cancellation. openForm logs in, opens the events module, taps the first
 * event and opens its inscription form. sendButton finds the form's own send button among several
 * views that share that id. myEvent waits for the member's event list and builds its first row.
 * The tests fill the category and the fields that open a list screen, check the refusals for
 * missing data, and check the setformularioevento and seteliminaeventosocio requests that the
 * server object records.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubMyEventsDetailActivity_;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EventsTest extends ServicesTestCase {

    /** Opens the first event of the list and its inscription form. */
    static ClubEventFormActivity_ openForm() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ListView list = openModule(main, 3).getView().findViewById(R.id.listView);
        waitItems(list);
        clickItem(list, 0);
        ClubEventsDetailActivity_ detail = next(ClubEventsDetailActivity_.class);
        // The title is checked here so that every form test starts from the expected event.
        assertEquals("Torneo de tenis", text(detail, R.id.title1));
        click(detail, R.id.inscriptionButton);
        return next(ClubEventFormActivity_.class);
    }

    /** The first of the member's events once listed (the screen lists them twice as it opens: either load's rows serve). */
    static View myEvent(ListView list) {
        // A one-element array holds the adapter because the lambda may only capture effectively
        // final locals. The row is then built from the same adapter that passed the wait.
        ListAdapter[] events = new ListAdapter[1];
        waitUntil("my events", () -> (events[0] = list.getAdapter()) != null && events[0].getCount() > 0);
        return events[0].getView(0, null, list);
    }

    static View sendButton(ClubEventFormActivity_ form) {
        // Field rows also contain views with the sendButton id, as the size field below shows, so
        // the last match in the window is taken as the form's own button.
        List<View> buttons = all(form.getWindow().getDecorView(), R.id.sendButton);
        return buttons.get(buttons.size() - 1);
    }

    @Test
    public void memberSignsUpForAnEventAndSeesItInHisEvents() {
        ClubEventFormActivity_ form = openForm();
        click(form, R.id.selectTypePay);
        // Pay type position 1 shows the label asserted next and is sent as IDCategoria 2.
        pick(1);
        assertEquals("Avanzados", text(form, R.id.typePay));
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        // The first field's button opens a list screen. Option 1 from that list is delivered back
        // and appears as "M" in ValoresFormulario.
        fields.getChildAt(0).findViewById(R.id.sendButton).performClick();
        ClubListResultActivity_ sizes = next(ClubListResultActivity_.class);
        clickItem(sizes.findViewById(R.id.listView), 1);
        deliverResult(sizes, form);
        sendButton(form).performClick();
        waitUntil("inscription sent", () -> !server.sent("setformularioevento").isEmpty());
        Map<String, String> sent = server.sent("setformularioevento").get(0);
        assertEquals("501", sent.get("IDEvento"));
        assertEquals("2", sent.get("IDCategoria"));
        assertTrue(sent.get("ValoresFormulario"), sent.get("ValoresFormulario").contains("\"M\""));
        // After the send, the main screen opens first and then the member's events screen.
        next(ClubMainNavigationActivity.class);
        ClubEventsMemberActivity_ mine = next(ClubEventsMemberActivity_.class);
        myEvent(mine.findViewById(R.id.listView)).findViewById(R.id.parentLayout).performClick();
        next(ClubMyEventsDetailActivity_.class);
    }

    @Test
    public void theFormRefusesAMissingCategoryOrRequiredAnswerWithoutSending() {
        ClubEventFormActivity_ form = openForm();
        sendButton(form).performClick();
        // The first refusal message joins must_select, a space and the category button's current
        // text.
        assertEquals(form.getString(R.string.must_select) + " " + text(form, R.id.selectTypePay), message());
        ok();
        click(form, R.id.selectTypePay);
        pick(0);
        sendButton(form).performClick();
        // Once a category is chosen, the missing required field is reported by a toast naming the
        // field, not by a dialog.
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.empty_field) + " Talla de camiseta", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent("setformularioevento").isEmpty());
    }

    @Test
    public void anEventWithoutFormFieldsIsSignedUpWithEmptyValues() {
        ListView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 3).getView().findViewById(R.id.listView);
        waitItems(list);
        // Event position 2 has no form fields, so the send goes straight out with an empty JSON
        // array.
        clickItem(list, 2);
        click(next(ClubEventsDetailActivity_.class), R.id.inscriptionButton);
        sendButton(next(ClubEventFormActivity_.class)).performClick();
        waitUntil("inscription sent", () -> !server.sent("setformularioevento").isEmpty());
        Map<String, String> sent = server.sent("setformularioevento").get(0);
        assertEquals("503", sent.get("IDEvento"));
        assertEquals("[]", sent.get("ValoresFormulario"));
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void memberCancelsAnInscription() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        View mineButton = openModule(main, 3).getView().findViewById(R.id.showMyInscriptions);
        // Waits for the inscriptions button to show before clicking it.
        waitUntil("config", mineButton::isShown);
        mineButton.performClick();
        ClubEventsMemberActivity_ mine = next(ClubEventsMemberActivity_.class);
        // button1 on the first row asks for confirmation, and ok accepts it.
        myEvent(mine.findViewById(R.id.listView)).findViewById(R.id.button1).performClick();
        ok();
        waitUntil("removal sent", () -> !server.sent("seteliminaeventosocio").isEmpty());
        Map<String, String> sent = server.sent("seteliminaeventosocio").get(0);
        assertEquals("9001", sent.get("IDEventoRegistro"));
        assertEquals("ListaInscripciones", sent.get("Origen"));
        dialog();
    }
}
