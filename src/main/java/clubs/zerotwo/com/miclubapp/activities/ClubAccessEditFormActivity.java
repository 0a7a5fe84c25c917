/*
 * Edits an existing guest held in mAccessContext.mGuestEdit. init hands this screen's views to the
 * parent's fields and copies the guest's dates, texts, document type, checkbox and days into the
 * views. The user changes dates through pickers and picks the document and guest types from lists
 * whose choices return via onActivityResult. sendGuestButton writes the values back into the same
 * guest object and stores the custom-field string and any chosen file or image in the access
 * context. It then finishes with RESULT_OK. Each day checkbox calls setDayCheck, which rebuilds
 * the comma-separated day indexes and the visible day label from all seven boxes.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;
import java.util.List;

public class ClubAccessEditFormActivity extends ClubAccessActivity{
    /**
     * Layout views; init assigns these to the parent's layout and progress fields, so they must be
     * set before init runs.
     */
    LinearLayout parentFields;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    EditViewSFUIDisplayThin setEntryDate,setExitDate,car,setDocumentType,name,numDocument,lastName,email,setGuestType;
    /**
     * sEntryDate and sExitDate hold the raw date strings, while the date views show the formatted
     * version. sdaysSelected holds day indexes such as "1,5", and textDaysShow holds the matching
     * day names.
     */
    String sEntryDate,sExitDate,sGuestType,sName,sDocumentType,sLastName,sNumDocument,sEmail,sCar,sdaysSelected,textDaysShow,defaultSelectedDaysText;

    CheckBox day0Check, day1Check, day2Check, day3Check, day4Check, day5Check, day6Check;

    CheckBox checkSocialSecurity;

    /**
     * Server id of the chosen document type, looked up by the list index returned from the picker.
     */
    int iDocumentType;

    ViewGroup parentSelectDays;
    TextView textLabelSelectDaysGuest,textLabelSelectedDays;
    /**
     * Request codes that tell the two list pickers apart in onActivityResult.
     */
    private int REQUEST_DOCUMENT_TYPE = 0x02,
            REQUEST_GUEST_TYPE = 0x03;

    /**
     * Same object as mAccessContext.mGuestEdit, so every write to it in onActivityResult and
     * sendGuestButton changes that guest in place.
     */
    ClubAccessGuest mGuest;

    protected void init(){
        super.init();

        // Assigned before setupClubInfo and the rest of init so that the parent's code works on
        // this screen's views.
        parentClubLayout =parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;

        setupClubInfo(true,null);

        // Without an access context, mGuest stays null and setUpInfoGuest prefills nothing.
        if(mAccessContext != null){
            mGuest = mAccessContext.mGuestEdit;

            if(mAccessContext.mAccessParameters != null) {

                // The day-selection panel is visible only when the allowSelectDaysGuests parameter
                // passes Utils.checkShowServiceField.
                if (Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysGuests)) {
                    parentSelectDays.setVisibility(View.VISIBLE);
                } else {
                    parentSelectDays.setVisibility(View.GONE);
                }

                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
                // Used as the prefix of the selected-days label built in setDayCheck.
                defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
        }

        if(mContext != null){
            // The social-security box is shown only when the club allows it, and its text is the
            // club's label.
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck() ? View.VISIBLE : View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());

            if(!TextUtils.isEmpty(mContext.getLabelPlate())){
                car.setHint(mContext.getLabelPlate());
            }
        }

        setUpInfoGuest();
    }

    public void setUpInfoGuest(){
        if(mGuest != null) {

            // Replaces the form fields with the guest's stored answers so repaintFields shows
            // them.
            fields = mGuest.dynamicFormResponse;

            if(!TextUtils.isEmpty(mGuest.entryDate)) {
                sEntryDate = mGuest.entryDate;
                // The raw value is kept in sEntryDate and only the view shows the formatted date;
                // sendGuestButton sends the raw value.
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }

            if(!TextUtils.isEmpty(mGuest.exitDate)) {
                sExitDate = mGuest.exitDate;
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }

            // Only the first document type in the guest's list is shown.
            if(mGuest.documentType!=null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0)!=null) {
                setDocumentType.setText(mGuest.documentType.get(0).name);
            }

            if(!TextUtils.isEmpty(mGuest.guestType)) {
                setGuestType.setText(mGuest.guestType);
            }

            if(!TextUtils.isEmpty(mGuest.name)) {
                name.setText(mGuest.name);
            }

            if(!TextUtils.isEmpty(mGuest.lastName)) {
                lastName.setText(mGuest.lastName);
            }

            if(!TextUtils.isEmpty(mGuest.documentNum)) {
                numDocument.setText(mGuest.documentNum);
            }

            if(!TextUtils.isEmpty(mGuest.email)) {
                email.setText(mGuest.email);
            }

            if(!TextUtils.isEmpty(mGuest.car)) {
                car.setText(mGuest.car);
            }

            // The social security box starts from the value stored before for an existing guest.
            checkSocialSecurity.setChecked("S".equalsIgnoreCase(mGuest.isCheckedSocialSecurity));

            if (!TextUtils.isEmpty(mGuest.daysSelected)) {
                // For example, "1,3" checks Monday and Wednesday. Each match also recomputes
                // sdaysSelected, so after the loop it reflects all checked boxes. Values outside
                // 0–6 are ignored.
                String[] daysSelectedArray = mGuest.daysSelected.split(",");
                if (daysSelectedArray.length > 0) {
                    for (String iSelected : daysSelectedArray) {
                        if (iSelected.equals("0")) {
                            day0Check.setChecked(true);
                            day0Check();
                        }
                        if (iSelected.equals("1")) {
                            day1Check.setChecked(true);
                            day1Check();
                        }
                        if (iSelected.equals("2")) {
                            day2Check.setChecked(true);
                            day2Check();
                        }
                        if (iSelected.equals("3")) {
                            day3Check.setChecked(true);
                            day3Check();
                        }
                        if (iSelected.equals("4")) {
                            day4Check.setChecked(true);
                            day4Check();
                        }
                        if (iSelected.equals("5")) {
                            day5Check.setChecked(true);
                            day5Check();
                        }
                        if (iSelected.equals("6")) {
                            day6Check.setChecked(true);
                            day6Check();
                        }
                    }
                }
            }

            // Set before repaintFields, which runs afterwards.
            isFromUpdate = true;

            repaintFields(false);
        }
    }

    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The picked date is stored in getStringDateFormat's format and converted with
                // Utils.getvisualFormatDate only for display.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate ,Utils.FORMAT_DATE));
            }
        });
    }

    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate ,Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Builds a name array in the same order as documentTypes, so the index the picker returns maps
     * back to the matching entry. Nothing is shown when the parameters are missing.
     */
    public void setDocumentType(){
        if(mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {

            String[] itemsDocument = new String[mAccessContext.mAccessParameters.documentTypes.size()];

            for(int i=0; i<mAccessContext.mAccessParameters.documentTypes.size();i++){
                itemsDocument[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }

            showIntentList(this, itemsDocument, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    /**
     * Same pattern for guest types. Only the returned text is kept, and sendGuestButton reads it
     * back from the view.
     */
    public void setGuestType(){
        if(mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.guestType != null) {
            String[] itemsGuests = new String[mAccessContext.mAccessParameters.guestType.size()];

            for(int i=0; i<mAccessContext.mAccessParameters.guestType.size();i++){
                itemsGuests[i] = mAccessContext.mAccessParameters.guestType.get(i);
            }

            showIntentList(this, itemsGuests,null, REQUEST_GUEST_TYPE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden for every result, including cancelled ones.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_DOCUMENT_TYPE) {

                // The picker returns the chosen text in VALUES_PARAM and its list index, as a
                // string, in PARAM_ID_FOR_RESULT.
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);

                if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
                    // The index refers to the array built in setDocumentType. For example, picking
                    // the third name gives "2", and the id comes from documentTypes.get(2).
                    int iId = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(iId).id;

                    ClubDocumentType documentType = new ClubDocumentType(iDocumentType,sDocumentType);

                    List<ClubDocumentType> documentTypesList = new ArrayList<>();
                    documentTypesList.add(documentType);
                    // Replaces the guest's document types with a one-element list holding the
                    // chosen type.
                    mGuest.documentType = documentTypesList;
                }
            }

            if(requestCode == REQUEST_GUEST_TYPE) {
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
        }
    }

    public void sendGuestButton(){
        // Sending is blocked while the club requires the social-security check and it is unticked;
        // the message is must_accept followed by the club's label.
        if(mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            showMessageOneButton(getString(R.string.must_accept) + mContext.getLabelSecuritySocial(), R.string.dialog_ok,null);
            checkSocialSecurity.requestFocus();
            return;
        }

        if (mGuest != null) {
            // Dates come from the raw strings rather than the views, which hold formatted text.
            // daysSelected stays null if no day box was ever toggled.
            mGuest.entryDate = sEntryDate;
            mGuest.exitDate = sExitDate;
            mGuest.guestType = setGuestType.getText().toString();
            mGuest.name = name.getText().toString();
            mGuest.lastName = lastName.getText().toString();
            mGuest.documentNum = numDocument.getText().toString();
            mGuest.email = email.getText().toString();
            mGuest.car = car.getText().toString();
            mGuest.isCheckedSocialSecurity = checkSocialSecurity.isChecked() ? "S" : "N";
            mGuest.daysSelected = sdaysSelected;
        }

        // The guest object has already been updated even when this validation fails and the screen
        // stays open.
        if (!checkCustomFields(true)) return;

        if(mAccessContext != null) {
            mAccessContext.mGuestEdit = null;
            // The edited answers go to the access context as the string from getValuesFormEdit,
            // and mGuestEdit is cleared.
            mAccessContext.customFieldsParamValue = getValuesFormEdit();
            if(fields != null) {
                // When an image or file was changed, the parameter name and chosen file of each
                // ChosenFile field are stored under the file or image slot by field type.
                // Otherwise all four slots are cleared. With null fields, none of the four slots
                // change.
                if (isFileUpdated || isImageUpdated) {
                    for (ClubField field : fields) {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                            if (field.objValueSelected instanceof ChosenFile) {
                                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                                    mAccessContext.paramSendPostFile = field.paramSendPost;
                                    mAccessContext.objValueSelectedFile = field.objValueSelected;
                                } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                                    mAccessContext.paramSendPostImage = field.paramSendPost;
                                    mAccessContext.objValueSelectedImage = field.objValueSelected;
                                }
                            }
                        }
                    }
                } else {
                    mAccessContext.paramSendPostFile = null;
                    mAccessContext.objValueSelectedFile = null;
                    mAccessContext.paramSendPostImage = null;
                    mAccessContext.objValueSelectedImage = null;
                }
            }
        }

        // Returns the launching intent unchanged as the result, with RESULT_OK.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Builds a JSON array by string concatenation. A comma goes before each entry except the
     * first, detected by the text still being "[". For example, two plain fields give "[a,b]". A
     * changed image or file field sends its id with an empty Valor, while the chosen file itself
     * is placed in the access context by sendGuestButton.
     */
    public String getValuesFormEdit(){
        String customFieldsValue="[";

        // A null list returns "[]"; an empty list also ends as "[]" through the loop.
        if(fields == null){
            return "[]";
        }

        for (ClubField field : fields) {
            if(!customFieldsValue.equals("[")){
                customFieldsValue += ",";
            }

            if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
                if(isImageUpdated) {
                    customFieldsValue += "{ \"IDCampoFormularioInvitado\":\"" + field.id + "\",\"Valor\":\"\"}";
                }else{
                    customFieldsValue +=  field.getDataGuestPost();
                }
            }else if(field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
                if(isFileUpdated) {
                    customFieldsValue += "{ \"IDCampoFormularioInvitado\":\"" + field.id + "\",\"Valor\":\"\"}";
                }else{
                    customFieldsValue +=  field.getDataGuestPost();
                }
            } else {
                customFieldsValue +=  field.getDataGuestPost();
            }
        }
        customFieldsValue+="]";

        return customFieldsValue;
    }

    /**
     * Clears the old error, then checks the entry date before the exit date. Only the first empty
     * one gets the error and focus.
     */
    public boolean checkFields(){
        setEntryDate.setError(null);
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);
        if(TextUtils.isEmpty(sExitDate)){
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        super. onBackPressed();
    }

    /**
     * All seven day handlers do the same full recomputation; the index in each name is the day
     * number used in sdaysSelected (0 Sunday … 6 Saturday).
     */
    public void day0Check() {
        setDayCheck();
    }

    public void day1Check() {
        setDayCheck();
    }

    public void day2Check() {
        setDayCheck();
    }

    public void day3Check() {
        setDayCheck();
    }

    public void day4Check() {
        setDayCheck();
    }

    public void day5Check() {
        setDayCheck();
    }

    public void day6Check() {
        setDayCheck();
    }

    /**
     * Rebuilt from scratch on each call, so the order is always Sunday to Saturday whatever the
     * click order. With Monday and Friday checked, sdaysSelected is "1,5" and textDaysShow holds
     * the two day names.
     */
    private void setDayCheck() {
        sdaysSelected = "";
        textDaysShow = "";

        if (day0Check.isChecked()) {
            selectedDayString("0", getString(R.string.day_sunday));
        }
        if (day1Check.isChecked()) {
            selectedDayString("1", getString(R.string.day_monday));
        }
        if (day2Check.isChecked()) {
            selectedDayString("2", getString(R.string.day_tuesday));
        }
        if (day3Check.isChecked()) {
            selectedDayString("3", getString(R.string.day_wedenesday));
        }
        if (day4Check.isChecked()) {
            selectedDayString("4", getString(R.string.day_thursday));
        }
        if (day5Check.isChecked()) {
            selectedDayString("5", getString(R.string.day_friday));
        }
        if (day6Check.isChecked()) {
            selectedDayString("6", getString(R.string.day_saturday));
        }

        // When no day is checked, the label is hidden and sdaysSelected is empty rather than null.
        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    private void selectedDayString(String idDay, String textDay) {
        // The separator depends only on sdaysSelected, so both strings grow together and keep the
        // same number of entries.
        if (!TextUtils.isEmpty(sdaysSelected)) {
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected += idDay;
        textDaysShow += textDay;
    }

}
