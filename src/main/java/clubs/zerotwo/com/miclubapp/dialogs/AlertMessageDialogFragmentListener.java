package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Buttons of AlertMessageDialogFragment and AlertHtmlTextDialogFragment; a one-button dialog
 * only calls doButtonPositive.
 */
public interface AlertMessageDialogFragmentListener {
    void doButtonPositive();

    /**
     * Does nothing by default, so users of one-button dialogs implement only doButtonPositive.
     */
    default void doButtonNegative() {
    }
}
