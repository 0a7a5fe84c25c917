package clubs.zerotwo.com.miclubapp.reservations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.GridView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the timetable, raffle, event and tickets screens' tests share. */
public abstract class ReservationScreensTestCase extends AppTestCase {

    /** Logs in, opens the reservations module and chooses the service of that id. */
    static <T extends Activity> T startService(String idService, Class<T> firstScreen) {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // Module 2 of the main screen is the reservations one.
        GridView grid = openModule(main, 2).getView().findViewById(R.id.gridview);
        waitUntil("services", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Only the service with a matching id is clicked. If none matches, nothing is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (idService.equals(((ClubResService) grid.getAdapter().getItem(i)).id)) grid.performItemClick(null, i, i);
        return next(firstScreen);
    }

    /** The latest alert, once it is showing. */
    static AlertDialog alert() {
        // The latest dialog can be an earlier one already closed, so it must also be showing.
        waitUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        // String.valueOf turns a missing message into "null" rather than throwing.
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    static void button(int which) {
        AlertDialog dialog = alert();
        dialog.getButton(which).performClick();
        // Runs the click's queued work before waiting for the dialog to close.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("dialog closed", () -> !dialog.isShowing());
    }

    /** Chooses an item of the list dialog shown. */
    static void pick(int index) {
        shadowOf(alert()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands what the child screen finished with back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // Robolectric does not call the parent's onActivityResult by itself. The idle before lets
        // the child finish; the idle after lets the parent redraw with the result.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
