/*
 * Receives the hour, from 0 to 23, and the minute chosen in TimePickerFragment.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface TimeDialogFragmentListener {
    void onHourSelected(int hour, int minute);
}
