/*
 * Builds and submits an access registration form for a single guest, a group guest or a
 * contractor, chosen by an int intent extra. init reads the form type, shows or hides buttons and
 * labels from the server access parameters, and loads the dynamic custom fields for that type.
 * Pickers and the search screen return through onActivityResult, which stores the chosen values in
 * the s-prefixed fields. sendGuest runs checkFields, copies the form into the shared
 * mAccessContext, and then does one of three things: saves a single entry, opens a group composer,
 * or saves a contractor. Spreadsheet bulk loads and the day-of-week checkboxes feed the same
 * context.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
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
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchValues;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import org.androidannotations.annotations.Click;

import java.io.IOException;
import java.util.ArrayList;

public class ClubAccessInitFormActivity extends ClubAccessActivity {
    /**
     * Intent extra key read in init and passed on to the previous-guest screen; its values are the
     * three constants below, and when it is absent typeForm becomes -1 and every type-specific
     * branch is skipped.
     */
    public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";
    public static final int ARG_INDIVIDUAL_GUEST = 0;
    public static final int ARG_GROUP_GUEST = 1;
    public static final int ARG_CONTRACTOR = 2;
    LinearLayout headGroupParent;
    TextView textViewHead;

    RelativeLayout parentLayout;
    ViewGroup memberButtonsHeader;
    LinearLayout parentFields;
    Button buttonGroupLoad;
    Button buttonGroupLoadSample;
    Button buttonSearch;
    View mServiceProgressView;

    /**
     * Request codes matched in onActivityResult; they are compared by value, so each must stay
     * distinct from the others.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    private int REQUEST_GPS_CHECK_SEND = 4;
    private int REQUEST_GPS_CHECK_PREVIOUS = 5;
    private int REGISTER_COMPOSE_GROUP = 6;
    private int REQUEST_SEARCH_GUEST_OR_CONTRACTOR = 7;

    CheckBox checkSocialSecurity;
    Button setEntryDate;
    Button setExitDate;
    Button setDocumentType;
    Button setGuestType;
    EditViewSFUIDisplayThin name;
    EditViewSFUIDisplayThin lastName;
    EditViewSFUIDisplayThin numDocument;
    EditViewSFUIDisplayThin email;
    EditViewSFUIDisplayThin car;
    Button showMyPreviousGuest;
    CheckBox checkHeadGroup;
    ViewGroup parentSelectDays;
    TextView textLabelGuest;
    TextView textLabelSelectDaysGuest;
    TextView textLabelSelectedDays;
    CheckBox day0Check;
    CheckBox day1Check;
    CheckBox day2Check;
    CheckBox day3Check;
    CheckBox day4Check;
    CheckBox day5Check;
    CheckBox day6Check;
    /**
     * Prefix for the selected-days label, set in init from the access parameters and reused by
     * setDayCheck and cleanFields.
     */
    String defaultSelectedDaysText;
    /**
     * -1 means no form type; the code only acts on 0, 1 or 2.
     */
    int typeForm = -1;
    /**
     * The entry and exit dates and the document and guest types are filled only by pickers, search
     * results or cleanFields; checkFields rejects the form while any of them is empty.
     */
    String sEntryDate;
    String sExitDate;
    String sDocumentType;
    String sGuestType;
    /**
     * Copied from the edit texts only inside checkFields, so they hold the last validated input,
     * not live text.
     */
    String sName;
    String sLastName;
    String sNumDocument;
    String sEmail;
    String sCar;
    /**
     * Server id of the chosen document type, not its list position; reset to 0 by cleanFields.
     */
    int iDocumentType;
    /**
     * Comma-separated day digits with 0 for Sunday through 6 for Saturday, e.g. "1,3" for Monday
     * and Wednesday; sent as mAccessContext.sDaySelected.
     */
    String sdaysSelected;
    /**
     * Readable day names built in parallel with sdaysSelected, shown after
     * defaultSelectedDaysText.
     */
    String textDaysShow;

    @Override
    protected void init() {
        super.init();
        // Hands this screen's views to the fields the parent class works with, before
        // setupClubInfo and the field loading below run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true, null);
        // A missing extra yields -1, which leaves all per-type configuration below untouched.
        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM, -1);
        // Only the group form keeps the head-of-group block, since only sendGuest's group branch
        // reads checkHeadGroup.
        if (typeForm == ARG_INDIVIDUAL_GUEST || typeForm == ARG_CONTRACTOR) {
            headGroupParent.setVisibility(View.GONE);
            textViewHead.setVisibility(View.GONE);
        }
        // Without access parameters, the buttons and labels keep their layout defaults.
        if (mAccessContext != null && mAccessContext.mAccessParameters != null && typeForm != -1) {
            if (typeForm == ARG_INDIVIDUAL_GUEST) {
                buttonGroupLoad.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests) ? View.VISIBLE : View.GONE);
                buttonGroupLoad.setText(Utils.getStringText(getString(R.string.fragment_load_excel_group_guest), mAccessContext.mAccessParameters.labelLoadMultipleGuests));
                buttonGroupLoadSample.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests) ? View.VISIBLE : View.GONE);
                parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysGuests) ? View.VISIBLE : View.GONE);
                // This flag is inverted compared with the others: a true hide flag makes the
                // button GONE.
                showMyPreviousGuest.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hidePreviousGuestsButtonV2) ? View.GONE : View.VISIBLE);
                showMyPreviousGuest.setText(Utils.getStringText(getString(R.string.access_previous_guest), mAccessContext.mAccessParameters.labelPreviousGuestsV2));
                if (Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSearchGuest)) {
                    buttonSearch.setVisibility(View.VISIBLE);
                    buttonSearch.setText(Utils.getStringText(getString(R.string.guest_search_guest), mAccessContext.mAccessParameters.labelButtonSearchGuest));
                } else {
                    buttonSearch.setVisibility(View.GONE);
                }
            }
            // Unlike the individual and contractor branches, the group form never changes
            // parentSelectDays, so its visibility stays as laid out.
            if (typeForm == ARG_GROUP_GUEST) {
                buttonGroupLoad.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests) ? View.VISIBLE : View.GONE);
                buttonGroupLoad.setText(Utils.getStringText(getString(R.string.fragment_load_excel_group_guest), mAccessContext.mAccessParameters.labelLoadMultipleGuests));
                buttonGroupLoadSample.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests) ? View.VISIBLE : View.GONE);
                showMyPreviousGuest.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hidePreviousGuestsButtonV2) ? View.GONE : View.VISIBLE);
                showMyPreviousGuest.setText(Utils.getStringText(getString(R.string.access_previous_guest), mAccessContext.mAccessParameters.labelPreviousGuestsV2));
                if (Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSearchGuest)) {
                    buttonSearch.setVisibility(View.VISIBLE);
                    buttonSearch.setText(Utils.getStringText(getString(R.string.guest_search_guest), mAccessContext.mAccessParameters.labelButtonSearchGuest));
                } else {
                    buttonSearch.setVisibility(View.GONE);
                }
            }
            if (typeForm == ARG_CONTRACTOR) {
                buttonGroupLoad.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleContractors) ? View.VISIBLE : View.GONE);
                buttonGroupLoad.setText(Utils.getStringText(getString(R.string.fragment_load_excel_group_guest), mAccessContext.mAccessParameters.labelLoadMultipleContractors));
                buttonGroupLoadSample.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleContractors) ? View.VISIBLE : View.GONE);
                parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysContractors) ? View.VISIBLE : View.GONE);
                showMyPreviousGuest.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hidePreviousContractorsButton) ? View.GONE : View.VISIBLE);
                showMyPreviousGuest.setText(Utils.getStringText(getString(R.string.access_previous_guest), mAccessContext.mAccessParameters.labelPreviousContractors));
                if (Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSearchContractors)) {
                    buttonSearch.setVisibility(View.VISIBLE);
                    buttonSearch.setText(Utils.getStringText(getString(R.string.contractors_search_guest), mAccessContext.mAccessParameters.labelButtonSearchContractors));
                } else {
                    buttonSearch.setVisibility(View.GONE);
                }
            }
            //Seteamos datos generales para todos los usuarios
            String textSampleHyperLink = Utils.getStringText(getString(R.string.show_group_load_sample), mAccessContext.mAccessParameters.labelLoadMultipleGuestsSample);
            // An underline span over the whole text makes the sample button read like a link.
            SpannableString content = new SpannableString(textSampleHyperLink);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            buttonGroupLoadSample.setText(content);
            textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
            // Kept so setDayCheck can prepend it to the chosen day names and cleanFields can
            // restore it.
            defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
        }
        if (mContext != null) {
            // This visibility flag is also tested in checkFields, which then requires the box to
            // be ticked.
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck() ? View.VISIBLE : View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());
            // The label is only ever made visible here; with an empty label it keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(mContext.getLabelGuest())) {
                textLabelGuest.setVisibility(View.VISIBLE);
                textLabelGuest.setText(mContext.getLabelGuest());
            }
            if (!TextUtils.isEmpty(mContext.getLabelPlate())) {
                car.setHint(mContext.getLabelPlate());
            }
        }
        // The same case-insensitive "Empleado" test is used in goToMyGuest, where such users get
        // finish instead of the records list.
        boolean mIsEmployee = mContext.getUserType().equalsIgnoreCase("Empleado");
        memberButtonsHeader.setVisibility(mIsEmployee ? View.GONE : View.VISIBLE);
        // Called last because getFields picks the service call from typeForm, which is set above.
        getUIFields();
    }

    @Click(R.id.buttonSearch)
    public void buttonSearch() {
        // Both guest form types use the guest search; the results come back under
        // REQUEST_SEARCH_GUEST_OR_CONTRACTOR and are routed to fillFormData. The intro text is
        // only added when access parameters exist.
        Intent mIntent = new Intent(this, SearchGuesContractorsActivity.class);
        if (typeForm == ARG_GROUP_GUEST || typeForm == ARG_INDIVIDUAL_GUEST) {
            mIntent.putExtra("TYPE_SEARCH", SearchGuesContractorsActivity.TYPE_GUEST_V2);
            if (mAccessContext != null && mAccessContext.mAccessParameters != null){
                mIntent.putExtra("TEXT_INTRO", mAccessContext.mAccessParameters.introSearchGuest);
            }
        } else if (typeForm == ARG_CONTRACTOR) {
            mIntent.putExtra("TYPE_SEARCH", SearchGuesContractorsActivity.TYPE_CONTRACTOR);
            if (mAccessContext != null && mAccessContext.mAccessParameters != null){
                mIntent.putExtra("TEXT_INTRO", mAccessContext.mAccessParameters.introSearchContractors);
            }
        }
        startActivityForResult(mIntent, REQUEST_SEARCH_GUEST_OR_CONTRACTOR);
    }

    /**
     * Thin entry point that delegates straight to getFields.
     */
    public void getUIFields() {
        getFields();
    }

    /**
     * Calls the service directly and uses its return value, with the progress view shown around
     * it. Service exceptions are caught, so fields keeps whatever it held before, and
     * repaintFields(true) runs in every case.
     */
    public void getFields() {
        showProgressDialog(true);
        try {
            // Individual and group forms share the guest field set; contractors get their own.
            if (typeForm == ARG_INDIVIDUAL_GUEST || typeForm == ARG_GROUP_GUEST) {
                fields = service.getGuestDynamicFields();
            }
            if (typeForm == ARG_CONTRACTOR) {
                fields = service.getContractorDynamicFields();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
        // The inherited flag is cleared before repainting.
        isFromUpdate = false;
        showProgressDialog(false);
        repaintFields(true);
    }

    @Click(R.id.setEntryDate)
    public void setEntryDate() {
        // The picker reports year, month and day; the stored string from getStringDateFormat is
        // what checkFields tests and what sendGuest sends, while the button only shows a display
        // format.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    @Click(R.id.checkHeadGroup)
    public void checkHeadGroup() {
        // Any click leaves the box checked, so once the user taps it the head-of-group branch of
        // sendGuest is taken.
        checkHeadGroup.setChecked(true);
    }

    @Click(R.id.setExitDate)
    public void setExitDate() {
        // Same flow as the entry date, storing into sExitDate.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Opens the user's own registrations list; reached through goToMyGuest for users who are not
     * "Empleado".
     */
    public void showMyGuest() {
        Intent mIntent = new Intent(this, ClubAccessMyRegistersActivity_.class);
        startActivity(mIntent);
    }

    @Click(R.id.setDocumentType)
    public void setDocumentType() {
        if (mAccessContext != null && mAccessContext.mAccessParameters != null &&  mAccessContext.mAccessParameters.documentTypes != null) {
            // Names are listed in the same order as documentTypes, because the position returned
            // later is used to index that list. For example, with types [A id 5, B id 9], choosing
            // B returns "1" and iDocumentType becomes 9.
            String[] mValues = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for (int i =0; i< mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                mValues[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, mValues, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    @Click(R.id.setGuestType)
    public void setGuestType() {
        if (mAccessContext != null && mAccessContext.mAccessParameters != null &&  mAccessContext.mAccessParameters.guestType != null) {
            // Only the chosen text is kept as sGuestType; guest types carry no separate id.
            String[] mValues = new String[mAccessContext.mAccessParameters.guestType.size()];
            for (int i =0; i< mAccessContext.mAccessParameters.guestType.size(); i++) {
                mValues[i] = mAccessContext.mAccessParameters.guestType.get(i);
            }
            showIntentList(this, mValues, null, REQUEST_GUEST_TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden for any returning result, even a cancelled one.
        showProgressDialog(false);
        // Only RESULT_OK results are handled; a cancelled picker leaves the earlier values in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DOCUMENT_TYPE) {
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if (mAccessContext != null && mAccessContext.mAccessParameters != null &&  mAccessContext.mAccessParameters.documentTypes != null) {
                    String sId = data.getStringExtra("PARAM_ID_FOR_RESULT");
                    // PARAM_ID_FOR_RESULT is treated as a position in documentTypes, and the
                    // server id at that position is stored.
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(Integer.parseInt(sId)).id;
                }
            }
            if (requestCode == REQUEST_GUEST_TYPE) {
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
            if (requestCode == REQUEST_GPS_CHECK_SEND) {
                // A true PARAM_RESULT continues with the pending action; false or a missing extra
                // leaves the form as it is.
                boolean isInside = data.getBooleanExtra("PARAM_RESULT", false);
                if (isInside)
                    sendGuest();
            }
            if (requestCode == REQUEST_GPS_CHECK_PREVIOUS) {
                boolean isInside = data.getBooleanExtra("PARAM_RESULT", false);
                if (isInside)
                    showPreviousGuest();
            }
            // A completed group composition clears the form for the next entry.
            if (requestCode == REGISTER_COMPOSE_GROUP) {
                cleanFields();
            }

            if (requestCode == REQUEST_SEARCH_GUEST_OR_CONTRACTOR) {
                // The search results are a list of key/value pairs, mapped onto the form by
                // fillFormData.
                if (data != null)
                    fillFormData(data.getParcelableArrayListExtra("DATA_RESULT"));
            }
        }
    }

    private void fillFormData(ArrayList<SearchValues> parcelableArrayListExtra) {
        // Dispatches on form type; with -1 the results are ignored.
        if (typeForm == ARG_GROUP_GUEST || typeForm == ARG_INDIVIDUAL_GUEST)
            fillGuestData(parcelableArrayListExtra);
        else if (typeForm == ARG_CONTRACTOR)
            fillContractorData(parcelableArrayListExtra);
    }

    private void fillGuestData(ArrayList<SearchValues> parcelableArrayListExtra) {
        // A null or empty result list leaves the form unchanged.
        if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
            fillData(parcelableArrayListExtra, "Nombre", name);
            fillData(parcelableArrayListExtra, "Apellido", lastName);
            fillData(parcelableArrayListExtra, "Email", email);
            fillData(parcelableArrayListExtra, "Placa", car);
            fillData(parcelableArrayListExtra, "Documento", numDocument);
            sDocumentType = fillData(parcelableArrayListExtra, "NombreTipoDocumento", setDocumentType);
            // When the result has no document type name, the button goes back to its default
            // prompt, so checkFields will still ask for it.
            if (TextUtils.isEmpty(sDocumentType)) {
                setDocumentType.setText(getString(R.string.access_document_type));
            }
                try {
            // A missing IDTipoDocumento key gives "", which throws NumberFormatException here; it
            // is caught, and iDocumentType keeps its previous value.
            iDocumentType = Integer.parseInt(fillData(parcelableArrayListExtra, "IDTipoDocumento", null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // For guests, the type comes from TipoInvitado; contractors read TipoAutorizacion
            // instead.
            sGuestType = fillData(parcelableArrayListExtra, "TipoInvitado", setGuestType);
            if (TextUtils.isEmpty(sGuestType)) {
                setGuestType.setText(getString(R.string.access_guest_type));
            }

        }
    }

    private void fillContractorData(ArrayList<SearchValues> parcelableArrayListExtra) {
        // Same mapping as fillGuestData, except that the type comes from TipoAutorizacion and
        // falls back to the contractor prompt.
        if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
            fillData(parcelableArrayListExtra, "Nombre", name);
            fillData(parcelableArrayListExtra, "Apellido", lastName);
            fillData(parcelableArrayListExtra, "Email", email);
            fillData(parcelableArrayListExtra, "Placa", car);
            fillData(parcelableArrayListExtra, "Documento", numDocument);
            sDocumentType = fillData(parcelableArrayListExtra, "NombreTipoDocumento", setDocumentType);
            if (TextUtils.isEmpty(sDocumentType)) {
                setDocumentType.setText(getString(R.string.access_document_type));
            }
            try {
                iDocumentType = Integer.parseInt(fillData(parcelableArrayListExtra, "IDTipoDocumento", null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sGuestType = fillData(parcelableArrayListExtra, "TipoAutorizacion", setGuestType);
            if (TextUtils.isEmpty(sGuestType)) {
                setGuestType.setText(getString(R.string.contractor_guest_type));
            }
        }
    }

    /**
     * Returns the value of the first entry whose key matches field ignoring case, also writing it
     * into editText when one is given; returns "" when there is no match. For example, with
     * entries [("nombre","Ana")], the field "Nombre" sets name to "Ana" and returns "Ana".
     */
    private String fillData(ArrayList<SearchValues> parcelableArrayListExtra, String field, TextView editText) {
        for (SearchValues itemValue : parcelableArrayListExtra) {
            if (itemValue.getKey().equalsIgnoreCase(field)) {
                if (editText != null)
                    editText.setText(itemValue.getValue());
                return itemValue.getValue();
            }
        }
        return "";
    }

    public void showIndividualConfirmDialog() {
        // Shown after a single guest is saved and the form cleared: the positive button keeps the
        // user on the empty form, and the negative one leaves through goToMyGuest.
        showMessageTwoButton(getString(R.string.access_more_individual_dialog), R.string.access_more_guest_dialog_ok, R.string.access_more_guest_dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
            }

            @Override
            public void doButtonNegative() {
                goToMyGuest();
            }
        });
    }

    private void cleanFields() {
        // Resets the picker values, buttons, text fields, checkboxes and the selected days, then
        // repaints the custom fields. checkHeadGroup is not reset.
        sEntryDate = null;
        sExitDate = null;
        sDocumentType = null;
        sGuestType = null;
        iDocumentType = 0;
        setEntryDate.setText(getString(R.string.access_entry_date));
        setExitDate.setText(getString(R.string.access_exit_date));
        setDocumentType.setText(getString(R.string.access_document_type));
        setGuestType.setText(getString(R.string.access_guest_type));
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        email.setText("");
        car.setText("");
        checkSocialSecurity.setChecked(false);
        day0Check.setChecked(false);
        day1Check.setChecked(false);
        day2Check.setChecked(false);
        day3Check.setChecked(false);
        day4Check.setChecked(false);
        day5Check.setChecked(false);
        day6Check.setChecked(false);
        // Cleared together with the day checkboxes so the sent days match the cleared boxes.
        sdaysSelected = "";
        textLabelSelectedDays.setVisibility(View.GONE);
        textLabelSelectedDays.setText(defaultSelectedDaysText);
        // Repainting with true redraws the dynamic custom fields, dropping the values entered in
        // them.
        repaintFields(true);
    }

    @Click(R.id.sendGuestButton)
    public void sendGuestButton() {
        sendGuest();
    }

    @Click(R.id.showMyPreviousGuest)
    public void showMyPreviousGuest() {
        showPreviousGuest();
    }

    private void showPreviousGuest() {
        // Passes the form type on so the previous-guest screen knows which kind of entries to
        // show.
        Intent mIntent = new Intent(this, ClubAccessPreviousGuestActivity_.class);
        mIntent.putExtra(ARG_ACCESS_TYPE_FORM, typeForm);
        startActivity(mIntent);
    }

    private void sendGuest() {
        // checkFields also copies the text inputs into sName, sLastName and the other s-fields
        // used below, so it must run first.
        if (checkFields()) {
            if (mAccessContext != null) {
                // The context is emptied before adding, so it holds only the entry built from this
                // form.
                mAccessContext.cleanAccessGuest();
            }
            mAccessContext.sEntryDate = sEntryDate;
            mAccessContext.sExitDate = sExitDate;
            // The social-security flag is sent as "S" when ticked and "N" otherwise.
            mAccessContext.checkSecuritySocial = checkSocialSecurity.isChecked() ? "S" : "N";
            // Custom field values are serialized now, after checkCustomFields has passed inside
            // checkFields.
            mAccessContext.customFieldsParamValue = getValuesForm();
            mAccessContext.sDaySelected = sdaysSelected;
            if (typeForm != -1) {
                if (typeForm == ARG_INDIVIDUAL_GUEST) {
                    mAccessContext.addGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));
                    // The server response string is handed to onFinishSetGuestIndividual, which
                    // shows it and resets the form.
                    setAccessGuest(this::onFinishSetGuestIndividual);
                }
                if (typeForm == ARG_GROUP_GUEST) {
                    // A head of group is stored as the group header, and the composer adds
                    // members. Its RESULT_OK comes back as REGISTER_COMPOSE_GROUP and clears this
                    // form.
                    if (checkHeadGroup.isChecked()) {
                        mAccessContext.addHeaderGroupGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));
                        Intent mIntentGroupComposer = new Intent(this, ClubAccessGroupComposerActivity_.class);
                        startActivityForResult(mIntentGroupComposer, REGISTER_COMPOSE_GROUP);
                    } else {
                        mAccessContext.addGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));
                        setAccessGuest(this::onFinishSetGuestGroup);
                    }
                }
                if (typeForm == ARG_CONTRACTOR) {
                    // Contractors use a separate save call that takes no completion callback here.
                    mAccessContext.addGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));
                    setContractorGuest();
                }
            }
        }
    }

    private void onFinishSetGuestIndividual(String sResponse) {
        // The dialog cannot be cancelled, so the form is reset only when the user confirms, and
        // the next-step question follows right after.
        showMessageOneButtonNotCancellable(sResponse, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (mAccessContext != null) {
                    mAccessContext.cleanAccessGuest();
                }
                cleanFields();
                showIndividualConfirmDialog();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    private void onFinishSetGuestGroup(String sResponse) {
        // Same as the individual case, but after confirming, the user goes straight to goToMyGuest
        // instead of being asked about more entries.
        showMessageOneButtonNotCancellable(sResponse, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (mAccessContext != null) {
                    mAccessContext.cleanAccessGuest();
                }
                cleanFields();
                goToMyGuest();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    private void goToMyGuest() {
        // The user type is matched case-insensitively, as in init.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            finish();
        } else {
            showMyGuest();
        }
    }

    public boolean checkFields() {
        // Checks run in a fixed order and stop at the first failure, focusing that view. Each
        // picker's error is cleared just before its own check, so a previous error disappears once
        // that value is set.
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_entry_date));
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }
        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_exit_date));
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }
        setDocumentType.setError(null);
        if (TextUtils.isEmpty(sDocumentType)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_document_type));
            setDocumentType.setError(getString(R.string.invalid_field));
            setDocumentType.requestFocus();
            return false;
        }
        setGuestType.setError(null);
        if (TextUtils.isEmpty(sGuestType)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_guest_type));
            setGuestType.setError(getString(R.string.invalid_field));
            setGuestType.requestFocus();
            return false;
        }

        // The text inputs are read into the s-fields here; email and plate are copied without
        // being required.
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
        sEmail = email.getText().toString();
        sCar = car.getText().toString();
        // When the club enables the social-security box, it must be ticked; the message uses the
        // club's own label.
        if (mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()) {
            showMessageOneButton("Debe aceptar el campo " + mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
            checkSocialSecurity.requestFocus();
            return false;
        }

        // The inherited check validates the dynamic custom fields last, after all the fixed
        // inputs.
        if (!checkCustomFields(true))
            return false;

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Joins each field's post string into a bracketed, comma-separated list, e.g. two guest fields
     * giving a and b produce "[a,b]". A null fields list, or an empty one, yields "[]".
     */
    public String getValuesForm() {
        String sValue = "[";
        if (fields == null) {
            return "[]";
        }
        for (ClubField mClubField : fields) {
            if (!sValue.equals("["))
                sValue += ",";
            if (typeForm == ARG_INDIVIDUAL_GUEST || typeForm == ARG_GROUP_GUEST) {
                sValue += mClubField.getDataGuestPost();
            }
            if (typeForm == ARG_CONTRACTOR) {
                sValue += mClubField.getDataContractorPost();
            }
        }
        return sValue += "]";
    }

    @Click(R.id.buttonGroupLoad)
    public void buttonGroupLoad(){
        // The flag tells setCurrentFile that the next chosen file is a bulk upload.
        isLoadingExcelFile = true;
        loadFile();
    }

    @Override
    protected void setCurrentFile(ChosenFile mFile) {
        super.setCurrentFile(mFile);
        // Files are only handled while a bulk load is pending; otherwise only the parent's
        // handling applies.
        if (isLoadingExcelFile) {
            String mimeType = mFile.getMimeType();
            // Only the .xlsx and .xls spreadsheet MIME types are accepted; anything else,
            // including a missing MIME type, shows the allowed-file message.
            if (!TextUtils.isEmpty(mimeType) && (mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") || mimeType.equalsIgnoreCase("application/vnd.ms-excel"))) {
                this.file = mFile;
                sendExcelGuestContractor();
            } else {
                showDialogResponse(getString(R.string.must_load_xls_file_guest_admited));
            }
        }
    }

    private void sendExcelGuestContractor() {
        if (typeForm != -1) {
            // Both guest form types send the file with the guest server action, and contractors
            // with the contractor action.
            if (typeForm == ARG_INDIVIDUAL_GUEST || typeForm == ARG_GROUP_GUEST) {
                addGroupGuest(serverActionExcelGuestAccess);
            }
            if (typeForm == ARG_CONTRACTOR) {
                addGroupGuest(serverActionExcelContractorAccess);
            }
        }
    }

    @Click(R.id.day0Check)
    public void day0Check() {
        setDayCheck();
    }

    @Click(R.id.day1Check)
    public void day1Check() {
        setDayCheck();
    }

    @Click(R.id.day2Check)
    public void day2Check() {
        setDayCheck();
    }

    @Click(R.id.day3Check)
    public void day3Check() {
        setDayCheck();
    }

    @Click(R.id.day4Check)
    public void day4Check() {
        setDayCheck();
    }

    @Click(R.id.day5Check)
    public void day5Check() {
        setDayCheck();
    }

    @Click(R.id.day6Check)
    public void day6Check() {
        setDayCheck();
    }

    private void setDayCheck() {
        // Both strings are rebuilt from scratch in Sunday-to-Saturday order. For example, with
        // Monday and Wednesday ticked, sdaysSelected becomes "1,3" and textDaysShow the two
        // localized names joined by a comma.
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
        // The summary label is hidden when no day is ticked.
        textLabelSelectedDays.setVisibility(!TextUtils.isEmpty(textDaysShow) ? View.VISIBLE : View.GONE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    private void selectedDayString(String value, String text) {
        // A comma goes in before every day after the first; emptiness of sdaysSelected decides
        // this for both strings, which keeps them aligned.
        if (!TextUtils.isEmpty(sdaysSelected)) {
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected += value; //Siempre el 1 es el lunes...
        textDaysShow += text;
    }

    @Click(R.id.buttonGroupLoadSample)
    public void buttonGroupLoadSample() {
        // Opens the sample spreadsheet URL for the form's type; a missing or empty URL does
        // nothing.
        if (mAccessContext != null && typeForm != -1) {
            if (typeForm == ARG_INDIVIDUAL_GUEST || typeForm == ARG_GROUP_GUEST) {
                if (mAccessContext.mAccessParameters != null && !TextUtils.isEmpty(mAccessContext.mAccessParameters.urlLoadMultipleSampleGuest)) {
                    showURL(mAccessContext.mAccessParameters.urlLoadMultipleSampleGuest);
                }
            }
            if (typeForm == ARG_CONTRACTOR) {
                if (mAccessContext.mAccessParameters != null && !TextUtils.isEmpty(mAccessContext.mAccessParameters.urlLoadMultipleSampleContractor)) {
                    showURL(mAccessContext.mAccessParameters.urlLoadMultipleSampleContractor);
                }
            }
        }
    }
}
