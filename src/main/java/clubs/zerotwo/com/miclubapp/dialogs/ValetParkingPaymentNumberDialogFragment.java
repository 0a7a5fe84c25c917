/*
 * Shows a numeric payment-number field and, when allowed, one radio button per payment type, and
 * reports the answer through ValetParkingPaymentDialogListener. onCreateDialog builds the views
 * and leaves OK without a handler. onStart, after the dialog is shown, attaches the OK handler
 * that checks the payment type and forwards the number and the type id. Cancel reports
 * onNegativeButton and closes the dialog.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingPaymentType;

import java.util.ArrayList;

/**
 * Confirms a vehicle delivery asking for the payment number and, when the vehicle asks for it,
 * the payment type (mandatory when the vehicle says so). The dialog stays open until the answer is
 * valid.
 */
public class ValetParkingPaymentNumberDialogFragment extends DialogFragment {

    public interface ValetParkingPaymentDialogListener {
        void onPositiveButton(String number, String paymentTypeId);

        void onNegativeButton();
    }

    String colorClub;
    String message;
    String hint;
    boolean allowPaymentType;
    boolean mandatoryPaymentType;
    ArrayList<ValetParkingPaymentType> paymentTypes;
    ValetParkingPaymentDialogListener listener;
    EditText number;
    RadioGroup types;

    public static ValetParkingPaymentNumberDialogFragment newInstance(String colorClub, String message, String hint,
                                                                      boolean allowPaymentType, boolean mandatoryPaymentType,
                                                                      ArrayList<ValetParkingPaymentType> paymentTypes,
                                                                      ValetParkingPaymentDialogListener listener) {
        ValetParkingPaymentNumberDialogFragment fragment = new ValetParkingPaymentNumberDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.hint = hint;
        fragment.allowPaymentType = allowPaymentType;
        fragment.mandatoryPaymentType = mandatoryPaymentType;
        fragment.paymentTypes = paymentTypes;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        number = new EditText(getActivity());
        number.setHint(hint);
        // TYPE_CLASS_NUMBER limits the keyboard to digits; the text is still passed on trimmed and
        // may be empty, as it is not checked.
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(number);
        // The group is always created and added, even with no types, so the OK handler can query
        // it; in that case it reports no checked id.
        types = new RadioGroup(getActivity());
        if (allowPaymentType && paymentTypes != null) {
            for (int i = 0; i < paymentTypes.size(); i++) {
                RadioButton type = new RadioButton(getActivity());
                // Each button's id is its index in paymentTypes, so the checked id maps straight
                // back to the list: checking the third type gives id 2 and paymentTypes.get(2).
                type.setId(i);
                type.setText(paymentTypes.get(i).name);
                types.addView(type);
            }
        }
        content.addView(types);
        // OK gets no handler here. onStart replaces the button's click handler, which also
        // replaces AlertDialog's automatic dismiss for that button.
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setView(content)
                .setPositiveButton(R.string.dialog_ok, null)
                .setNegativeButton(R.string.dialog_cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onNegativeButton();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertMessageDialogFragment.colorButtons(getDialog(), colorClub);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = types.getCheckedRadioButtonId();
                // Only a mandatory type blocks the answer. With the type optional and nothing
                // checked, or with types not allowed, checked is -1 and typeId becomes null.
                if (allowPaymentType && mandatoryPaymentType && checked < 0) {
                    Toast.makeText(getActivity(), R.string.must_select_payment_type, Toast.LENGTH_SHORT).show();
                    return;
                }
                String typeId = checked >= 0 ? paymentTypes.get(checked).id : null;
                if (listener != null)
                    listener.onPositiveButton(number.getText().toString().trim(), typeId);
            }
        });
    }
}
