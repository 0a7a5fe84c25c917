/*
 * Tests the bag module (126) as a member: requesting a bag with a date, a place and part of its
 * inventory, cancelling a requested bag, and reading the bag history. openBags asserts that the
 * module opens as ClubBagsFragment and waits for its two rows. Row 0 leads through a choice to the
 * request screen, and row 1 opens the inventory screen of bag 52, which can be cancelled.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagHistoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagInventoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagRequestActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBagsFragment;

import java.util.Map;

import org.junit.Test;

public class BagsTest extends LogisticsTestCase {

    private static ListView openBags(ClubMainNavigationActivity main) {
        // The instanceof check fails at once if module 126 opens any other fragment.
        assertTrue(openModule(main, 126) instanceof ClubBagsFragment);
        ListView bags = main.findViewById(R.id.listView);
        waitForRows(bags, 2);
        return bags;
    }

    @Test
    public void memberRequestsABagWithPartOfItsInventory() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openBags(main).performItemClick(null, 0, 0);
        // choose(1) picks the second option offered after the row tap, which starts the request
        // screen.
        choose(1);
        ClubBagRequestActivity_ request = next(ClubBagRequestActivity_.class);
        // Each setBag click here meets one missing piece in turn: first the delivery date and
        // hour, then the items, matching the two toasts.
        click(request, R.id.setBag);
        assertEquals(request.getString(R.string.empty_field) + " Fecha y hora de entrega", toast());

        click(request, R.id.date);
        // The date picker is found under the tag timePicker and the hour picker under hourPicker.
        // onDateSet is called directly, and the hour picker is awaited after it.
        waitUntil("the date picker", () -> request.getFragmentManager().findFragmentByTag("timePicker") != null);
        ((DatePickerFragment) request.getFragmentManager().findFragmentByTag("timePicker")).onDateSet(null, 2026, 11, 19);
        waitUntil("the hour picker", () -> request.getFragmentManager().findFragmentByTag("hourPicker") != null);
        ((TimePickerFragment) request.getFragmentManager().findFragmentByTag("hourPicker")).onTimeSet(null, 6, 45);
        // The places are awaited once the hour is set, before the place is chosen.
        waitUntil("the places", () -> loaded(request, "places"));
        click(request, R.id.place);
        choose(1);
        click(request, R.id.setBag);
        assertEquals(request.getString(R.string.must_add_one_item), toast());
        RecyclerView inventory = request.findViewById(R.id.newsList);
        clickRow(inventory, 0);
        // Row 0 is selected and then raised with thirteen plus clicks, yet the request carries 12
        // for inventory 71.
        for (int i = 0; i < 13; i++) inventory.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.plusButton).performClick();
        click(request, R.id.setBag);
        acceptDialog();
        waitUntil("the request", () -> !server.sent("setsolicitartalega").isEmpty());
        Map<String, String> sent = server.sent("setsolicitartalega").get(0);
        assertEquals("51", sent.get("IDTalega"));
        // Only the prefix is compared, so the seconds of Fecha may vary. Month index 11 passed to
        // the picker appears as month 12, since picker months count from zero.
        assertTrue(sent.get("Fecha"), sent.get("Fecha").startsWith("2026-12-19 06:45:"));
        assertEquals("2", sent.get("IDLugar"));
        assertEquals("[{\"IDInventario\":\"71\",\"CantidadSolicitada\":\"12\"}]", sent.get("Inventario"));
        dialogMessage();
    }

    @Test
    public void memberCancelsTheRequestOfABag() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openBags(main).performItemClick(null, 1, 1);
        ClubBagInventoryActivity_ bag = next(ClubBagInventoryActivity_.class);
        assertEquals("Casa club", ((TextView) bag.findViewById(R.id.text6)).getText().toString());
        // Row 1 is the requested bag 52; its place text is checked before the cancel is confirmed.
        click(bag, R.id.cancelBag);
        acceptDialog();
        waitUntil("the cancellation", () -> !server.sent("setcancelartalega").isEmpty());
        assertEquals("52", server.sent("setcancelartalega").get(0).get("IDTalega"));
        dialogMessage();
    }

    @Test
    public void memberReadsTheHistoryOfTheBags() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openBags(main);
        click(main, R.id.history);
        ClubBagHistoryActivity_ history = next(ClubBagHistoryActivity_.class);
        ListView rows = history.findViewById(R.id.listView);
        waitForRows(rows, 2);
        rows.performItemClick(null, 1, 1);
        ClubTextDetailActivity_ detail = next(ClubTextDetailActivity_.class);
        // The history text reaches the detail screen as the TEXT_PARAM extra, so reading that
        // extra checks what row 1 passes on.
        assertEquals("Devuelta a la bodega a las 12:30 p. m.", detail.getIntent().getStringExtra("TEXT_PARAM"));
    }
}
