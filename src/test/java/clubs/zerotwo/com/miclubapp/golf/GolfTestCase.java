package clubs.zerotwo.com.miclubapp.golf;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext;

/** What the golf tests share: choice dialogs, messages, list rows and results between screens. */
public abstract class GolfTestCase extends AppTestCase {

    /** The latest dialog of this test's screens, once it is showing. */
    static Dialog dialog() {
        // A dialog counts only while it is showing, so one already dismissed is never returned,
        // even if it is still the latest.
        waitUntil("a dialog", () -> latestDialog(Dialog.class) != null && latestDialog(Dialog.class).isShowing());
        return latestDialog(Dialog.class);
    }

    /** Chooses an option of the choice dialog shown. */
    static void pick(int index) {
        AlertDialog shown = (AlertDialog) dialog();
        ListView list = shown.getListView();
        // The click carries the adapter's own row view and item id, so a listener that reads
        // either gets real values.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, list.getAdapter().getItemId(index));
        // This condition is always true, so it ends on the first check; the step is only whatever
        // waitUntil does before checking.
        waitUntil("the choice", () -> true);
    }

    /** The message of the alert shown (the app's message dialogs). */
    static String message() {
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }

    /** Presses the positive button of the alert shown. */
    static void ok() {
        AlertDialog shown = (AlertDialog) dialog();
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the close keeps the next dialog() call from returning this same alert again.
        waitUntil("the dialog to close", () -> !shown.isShowing());
    }

    /** Waits for the member's own player, which the game's screen loads to put first in a new game's first group. */
    static void waitForOwnPlayer() {
        // Players added before this flag is set would find the first group without the member's
        // own player.
        waitUntil("the member's own player", () -> GameGolfManagerCreateGameContext.Companion.getInstance().getCreateSelfPlayer());
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        // The request handed back is the finished screen's own starting intent, with the code and
        // data it set before finishing.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitUntil("the result", () -> true);
    }

    /** Hands a result to the screen that asked for one with this intent. */
    static void giveResult(Activity caller, Intent started, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(started, resultCode, data);
        waitUntil("the result", () -> true);
    }
}
