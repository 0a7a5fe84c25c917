package clubs.zerotwo.com.miclubapp.services;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.AppTestCase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the services tests share: list items, dialogs and results handed back between screens. */
public abstract class ServicesTestCase extends AppTestCase {

    @org.junit.Before
    public void debugLog() {
        // Robolectric's log and exceptions thrown off the test thread go to standard output, where
        // they would otherwise be lost.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace(System.out));
    }

    static void clickItem(ListView list, int position) {
        // The row view is built fresh from the adapter and never attached. It stands in for the
        // clicked view with the adapter's own position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    static void waitItems(ListView list) {
        waitUntil("list items", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /**
     * The latest dialog of this test's screens, once it is showing. A test ending on a POST waits here
     * for its answer, which would otherwise show while the next test is being set up.
     */
    static Dialog dialog() {
        // Waits until the dialog is showing, not merely created, so its buttons and list are
        // ready.
        waitUntil("a dialog", () -> latestDialog(Dialog.class) != null && latestDialog(Dialog.class).isShowing());
        return latestDialog(Dialog.class);
    }

    /** Chooses an option of the single/multi choice dialog shown. */
    static void pick(int index) {
        ListView list = ((AlertDialog) dialog()).getListView();
        clickItem(list, index);
        waitUntil("choice", () -> true);
    }

    /** Types the text asked by the input dialog shown and accepts it. */
    static void answer(String text) {
        AlertDialog input = (AlertDialog) dialog();
        ((EditText) shadowOf(input).getView()).setText(text);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("answer", () -> true);
    }

    /** The user grants the permissions the screen just asked for. */
    static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        waitUntil("granted", () -> true);
    }

    /** Sets the date of the date picker shown and accepts it. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil("date", () -> true);
    }

    /** The message of the alert shown (the app's message dialogs). */
    static String message() {
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }

    /** Presses the positive button of the alert shown. */
    static void ok() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("ok", () -> true);
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    static void deliverResult(Activity from, Activity to) {
        // Robolectric does not pass a finished screen's result back by itself. The starting intent
        // identifies which request the result answers.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitUntil("result", () -> true);
    }

    /**
     * Gives the app's picker the file a user picked on the device: the picker screen the app
     * started (once the click that asks for it is handled; an implicit intent, unlike the app's own
     * screens started for a result) answers with the file's address, and the multipicker then
     * hands it to the app.
     */
    static void pickFile(Activity activity, String name, byte[] content) {
        waitUntil("the picker", () -> true);
        try {
            // The picked file is written to the cache directory, so a file URI can point at real
            // content.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), content);
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            // Skips screens started without a result (negative code), the app's own explicit
            // screens and permission requests, until the implicit picker intent turns up.
            while (picker.requestCode < 0 || picker.intent.getComponent() != null
                    || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(picker.intent.getAction()))
                picker = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            // A failed write turns into a test failure.
            throw new AssertionError(e);
        }
    }

    /** The next screen the app asked for with this intent action (a browser, a viewer …). */
    static Intent started(String action) {
        Intent[] found = new Intent[1];
        waitUntil(action, () -> {
            // Each poll consumes one started intent, so intents with other actions are dropped and
            // a later call cannot find them.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && action.equals(i.getAction())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The views with this id under root, in layout order (several rows reuse ids). */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root is counted before its children, depth first, which yields layout order.
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(all(group.getChildAt(i), id));
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
