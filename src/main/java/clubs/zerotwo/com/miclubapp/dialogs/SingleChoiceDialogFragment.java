package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * List of options with one preselected; a tap answers with the option and its position and closes
 * the dialog. Closing it without a choice calls onCancel.
 */
public class SingleChoiceDialogFragment extends DialogFragment {

    public interface SingleChoiceFragmentListener {
        void onChoicesSelected(String choice, int position);

        void onCancel();
    }

    String title;
    String message;
    String[] options;
    int selected;
    SingleChoiceFragmentListener listener;

    public static SingleChoiceDialogFragment newInstance(String title, String[] options, int selected, SingleChoiceFragmentListener listener) {
        // No message, so the title stands alone.
        return newInstance(title, null, options, selected, listener);
    }

    public static SingleChoiceDialogFragment newInstance(String title, String message, String[] options, int selected, SingleChoiceFragmentListener listener) {
        SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.options = options;
        fragment.selected = selected;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title);
        // A message would take the place of the list in an AlertDialog, so it goes in the title.
        if (!TextUtils.isEmpty(message)) {
            // A title "Hours" with the message "Pick one" gives "Hours\nPick one".
            builder.setTitle(TextUtils.isEmpty(title) ? message : title + "\n" + message);
        }
        // A selected of -1 preselects no option.
        builder.setSingleChoiceItems(options, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap is the choice itself, since there is no OK button.
                dialog.dismiss();
                if (listener != null) {
                    listener.onChoicesSelected(options[which], which);
                }
            }
        });
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
