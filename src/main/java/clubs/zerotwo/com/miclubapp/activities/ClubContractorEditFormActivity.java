/*
 * Edits an existing contractor access authorization and posts the changes to the server. init
 * points the base class's layout fields at this screen's views, reads the contractor from the
 * intent, and shows or hides optional fields from club and access parameters. setUpInfoGuest then
 * copies the contractor's stored values into the form. The pickers fill the s* string fields,
 * which sendGuestButton copies into mGuest; checkFields and checkCustomFields must both pass
 * before setUpdateAccess builds the request. The seven day checkboxes share setDayCheck, which
 * rebuilds the day codes and their label from every box each time.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Relies on base class state (mContext, mAccessContext, fields, service, isFromUpdate) and its
 * dialog and picker helpers, which are used here as given.
 */
public class ClubContractorEditFormActivity extends ClubAccessActivity {

    //Fields
    public static final String PARAM_GUEST = "PARAM_GUEST";

    //Fields
    RelativeLayout parentLayout;
    LinearLayout parentFields;
    ViewGroup parentSelectDays;
    View mServiceProgressView;

    /**
     * Contractor being edited, read from the PARAM_GUEST intent extra; when null, the form stays
     * empty and sendGuestButton does nothing.
     */
    ClubAccessContractor mGuest;
    /**
     * Prefix placed before the comma-separated day names in textLabelSelectedDays.
     */
    String defaultSelectedDaysText;

    Button setEntryDate, setExitDate, setEntryHour, setExitHour;

    /**
     * Value sent as the "action" parameter of the update request.
     */
    String serverActionUpdateContractorAccess = "setcontratistaupdateautorizacion";

    /**
     * Stays false when access parameters are missing; when true, hours are shown, validated in
     * checkFields and sent as HoraIngreso and HoraSalida.
     */
    boolean showParentHours;

    EditViewSFUIDisplayThin name, lastName, numDocument, email, car, comment, setGuestType, setDocumentType;
    CheckBox checkSocialSecurity,day0Check,day1Check,day2Check,day3Check,day4Check,day5Check,day6Check;
    TextView textLabelSelectDaysGuest,textLabelSelectedDays;

    /**
     * Request codes that tell the two list pickers apart in onActivityResult.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;

    /**
     * Server id of the picked document type, looked up by list position in onActivityResult.
     */
    int iDocumentType;

    /**
     * sdaysSelected holds day codes such as "1,5" and stays null until setDayCheck first runs,
     * which is the value sent as DiasCheckbox in that case.
     */
    String sName, sLastName, sDocumentType, sNumDocument, sEmail, sCar, sComment, sGuestType, sEntryDate, sExitDate, sEntryHour, sExitHour, sdaysSelected,textDaysShow;

    /**
     * Date plus hour strings built in checkFields only so the exit and entry moments can be
     * compared.
     */
    String sDateHourEntry, sDateHourExit;
    @Override
    protected void init(){
        super.init();

        // These three assignments run after super.init and before setupClubInfo, so the base class
        // fields refer to this screen's views from then on.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;

        setupClubInfo(true,null);

        // May be null if the launching intent carried no contractor.
        mGuest = getIntent().getParcelableExtra(PARAM_GUEST);

        if (mContext != null) {
            // Comment and social security controls follow the club flags; setUpdateAccess and
            // checkFields test the same flags, so hidden fields are neither required nor sent.
            comment.setVisibility(mContext.isAllowCommentsContracts() ? View.VISIBLE : View.GONE);
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck() ? View.VISIBLE : View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());

            if(mAccessContext.mAccessParameters != null) {
                // The day picker's visibility and both day labels come from the access parameters;
                // without them the picker keeps its layout visibility.
                parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysContractors) ? View.VISIBLE : View.GONE);
                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
                defaultSelectedDaysText=Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
        }

        // Runs last so the form is filled only after the visibility rules above are applied.
        setUpInfoGuest();
    }

    /**
     * Fills the form from mGuest and then decides whether the hour buttons are visible. The hour
     * check runs even when mGuest is null.
     */
    public void setUpInfoGuest() {

        if(mGuest != null) {

            // The contractor's own dynamic form answers replace fields; getValuesForm serializes
            // them and setUpdateAccess attaches any chosen files from them.
            fields = mGuest.dynamicFormResponse;

            // Only non-empty stored values are copied, so a missing date or hour leaves its string
            // null and checkFields rejects it on send.
            if (!TextUtils.isEmpty(mGuest.entryDate)) {
                sEntryDate = mGuest.entryDate;
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }

            if (!TextUtils.isEmpty(mGuest.exitDate)) {
                sExitDate = mGuest.exitDate;
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));

            }

            if (!TextUtils.isEmpty(mGuest.entryHour)) {
                sEntryHour = mGuest.entryHour;
                setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
            }

            if (!TextUtils.isEmpty(mGuest.exitHour)) {
                sExitHour = mGuest.exitHour;
                setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
            }

            // Only the first document type is used; the list must be non-empty, because get(0) on
            // an empty list throws.
            if (mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null)
                setDocumentType.setText(mGuest.documentType.get(0).name);

            if (!TextUtils.isEmpty(mGuest.guestAccess))
                setGuestType.setText(mGuest.guestAccess);

            if (!TextUtils.isEmpty(mGuest.name))
                name.setText(mGuest.name);

            if (!TextUtils.isEmpty(mGuest.lastName))
                lastName.setText(mGuest.lastName);

            if (!TextUtils.isEmpty(mGuest.documentNum))
                numDocument.setText(mGuest.documentNum);

            if (!TextUtils.isEmpty(mGuest.email))
                email.setText(mGuest.email);

            if (!TextUtils.isEmpty(mGuest.car))
                car.setText(mGuest.car);

            if (!TextUtils.isEmpty(mGuest.comments))
                comment.setText(mGuest.comments);

            // The social security box is ticked for every loaded contractor, whatever was stored
            // before.
            checkSocialSecurity.setChecked(true);

            if (!TextUtils.isEmpty(mGuest.daysSelected))
            {
                // Each token "0" to "6" ticks the matching box and calls its handler; for "1,3"
                // this leaves sdaysSelected as "1,3". Tokens with spaces, such as " 3", match no
                // box.
                String[]  days = mGuest.daysSelected.split(",");

                // The length test matters: a string of only commas, such as ",", splits into an
                // empty array.
                if(days.length>0) {

                    for (String day : days) {
                        if(day.equals("0")) {
                            day0Check.setChecked(true);
                            day0Check();
                        }
                        if(day.equals("1")) {
                            day1Check.setChecked(true);
                            day1Check();
                        }
                        if(day.equals("2")) {
                            day2Check.setChecked(true);
                            day2Check();
                        }
                        if(day.equals("3")) {
                            day3Check.setChecked(true);
                            day3Check();
                        }
                        if(day.equals("4")) {
                            day4Check.setChecked(true);
                            day4Check();
                        }
                        if(day.equals("5")) {
                            day5Check.setChecked(true);
                            day5Check();
                        }
                        if(day.equals("6")) {
                            day6Check.setChecked(true);
                            day6Check();
                        }
                    }
                }
            }

            isFromUpdate = true;

            repaintFields(false);
        }

        // Hour visibility is decided here rather than in init, and it does not depend on mGuest.
        if(mAccessContext != null && mAccessContext.mAccessParameters != null ) {
            showParentHours = Utils.checkShowServiceField(mAccessContext.mAccessParameters.showHoursFields);

            setEntryHour.setVisibility(showParentHours ? View.VISIBLE: View.GONE);
            setExitHour.setVisibility(showParentHours ? View.VISIBLE: View.GONE);
        }
    }

    //Publics Methods
    public void setEntryDate() {
        // Only the raw string from getStringDateFormat is stored and later sent; the button shows
        // it reformatted with FORMAT_DATE.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Same flow as setEntryDate, but for the exit date.
     */
    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Stores the raw string from getStringHourFormat for sending and shows it reformatted with
     * FORMAT_HOUR.
     */
    public void setEntryHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sEntryHour = getStringHourFormat(hour, minute);
                setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
            }
        });
    }

    /**
     * Same flow as setEntryHour, but for the exit hour.
     */
    public void setExitHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sExitHour = getStringHourFormat(hour, minute);
                setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
            }
        });
    }

    /**
     * Names are listed in the same order as documentTypes, so the position returned in
     * onActivityResult maps straight back to the matching entry and its id.
     */
    public void setDocumentType() {
        if(mAccessContext!= null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
            String[] listItems = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for (int i = 0; i < mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                listItems[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, listItems, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    /**
     * Guest access values are plain strings; only the picked text comes back, with no id lookup.
     */
    public void setGuestType() {
        if(mAccessContext!= null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.guestAccess != null) {
            String[] listItems = new String[mAccessContext.mAccessParameters.guestAccess.size()];
            for (int i = 0; i < mAccessContext.mAccessParameters.guestAccess.size(); i++) {
                listItems[i] = mAccessContext.mAccessParameters.guestAccess.get(i);
            }
            showIntentList(this, listItems, null, REQUEST_GUEST_TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress dialog is hidden for every result, including cancelled ones.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DOCUMENT_TYPE) {
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);

                if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
                    // PARAM_ID_FOR_RESULT is the picked list position as text; picking the third
                    // name gives "2", so documentTypes.get(2).id is used. A non-numeric value
                    // makes parseInt throw.
                    int idSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType =  mAccessContext.mAccessParameters.documentTypes.get(idSelected).id;
                    ClubDocumentType docTypeSelected = new ClubDocumentType(iDocumentType,sDocumentType);
                    List<ClubDocumentType> aListDocTypeSelected = new ArrayList<>();
                    aListDocTypeSelected.add(docTypeSelected);

                    // Replaces mGuest's document types with a one-element list, and
                    // setUpdateAccess sends that element's id as TipoDocumento.
                    mGuest.documentType = aListDocTypeSelected;
                }
            }
            if (requestCode == REQUEST_GUEST_TYPE) {
                // sGuestType is only displayed; sendGuestButton reads the guest type back from the
                // button text.
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
        }
    }

    /**
     * Form values are written into mGuest before validation, so mGuest holds the edited values
     * even when a check fails and nothing is sent.
     */
    public void sendGuestButton() {

        if(mGuest != null) {
            mGuest.entryDate = sEntryDate;
            mGuest.exitDate = sExitDate;
            mGuest.entryHour = sEntryHour;
            mGuest.exitHour = sExitHour;
            mGuest.guestAccess = setGuestType.getText().toString();
            mGuest.name = name.getText().toString();
            mGuest.lastName = lastName.getText().toString();
            mGuest.documentNum = numDocument.getText().toString();
            mGuest.email = email.getText().toString();
            mGuest.car = car.getText().toString();
            mGuest.comments = comment.getText().toString();

            // Built-in fields are checked before the dynamic ones; the first failure stops the
            // send.
            if (!checkFields()) return;

            if (!checkCustomFields(true)) return;

            setUpdateAccess();
        }
    }

    /**
     * Joins each field's getDataContractorPost text between brackets with commas; fields A and B
     * give "[A,B]", and null or empty fields give "[]".
     */
    public String getValuesForm(){
        if(fields == null) return "[]";
        String params = "[";
        for(ClubField field : fields){
            if(!params.equals("["))
                params+=",";
            params+=field.getDataContractorPost();
        }
        return params+"]";
    }

    /**
     * Shows progress, posts the update through service.sendPostAction, and hides progress after
     * success or either caught failure.
     */
    public void setUpdateAccess() {
        showProgressDialog(true);
        try {
            if (mGuest != null) {

                MultiValueMap<String, Object> vars = new LinkedMultiValueMap<>();
                // IDSocio is added only when member info is available.
                if(mContext.getMemberInfo(null) != null)
                    vars.add("IDSocio", mContext.getMemberInfo(null).idMember);

                vars.add("action", serverActionUpdateContractorAccess);
                vars.add("IDInvitacion", mGuest.idInvitation);
                vars.add("FechaIngreso", mGuest.entryDate);
                vars.add("FechaSalida", mGuest.exitDate);

                vars.add("TipoAutorizacion", mGuest.guestAccess);

                // Only the first document type's id is sent, using the same empty-list guard as
                // setUpInfoGuest.
                if(mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null)
                    vars.add("TipoDocumento", ""+mGuest.documentType.get(0).id);

                if(showParentHours){
                    vars.add("HoraIngreso", mGuest.entryHour);
                    vars.add("HoraSalida", mGuest.exitHour);
                }

                vars.add("NumeroDocumento", mGuest.documentNum);
                vars.add("Nombre", mGuest.name);
                vars.add("Apellido", mGuest.lastName);
                vars.add("Email", mGuest.email);
                vars.add("Placa", mGuest.car);

                // Observaciones and SeguridadSocial are sent under the same flags that made their
                // controls visible in init.
                if(mContext.isAllowCommentsContracts())
                    vars.add("Observaciones", mGuest.comments);

                if(mContext.isAllowSecuritySocialCheck())
                    vars.add("SeguridadSocial", checkSocialSecurity.isChecked() ? "S" : "N");

                vars.add("ValoresFormulario", getValuesForm());

                vars.add("DiasCheckbox", sdaysSelected);

                // Dynamic fields whose selected value is a ChosenFile are attached as files under
                // their paramSendPost name; other selected values go only through
                // ValoresFormulario.
                if(fields != null) {
                    for (ClubField field : fields) {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                            if (field.objValueSelected instanceof ChosenFile) {
                                Utils.createParamFile(vars, (ChosenFile) field.objValueSelected, field.paramSendPost);
                            }
                        }
                    }
                }

                ClubServerResponse response =service.sendPostAction(this, vars);
                if(response != null){
                    String message = response.message;

                    // Only a non-empty server message shows a dialog; tapping OK returns RESULT_OK
                    // with the launching intent and closes the screen. A null response or an empty
                    // message leaves the screen open.
                    if (!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(
                    R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    //Methods
    public boolean checkFields(){

        // Checks run in a fixed order, and the first failure focuses its field and returns false.
        // Each error is cleared before its own check, so fields after the failing one keep any
        // older error.
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        // Hours are required and compared only while the hour buttons are shown.
        if(showParentHours) {
            setEntryHour.setError(null);
            if (TextUtils.isEmpty(sEntryHour)) {
                showToastMesagge(getString(R.string.hour_entry_not_valid));
                setEntryHour.setError(getString(R.string.invalid_field));
                setEntryHour.requestFocus();
                return false;
            }

            setExitHour.setError(null);
            if (TextUtils.isEmpty(sExitHour)) {
                showToastMesagge(getString(R.string.hour_exit_not_valid));
                setExitHour.setError(getString(R.string.invalid_field));
                setExitHour.requestFocus();
                return false;
            }

            sDateHourEntry = sEntryDate + " " + sEntryHour;
            sDateHourExit = sExitDate + " " + sExitHour;

            // Sending is refused when hourDateIsAfter(sDateHourExit, sDateHourEntry) returns true;
            // when hours are hidden, no date order is checked here.
            if(hourDateIsAfter(sDateHourExit, sDateHourEntry)){
                showToastMesagge(getString(R.string.date_hour_contracts_not_valid));
                return false;
            }
        }

        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }

        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }

        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }

        // Email and plate are read but not required.
        sEmail = email.getText().toString();

        sCar = car.getText().toString();

        sComment = comment.getText().toString();

        // A comment is required whenever the comment field is shown.
        if(mContext.isAllowCommentsContracts() && TextUtils.isEmpty(sComment)) {
            comment.setError(getString(R.string.invalid_field));
            comment.requestFocus();
            return false;
        }

        // When the social security box is shown, it must be ticked; the dialog text adds the
        // club's own label.
        if(mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            showMessageOneButton("Debe aceptar el campo "+mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
            checkSocialSecurity.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each day handler delegates to setDayCheck, which reads all seven boxes, so the order in
     * which boxes are toggled does not affect the result.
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
     * Resets both strings and rebuilds them from boxes 0 to 6 in order; ticking boxes 5 and 1
     * gives "1,5" and the Monday and Friday names in that order. The label is hidden when no box
     * is ticked.
     */
    private void setDayCheck(){

        sdaysSelected="";
        textDaysShow="";

        if (day0Check.isChecked()) selectedDayString("0",getString(R.string.day_sunday));
        if (day1Check.isChecked()) selectedDayString("1", getString(R.string.day_monday));
        if (day2Check.isChecked()) selectedDayString("2",getString(R.string.day_tuesday));
        if (day3Check.isChecked()) selectedDayString("3",getString(R.string.day_wedenesday));
        if (day4Check.isChecked()) selectedDayString("4",getString(R.string.day_thursday));
        if (day5Check.isChecked()) selectedDayString("5",getString(R.string.day_friday));
        if (day6Check.isChecked()) selectedDayString("6",getString(R.string.day_saturday));

        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE: View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText+textDaysShow);
    }

    /**
     * Adds a comma to both strings before every entry except the first, so codes and names stay in
     * the same order and count.
     */
    private void selectedDayString(String day,String dayText)
    {
        if(!TextUtils.isEmpty(sdaysSelected)) {
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected +=day;
        textDaysShow +=dayText;
    }
}
