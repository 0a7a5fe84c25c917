/*
 * Opens a platform TimePickerDialog on the current time and passes the chosen time to the listener
 * set with setFieldListener. If no listener is set by the time the user confirms, the choice is
 * dropped.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker that opens on the current time and reports the chosen hour and minute.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private TimeDialogFragmentListener fieldListener;

    public TimeDialogFragmentListener getFieldListener() {
        return fieldListener;
    }

    public void setFieldListener(TimeDialogFragmentListener fieldListener) {
        this.fieldListener = fieldListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // The clock face follows the device's 12- or 24-hour setting, but onTimeSet always
        // receives the hour from 0 to 23.
        return new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        if (fieldListener != null) {
            fieldListener.onHourSelected(hour, minute);
        }
    }
}
