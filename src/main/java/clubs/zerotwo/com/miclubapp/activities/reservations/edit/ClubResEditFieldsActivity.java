/*
 * Lets a member edit the extra fields of an existing reservation. On start, the reservation held
 * by the app context drives a background fetch of field definitions. The fields are drawn as text
 * inputs, checkboxes or buttons that open a picker, and each input widget is kept in mResultViews,
 * tagged with its field id. Picker choices come back through onActivityResult and update the
 * matching field. On send, checkFields copies widget values into the fields and checks the
 * mandatory ones, then setEditForm posts them as a list string and, on a success reply, finishes
 * with RESULT_OK once the user confirms.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.FieldParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_reservation_edit_fields)
public class ClubResEditFieldsActivity extends ClubesActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @Bean
    ClubServiceClient service;

    @ViewById
    View mServiceProgressView;

    /**
     * Input widgets of the current form, one per drawn field, each tagged with its field id. The
     * list is rebuilt on every repaint and searched by getFieldViewById.
     */
    List<View> mResultViews;

    @ViewById
    TextViewSFUIDisplayThin textView;

    /**
     * Field definitions from the server. Their valueSelected holds the starting value and, after
     * checkFields or a picker result, the value that gets sent. The list stays null if the first
     * fetch failed.
     */
    List<ClubResField> serverfields;

    @ViewById
    LinearLayout parentFieldsLayout;

    /**
     * Reservation being edited, taken from the app context. When it is null the screen stays empty
     * and sending does nothing.
     */
    ClubReservation mService;

    @AfterViews
    void init() {
        // Runs once the views are bound. This screen's views are handed to the inherited fields
        // before setupClubInfo is called, and the fetch starts only if the context holds a
        // reservation.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mService = mContext.getCurrentDetailReservation();
        if (mService != null) {
            setReservationData();
            getFieldsReservation();

        }
    }

    /**
     * Fills the header from the string resource with the member name first and the reservation
     * name second. The header is left as laid out if the member is missing or either name is
     * empty.
     */
    private void setReservationData() {
        if (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.memberName) && !TextUtils.isEmpty(mService.name)) {
            String clubName = "";
            clubName += String.format(getString(R.string.reservation_fields_text), mService.memberReservation.memberName, mService.name);
            textView.setText(clubName);
        }
    }

    @Background
    public void getFieldsReservation() {
        // Runs off the main thread. The progress indicator is hidden and paintFields is called
        // even when the fetch threw, so after a failed first load serverfields is still null and
        // nothing is drawn.
        showProgressDialog(true);
        try {
            serverfields = service.getFieldsEditionReservation(mService.idReservation, mService.id, mService.idMemberDetailEdition);

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException el) {
            showDialogResponse(el.getMessage());
        }
        showProgressDialog(false);
        paintFields();
    }

    @UiThread
    public void paintFields() {
        // Moved onto the main thread because the fetch that calls it finishes on a background one.
        repaintFields();
    }

    private void repaintFields() {
        if (mService != null && serverfields != null) {
            // Clears the form and rebuilds it from serverfields in server order. A field type
            // other than text, check, radio or list gets no row and no entry in mResultViews, yet
            // getFieldsJson still sends it.
            parentFieldsLayout.removeAllViews();
            if (serverfields != null) {
                mResultViews = new ArrayList<>();
                for (int i = 0; i < serverfields.size(); i++) {
                    // Readies each field's valueSelected before the view built next reads it as
                    // its starting value.
                    serverfields.get(i).copyValueForEdition();
                    View view = createView(serverfields.get(i));
                    if (view != null) {
                        parentFieldsLayout.addView(view);
                    }
                }
            }
            setColor(parentFieldsLayout);
        }
    }

    private View createView(ClubResField out) {
        View view;
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {

            // Type matching compares with the enum constant's string form, so it is exact and
            // case-sensitive.
            if (out.type.equals(ClubResFieldType.TEXT.toString())) {
                RelativeLayout contentTextView = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(contentTextView);
                EditViewSFUIDisplayThin editTxt = (EditViewSFUIDisplayThin) contentTextView.findViewById(R.id.editText);
                editTxt.setHint(out.name);
                // The tag ties the widget to its field, so getFieldViewById and checkFields can
                // find it again.
                editTxt.setTag(out.id);
                if (out.valueSelected != null) {
                    editTxt.setText(out.valueSelected);
                }
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) contentTextView.findViewById(R.id.textView);
                textView.setText(out.name);
                mResultViews.add(editTxt);
                view = contentTextView;
            } else if (out.type.equals(ClubResFieldType.CHECK.toString())) {
                RelativeLayout contentCheckView = (RelativeLayout) inflater.inflate(R.layout.item_res_check_cell, null);
                setColor(contentCheckView);

                CheckBox chkBox = (CheckBox) contentCheckView.findViewById(R.id.checkbox);
                chkBox.setTag(out.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) contentCheckView.findViewById(R.id.textView);
                textView.setText(out.name);
                if (out.valueSelected != null) {
                    // Only the exact string "true" checks the box. Any other value, such as "TRUE"
                    // or "1", leaves it unchecked.
                    chkBox.setChecked(out.valueSelected.equals("true"));
                }
                mResultViews.add(chkBox);
                view = contentCheckView;
            } else if (out.type.equals(ClubResFieldType.RADIO.toString()) || out.type.equals(ClubResFieldType.LIST.toString())) {
                RelativeLayout contentListView = (RelativeLayout) inflater.inflate(R.layout.item_res_list_radio_cell, null);
                setColor(contentListView);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) contentListView.findViewById(R.id.textView);
                textView.setText(out.name);
                Button sendButton = (Button) contentListView.findViewById(R.id.sendButton);
                // Options come from the comma-separated value, so "Red,Blue" gives two choices.
                // The picker answers through onActivityResult, naming this field id.
                sendButton.setOnClickListener(onIntentListClickListener(this, out.value.split(","), out.id));
                sendButton.setTag(out.id);
                if (out.valueSelected != null) {
                    sendButton.setText(out.valueSelected);
                }
                mResultViews.add(sendButton);
                view = contentListView;
            } else {
                view = null;
            }
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only handle OK results
        if (resultCode == Activity.RESULT_OK) {
            // The result names a field id and the chosen text. Each field with that id gets the
            // text both in valueSelected and on its button, and that stored value is what
            // checkFields later tests for radio and list fields.
            String idFromList = data.getStringExtra("PARAM_ID_FOR_RESULT");
            String valuesStr = data.getStringExtra("VALUES_PARAM");
            for (int i = 0; i < serverfields.size(); i++) {
                if (serverfields.get(i).id.equals(idFromList)) {
                    serverfields.get(i).valueSelected = valuesStr;
                    Button listButtonView = (Button) getFieldViewById(serverfields.get(i).id);
                    if (listButtonView != null) {
                        listButtonView.setText(valuesStr);
                    }
                }
            }
        }
    }

    @Click
    public void sendButton() {
        if (checkFields()) {
            setEditForm();
        }
    }

    /**
     * Walks the fields in order and stops at the first mandatory one left empty, marking it (an
     * error on a text field, a toast otherwise) and returning false. Along the way it copies text
     * and checkbox state into valueSelected, so fields before a failure are already updated. A
     * null field list counts as invalid.
     */
    private boolean checkFields() {
        if (serverfields == null) {
            return false;
        }

        for (ClubResField field : serverfields) {
            if (field.type.equals(ClubResFieldType.TEXT.toString())) {
                EditViewSFUIDisplayThin editTxt = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                editTxt.setError(null);
                String value = editTxt.getText().toString();
                if (field.isMandatory() && TextUtils.isEmpty(value)) {
                    editTxt.setError(getString(R.string.empty_field));
                    return false;
                } else {
                    field.valueSelected = value;
                }
            }

            if (field.type.equals(ClubResFieldType.CHECK.toString())) {
                CheckBox chkBox = (CheckBox) getFieldViewById(field.id);
                chkBox.setError(null);
                if (field.isMandatory() && !chkBox.isChecked()) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                } else {
                    // Stored as "true" or "false", the same form createView reads back.
                    field.valueSelected = String.valueOf(chkBox.isChecked());
                }
            }

            if ((field.type.equals(ClubResFieldType.RADIO.toString()) || field.type.equals(ClubResFieldType.LIST.toString()))) {
                // Radio and list values only arrive through picker results, so there is nothing to
                // copy here, only the emptiness test.
                if (field.isMandatory() && TextUtils.isEmpty(field.valueSelected)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Linear search of mResultViews that returns the first widget whose tag equals the id. It
     * returns null if there is no match or the form was never painted.
     */
    public View getFieldViewById(final String id) {
        if (mResultViews != null) {
            for (View view : mResultViews) {
                if (view instanceof EditViewSFUIDisplayThin && ((EditViewSFUIDisplayThin) view).getTag().equals(id)) {
                    return view;
                }
                if (view instanceof CheckBox && ((CheckBox) view).getTag().equals(id)) {
                    return view;
                }
                if (view instanceof Button && ((Button) view).getTag().equals(id)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Posts the edited fields in the background. A success dialog cannot be cancelled, and its OK
     * button finishes the screen with RESULT_OK. When status is false the server message is shown;
     * when there is no response, no message is shown.
     */
    @Background
    public void setEditForm() {
        if (mService != null) {
            showProgressDialog(true);
            ClubServerResponse serverResponse;
            try {
                // The key for the user id comes from the context rather than a fixed name. Campos
                // carries the field list string built by getFieldsJson.
                MultiValueMap<String, String> callParameters = new LinkedMultiValueMap<>();
                callParameters.add("action", "seteditarcamposreserva");
                callParameters.add("IDReserva", mService.idReservation);
                callParameters.add("IDServicioReserva", mService.id);
                callParameters.add("IDSocioReserva", mService.idMemberDetailEdition);
                callParameters.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                callParameters.add("Campos", getFieldsJson());
                serverResponse = service.sendPostAction(this, callParameters);

                if (serverResponse != null) {
                    String response = serverResponse.message;
                    if (serverResponse.status) {
                        showMessageOneButtonNotCancellable(response, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // The intent that launched this screen is returned as the result
                                // data.
                                Intent returnIntent = getIntent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }
            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException el) {
                showDialogResponse(el.getMessage());
            }
            // Reached after a reply or a caught exception, so the indicator is hidden in those
            // cases.
            showProgressDialog(false);
        }
    }

    /**
     * Builds the Campos value: one FieldParam per field in server order with its id, name and
     * valueSelected. ArrayList.toString joins them as "[a, b]", where each element is the
     * FieldParam's own string form. An empty or null field list both give "[]".
     */
    private String getFieldsJson() {
        if (serverfields != null) {
            List<FieldParam> fieldParams = new ArrayList<>();
            for (int i = 0; i < serverfields.size(); i++) {
                ClubResField originServerField = serverfields.get(i);
                fieldParams.add(new FieldParam(originServerField.id, originServerField.name, originServerField.valueSelected));
            }
            return fieldParams.toString();
        }
        return "[]";
    }

}
