package clubs.zerotwo.com.miclubapp.access;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the access tests share: the pickers, lists and dialogs of the access screens. */
public abstract class AccessTestCase extends AppTestCase {

    /** The input of a custom form field (tagged with the field's id) under root. */
    static TextView field(View root, String id) {
        // Only fields under parentFields are searched. The tag is the field's id as a string, e.g.
        // "31".
        return (TextView) root.findViewById(R.id.parentFields).findViewWithTag(id);
    }

    /**
     * month is 0-based as in java.util.Calendar: (2026, 5, 15) is sent as 2026-06-15.
     */
    static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets what its positive button posted run.
        waitUntil("the date", () -> !picker.isShowing());
    }

    static void pickTime(View button, int hour, int minute) {
        button.performClick();
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the time", () -> !picker.isShowing());
    }

    /** Opens the list that the button shows, chooses the item and hands the choice back to host. */
    static void pickFromList(Activity host, View button, int position) {
        button.performClick();
        // The list screen is started for a result. It is built here and its result is handed back
        // to host by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        ClubListResultActivity_ list = Robolectric.buildActivity(ClubListResultActivity_.class, started).setup().get();
        clickItem(list.findViewById(R.id.listView), position);
        shadowOf(host).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The condition is already true, so this is a single idle of the main looper, and the host
        // applies the choice.
        waitUntil("the choice", () -> true);
    }

    static void clickItem(ListView list, int position) {
        // The row is taken fresh from the adapter, so the list need not be laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * Waits for an exact count, so a list that grows past count times out.
     */
    static void waitItems(ListView list, int count) {
        waitUntil("list items", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /**
     * The latest dialog of this test's screens, once it is showing. A test ending on a POST waits here
     * for its answer, which would otherwise show while the next test is being set up.
     */
    static Dialog dialog() {
        // Checks isShowing too, so a dialog already dismissed by an earlier step is not taken.
        waitUntil("a dialog", () -> latestDialog(Dialog.class) != null && latestDialog(Dialog.class).isShowing());
        return latestDialog(Dialog.class);
    }

    static String message() {
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }

    static void ok() {
        AlertDialog alert = (AlertDialog) dialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the dialog to close", () -> !alert.isShowing());
    }

    /** Chooses an option of the choice dialog shown. */
    static void choose(int position) {
        AlertDialog alert = (AlertDialog) dialog();
        clickItem(alert.getListView(), position);
        waitUntil("the dialog to close", () -> !alert.isShowing());
    }
}
