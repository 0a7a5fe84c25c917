/*
 * Shows a message with three labelled buttons and forwards each click to an
 * AlertMessageThreeDialogFragmentListener. newInstance stores the texts and the listener in
 * fields. onCreateDialog builds the AlertDialog with one shared click handler that dispatches on
 * the button pressed. onStart passes the shown dialog and colorClub to
 * AlertMessageDialogFragment.colorButtons.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Message with three buttons: the first answers doButtonPositive, the second doButtonNegative and
 * the third doButtonNeutral.
 */
public class AlertMessageThreeDialogFragment extends DialogFragment {

    String colorClub;
    String message;
    String button1;
    String button2;
    String button3;
    AlertMessageThreeDialogFragmentListener listener;

    public static AlertMessageThreeDialogFragment newInstance(String colorClub, String message, String button1, String button2, String button3, AlertMessageThreeDialogFragmentListener listener) {
        AlertMessageThreeDialogFragment fragment = new AlertMessageThreeDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.button1 = button1;
        fragment.button2 = button2;
        fragment.button3 = button3;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One handler serves all three buttons. Only BUTTON_POSITIVE and BUTTON_NEGATIVE are
        // matched, so any other value, in practice BUTTON_NEUTRAL, goes to doButtonNeutral. With
        // no listener a click just closes the dialog, as AlertDialog buttons do by default.
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.doButtonPositive();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.doButtonNegative();
                } else {
                    listener.doButtonNeutral();
                }
            }
        };
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(button1, onClick)
                .setNegativeButton(button2, onClick)
                .setNeutralButton(button3, onClick)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so getDialog's buttons exist only after that call.
        AlertMessageDialogFragment.colorButtons(getDialog(), colorClub);
    }
}
