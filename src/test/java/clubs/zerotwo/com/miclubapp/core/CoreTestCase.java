package clubs.zerotwo.com.miclubapp.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.AppTestCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the core tests share: the app's message dialogs, list items and results between screens. */
public abstract class CoreTestCase extends AppTestCase {

    static Dialog dialog() {
        waitUntil("a dialog", () -> latestDialog(Dialog.class) != null && latestDialog(Dialog.class).isShowing());
        return latestDialog(Dialog.class);
    }

    /** The latest dialog of this type that a screen of this test showed (a screen of an earlier test may still show one late). */
    public static <T extends Dialog> T latestDialog(Class<T> type) {
        T latest = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context context = shown.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (type.isInstance(shown) && (!(context instanceof Activity) || ((Activity) context).getApplication() == RuntimeEnvironment.getApplication()))
                latest = type.cast(shown);
        }
        return latest;
    }

    /** The message of the alert shown. */
    static String message() {
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }

    static void ok() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("ok", () -> true);
    }

    static void waitItems(ListView list) {
        waitUntil("list items", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    static void deliverResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitUntil("result", () -> true);
    }
}
