/*
 * Drives the app as a finger would and runs ScreenCheck on every screen it reaches: the splash,
 * the login, the home, the drawer, and then each module listed in newsList. Taps go through the
 * decor view's dispatchTouchEvent, so they reach whatever a real touch on that point would. A
 * tapped module either starts an activity, which is built from the started intent, checked and
 * destroyed, or replaces the home fragment in container, which is checked and then left with back.
 * Faults from all screens gather in one list and are asserted together at the end, so a single run
 * reports every screen.
 */
package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app on a phone of 360 x 740 dp, walked by touch from its launcher through the login to each module of the home. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTestCase {

    /**
     * Each line carries its screen's name as a prefix, and the final assertEquals against ""
     * prints them all when any exist.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachScreenFromTheStartKeepsItsControlsOnTheScreenAndWithinATouch() {
        // setup() takes the splash through create, start, resume and visible, so its window is
        // attached and can be laid out.
        check("splash", Robolectric.buildActivity(ClubSplashActivity_.class).setup().get().getWindow().getDecorView());
        ClubLoginActivity_ login = next(ClubLoginActivity_.class);
        check("login", login.getWindow().getDecorView());
        type(login, R.id.eax, MEMBER);
        type(login, R.id.paz, MEMBER_PASSWORD);
        // checkTerms is tapped only when shown, since tap fails on a view with no visible part.
        if (login.findViewById(R.id.checkTerms).isShown()) tap(login, login.findViewById(R.id.checkTerms));
        tap(login, login.findViewById(R.id.clubSingIn));
        ClubMainNavigationActivity main = next(ClubMainNavigationActivity.class);
        check("home", main.getWindow().getDecorView());
        tap(main, main.findViewById(R.id.menuButton));
        settle(main);
        // Only the drawer list's parent is checked here, so the home underneath is not reported
        // again as part of the drawer.
        check("drawer", (View) main.findViewById(R.id.drawerList).getParent());
        tap(main, main.findViewById(R.id.homeButton));
        settle(main);
        // The count is read once. The list is looked up anew in each round, so each round uses the
        // list now attached to the main activity rather than one kept from an earlier round.
        int count = ((RecyclerView) main.findViewById(R.id.newsList)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView modules = main.findViewById(R.id.newsList);
            // i changes with each round, so the lambdas below capture this copy instead.
            int position = i;
            modules.scrollToPosition(position);
            // scrollToPosition only asks for a layout, and the holder exists only after the next
            // layout pass, hence the wait.
            waitUntil("module " + position, () -> modules.findViewHolderForAdapterPosition(position) != null);
            RecyclerView.ViewHolder holder = modules.findViewHolderForAdapterPosition(position);
            String name = ((TextView) holder.itemView.findViewById(R.id.title1)).getText().toString();
            tap(main, holder.itemView.findViewById(R.id.parentLayout));
            settle(main);
            // getNextStartedActivity removes the intent it returns, so each module sees only an
            // activity that its own tap started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            boolean home = main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment;
            // A tap that neither starts an activity nor replaces the home fragment did nothing,
            // and the test fails here.
            assertTrue(name + " opens at a touch", started != null || !home);
            if (started != null) {
                // The screen is built from the started intent so its extras reach it. It is
                // destroyed after its check so it doesn't stay alive into later rounds.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(activityClass(started), started).setup();
                settle(screen.get());
                check(name, screen.get().getWindow().getDecorView());
                screen.pause().stop().destroy();
            } else {
                check(name, main.getWindow().getDecorView());
                // Back leaves the module's fragment, and the wait holds the next round until the
                // home is again in container.
                main.onBackPressed();
                waitUntil("the home", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment);
            }
        }
        assertEquals("", String.join("\n", faults));
    }

    private void check(String screen, View root) {
        // Sizes and positions are final only once no layout is pending.
        waitUntil(screen + " laid out", () -> !root.isLayoutRequested());
        for (String fault : ScreenCheck.faults(root)) faults.add(screen + ": " + fault);
    }

    /** A finger's tap at the middle of the view, handed to its window as the screen hands it on. */
    private static void tap(Activity activity, View view) {
        Rect shown = new Rect();
        // The view must show at least one pixel, or a real finger couldn't reach it.
        assertTrue(view + " is on the screen", view.getGlobalVisibleRect(shown));
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Both events carry the same down time and point, 50 ms apart and with no meta state, like
        // a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        // A View posts its click on ACTION_UP, so idling the main looper runs the click handler
        // and whatever it queues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's background loads come in and its window draw the frames of what moves (a drawer that slides). */
    private static void settle(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out, since Bitmap.createBitmap throws on a width or
        // height of 0.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + 800;
        // The condition draws a frame each time it is tried and turns true only once 800 ms of
        // wall time have passed since the start.
        waitUntil("the screen", () -> {
            window.draw(frame);
            return System.currentTimeMillis() > end;
        });
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is the one the intent's component names. A name that doesn't load fails
            // the test with an AssertionError, and asSubclass throws ClassCastException for a
            // class that is not an Activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
