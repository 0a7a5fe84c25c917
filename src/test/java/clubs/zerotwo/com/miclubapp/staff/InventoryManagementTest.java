/*
 * Drives the employee's inventory module (29) under Robolectric. It logs in, waits for the
 * configured titles, opens the first category and checks both tabs of the deliver screen: pending
 * objects grouped under section headers, then delivered objects with who received them.
 */
package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.activities.InventoryManagementDeliverActivity;

import org.junit.Test;

/** Inventory management (module 29), as the employee. */
public class InventoryManagementTest extends StaffTestCase {

    /** The pending objects come grouped under their sections; the other tab holds the delivered ones. */
    @Test
    public void showsACategorysObjectsToDeliverAndDelivered() {
        Fragment categories = openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 29);
        // The title is awaited rather than asserted at once, so the test tolerates the
        // configuration arriving after the fragment shows.
        waitUntil("the configuration", () -> "Inventario".equals(text(categories.getView(), R.id.title)));
        assertEquals("Elige una categoría", text(categories.getView(), R.id.title2));
        clickRow(list(categories, R.id.submodulesList), 0);
        InventoryManagementDeliverActivity deliver = next(InventoryManagementDeliverActivity.class);
        assertEquals("Por entregar", text(deliver.getWindow().getDecorView(), R.id.tTab1));
        RecyclerView objects = deliver.findViewById(R.id.recyclerObjectsList);
        // Four rows here means rows 0 and 2 are section headers and rows 1 and 3 are objects,
        // which is why headerTitle and the object ids alternate.
        waitUntil("the pending objects", () -> objects.getAdapter().getItemCount() == 4);
        assertEquals("Tenis", text(row(objects, 0), R.id.headerTitle));
        assertEquals("Raqueta Wilson", text(row(objects, 1), R.id.title));
        assertEquals("Squash", text(row(objects, 2), R.id.headerTitle));
        assertEquals("2", text(row(objects, 3), R.id.quantity));

        // The second tab reuses the same RecyclerView, so its count is awaited again before any
        // row is read.
        click(deliver, R.id.bTab2);
        waitUntil("the delivered objects", () -> objects.getAdapter().getItemCount() == 2);
        assertEquals("Tubo de pelotas", text(row(objects, 1), R.id.title));
        assertEquals("Ana Torres", text(row(objects, 1), R.id.subtitle));
    }
}
