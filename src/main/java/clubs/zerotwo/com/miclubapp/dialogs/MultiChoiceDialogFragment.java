/*
 * Shows options with check boxes and, on OK, returns the checked ones through
 * MultiChoiceFragmentListener. The checked array is shared: the builder shows its starting values,
 * each tap writes into it, and the OK handler reads it to build the answer.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * List of options to check; the OK button answers with the checked options in list order.
 */
public class MultiChoiceDialogFragment extends DialogFragment {

    public interface MultiChoiceFragmentListener {
        void onChoicesSelected(ArrayList<String> choices);
    }

    String title;
    String[] options;
    boolean[] checked;
    MultiChoiceFragmentListener listener;

    public static MultiChoiceDialogFragment newInstance(String title, String[] options, boolean[] checked, MultiChoiceFragmentListener listener) {
        MultiChoiceDialogFragment fragment = new MultiChoiceDialogFragment();
        fragment.title = title;
        fragment.options = options;
        // A null checked becomes an all-false array as long as options, so the OK loop can index
        // it for every option. An array that is passed in must be at least that long.
        fragment.checked = checked != null ? checked : new boolean[options.length];
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Writes into the stored array; when the caller supplied it, that caller's
                        // array reflects the taps.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With options A, B and C and only B and C checked, the answer is [B, C].
                        // With nothing checked, an empty list is still delivered.
                        ArrayList<String> choices = new ArrayList<>();
                        for (int i = 0; i < options.length; i++) {
                            if (checked[i]) {
                                choices.add(options[i]);
                            }
                        }
                        if (listener != null) {
                            listener.onChoicesSelected(choices);
                        }
                    }
                })
                .create();
    }
}
