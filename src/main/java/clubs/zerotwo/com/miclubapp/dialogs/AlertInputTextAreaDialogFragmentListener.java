/*
 * Callbacks of AlertInputTextAreaDialogFragment: the entered text, or cancel.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertInputTextAreaDialogFragmentListener {
    void doButtonPositive(String text);

    void doButtonNegative();
}
