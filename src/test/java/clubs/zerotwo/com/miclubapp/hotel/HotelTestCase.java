package clubs.zerotwo.com.miclubapp.hotel;

import static clubs.zerotwo.com.miclubapp.core.CoreTestCase.latestDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;

/** What the hotel and holiday houses tests share: dialogs, dates, list rows and screen results. */
public abstract class HotelTestCase extends AppTestCase {

    /**
     * The latest dialog of this test's screens, once it is showing. A test ending on a POST waits here
     * for its answer, which would otherwise show while the next test is being set up.
     */
    static Dialog dialog() {
        waitUntil("a dialog", () -> latestDialog(Dialog.class) != null && latestDialog(Dialog.class).isShowing());
        return latestDialog(Dialog.class);
    }

    /** Chooses an option of the choice dialog shown. */
    static void pick(int index) {
        ListView list = ((AlertDialog) dialog()).getListView();
        // The position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // This condition is always true, so it ends on the first check; the step is only whatever
        // waitUntil does before checking.
        waitUntil("choice", () -> true);
    }

    /** Presses the positive button of the alert shown. */
    static void ok() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("ok", () -> true);
    }

    static String message() {
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }

    /** Presses the button of the message with a picture (AlertImagenTextDialogFragment) shown. */
    static void okImage() {
        // Only the message with a picture has dialogButton1, so other dialogs still showing are
        // passed over.
        waitUntil("the message with a picture", () -> latestDialog(Dialog.class) != null && latestDialog(Dialog.class).isShowing()
                && latestDialog(Dialog.class).findViewById(R.id.dialogButton1) != null);
        latestDialog(Dialog.class).findViewById(R.id.dialogButton1).performClick();
        waitUntil("ok", () -> true);
    }

    /** Sets the date of the date picker shown and accepts it (month from 0). */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Months count from 0, as for DatePickerDialog, so 0 is January.
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil("date", () -> true);
    }

    /** Waits for the rows of a list, lays it out and clicks the view id of the row at position. */
    static void clickRow(RecyclerView list, int position, int id) {
        // The wait needs more rows than the position given, so position 0 needs at least one row.
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is laid out 1080 by 4000. Only rows within that height get a view holder, and a
        // row past it fails here with no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        waitUntil("row", () -> true);
    }

    /** Hands what the child screen finished with back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // The result is read only once the child is finishing, so the code and data are the ones
        // it ended with.
        waitUntil(child.getClass().getSimpleName() + " finished", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitUntil("result", () -> true);
    }
}
