package clubs.zerotwo.com.miclubapp.tournaments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;

import org.robolectric.RuntimeEnvironment;

/** What the tournaments tests share: rows of lists and the app's dialogs. */
public abstract class TournamentsTestCase extends AppTestCase {

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // Unlike the staff clickRow, the tap is followed by a waitUntil call.
        waitUntil("the tap", () -> true);
    }

    /** The app's dialog (a DialogFragment) shown under tag, once it shows. */
    protected static DialogFragment dialog(Activity activity, String tag) {
        waitUntil(tag, () -> {
            DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            // getDialog() stays null until the fragment builds its dialog, so it is checked before
            // isShowing.
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        // The dialog is looked up again because the lambda can only return a boolean.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The message of the app's one-button message dialog. */
    protected static String message(Activity activity) {
        // Only the dialog tagged dialog_one is read, and it must be an AlertDialog or the cast
        // fails.
        return String.valueOf(shadowOf((AlertDialog) dialog(activity, "dialog_one").getDialog()).getMessage());
    }

    /** Presses the positive button of the app's dialog shown under tag. */
    protected static void confirm(Activity activity, String tag) {
        ((AlertDialog) dialog(activity, tag).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the confirmation", () -> true);
    }

    /** Picks an option of the app's single choice dialog. */
    protected static void choose(Activity activity, int item) {
        shadowOf((AlertDialog) dialog(activity, "singlechoicepicker").getDialog()).clickOnItem(item);
        waitUntil("the choice", () -> true);
    }

    /** The next screen the app asked for with this intent action (a map, a viewer …). */
    protected static Intent started(String action) {
        Intent[] found = new Intent[1];
        waitUntil(action, () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each call removes the intent it returns, so earlier starts with other actions are
            // discarded.
            if (i != null && action.equals(i.getAction())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }
}
