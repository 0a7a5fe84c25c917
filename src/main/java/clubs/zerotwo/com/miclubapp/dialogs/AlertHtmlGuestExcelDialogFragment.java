package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

/**
 * The result of loading guests or contractors from a spreadsheet: the server's message as title
 * (with an alert icon when the load failed) and its HTML summary of what was loaded.
 */
public class AlertHtmlGuestExcelDialogFragment extends AlertMessageDialogFragment {

    String title;
    boolean success;

    public static AlertHtmlGuestExcelDialogFragment newInstance(String colorClub, String htmlResume, String title, boolean success,
                                                                String textButton, AlertMessageDialogFragmentListener listener) {
        AlertHtmlGuestExcelDialogFragment fragment = new AlertHtmlGuestExcelDialogFragment();
        fragment.colorClub = colorClub;
        // A null summary becomes an empty message instead of reaching Html.fromHtml.
        fragment.message = Html.fromHtml(htmlResume == null ? "" : htmlResume);
        fragment.title = title;
        fragment.success = success;
        fragment.textButton1 = textButton;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Set on the dialog built by the parent, so this title replaces any title it set.
        dialog.setTitle(title);
        if (!success) {
            ((AlertDialog) dialog).setIcon(android.R.drawable.ic_dialog_alert);
        }
        return dialog;
    }
}
