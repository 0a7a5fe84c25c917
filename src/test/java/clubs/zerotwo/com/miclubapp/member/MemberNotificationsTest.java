/*
 * Tests the notifications module, number 44: opening a notification marks it read through
 * setnotificacionleida and then opens its module or, for a general one, an external link; deleting
 * one or several sends their ids to eliminarnotificaciones. notifications() logs in, opens the
 * list, waits for its three rows and then for a second load, and stores the main activity in the
 * main field that the tests read afterwards. Ids always travel as a JSON array string.
 */
package clubs.zerotwo.com.miclubapp.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

import org.junit.Test;

public class MemberNotificationsTest extends MemberAppTest {

    /**
     * Set by notifications(), so each test calls it before reading main.
     */
    private ClubMainNavigationActivity main;

    private RecyclerView notifications() {
        main = loginAs(MEMBER, MEMBER_PASSWORD);
        Fragment fragment = openModule(main, 44);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerNotifications);
        waitUntil("the notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The list loads twice (on creation and on resume); its rows are bound again after the second.
        long loaded = System.currentTimeMillis();
        // A time-based wait of over 500 ms, because the item count is already 3 after the first
        // load and cannot reveal the second.
        waitUntil("the second load", () -> System.currentTimeMillis() - loaded > 500);
        return list;
    }

    @Test
    public void readingANotificationMarksItAndOpensItsModule() {
        RecyclerView list = notifications();
        assertEquals("Torneo de golf", ((TextView) row(list, 0).findViewById(R.id.title1)).getText().toString());
        row(list, 0).performClick();
        // The main screen's title switching to Eventos shows that row 0 opened its module.
        waitUntil("the module", () -> "Eventos".equals(((TextView) main.findViewById(R.id.titleModule)).getText().toString()));
        // A single id still goes as an array, here holding 701.
        assertEquals("[\"701\"]", server.sent("setnotificacionleida").get(0).get("IDNotificacion"));
    }

    @Test
    public void aGeneralNotificationOpensItsLinkAndStaysInTheList() {
        RecyclerView list = notifications();
        row(list, 1).performClick();
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda keep the intent; getNextStartedActivity removes
        // what it returns, so the first non-null result must be saved.
        waitUntil("the link", () -> (opened[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("https://club.test/avisos/piscina", opened[0].getDataString());
        assertEquals("[\"702\"]", server.sent("setnotificacionleida").get(0).get("IDNotificacion"));
        // The title stays Notificaciones: a general notification leaves the list open.
        assertEquals("Notificaciones", ((TextView) main.findViewById(R.id.titleModule)).getText().toString());
        awaitAlert("OK");
    }

    @Test
    public void deletesOneOrTheSelectedNotifications() {
        RecyclerView list = notifications();
        row(list, 1).findViewById(R.id.deleteIcon).performClick();
        pressAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the deletion", () -> !server.sent("eliminarnotificaciones").isEmpty());
        assertEquals("[\"702\"]", server.sent("eliminarnotificaciones").get(0).get("IDNotificacion"));
        awaitAlert("OK");
        pressAlert(AlertDialog.BUTTON_POSITIVE);
        // Cleared so the checks below see only requests from the multiple-selection delete.
        server.clearSent();

        Fragment fragment = main.getFragmentManager().findFragmentById(R.id.container);
        // The list layout must be visible again after the first delete before the selection
        // buttons are used.
        waitUntil("the list again", () -> fragment.getView().findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        fragment.getView().findViewById(R.id.multipleSelectionBtn).performClick();
        fragment.getView().findViewById(R.id.deleteSelectionBtn).performClick();
        // Deleting with nothing selected shows this message and sends no request.
        assertEquals(main.getString(R.string.must_select_one_notification), alertMessage());
        assertTrue(server.sent("eliminarnotificaciones").isEmpty());
        row(list, 0).findViewById(R.id.checkNotification).performClick();
        row(list, 2).findViewById(R.id.checkNotification).performClick();
        fragment.getView().findViewById(R.id.deleteSelectionBtn).performClick();
        pressAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the deletion", () -> !server.sent("eliminarnotificaciones").isEmpty());
        // Rows 0 and 2 checked give ids 701 and 703, in row order.
        assertEquals("[\"701\",\"703\"]", server.sent("eliminarnotificaciones").get(0).get("IDNotificacion"));
        awaitAlert("OK");
    }
}
