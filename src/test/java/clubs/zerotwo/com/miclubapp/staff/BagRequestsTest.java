/*
 * Drives the member's bags module. The first submodule row leads to a choice: option 0 shows the
 * bag's inventory and option 1 the request form. The second row opens the inventory of a bag
 * already requested, with its cancel button. Sends are checked against the fake server's record
 * and the app's dialogs or toasts.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagRequestActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bags (module 160, the club's second bags module), as the member who keeps them at the club. */
public class BagRequestsTest extends StaffTestCase {

    private static Fragment openBags() {
        return openModule(loginAs(MEMBER, MEMBER_PASSWORD), 160);
    }

    /**
     * The request form is reached through the first submodule and option 1 of the choice. The form
     * is returned only once its places have loaded and the parent layout is visible.
     */
    private static BagRequestActivity openRequest() {
        clickRow(list(openBags(), R.id.submodulesList), 0);
        choose(1);
        BagRequestActivity request = next(BagRequestActivity.class);
        waitUntil("the places", () -> request.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        return request;
    }

    @Test
    public void showsABagsInventory() {
        clickRow(list(openBags(), R.id.submodulesList), 0);
        choose(0);
        BagInventoryActivity inventory = next(BagInventoryActivity.class);
        RecyclerView items = inventory.findViewById(R.id.newsList);
        assertEquals("Bolas", text(row(items, 0), R.id.name));
        assertEquals("2", text(row(items, 1), R.id.quantity));
        // The cancel button stays hidden for a bag that has no request.
        assertEquals(View.GONE, inventory.findViewById(R.id.cancelBag).getVisibility());
        assertTrue(text(inventory.getWindow().getDecorView(), R.id.descBag).contains("En bodega"));
    }

    @Test
    public void cancelsTheRequestOfABag() {
        Fragment bags = openBags();
        // The second submodule row opens the inventory directly, with no choice, showing the
        // delivery date and place of the pending request.
        clickRow(list(bags, R.id.submodulesList), 1);
        BagInventoryActivity inventory = next(BagInventoryActivity.class);
        View screen = inventory.getWindow().getDecorView();
        assertEquals("2026-12-15 07:00", text(screen, R.id.text5));
        assertEquals("Casa club", text(screen, R.id.text6));
        click(inventory, R.id.cancelBag);
        assertEquals("Do you want to Cancelar solicitud?", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", dialogMessage());
        assertEquals("52", server.sent("setcancelartalega2").get(0).get("IDTalega"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Hands the finished inventory screen back to the module's screen.
        returnTo(bags.getActivity(), inventory);
    }

    @Test
    public void requestsABagWithSomeOfItsItems() {
        BagRequestActivity request = openRequest();
        RecyclerView items = request.findViewById(R.id.newsList);
        row(items, 1).findViewById(R.id.plusButton).performClick();
        click(request, R.id.date);
        // The picker's month is zero-based, so 2026, 11, 20 followed by 7:30 is sent as a Fecha
        // starting with 2026-12-20 07:30.
        pickDate(2026, 11, 20);
        pickTime(7, 30);
        click(request, R.id.place);
        choose(1);
        ((EditText) request.findViewById(R.id.parentFieldsLayout).findViewWithTag("91")).setText("Jorge");
        click(request, R.id.setBag);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", dialogMessage());
        Map<String, String> sent = server.sent("setsolicitartalega2").get(0);
        assertEquals("51", sent.get("IDTalega"));
        assertEquals("2", sent.get("IDLugar"));
        assertTrue(sent.get("Fecha"), sent.get("Fecha").startsWith("2026-12-20 07:30"));
        // One press of plus on the gloves row sends CantidadSolicitada 1 next to their stock of 2.
        assertTrue(sent.get("Inventario"), sent.get("Inventario").contains("\"IDInventario\":\"72\",\"Nombre\":\"Guantes\",\"Cantidad\":\"2\",\"CantidadSolicitada\":\"1\""));
        // The custom field tagged 91 is sent inside Campos.
        assertTrue(sent.get("Campos"), sent.get("Campos").contains("Jorge"));
        // The first press confirms the request, this one accepts the OK alert and finishes the
        // form.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(request.isFinishing());
    }

    /** The date and place the module requires and one item at least, no more than the bag holds, go first. */
    @Test
    public void aRequestNeedsItsDatePlaceAndAnItem() {
        BagRequestActivity request = openRequest();
        click(request, R.id.setBag);
        // Each send names the first thing missing: the delivery date, then the place, then an
        // item.
        assertEquals("Fill in the field Fecha y hora de entrega", ShadowToast.getTextOfLatestToast());
        click(request, R.id.date);
        pickDate(2026, 11, 20);
        pickTime(7, 30);
        click(request, R.id.setBag);
        assertEquals("Fill in the field Lugar de entrega", ShadowToast.getTextOfLatestToast());
        click(request, R.id.place);
        choose(0);
        click(request, R.id.setBag);
        assertEquals("Ask for at least one item", ShadowToast.getTextOfLatestToast());
        View gloves = row(request.findViewById(R.id.newsList), 1);
        // Three presses on an item with 2 in stock leave 2 requested, so plus stops at the stock.
        for (int i = 0; i < 3; i++) gloves.findViewById(R.id.plusButton).performClick();
        assertEquals("2", text(row(request.findViewById(R.id.newsList), 1), R.id.requested));
        // None of these refused sends reached the server.
        assertTrue(server.sent("setsolicitartalega2").isEmpty());
    }
}
