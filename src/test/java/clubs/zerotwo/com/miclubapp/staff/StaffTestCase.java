package clubs.zerotwo.com.miclubapp.staff;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the staff modules' tests share: rows of lists, the app's dialogs and screen results. */
public abstract class StaffTestCase extends AppTestCase {

    /**
     * There is no wait after the tap, unlike the tournaments helper, so callers wait for whatever
     * the tap should bring.
     */
    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    protected static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** Waits for a message or choice dialog to show and gives it. */
    protected static AlertDialog dialog() {
        // The latest dialog stays recorded after it closes, so the isShowing check keeps a dialog
        // from an earlier step from counting.
        waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogMessage() {
        // String.valueOf turns a missing message into the text "null" instead of failing here.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Presses the button of the message dialog shown (AlertDialog.BUTTON_POSITIVE/NEGATIVE). */
    protected static void press(int button) {
        AlertDialog shown = dialog();
        shown.getButton(button).performClick();
        // Waiting for the close keeps the next dialog() call from handing back this same dialog.
        waitUntil("the dialog to close", () -> !shown.isShowing());
    }

    /** Picks an option of the choice dialog shown. */
    protected static void choose(int position) {
        AlertDialog shown = dialog();
        shadowOf(shown).clickOnItem(position);
        waitUntil("the choice to close", () -> !shown.isShowing());
    }

    /** Sets the date picker shown and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        // The cast fails if the dialog shown is not a date picker. Months count from 0, so March
        // is 2.
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Sets the time picker shown and confirms it. */
    protected static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity finished) {
        // A result is only passed on once the finished screen has called finish.
        assertTrue(finished.isFinishing());
        giveResult(caller, finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The view of the app's own dialog (a DialogFragment) shown under tag. */
    protected static View dialogView(Activity activity, String tag) {
        waitUntil(tag, () -> {
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null && dialog.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Waits for the app to start the screen expected and gives its intent, without creating it. */
    protected static Intent started(Class<? extends Activity> expected) {
        // This is a one-slot array because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> {
            // Each call takes the intent off the queue, so starts of other screens before the
            // expected one are dropped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands the result of the screen started for one (its intent) back to caller. */
    protected static void giveResult(Activity caller, Intent started, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(started, resultCode, data);
        waitUntil("the result", () -> true);
    }
}
