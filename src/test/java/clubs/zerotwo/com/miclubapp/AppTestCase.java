package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.ClubStandInServer;

/**
 * Runs the app as its host would: from the launcher activity, against the club's stand-in server.
 * Background work runs on real threads, so waitUntil lets the main looper and the clock move on
 * while it waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String MEMBER = "ana@club.test";
    public static final String MEMBER_PASSWORD = "clave123";
    public static final String EMPLOYEE = "carlos@club.test";
    public static final String EMPLOYEE_PASSWORD = "empleado123";

    protected static ClubStandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ClubStandInServer.start();
    }

    /** The host's part that a device's merged manifest does through androidx.startup. */
    @Before
    public void startWorkManager() {
        server.clearSent();
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
    }

    /**
     * Lets the background work that a test leaves running (its screens' loads, their HTTP calls)
     * end with the test. Else what it hands to the main thread late runs while Robolectric sets up
     * the next test, before there is an application, and fails that test.
     */
    @After
    public void endBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        for (int i = 0; i < 1000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || httpCallRunning()); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * OkHttp names its thread after the call it runs, and back when the call is done. The chat's
     * PubNub subscribe is left out: it is a long poll that stays open.
     */
    private static boolean httpCallRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("OkHttp http") && !name.contains(System.getProperty("pubnub.origin", "-"))) return true;
        }
        return false;
    }

    /** The app's context of the club: its session, preferences and modules. */
    protected static ClubContext clubContext() {
        return ((ClubApplication) RuntimeEnvironment.getApplication()).getContext();
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the app starts and creates it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> {
            Intent i = app.getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Makes the shown activity again from its saved state, as the system does after a rotation or a restore. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T madeAgain(T shown) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(shown, state);
        return Robolectric.buildActivity((Class<T>) shown.getClass(), shown.getIntent()).setup(state).get();
    }

    /** Launches the app and follows the splash to the login screen. */
    protected static ClubLoginActivity_ startToLogin() {
        Robolectric.buildActivity(ClubSplashActivity_.class).setup();
        return next(ClubLoginActivity_.class);
    }

    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /**
     * Opens a module of the main navigation as choosing it on the home does, and returns the
     * fragment that then fills the screen (null when the module opens its own screen: see next).
     */
    protected static Fragment openModule(ClubMainNavigationActivity main, int idModule) {
        Fragment home = main.getFragmentManager().findFragmentById(R.id.container);
        main.onHomeFragmentItemSelected(idModule);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getFragmentManager().findFragmentById(R.id.container);
        return shown == home ? null : shown;
    }

    /** From the launcher through a member's login to the main navigation. */
    protected static ClubMainNavigationActivity loginAs(String user, String password) {
        ClubLoginActivity_ login = startToLogin();
        type(login, R.id.eax, user);
        type(login, R.id.paz, password);
        CheckBox terms = login.findViewById(R.id.checkTerms);
        if (terms.isShown()) terms.setChecked(true);
        click(login, R.id.clubSingIn);
        return next(ClubMainNavigationActivity.class);
    }

    /** The row at position of a list, once the list holds it and a layout pass has bound it. */
    protected static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && laidOut(list, position) != null);
        RecyclerView.ViewHolder holder = laidOut(list, position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Lays the list out at a phone's width, tall enough for all its rows; the holder at position. */
    private static RecyclerView.ViewHolder laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the screen's field that its background load fills is set (its taps do nothing before). */
    protected static boolean loaded(Object screen, String field) {
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field declared = type.getDeclaredField(field);
                declared.setAccessible(true);
                return declared.get(screen) != null;
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + field);
    }
}
