/*
 * Receives the click on each of the three buttons of AlertMessageThreeDialogFragment.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertMessageThreeDialogFragmentListener {
    void doButtonPositive();

    void doButtonNegative();

    void doButtonNeutral();
}
