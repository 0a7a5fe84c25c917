/*
 * Walks a member through home delivery in module 33: the restaurant list, a restaurant's menu, a
 * product's detail, the cart, the order and its final form, as well as product search, the story
 * of past orders and a restaurant that asks for a table code. openRestaurant opens the module and
 * picks a restaurant row. openMenu adds a wait for the menu's rows, and openProduct expands a
 * category and opens one of its rows. Each screen started from another is closed back into its
 * caller with answer or handBack before the caller is checked. The requests recorded by server
 * under setdomicilio show what an order sent.
 */
package clubs.zerotwo.com.miclubapp.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubFinalOrderUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductSearchActivity_;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;

public class DeliveriesTest extends LogisticsTestCase {

    /** From the module to the menu of the chosen restaurant. */
    private static ClubDeliveriesFragment openMenu(ClubMainNavigationActivity main) {
        // Restaurant 0 is the one taken by most tests, and it has an ordinary menu.
        ClubDeliveriesFragment menu = openRestaurant(main, 0);
        // The menu counts as loaded once its list has two rows.
        waitForRows(menu.getView().findViewById(R.id.listView), 2);
        return menu;
    }

    private static ClubDeliveriesFragment openRestaurant(ClubMainNavigationActivity main, int position) {
        openModule(main, 33);
        ListView restaurants = shown(main, ClubDeliveryRestaurantsFragment.class).getView().findViewById(R.id.listView);
        waitForRows(restaurants, 2);
        // Called with a null view, so the position serves as both position and id.
        restaurants.performItemClick(null, position, position);
        return shown(main, ClubDeliveriesFragment.class);
    }

    /** Opens the product at this row of the menu (its category expanded). */
    private static ClubProductDetailActivity_ openProduct(ClubMainNavigationActivity main, int category, int row) {
        // The id is looked up from the main activity, which finds the list of the fragment that is
        // shown.
        ListView list = main.findViewById(R.id.listView);
        // Clicking a category row expands it. Waiting for row + 1 rows ensures that the wanted row
        // exists.
        list.performItemClick(null, category, category);
        waitForRows(list, row + 1);
        // The adapter builds a fresh row, and its own click listener is fired rather than the
        // list's item click.
        list.getAdapter().getView(row, null, list).performClick();
        return next(ClubProductDetailActivity_.class);
    }

    @Test
    public void memberOrdersFromTheMenu() throws Exception {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ClubDeliveriesFragment menu = openMenu(main);
        ClubProductDetailActivity_ detail = openProduct(main, 0, 1);
        ((RadioGroup) detail.findViewById(R.id.myRadioGroup)).check(1);
        click(detail, R.id.plus);
        // The inner quotes have to survive into the JSON order detail, as the check on Comentario
        // shows after parsing.
        type(detail, R.id.editText, "Sin \"picante\"");
        click(detail, R.id.addProduct);
        answer(main, detail);
        // The cart count is shown with two digits.
        assertEquals("01", ((TextView) menu.getView().findViewById(R.id.textCountShopping)).getText().toString());

        click(main, R.id.bShowShopping);
        ClubOrderUserActivity_ order = next(ClubOrderUserActivity_.class);
        assertEquals("$33.000", ((TextView) order.findViewById(R.id.value)).getText().toString());
        click(order, R.id.setHour);
        // The second hour in the picker is sent as 12:30:00 on the current day.
        pick(order, 1);
        click(order, R.id.bConfirm);

        ClubFinalOrderUserActivity_ form = next(ClubFinalOrderUserActivity_.class);
        click(form, R.id.setPayType);
        pick(form, 0);
        click(form, R.id.send);
        answer(order, form);
        waitUntil("the order", () -> !server.sent("setdomicilio").isEmpty());

        Map<String, String> sent = server.sent("setdomicilio").get(0);
        assertEquals("1", sent.get("IDRestaurante"));
        // The date part is today's date, formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 12:30:00", sent.get("HoraEntrega"));
        assertEquals("1", sent.get("FormaPago"));
        assertEquals("Casa 12, Sector Norte", sent.get("Direccion"));
        // The delivery charge is sent as a double turned into text.
        assertEquals("5000.0", sent.get("ValorDomicilio"));
        // The failure message is the whole detail, so a missing product id can be seen in it.
        assertTrue(sent.get("DetallePedido"), sent.get("DetallePedido").contains("\"IDProducto\":\"101\""));
        assertEquals("Sin \"picante\"", new JSONArray(sent.get("DetallePedido")).getJSONObject(0).getString("Comentario"));
        // Accepting the confirmation dialog is what finishes the order screen.
        acceptDialog();
        assertTrue(order.isFinishing());
    }

    @Test
    public void memberFindsAProductAndAddsIt() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ClubDeliveriesFragment menu = openMenu(main);
        // The search button appears only once the menu has loaded.
        waitUntil("the search button", () -> main.findViewById(R.id.filterButton).isShown());
        click(main, R.id.filterButton);
        ClubProductSearchActivity_ search = next(ClubProductSearchActivity_.class);
        type(search, R.id.searchText, "patac");
        click(search, R.id.searchButton);
        ListView found = search.findViewById(R.id.listView);
        waitForRows(found, 1);
        found.getAdapter().getView(0, null, found).performClick();
        ClubProductDetailActivity_ detail = next(ClubProductDetailActivity_.class);
        assertEquals("Patacones con hogao", ((TextView) detail.findViewById(R.id.title1)).getText().toString());
        click(detail, R.id.addProduct);
        // Results pass back in order: first from the detail to the search, then from the search to
        // the main screen.
        answer(search, detail);
        answer(main, search);
        assertEquals("01", ((TextView) menu.getView().findViewById(R.id.textCountShopping)).getText().toString());
    }

    @Test
    public void memberReadsTheStoryOfTheOrders() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openMenu(main);
        click(main, R.id.bShowOrders);
        ClubOrderStoryUserActivity_ story = next(ClubOrderStoryUserActivity_.class);
        ListView orders = story.findViewById(R.id.listView);
        waitForRows(orders, 1);
        orders.performItemClick(null, 0, 0);
        // Each line of an order reads as quantity x product name.
        String lines = dialogMessage();
        assertTrue(lines, lines.contains("1 x Bandeja paisa"));
        assertTrue(lines, lines.contains("1 x Empanadas de carne"));
    }

    @Test
    public void aProductNeedsItsRequiredChoiceAndTakesFewExtras() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openMenu(main);
        ClubProductDetailActivity_ empanadas = openProduct(main, 0, 1);
        click(empanadas, R.id.addProduct);
        // A product with a required choice that has not been made shows empty_field followed by
        // the choice's name, and the detail stays open.
        assertEquals(empanadas.getString(R.string.empty_field) + " Salsa", toast());
        assertFalse(empanadas.isFinishing());

        ClubProductDetailActivity_ bandeja = openProduct(main, 3, 2);
        ViewGroup extras = bandeja.findViewById(R.id.myCheckGroup);
        // Three extras are clicked: the second stays checked and the third does not, so the group
        // limits how many can be taken.
        for (int i = 0; i < 3; i++) extras.getChildAt(i).performClick();
        assertTrue(((CheckBox) extras.getChildAt(1)).isChecked());
        assertFalse(((CheckBox) extras.getChildAt(2)).isChecked());
    }

    @Test
    public void theDeliveryIsFreeFromTheClubsAmountAndTheCartEmptiesWhenTheTimeRunsOut() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openMenu(main);
        ClubProductDetailActivity_ bandeja = openProduct(main, 1, 2);
        click(bandeja, R.id.plus);
        click(bandeja, R.id.addProduct);
        answer(main, bandeja);
        click(main, R.id.bShowShopping);
        ClubOrderUserActivity_ order = next(ClubOrderUserActivity_.class);
        assertEquals("$64.000", ((TextView) order.findViewById(R.id.value)).getText().toString());
        // Leaving the order screen keeps the cart, which is only counted down by time.
        order.onBackPressed();
        answer(main, order);

        // Advancing the main looper's clock by 16 minutes runs every task due in that span;
        // afterwards, opening the cart reports not_order_user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        click(main, R.id.bShowShopping);
        assertEquals(main.getString(R.string.not_order_user), dialogMessage());
    }

    @Test
    public void anOrderNeedsAnHourAndAPayType() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openMenu(main);
        ClubProductDetailActivity_ patacones = openProduct(main, 0, 2);
        click(patacones, R.id.addProduct);
        answer(main, patacones);
        click(main, R.id.bShowShopping);
        ClubOrderUserActivity_ order = next(ClubOrderUserActivity_.class);
        // Confirming without an hour is refused with not_hour_order_user.
        click(order, R.id.bConfirm);
        assertEquals(order.getString(R.string.not_hour_order_user), dialogMessage());
        acceptDialog();
        click(order, R.id.setHour);
        pick(order, 0);
        click(order, R.id.bConfirm);
        ClubFinalOrderUserActivity_ form = next(ClubFinalOrderUserActivity_.class);
        // An empty address sets an error on the field and sends nothing.
        type(form, R.id.address, "");
        click(form, R.id.send);
        assertNotNull(((EditText) form.findViewById(R.id.address)).getError());
        type(form, R.id.address, "Casa 12");
        click(form, R.id.send);
        // With an address but no pay type, a dialog that starts with empty_field appears; the form
        // stays open and no order is sent.
        assertTrue(dialogMessage().startsWith(form.getString(R.string.empty_field)));
        assertFalse(form.isFinishing());
        assertTrue(server.sent("setdomicilio").isEmpty());
    }

    @Test
    public void aRestaurantThatAsksForTheTableShowsTheMenuAfterAValidCode() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openRestaurant(main, 1);
        waitUntil("the scan", () -> main.findViewById(R.id.parentScanDeliveries).isShown());
        click(main, R.id.scanButton);
        // The QR screen's result carries the scanned text under VALUES_PARAM. MESA-99 is refused
        // and the scan stays shown.
        handBack(main, ClubQRActivity.class, new Intent().putExtra("VALUES_PARAM", "MESA-99"));
        assertTrue(dialogMessage().contains("El código no corresponde a una mesa del restaurante"));
        acceptDialog();
        assertTrue(main.findViewById(R.id.parentScanDeliveries).isShown());
        click(main, R.id.scanButton);
        // MESA-7 is accepted, and the normal menu replaces the scan.
        handBack(main, ClubQRActivity.class, new Intent().putExtra("VALUES_PARAM", "MESA-7"));
        waitUntil("the menu", () -> main.findViewById(R.id.parentNormalDeliveries).isShown());

        ClubProductDetailActivity_ patacones = openProduct(main, 0, 2);
        click(patacones, R.id.addProduct);
        answer(main, patacones);
        click(main, R.id.bShowShopping);
        ClubOrderUserActivity_ order = next(ClubOrderUserActivity_.class);
        // Table orders hide the delivery charge, which is sent below as 0.0.
        assertFalse(order.findViewById(R.id.deliveryChargeParent).isShown());
        click(order, R.id.setHour);
        pick(order, 0);
        // For this restaurant, confirming sends the order straight away, with no final form.
        click(order, R.id.bConfirm);
        waitUntil("the order", () -> !server.sent("setdomicilio").isEmpty());
        Map<String, String> sent = server.sent("setdomicilio").get(0);
        assertEquals("2", sent.get("IDRestaurante"));
        assertEquals("MESA-7", sent.get("QR"));
        assertEquals("0.0", sent.get("ValorDomicilio"));
        // The server's refusal is shown and the order screen stays open.
        assertTrue(dialogMessage().contains("El Snack Bar no recibe pedidos en este momento"));
        assertFalse(order.isFinishing());
    }
}
