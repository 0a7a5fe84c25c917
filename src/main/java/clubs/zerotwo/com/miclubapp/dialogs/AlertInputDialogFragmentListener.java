/*
 * Callbacks of AlertInputDialogFragment: the typed text, or the neutral button's tap.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertInputDialogFragmentListener {
    void doButtonPositive(String text);

    void doButtonIntern();
}
