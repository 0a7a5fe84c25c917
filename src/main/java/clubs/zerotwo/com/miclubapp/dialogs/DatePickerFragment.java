/*
 * Opens a platform DatePickerDialog and relays the chosen date to a DateDialogFragmentListener.
 * newInstance stores the options. onCreateDialog starts on initialDate or the current date and
 * optionally sets a lower bound. onDateSet forwards the picked values.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker that opens on the given date, or today. With onlyFromToday, days before today
 * cannot be picked.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    boolean onlyFromToday;
    Date initialDate;
    DateDialogFragmentListener listener;

    public static DatePickerFragment newInstance(boolean onlyFromToday, DateDialogFragmentListener listener) {
        return newInstance(onlyFromToday, listener, null);
    }

    public static DatePickerFragment newInstance(boolean onlyFromToday, DateDialogFragmentListener listener, Date initialDate) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.onlyFromToday = onlyFromToday;
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null) {
            calendar.setTime(initialDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (onlyFromToday) {
            // The minimum is now less one second, so today itself stays selectable while earlier
            // days are disabled.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            // month is 0-based, as DatePicker gives it; with a null listener the result is
            // dropped.
            listener.onDateSelected(year, month, day);
        }
    }
}
