/*
 * Base of the app's message dialogs. Subclasses in the same package fill its protected fields in
 * their own factories and reuse onCreateDialog, while the input dialogs borrow only the static
 * colorButtons. A factory sets the fields, onCreateDialog builds an AlertDialog from them, and
 * onStart colours the buttons once it is shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

/**
 * Message with one (type 0) or two (type 1) buttons; button texts come as string resources or as
 * text. The buttons take the club colour.
 */
public class AlertMessageDialogFragment extends DialogFragment {

    protected String colorClub;
    protected CharSequence message;
    /**
     * Each button has a resource id and a text; a non-zero id wins over the text.
     */
    protected int button1;
    protected int button2;
    protected String textButton1;
    protected String textButton2;
    /**
     * Only 1 enables the negative button; 0 or any other value gives one button.
     */
    protected int type;
    protected AlertMessageDialogFragmentListener listener;

    public static AlertMessageDialogFragment newInstance(String colorClub, String message, int button1, int button2, int type, AlertMessageDialogFragmentListener listener) {
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.button1 = button1;
        fragment.button2 = button2;
        fragment.type = type;
        fragment.listener = listener;
        return fragment;
    }

    public static AlertMessageDialogFragment newInstance(String colorClub, String message, String textButton1, String textButton2, int type, AlertMessageDialogFragmentListener listener) {
        // Both ids are 0, so buttonText falls back to the two texts.
        AlertMessageDialogFragment fragment = newInstance(colorClub, message, 0, 0, type, listener);
        fragment.textButton1 = textButton1;
        fragment.textButton2 = textButton2;
        return fragment;
    }

    /**
     * Example: (0, "OK") gives "OK"; a non-zero id gives its string and the text is ignored.
     */
    String buttonText(int resource, String text) {
        return resource != 0 ? getString(resource) : text;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        builder.setPositiveButton(buttonText(button1, textButton1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // A null listener leaves the button only closing the dialog.
                    listener.doButtonPositive();
                }
            }
        });
        String negative = buttonText(button2, textButton2);
        // Example: type 1 with button2 0 and textButton2 null gives no negative button, just as
        // type 0 does.
        if (type == 1 && !TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.doButtonNegative();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, creating the buttons that colorButtons looks up.
        colorButtons(getDialog(), colorClub);
    }

    /**
     * Paints the text of the dialog's buttons with the club colour; a missing or bad colour
     * leaves the theme's.
     */
    static void colorButtons(Dialog dialog, String colorClub) {
        // Dialogs not built as AlertDialog, and an empty colour, keep the theme's button colours.
        if (!(dialog instanceof AlertDialog) || TextUtils.isEmpty(colorClub)) {
            return;
        }
        try {
            // Color.parseColor accepts forms such as "#RRGGBB"; anything else throws
            // IllegalArgumentException, which is caught below and leaves every button uncoloured.
            int color = Color.parseColor(colorClub);
            int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
            for (int id : buttons) {
                Button button = ((AlertDialog) dialog).getButton(id);
                if (button != null) {
                    button.setTextColor(color);
                }
            }
        } catch (IllegalArgumentException e) {
        }
    }
}
