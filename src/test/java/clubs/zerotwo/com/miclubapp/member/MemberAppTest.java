package clubs.zerotwo.com.miclubapp.member;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the member-kt tests share: rows of the app's lists and its dialogs. */
abstract class MemberAppTest extends AppTestCase {
    /**
     * Robolectric's log is sent to standard output for every test.
     */
    @org.junit.Before
    public void dbg() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    /** The message of the alert dialog the app shows last. */
    static String alertMessage() {
        waitUntil("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // String.valueOf gives "null" for an alert without a message.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Waits for the alert with that message, the answer to a post, so that no later one takes its place. */
    static void awaitAlert(String message) {
        // This matches only that exact message, so another alert that is still showing does not
        // satisfy it.
        waitUntil("the alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Presses a button of the alert dialog the app shows last. */
    static void pressAlert(int which) {
        waitUntil("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // which is an AlertDialog button constant such as BUTTON_POSITIVE. A button the dialog
        // lacks gives null here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        waitUntil("the dialog's action", () -> true);
    }

    /** Waits for the app's image dialog and gives its message. */
    static String imageDialogMessage() {
        // The image dialog is recognised by its dialogMessage view, so other dialogs do not match.
        waitUntil("an image dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText().toString();
    }

    /** Presses the first button of the image dialog the app shows last. */
    static void pressImageDialog() {
        imageDialogMessage();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButton1).performClick();
        waitUntil("the dialog's action", () -> true);
    }
}
