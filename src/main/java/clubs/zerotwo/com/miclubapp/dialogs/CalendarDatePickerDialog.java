/*
 * Builds a month calendar inside an AlertDialog and reports the day the user taps. newInstance
 * stores the options. onCreateDialog sets the minimum and initial dates, turns days into marked
 * events and collects the available ones, then installs a tap handler that checks taps against
 * that list. The title depends on isFinal, and the only button is Cancel.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month calendar for the entry (isFinal false) or exit date. Without allowPastDates it starts
 * at minDate, or today; with showColored the given dates are marked available or not, and only
 * the available ones can be picked. A tap on a day answers and closes the dialog.
 */
public class CalendarDatePickerDialog extends DialogFragment {

    CalendarDialogDatePickerListener listener;
    boolean isFinal;
    Date date;
    boolean allowPastDates;
    Date minDate;
    boolean showColored;
    List<ClubHotelDate> days;

    public static CalendarDatePickerDialog newInstance(CalendarDialogDatePickerListener listener, boolean isFinal, Date date,
                                                       boolean allowPastDates, Date minDate, boolean showColored, List<ClubHotelDate> days) {
        CalendarDatePickerDialog dialog = new CalendarDatePickerDialog();
        dialog.listener = listener;
        dialog.isFinal = isFinal;
        dialog.date = date;
        dialog.allowPastDates = allowPastDates;
        dialog.minDate = minDate;
        dialog.showColored = showColored;
        dialog.days = days;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CalendarView calendarView = new CalendarView(getActivity());
        // A minimum is set when past dates are barred or a minDate is given; min starts as now and
        // is replaced by minDate when present. For example, allowPastDates true with minDate null
        // sets no minimum at all.
        if (!allowPastDates || minDate != null) {
            Calendar min = Calendar.getInstance();
            if (minDate != null) {
                min.setTime(minDate);
            }
            calendarView.setMinimumDate(min);
        }
        if (date != null) {
            calendarView.setDate(date);
        }

        // Final so the tap handler can read it. It stays empty when showColored is false, and the
        // handler does not consult it in that case.
        final List<Calendar> availableDays = new ArrayList<>();
        if (showColored && days != null) {
            // Each day.date must match yyyy-MM-dd. A null or unparsable date throws, and that day
            // is skipped, so it is neither marked nor pickable.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            List<EventDay> events = new ArrayList<>();
            for (ClubHotelDate day : days) {
                try {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(format.parse(day.date));
                    events.add(new EventDay(cal, day.isAvailable() ? R.drawable.calendar_avalaible : R.drawable.calendar_not_avalaible));
                    if (day.isAvailable()) {
                        availableDays.add(cal);
                    }
                } catch (ParseException | NullPointerException e) {
                    // a date the server wrote in another form is left unmarked
                }
            }
            calendarView.setEvents(events);
        }

        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar day = eventDay.getCalendar();
                // With showColored, a tap on a day not in availableDays is ignored and the dialog
                // stays open; unmarked days and unavailable days both end here.
                if (showColored && !isIn(day, availableDays)) {
                    return;
                }
                dismiss();
                if (listener != null) {
                    // The dialog is dismissed before the listener runs. Calendar.MONTH is 0-based,
                    // so March arrives as 2.
                    listener.onSelectedDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                }
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(isFinal ? R.string.hotel_exit_date : R.string.hotel_entry_date)
                .setView(calendarView)
                .setNegativeButton(R.string.cancel_button, null)
                .create();
    }

    /**
     * Compares only the year and the day of year, so the time of day in either Calendar is
     * ignored: a day parsed at midnight matches a tap on the same date at any hour.
     */
    private static boolean isIn(Calendar day, List<Calendar> list) {
        for (Calendar cal : list) {
            if (cal.get(Calendar.YEAR) == day.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }
}
