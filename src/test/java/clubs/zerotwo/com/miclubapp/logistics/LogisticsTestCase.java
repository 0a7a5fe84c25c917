package clubs.zerotwo.com.miclubapp.logistics;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the logistics modules' tests share: screens' results, list rows and message dialogs. */
public abstract class LogisticsTestCase extends AppTestCase {

    /** Hands what a finished screen set as its result back to the screen that started it. */
    protected static void answer(Activity caller, Activity child) {
        // The child's own intent tells Robolectric which startActivityForResult call is being
        // answered, so the caller gets that call's request code.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The condition is already true, so the wait only lets the caller handle the result before
        // returning.
        waitUntil("the result", () -> true);
    }

    /**
     * Hands back what a screen the caller opened (and that can't run here, as the camera's)
     * answers.
     */
    protected static void handBack(Activity caller, Class<? extends Activity> screen, Intent result) {
        // This is a one-slot array, because the lambda cannot assign a local.
        Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            // Each poll takes the next started intent off the queue. Intents for other screens are
            // dropped and cannot be read afterwards.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
                started[0] = intent;
            return started[0] != null;
        });
        // The answer is always RESULT_OK, carrying the request code of the intent that was
        // started.
        shadowOf(caller).receiveResult(started[0], Activity.RESULT_OK, result);
        waitUntil("the result", () -> true);
    }

    /** Picks a row of the app's list screen that the caller opened, and hands the choice back. */
    protected static void pick(Activity caller, int position) {
        ClubListResultActivity_ list = next(ClubListResultActivity_.class);
        ListView rows = list.findViewById(R.id.listView);
        // The id passed is the same as the position.
        rows.performItemClick(null, position, position);
        answer(caller, list);
    }

    /** Waits for the module's fragment of this type to fill the main screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(ClubMainNavigationActivity main, Class<T> type) {
        // Both the fragment and its view must be present, because the fragment can sit in the
        // container before its view is created.
        waitUntil(type.getSimpleName(), () -> type.isInstance(main.getFragmentManager().findFragmentById(R.id.container))
                && main.getFragmentManager().findFragmentById(R.id.container).getView() != null);
        return (T) main.getFragmentManager().findFragmentById(R.id.container);
    }

    protected static void waitForRows(ListView list, int count) {
        // At least count rows are required, so more rows also pass.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
    }

    /** Taps the row at position once the list has been laid out. */
    protected static void clickRow(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView binds no rows until it is measured and laid out. A fixed 1080 by 4000
        // pixel size lays out only the rows that fit in it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // This is null when the row lies beyond the 4000 laid-out pixels, even if the adapter
        // holds it.
        assertNotNull(row);
        row.itemView.performClick();
    }

    /**
     * Waits for a message dialog and gives its text. A test ending on a POST waits here for its
     * answer, which would otherwise show while the next test is being set up.
     */
    protected static String dialogMessage() {
        waitUntil("a dialog", () -> latestDialog(AlertDialog.class) != null && latestDialog(AlertDialog.class).isShowing());
        // String.valueOf turns a missing message into "null" instead of failing.
        return String.valueOf(shadowOf(latestDialog(AlertDialog.class)).getMessage());
    }

    /** The text of the latest toast, once the screen has shown what it posted. */
    protected static String toast() {
        waitUntil("the screen", () -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Chooses an option of the list dialog on screen. */
    protected static void choose(int position) {
        waitUntil("a list dialog", () -> latestDialog(AlertDialog.class) != null && latestDialog(AlertDialog.class).isShowing());
        shadowOf(latestDialog(AlertDialog.class)).clickOnItem(position);
        waitUntil("the choice", () -> true);
    }

    /** Accepts the message dialog on screen. */
    protected static void acceptDialog() {
        dialogMessage();
        // The dialog is kept so the wait is on this very dialog, since a later one could become
        // the latest in the meantime.
        AlertDialog dialog = latestDialog(AlertDialog.class);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the dialog to close", () -> !dialog.isShowing());
    }

    /**
     * The map that the map service hands to onMapReady; nothing is drawn here. Its camera stands
     * where the test moves it, and moving it calls the listener the screen set, as a user's drag
     * would.
     */
    protected static final class HandedMap implements InvocationHandler {
        /**
         * These hold the registered listeners and the callback to invoke on each, both keyed by
         * the setter's name. A second call to the same setter replaces the first.
         */
        private final Map<String, Object> listeners = new HashMap<>();
        private final Map<String, Method> listenerCalls = new HashMap<>();
        /**
         * The camera starts at 0,0 with zoom 15, and dragTo keeps the zoom at 15.
         */
        private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 15);
        public final GoogleMap map;

        public HandedMap() {
            // Both delegates are proxies on this one handler, so every call from the map or from
            // camera updates ends in invoke.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
            map = new GoogleMap(proxy(IGoogleMapDelegate.class));
        }

        public void dragTo(double latitude, double longitude) throws Exception {
            camera = CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), 15);
            // This calls the first method declared by the listener's type with no arguments, so it
            // fits only a type whose one callback takes none. It throws a NullPointerException
            // when the screen never set a camera-move listener.
            listenerCalls.get("setOnCameraMoveListener").invoke(listeners.get("setOnCameraMoveListener"));
        }

        @SuppressWarnings("unchecked")
        private <T> T proxy(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) {
            if (method.getName().startsWith("setOn")) {
                listeners.put(method.getName(), args[0]);
                listenerCalls.put(method.getName(), method.getParameterTypes()[0].getDeclaredMethods()[0]);
            }
            if (method.getName().equals("getCameraPosition")) return camera;
            // Any other call gets a neutral answer: false or zero for primitives, and another
            // proxy for interfaces so chained calls keep working. Classes and void get null.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            if (type == long.class) return 0L;
            if (type == double.class) return 0d;
            return type.isInterface() ? proxy(type) : null;
        }
    }
}
