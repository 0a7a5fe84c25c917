package clubs.zerotwo.com.miclubapp.reservations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;

import java.util.Map;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the reservation tests (the flow, the strategies and my reservations) share: the module, lists, dialogs, results. */
public abstract class ReservationsTestCase extends AppTestCase {

    @Before
    public void log() {
        // The Robolectric log and exceptions escaping other threads go to the same stream, so a
        // background crash shows next to the log.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace(System.out));
    }

    /** Logs in as the member and opens the reservations module (id 2) of the main navigation. */
    static ClubReservationsFragment openReservations() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ClubReservationsFragment fragment = (ClubReservationsFragment) openModule(main, 2);
        GridView grid = fragment.getView().findViewById(R.id.gridview);
        // chooseService reads the adapter at once and throws "no service" on an empty grid, so the
        // test waits for at least one service.
        waitUntil("services", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return fragment;
    }

    /** Opens the module and chooses the service with that id. */
    static <T extends Activity> T startService(String idService, Class<T> firstScreen) {
        chooseService(openReservations(), idService);
        return next(firstScreen);
    }

    static void chooseService(ClubReservationsFragment fragment, String idService) {
        GridView grid = fragment.getView().findViewById(R.id.gridview);
        // The first service with a matching id is clicked. An unknown id fails the test.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (idService.equals(((ClubResService) grid.getAdapter().getItem(i)).id)) {
                grid.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no service " + idService);
    }

    /** Picks a line of the app's list screen (ClubListResultActivity) and returns it to the caller. */
    static void choose(Activity caller, int position) {
        // The caller must already have started the list screen.
        ClubListResultActivity_ list = next(ClubListResultActivity_.class);
        ListView lines = list.findViewById(R.id.listView);
        lines.performItemClick(null, position, position);
        back(caller, list);
    }

    /** Hands what the child screen finished with back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The first idle lets the child finish setting its result. The second runs whatever the
        // parent posts on receiving it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the screen's own view with that id, the one nearest the root (field rows reuse ids). */
    static void clickOwn(Activity activity, int id) {
        // A breadth-first search, so among views sharing an id the shallowest one is clicked.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(activity.findViewById(android.R.id.content));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getId() == id) {
                view.performClick();
                return;
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
        }
        throw new AssertionError("no view " + id);
    }

    static void dialogButton(int which) {
        waitUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert with that message (a late one of an earlier screen may still come first). */
    static void shown(String message) {
        waitUntil("alert: " + message, () -> {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // A null message becomes "null" and never matches. Surrounding whitespace is ignored.
            return shown != null && shown.isShowing() && message.equals(String.valueOf(shadowOf(shown).getMessage()).trim());
        });
    }

    /** Waits for the alert with that message and presses its positive button. */
    static void accept(String message) {
        shown(message);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** Sends the reservation from its last screen, accepts the confirmation and returns what the server stored. */
    static Map<String, String> reserve(Activity last, String action) {
        click(last, R.id.sendButton);
        accept(last.getString(R.string.resv_reservation_saved));
        // This is the first post of that action, so in a test that reserves twice it is always the
        // first reservation.
        return server.sent(action).get(0);
    }

    /** Waits for a list screen's rows and picks one. */
    static void pickItem(ListView list, int position) {
        // The adapter must hold more than position rows. The row view is built fresh to pass as
        // the clicked view.
        waitUntil("list items", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** A tap on a row of a list whose rows answer touches (RecyclerItemClickListener). */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // The tap lands at the row's centre, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
