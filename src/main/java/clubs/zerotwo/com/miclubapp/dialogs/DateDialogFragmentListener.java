package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * The month is 0-based, as in Calendar.
 */
public interface DateDialogFragmentListener {
    /**
     * The day is 1-based, and January comes as 0 and December as 11.
     */
    void onDateSelected(int year, int month, int day);
}
