/*
 * Builds a guest form in code and returns its values through
 * GuestReservationInputDialogFragmentListener. onCreateDialog stacks a name field, optional
 * document, e-mail and birth-date controls, and a pay line in a vertical LinearLayout. The birth
 * date is not typed: doBirthDateShow asks the host for it, and the host pushes it back with
 * setBirthDate. OK runs send, which trims the inputs, checks that every shown field is filled and
 * reports either the values or doButtonNegativeFields.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * The form of an external guest of a reservation: its name and, when the service asks for them,
 * its document, e-mail and birth date; it shows what the guest pays when the service charges
 * for external guests. Every field shown is required.
 */
public class GuestReservationInputDialogFragment extends DialogFragment {

    String colorClub;
    String message;
    boolean allowPay;
    boolean allowEmail;
    boolean allowDocument;
    boolean allowBirthDate;
    String labelPay;
    String payValue;
    String labelDocument;
    GuestReservationInputDialogFragmentListener listener;

    EditText name;
    EditText document;
    EditText email;
    Button birthDateButton;
    /**
     * Holds the text passed to setBirthDate. It starts empty, so a date never picked fails the
     * check in send and the button shows its placeholder.
     */
    String birthDate = "";

    public static GuestReservationInputDialogFragment newInstance(String colorClub, String message, boolean allowPay, boolean allowEmail,
                                                                  boolean allowDocument, boolean allowBirthDate, String labelPay,
                                                                  String payValue, String labelDocument,
                                                                  GuestReservationInputDialogFragmentListener listener) {
        GuestReservationInputDialogFragment fragment = new GuestReservationInputDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.allowPay = allowPay;
        fragment.allowEmail = allowEmail;
        fragment.allowDocument = allowDocument;
        fragment.allowBirthDate = allowBirthDate;
        fragment.labelPay = labelPay;
        fragment.payValue = payValue;
        fragment.labelDocument = labelDocument;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * May be called before the dialog is built: the value is kept, birthDateButton is still null
     * then, and onCreateDialog picks the value up when it sets the button text.
     */
    public void setBirthDate(String date) {
        birthDate = date;
        if (birthDateButton != null) {
            birthDateButton.setText(Utils.getvisualFormatDate(date, Utils.FORMAT_DATE));
        }
    }

    /**
     * Hidden fields are still created and added with GONE, so name, document and email are never
     * null once onCreateDialog has run.
     */
    private EditText field(LinearLayout form, String hint, int inputType, boolean shown) {
        EditText edit = new EditText(getActivity());
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setVisibility(shown ? View.VISIBLE : View.GONE);
        form.addView(edit);
        return edit;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.guest_form_padding);
        form.setPadding(padding, 0, padding, 0);
        name = field(form, getString(R.string.reservation_guest_name), InputType.TYPE_CLASS_TEXT, true);
        document = field(form, Utils.getStringText(getString(R.string.reservation_guest_document), labelDocument), InputType.TYPE_CLASS_TEXT, allowDocument);
        email = field(form, getString(R.string.reservation_guest_email), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, allowEmail);
        birthDateButton = new Button(getActivity());
        birthDateButton.setText(TextUtils.isEmpty(birthDate) ? getString(R.string.reservation_guest_birth_date) : Utils.getvisualFormatDate(birthDate, Utils.FORMAT_DATE));
        birthDateButton.setVisibility(allowBirthDate ? View.VISIBLE : View.GONE);
        birthDateButton.setOnClickListener(v -> {
            if (listener != null) listener.doBirthDateShow();
        });
        form.addView(birthDateButton);
        if (allowPay) {
            TextView pay = new TextView(getActivity());
            // A null label or value becomes empty text; when both are present they are joined by
            // one space, so labelPay "Valor" and payValue "20.000" show "Valor 20.000".
            pay.setText((labelPay == null ? "" : labelPay + " ") + (payValue == null ? "" : payValue));
            form.addView(pay);
        }
        // The OK handler is given to the builder, so the dialog closes on OK whatever send
        // decides. An incomplete form closes too and is reported through doButtonNegativeFields.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setView(form)
                .setPositiveButton(R.string.dialog_ok, (d, which) -> send())
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog has been shown and its buttons exist.
        AlertMessageDialogFragment.colorButtons(getDialog(), colorClub);
    }

    private void send() {
        if (listener == null) return;
        String sName = name.getText().toString().trim();
        // Hidden fields are sent as empty strings and are left out of the emptiness check below.
        String sDocument = allowDocument ? document.getText().toString().trim() : "";
        String sEmail = allowEmail ? email.getText().toString().trim() : "";
        String sBirthDate = allowBirthDate ? birthDate : "";
        // For example, allowEmail true with an e-mail that is blank after trimming fails here even
        // when the name is filled. Only the name is required in every case.
        if (TextUtils.isEmpty(sName) || (allowDocument && TextUtils.isEmpty(sDocument))
                || (allowEmail && TextUtils.isEmpty(sEmail)) || (allowBirthDate && TextUtils.isEmpty(sBirthDate))) {
            listener.doButtonNegativeFields();
            return;
        }
        listener.doButtonPositive(sName, sDocument, sEmail, sBirthDate);
    }
}
