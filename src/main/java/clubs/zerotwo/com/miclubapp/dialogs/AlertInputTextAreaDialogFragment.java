/*
 * Same flow as the one-line input dialog, but with a three-line box, an optional title and hint,
 * and a negative button. newInstance fills the fields, onCreateDialog builds the AlertDialog, and
 * onStart colours its buttons after it is shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

/**
 * Message with a multi-line input and two buttons; the positive one answers with the text.
 */
public class AlertInputTextAreaDialogFragment extends DialogFragment {

    String colorClub;
    String title;
    String message;
    String textPositive;
    String textNegative;
    String defaultValueText;
    String hint;
    AlertInputTextAreaDialogFragmentListener listener;

    /**
     * Plain form: no title or hint, and the box starts with defaultValueText.
     */
    public static AlertInputTextAreaDialogFragment newInstance(String colorClub, String message, String textPositive, String textNegative, AlertInputTextAreaDialogFragmentListener listener, String defaultValueText) {
        AlertInputTextAreaDialogFragment fragment = new AlertInputTextAreaDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.textPositive = textPositive;
        fragment.textNegative = textNegative;
        fragment.listener = listener;
        fragment.defaultValueText = defaultValueText;
        return fragment;
    }

    /**
     * Titled form: calls the plain one with no default text, so the box starts empty and shows the
     * hint until the user types.
     */
    public static AlertInputTextAreaDialogFragment newInstance(String colorClub, String title, String message, String textPositive, String textNegative, AlertInputTextAreaDialogFragmentListener listener, String hint) {
        AlertInputTextAreaDialogFragment fragment = newInstance(colorClub, message, textPositive, textNegative, listener, null);
        fragment.title = title;
        fragment.hint = hint;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // TYPE_TEXT_FLAG_MULTI_LINE lets Enter add line breaks; setMinLines keeps the box three
        // lines tall even when empty.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setMinLines(3);
        input.setText(defaultValueText);
        input.setHint(hint);
        // With the plain form, title stays null and the dialog shows no title.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(textPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the box at tap time, so the listener gets the edited text.
                        if (listener != null) {
                            listener.doButtonPositive(input.getText().toString());
                        }
                    }
                })
                .setNegativeButton(textNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either button closes the dialog; a null listener makes them only close
                        // it.
                        if (listener != null) {
                            listener.doButtonNegative();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        // Buttons exist only after super.onStart shows the dialog, so colouring follows it.
        super.onStart();
        AlertMessageDialogFragment.colorButtons(getDialog(), colorClub);
    }
}
