/*
 * Builds one input row per reservation field (text box, checkbox, or button with a choice list)
 * and, on send, copies the answers back into the fields and checks mandatory ones before moving to
 * the next step. Text and checkbox inputs are kept in a map keyed by field id, while list and
 * radio choices are written straight into the field when picked.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Screen where the member answers the service's reservation fields; the answers stay on the
 * reservation (valueSelected) and go with the final request.
 */
@EActivity(R.layout.activity_club_reservation_fields)
public class ClubReservationFieldsActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextViewSFUIDisplayThin textView;

    @ViewById
    TextView timerTextView;

    @ViewById
    LinearLayout parentFieldsLayout;

    ClubReservation mService;
    /**
     * Maps a field id to its text box or checkbox; list and radio fields have no entry, and
     * duplicate ids keep only the last view.
     */
    Map<String, View> fieldViews = new HashMap<>();

    @AfterViews
    void init() {
        // The parent's shared references are pointed at this screen's views before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        // Rows are built only when a current reservation, its service and its field list all
        // exist; otherwise the screen stays empty.
        if (mStrategy != null && (mService = mStrategy.getService()) != null && mService.fields != null) {
            textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_fields_text));
            parentFieldsLayout.removeAllViews();
            for (ClubResField field : mService.fields) {
                View row = createView(field);
                // A field whose type matches none of the known types yields null and gets no row.
                if (row != null)
                    parentFieldsLayout.addView(row);
            }
            setColor(parentFieldsLayout);
        }
        // The timer view is handed over whether or not any fields were built.
        mTurnTimerTextView = timerTextView;
    }

    private View createView(final ClubResField field) {
        LayoutInflater inflater = getLayoutInflater();
        if (ClubResFieldType.TEXT.toString().equals(field.type)) {
            View row = inflater.inflate(R.layout.item_res_text_cell, null);
            EditViewSFUIDisplayThin editText = row.findViewById(R.id.editText);
            editText.setHint(field.name);
            editText.setText(field.valueSelected);
            ((TextView) row.findViewById(R.id.textView)).setText(field.name);
            fieldViews.put(field.id, editText);
            return row;
        }
        if (ClubResFieldType.CHECK.toString().equals(field.type)) {
            View row = inflater.inflate(R.layout.item_res_check_cell, null);
            CheckBox checkBox = row.findViewById(R.id.checkbox);
            // The box is checked only when the stored value is exactly "true"; null or any other
            // text leaves it unchecked.
            checkBox.setChecked("true".equals(field.valueSelected));
            ((TextView) row.findViewById(R.id.textView)).setText(field.name);
            fieldViews.put(field.id, checkBox);
            return row;
        }
        if (ClubResFieldType.RADIO.toString().equals(field.type) || ClubResFieldType.LIST.toString().equals(field.type)) {
            View row = inflater.inflate(R.layout.item_res_list_radio_cell, null);
            ((TextView) row.findViewById(R.id.textView)).setText(field.name);
            final Button button = row.findViewById(R.id.sendButton);
            if (!TextUtils.isEmpty(field.valueSelected))
                button.setText(field.valueSelected);
            // Options come from splitting the value on commas, e.g. "Yes,No" gives ["Yes","No"]; a
            // null value gives no options.
            final String[] options = field.value == null ? new String[0] : field.value.split(",");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showListChoiceDialog(options, 0, field.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(String choice, int position) {
                            // The picked option is stored by position, not from the choice string,
                            // and is saved at once.
                            field.valueSelected = options[position];
                            button.setText(options[position]);
                        }

                        // Cancelling keeps the earlier selection and button text.
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            return row;
        }
        return null;
    }

    /**
     * Stores the typed answers and stops at the first mandatory field left empty.
     */
    private boolean checkFields() {
        for (ClubResField field : mService.fields) {
            View view = fieldViews.get(field.id);
            if (view instanceof EditViewSFUIDisplayThin) {
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view;
                // Text answers are written back even if a later field fails, so values already
                // read stay stored.
                field.valueSelected = editText.getText().toString();
            } else if (view instanceof CheckBox) {
                field.valueSelected = String.valueOf(((CheckBox) view).isChecked());
                // A checkbox's value is never empty after this assignment, so its mandatory check
                // is made here instead of below.
                if (field.isMandatory() && !((CheckBox) view).isChecked()) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
            // List, radio and unknown-type fields reach this check with view null. For example, a
            // mandatory list field never picked has an empty value and triggers the toast.
            if (field.isMandatory() && TextUtils.isEmpty(field.valueSelected)) {
                if (view instanceof EditViewSFUIDisplayThin)
                    ((EditViewSFUIDisplayThin) view).setError(getString(R.string.empty_field));
                else
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }
        return true;
    }

    @Click
    public void sendButton() {
        // The checks short-circuit, so checkFields is not reached when the service or its fields
        // are missing.
        if (mService != null && mService.fields != null && checkFields())
            nextStep(ClubReservationState.FIELD_ANSWERING.toString());
    }
}
