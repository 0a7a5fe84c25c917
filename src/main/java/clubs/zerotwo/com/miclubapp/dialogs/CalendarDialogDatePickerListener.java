package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * The month is 0-based, as in Calendar.
 */
public interface CalendarDialogDatePickerListener {
    /**
     * Called once per picked day, after the dialog is asked to close. The day is 1-based.
     */
    void onSelectedDate(int year, int month, int day);
}
