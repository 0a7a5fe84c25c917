/*
 * newInstance stores its arguments in fields. onCreateDialog then builds an AlertDialog around a
 * new EditText, and onStart paints the buttons with AlertMessageDialogFragment.colorButtons once
 * the dialog is shown. The positive button reads the EditText at tap time, so the listener gets
 * what the user typed, not defaultValueText.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Message with a one-line input that starts with the given text. The button answers with what was
 * typed; buttonIntern, when given, adds a second button that calls doButtonIntern.
 */
public class AlertInputDialogFragment extends DialogFragment {

    String colorClub;
    String message;
    /**
     * String resource id of the positive button's text, resolved by setPositiveButton.
     */
    int button1;
    String defaultValueText;
    /**
     * Text of the optional neutral button; null or empty means no such button.
     */
    String buttonIntern;
    AlertInputDialogFragmentListener listener;

    public static AlertInputDialogFragment newInstance(String colorClub, String message, int button1, AlertInputDialogFragmentListener listener, String defaultValueText, String buttonIntern) {
        AlertInputDialogFragment fragment = new AlertInputDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.button1 = button1;
        fragment.listener = listener;
        fragment.defaultValueText = defaultValueText;
        fragment.buttonIntern = buttonIntern;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setText(defaultValueText);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setView(input)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, the button only closes the dialog, which AlertDialog
                        // does after every button tap.
                        if (listener != null) {
                            listener.doButtonPositive(input.getText().toString());
                        }
                    }
                });
        if (!TextUtils.isEmpty(buttonIntern)) {
            // The neutral button gives back no text; doButtonIntern takes no argument.
            builder.setNeutralButton(buttonIntern, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.doButtonIntern();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        // AlertDialog makes its buttons when shown, which super.onStart does, so colouring must
        // come after it.
        super.onStart();
        AlertMessageDialogFragment.colorButtons(getDialog(), colorClub);
    }
}
