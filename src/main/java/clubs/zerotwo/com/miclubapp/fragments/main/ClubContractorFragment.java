/*
 * Drives a screen where a club member registers a contractor's access, either one person at a time
 * through a form or in bulk by uploading an Excel sheet. When the base class calls init, this
 * class hands it its own layout views. callPostInitParameters then loads the server-defined
 * dynamic fields and applies the access parameters, which decide which buttons, hour pickers, day
 * checkboxes and terms are shown. Picker dialogs and list or search activities store the user's
 * choices in the string fields, and onActivityResult routes each returned result by its request
 * code. Sending runs checkFields, then checkCustomFields, then setContractorGuest, which posts
 * every value as multipart parameters and clears the form after a response.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorPreviousActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorsMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlGuestExcelDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchValues;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment
public class ClubContractorFragment  extends ClubAccessBaseFragment {

    /**
     * Request codes that onActivityResult compares against to tell which list, check or search
     * produced a result, so each value must stay distinct from the others.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    private int REQUEST_GPS_CHECK_PREVIOUS_GUEST = 4;
    private int REQUEST_GPS_CHECK_SEND_GUEST = 5;
    private int REQUEST_SEARCH_CONTRACTOR = 7;

    @ViewById(R.id.setEntryDate)
    Button setEntryDate;

    @ViewById(R.id.setExitDate)
    Button setExitDate;

    @ViewById(R.id.setEntryHour)
    Button setEntryHour;

    @ViewById(R.id.setExitHour)
    Button setExitHour;

    @ViewById(R.id.setDocumentType)
    Button setDocumentType;

    @ViewById(R.id.setGuestType)
    Button setGuestType;

    @ViewById(R.id.name)
    EditViewSFUIDisplayThin name;

    @ViewById(R.id.lastname)
    EditViewSFUIDisplayThin lastName;

    @ViewById(R.id.numDocument)
    EditViewSFUIDisplayThin numDocument;

    @ViewById(R.id.email)
    EditViewSFUIDisplayThin email;

    @ViewById(R.id.car)
    EditViewSFUIDisplayThin car;

    @ViewById(R.id.comment)
    EditViewSFUIDisplayThin comment;

    @ViewById(R.id.checkSocialSecurity)
    CheckBox checkSocialSecurity;

    @ViewById(R.id.checkTerms)
    CheckBox checkTerms;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.parentFields)
    LinearLayout parentFields;

    /**
     * The date and hour strings are set by the picker callbacks, and the type strings by list
     * results or search prefill. The personal-data strings are copied from the edit views only
     * inside checkFields, so they hold current input only after a validation pass.
     */
    String sDateHourEntry, sDateHourExit, sEntryHour, sExitHour, sEntryDate, sExitDate, sGuestType, sDocumentType;
    String sName, sLastName, sNumDocument, sEmail, sCar, sComment;
    /**
     * Server id of the chosen document type, taken from documentTypes by the returned list
     * position or from the search result's IDTipoDocumento. It is sent as a string and reset to 0
     * by cleanFields.
     */
    int iDocumentType;
    View mServiceProgressView;
    /**
     * Values posted under the "action" key, selecting the single-registration and the Excel-upload
     * operations respectively.
     */
    String serverActionSetContractorAccess = "setautorizacioncontratista";
    String actionSetContractorExcelGuest = "setcargarexcelcontratista";

    /**
     * Returns the AndroidAnnotations-generated subclass with an empty argument bundle, since this
     * screen reads nothing from its arguments.
     */
    public static ClubContractorFragment_ newInstance() {

        ClubContractorFragment_ fragment = new ClubContractorFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    @Override
    protected void init(){
        super.init();
        // Points the base class's shared layout, progress and dynamic-field container fields at
        // this screen's views, so base-class code such as repaintFields and showProgressDialog
        // works on this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo();
        if (mContext != null){

            // The comment box and the social-security checkbox follow the club context flags.
            // checkFields and setContractorGuest consult the same flags, so hidden inputs are
            // neither required nor sent.
            comment.setVisibility(mContext.isAllowCommentsContracts() ? View.VISIBLE : View.GONE);

            checkSocialSecurity.setVisibility(!mContext.isAllowSecuritySocialCheck() ? View.GONE : View.VISIBLE);

            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());

        }
        getUIAccessParameters();
    }

    @Override
    protected void callPostInitParameters(){
        super.callPostInitParameters();
        // The dynamic contractor fields are fetched at this post-init step rather than in init.
        getUIFields();
    }

    public void getUIFields(){
        getFields();

    }

    @ViewById(R.id.adImage)
    ImageView adImage;

    @ViewById(R.id.adImageParent)
    ViewGroup adImageParent;

    @ViewById(R.id.progressAdImage)
    ProgressBar progressAdImage;

    @ViewById(R.id.adHeaderImage)
    ImageView adHeaderImage;

    @ViewById(R.id.adHeaderImageParent)
    ViewGroup adHeaderImageParent;

    @ViewById(R.id.progressAdHeaderImage)
    ProgressBar progressAdHeaderImage;

    /**
     * Fetches the dynamic fields synchronously from the service. Every listed exception is
     * swallowed, so on failure fields keeps whatever it held before, possibly null, and the
     * repaint, configuration and ads steps still run with it.
     */
    public void getFields(){
        showProgressDialog(true);

        try {
            fields = service.getContractorDynamicFields();
        } catch (IllegalStateException ex){
            ex.printStackTrace();
        } catch (IOException ex){

        } catch (ClubServiceClient.TimeOutException ex){

        } catch (ClubServiceClient.ServerDataException ex){

        }

        showProgressDialog(false);
        repaintFields(true);
        setupParamsAccessConfig();
        setupAds();

    }

    public void setupAds(){
        // Without contractor ads configuration both banners are left untouched. Otherwise one
        // AdsManager rotates the header list in the "top" slot and another rotates the main list
        // in the "bottom" slot, both starting at index 0.
        if (mAccessParameters == null || mAccessParameters.adsContractor == null) return;
        new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options, mAccessParameters.adsContractor.adsListHeader, mAccessParameters.adsContractor.timeHeader, adHeaderImageParent, "top").setupAds(0);
        new AdsManager(getActivity(), adImage, progressAdImage, options, mAccessParameters.adsContractor.adsList, mAccessParameters.adsContractor.time, adImageParent, "bottom").setupAds(0);
    }

    @ViewById(R.id.buttonGroupLoad)
    Button buttonGroupLoad;

    @ViewById(R.id.buttonGroupLoadSample)
    Button buttonGroupLoadSample;

    @ViewById(R.id.showMyPreviousGuest)
    Button showMyPreviousGuest;

    @ViewById(R.id.parentSelectDays)
    ViewGroup parentSelectDays;

    @ViewById(R.id.textLabelSelectDaysGuest)
    TextView textLabelSelectDaysGuest;

    @ViewById(R.id.day0Check)
    CheckBox day0Check;

    @ViewById(R.id.day1Check)
    CheckBox day1Check;

    @ViewById(R.id.day2Check)
    CheckBox day2Check;

    @ViewById(R.id.day3Check)
    CheckBox day3Check;

    @ViewById(R.id.day4Check)
    CheckBox day4Check;

    @ViewById(R.id.day5Check)
    CheckBox day5Check;

    @ViewById(R.id.day6Check)
    CheckBox day6Check;

    @ViewById(R.id.textLabelSelectedDays)
    TextView textLabelSelectedDays;

    @ViewById(R.id.buttonSearch)
    Button buttonSearch;

    String defaultSelectedDaysText;

    String sdaysSelected;
    String textDaysShow;

    boolean showParentHours;

    /**
     * Applies the server access parameters to the screen: each flag passed through
     * Utils.checkShowServiceField toggles a view, and each label combines a local string resource
     * with the server label. Returns early before touching any view if the parameters have not
     * arrived.
     */
    public void setupParamsAccessConfig(){
        if (mAccessParameters == null) return;

        buttonGroupLoad.setVisibility(Utils.checkShowServiceField(mAccessParameters.allowLoadMultipleContractors) ? View.VISIBLE : View.GONE);
        buttonGroupLoad.setText(Utils.getStringText(getString(R.string.fragment_load_excel_group_guest), mAccessParameters.labelLoadMultipleContractors));

        buttonGroupLoadSample.setVisibility(Utils.checkShowServiceField(mAccessParameters.allowLoadMultipleContractors) ? View.VISIBLE : View.GONE);
        String labelTextSample = Utils.getStringText(getString(R.string.show_group_load_sample), mAccessParameters.labelLoadMultipleGuestsSample);
        SpannableString labelSample = new SpannableString(labelTextSample);
        // Underlines the whole sample label, from index 0 to its full length, so it reads like a
        // link.
        labelSample.setSpan(new UnderlineSpan(), 0, labelSample.length(), 0);
        buttonGroupLoadSample.setText(labelSample);

        // Unlike the other flags this one is inverted, so a true value hides the
        // previous-contractors button.
        showMyPreviousGuest.setVisibility(Utils.checkShowServiceField(mAccessParameters.hidePreviousContractorsButton) ? View.GONE : View.VISIBLE);
        showMyPreviousGuest.setText(Utils.getStringText(getString(R.string.contractor_previous_guest), mAccessParameters.labelPreviousContractors));


        parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessParameters.allowSelectDaysContractors) ? View.VISIBLE : View.GONE);

        textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessParameters.labelSelectDays));
        // Kept as the prefix that setDayCheck and cleanFields place before the chosen day names.
        defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessParameters.labelDaysSelecteds);

        parentTerms.setVisibility(Utils.checkShowServiceField(mAccessParameters.showContractorTerms) ? View.VISIBLE : View.GONE);
        labelAcceptContractor = Utils.getStringText(getString(R.string.accept_terms_ingress_contractors), mAccessParameters.labelContractorTerms);
        // The label is wrapped in underline and bold tags and parsed as HTML. Any markup inside
        // the server label is therefore interpreted too.
        Spanned htmlLabel = Html.fromHtml("<u><b>" + labelAcceptContractor + "</b></u>");
        showTermsConditions.setText(htmlLabel);

        // Cached so that checkFields validates the hours and setContractorGuest sends them only
        // when the hour pickers are visible.
        showParentHours = Utils.checkShowServiceField(mAccessParameters.showHoursFields);
        setEntryHour.setVisibility(showParentHours  ? View.VISIBLE : View.GONE);
        setExitHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);

        if (Utils.checkShowServiceField(mAccessParameters.allowSearchContractors)){
            buttonSearch.setVisibility(View.VISIBLE);
            buttonSearch.setText(Utils.getStringText(getString(R.string.contractors_search_guest), mAccessParameters.labelButtonSearchContractors));
        } else {
            buttonSearch.setVisibility(View.GONE);
        }

    }

    @ViewById(R.id.parentTerms)
    ViewGroup parentTerms;

    @ViewById(R.id.showTermsConditions)
    TextView showTermsConditions;

    String labelAcceptContractor;

    @Click(R.id.buttonSearch)
    public void buttonSearch(){
        // The search activity returns its matches under "DATA_RESULT" to onActivityResult, which
        // passes them to fillFormData to prefill the form.
        Intent intent = new Intent(getContext(), SearchGuesContractorsActivity.class);
        intent.putExtra("TYPE_SEARCH", SearchGuesContractorsActivity.TYPE_CONTRACTOR);
        if (mAccessParameters != null){
            intent.putExtra("TEXT_INTRO", mAccessParameters.introSearchContractors);
        }
        startActivityForResult(intent, REQUEST_SEARCH_CONTRACTOR);
    }

    @Click(R.id.showTermsConditions)
    public void showTermsConditions(){
        if (mAccessParameters == null) return;
        // Opens the server-supplied terms text in a detail screen; nothing happens while the
        // access parameters are still null.
        Intent intent = new Intent(getActivity(), ClubTextDetailActivity_.class);
        intent.putExtra("TEXT_PARAM", mAccessParameters.contractorTerms);
        intent.putExtra("TITLE_PARAM", getString(R.string.detail_terms));
        startActivity(intent);
    }

    @Click(R.id.setEntryDate)
    public void setEntryDate(){
        // The picker callback stores the formatted date string used for validation and posting,
        // and shows a display-formatted copy on the button.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                sEntryDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    @Click(R.id.setExitDate)
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                sExitDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    @Click(R.id.setEntryHour)
    public void setEntryHour(){
        // Same pattern as the date pickers, but for the hour: the raw formatted string is kept and
        // a display format is shown.
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hourOfDay, int minute) {
                sEntryHour = getStringHourFormat(hourOfDay, minute);
                setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
            }
        });
    }

    @Click(R.id.setExitHour)
    public void setExitHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hourOfDay, int minute) {
                sExitHour = getStringHourFormat(hourOfDay, minute);
                setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
            }
        });
    }

    @Click(R.id.showMyPreviousGuest)
    public void showMyGuest(){
        // Opens the list of this member's previous contractor registrations.
        Intent intent = new Intent(getActivity(), ClubContractorsMyRegistersActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.setDocumentType)
    public void setDocumentType(){
        if (mAccessParameters == null || mAccessParameters.documentTypes == null) return;
        // Names are listed in documentTypes order so the position returned by the list screen can
        // index back into documentTypes to find the id.
        String[] params = new String[mAccessParameters.documentTypes.size()];
        for (int i = 0; i < mAccessParameters.documentTypes.size(); i++){
            params[i] = mAccessParameters.documentTypes.get(i).name;
        }

        showIntentList(getActivity(), params, null, REQUEST_DOCUMENT_TYPE);

    }

    @Click(R.id.setGuestType)
    public void setGuestType(){
        if (mAccessParameters == null || mAccessParameters.guestAccess == null) return;
        // Guest types are plain strings, so only the chosen text is kept and posted as
        // TipoAutorizacion.
        String[] params = new String[mAccessParameters.guestAccess.size()];
        for (int i = 0; i < mAccessParameters.guestAccess.size(); i++){
            params[i] = mAccessParameters.guestAccess.get(i);
        }
        showIntentList(getActivity(), params, null, REQUEST_GUEST_TYPE);
    }

    @Override
    public void onActivityResult(int i, int resultCode, Intent data) {
        super.onActivityResult(i, resultCode, data);
        showProgressDialog(false);
        getActivity();

        if (resultCode == Activity.RESULT_OK){
            if (i == REQUEST_DOCUMENT_TYPE){
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if (mAccessParameters != null && mAccessParameters.documentTypes != null) {

                    // The list screen returns the chosen position as a string. For example,
                    // picking the second entry gives "1", which becomes documentTypes.get(1).id.
                    int pos = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessParameters.documentTypes.get(pos).id;

                }
            }

            if (i == REQUEST_GUEST_TYPE){
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }

            if (i == REQUEST_GPS_CHECK_PREVIOUS_GUEST){
                // A true PARAM_RESULT from the location check continues the action that requested
                // it; false does nothing.
                boolean checkLocation = data.getBooleanExtra("PARAM_RESULT", false);
                if (checkLocation){
                    showPreviousGuestActivity();
                }
            }

            if (i == REQUEST_GPS_CHECK_SEND_GUEST){
                boolean checkLocation = data.getBooleanExtra("PARAM_RESULT", false);
                if (checkLocation){
                    sendGuest();
                }
            }

            // Only this branch guards against a null data intent.
            if (i == REQUEST_SEARCH_CONTRACTOR && data != null){
                ArrayList<SearchValues> values = data.getParcelableArrayListExtra("DATA_RESULT");
                fillFormData(values);
            }


        }
    }

    /**
     * Last spreadsheet accepted by setCurrentFile, uploaded by addGroupGuest.
     */
    ChosenFile file;


    /**
     * Prefills the form from a search match by looking up fixed Spanish keys. Fields whose key is
     * absent keep their current text, but both type strings are overwritten, and when empty their
     * buttons fall back to the hint texts.
     */
    private void fillFormData(ArrayList<SearchValues> searchData){
        if (searchData == null || searchData.size()  < 1) return;
        fillData(searchData, "Nombre", name);
        fillData(searchData, "Apellido", lastName);
        fillData(searchData, "Email", email);
        fillData(searchData, "Placa", car);
        fillData(searchData, "Documento", numDocument);

        sDocumentType = fillData(searchData, "NombreTipoDocumento", setDocumentType);

        if (TextUtils.isEmpty(sDocumentType)){
            setDocumentType.setText(getString(R.string.access_document_type));
        }

        try{
            // A missing IDTipoDocumento yields "", so parseInt throws. The exception is caught and
            // iDocumentType keeps its previous value.
            iDocumentType = Integer.parseInt(fillData(searchData, "IDTipoDocumento", null));
        }catch (Exception e){
            e.printStackTrace();
        }

        sGuestType = fillData(searchData, "TipoAutorizacion", setGuestType);
        if (TextUtils.isEmpty(sGuestType)){
            setGuestType.setText(getString(R.string.contractor_guest_type));
        }

    }

    /**
     * Returns the value of the first entry whose key matches case-insensitively, also writing it
     * into the view when one is given. For example, key "nombre" matches an entry keyed "Nombre".
     * When nothing matches it returns "" and leaves the view untouched.
     */
    private String fillData(ArrayList<SearchValues> searchData, String key, TextView view){

        for (SearchValues search : searchData){
            if (search.getKey().equalsIgnoreCase(key)){
                if (view != null){
                    view.setText(search.getValue());
                }
                return search.getValue();
            }
        }
        return "";
    }

    @Click(R.id.showMyPreviousGuest)
    public void showMyPreviousGuest(){
        // Opens the previous-contractors screen directly; the same activity is also opened after a
        // successful location check.
        showPreviousGuestActivity();
    }

    private void showPreviousGuestActivity(){
        Intent intent = new Intent(getActivity(), ClubContractorPreviousActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.sendGuestButton)
    public void sendGuestButton(){
        sendGuest();
    }

    /**
     * Order matters: checkFields copies the edit-text values into the string fields that
     * setContractorGuest posts, so it must run first. The base-class custom-field check then
     * validates the dynamic fields.
     */
    private void sendGuest(){
        if (!checkFields()){
            return;
        }

        if (!checkCustomFields(true)){
            return;
        }

        setContractorGuest();
    }

    /**
     * Builds a JSON-style array by concatenating each dynamic field's getDataContractorPost
     * output. With two fields returning A and B the result is "[A,B]". A separator is added only
     * once the string holds more than "[", and a null field list gives "[]".
     */
    public String getValuesForm(){
        if (fields == null) return "[]";
        String formValues = "[";
        for (ClubField field : fields){

            if (!formValues.equals("[")){
                formValues += ",";
            }

            formValues += field.getDataContractorPost();
        }
        formValues += "]";
        return formValues;
    }

    public void setContractorGuest(){


        // Posts one contractor registration as multipart form data and shows the server's message
        // in a one-button dialog. I/O and timeout errors show a connection message, and server
        // data errors show their own message. In those error cases the form is not cleared.
        showProgressDialog(true);

        try{

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();

            // IDSocio is added only when the context has member info; otherwise the request goes
            // out without it.
            if (mContext.getMemberInfo(null) != null){
                params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }

            params.add("action", serverActionSetContractorAccess);
            params.add("FechaIngreso", sEntryDate);
            params.add("FechaSalida", sExitDate);
            // Hours go out only when the hour pickers are shown, matching the checks in
            // checkFields.
            if (showParentHours){
                params.add("HoraIngreso", sEntryHour);
                params.add("HoraSalida", sExitHour);
            }
            params.add("TipoAutorizacion", sGuestType);
            // Converted to text; 0 is sent if no document-type id was ever set.
            params.add("TipoDocumento", iDocumentType + "");
            params.add("NumeroDocumento", sNumDocument);
            params.add("Nombre", sName);
            params.add("Apellido", sLastName);
            params.add("Email", sEmail);
            params.add("Placa", sCar);
            params.add("ValoresFormulario", getValuesForm());
            params.add("DiasCheckbox", sdaysSelected);
            if (mContext.isAllowCommentsContracts()){
                params.add("Observaciones", sComment);
            }
            if (mContext.isAllowSecuritySocialCheck()){
                // Boolean choices travel as "S" or "N", and only when the matching option is
                // enabled.
                params.add("SeguridadSocial", checkSocialSecurity.isChecked() ? "S" : "N");
            }

            if (Utils.checkShowServiceField(mAccessParameters.showContractorTerms)){
                params.add("AceptaTerminos", checkTerms.isChecked() ? "S" : "N");
            }



            if (fields != null){

                // Only dynamic fields that hold a ChosenFile and name a post parameter get the
                // file attached under that name. Other selections travel inside ValoresFormulario.
                for (ClubField field : fields){
                    if (field.objValueSelected == null || TextUtils.isEmpty(field.paramSendPost)){
                        continue;
                    }
                    if (field.objValueSelected instanceof ChosenFile){
                        Utils.createParamFile(params, (ChosenFile)field.objValueSelected, field.paramSendPost);
                    }
                }

            }


            ClubServerResponse response = service.sendPostAction(getActivity(), params);
            if (response != null){
                String message = response.message;
                if (!TextUtils.isEmpty(message)){
                    showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            }

            // Runs after any response that did not throw, whatever its message, so the form and
            // the dynamic fields are reset for the next entry.
            cleanFields();
            repaintFields(true);

        } catch (IOException ex){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException ex){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex){
            showDialogResponse(ex.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Resets every user input and the cached strings to their initial state, including the hint
     * texts and the day selection. The document type id and the type strings are reset as well.
     */
    public void cleanFields(){
        sDateHourEntry = "";
        sDateHourExit = "";
        sEntryHour = "";
        sExitHour = "";
        sEntryDate = "";
        sExitDate = "";
        sDocumentType = "";
        sGuestType = "";
        iDocumentType = 0;
        setEntryHour.setText("");
        setExitHour.setText("");
        setEntryDate.setText(getString(R.string.access_entry_date));
        setExitDate.setText(getString(R.string.access_exit_date));
        setEntryHour.setText(getString(R.string.access_entry_hour));
        setExitHour.setText(getString(R.string.access_exit_hour));
        setDocumentType.setText(getString(R.string.access_document_type));
        setGuestType.setText(getString(R.string.contractor_guest_type));
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        email.setText("");
        car.setText("");
        comment.setText("");
        checkSocialSecurity.setChecked(false);
        checkTerms.setChecked(false);
        day0Check.setChecked(false);
        day1Check.setChecked(false);
        day2Check.setChecked(false);
        day3Check.setChecked(false);
        day4Check.setChecked(false);
        day5Check.setChecked(false);
        day6Check.setChecked(false);
        // Clearing the posted day list and hiding the label keeps an old day selection out of the
        // next submission.
        sdaysSelected = "";
        textLabelSelectedDays.setVisibility(View.GONE);
        textLabelSelectedDays.setText(defaultSelectedDaysText);
    }

    /**
     * Validates the inputs in screen order and stops at the first failure, showing a toast or
     * dialog and focusing the offending view. Each picker check first clears its previous error
     * marker. As a side effect it copies the edit-text values into the string fields used by
     * setContractorGuest. Email and plate are never required.
     */
    public boolean checkFields(){
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)){
            showToastMesagge(getString(R.string.date_entry_not_valid));
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)){
            showToastMesagge(getString(R.string.date_exit_not_valid));
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        if (showParentHours){
            setEntryHour.setError(null);
            if (TextUtils.isEmpty(sEntryHour)){
                showToastMesagge(getString(R.string.hour_entry_not_valid));
                setEntryHour.setError(getString(R.string.invalid_field));
                setEntryHour.requestFocus();
                return false;
            }

            setExitHour.setError(null);
            if (TextUtils.isEmpty(sExitHour)){
                showToastMesagge(getString(R.string.hour_exit_not_valid));
                setExitHour.setError(getString(R.string.invalid_field));
                setExitHour.requestFocus();
                return false;
            }

            // Joins date and hour into one "date hour" string per side for the ordering check.
            // When hours are hidden, no ordering check between entry and exit is made.
            sDateHourEntry = sEntryDate + " " + sEntryHour;
            sDateHourExit = sExitDate + " " + sExitHour;

            if (hourDateIsAfter(sDateHourExit, sDateHourEntry)){
                showToastMesagge(getString(R.string.date_hour_contracts_not_valid));
                return false;
            }
        }



        setDocumentType.setError(null);
        if (TextUtils.isEmpty(sDocumentType)){
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_document_type));
            setDocumentType.setError(getString(R.string.invalid_field));
            setDocumentType.requestFocus();
            return false;
        }

        setGuestType.setError(null);
        if (TextUtils.isEmpty(sGuestType)){
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.contractor_guest_type));
            setGuestType.setError(getString(R.string.invalid_field));
            setGuestType.requestFocus();
            return false;
        }

        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }

        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)){
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }

        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)){
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }

        // Email and plate are captured for posting even when empty.
        sEmail = email.getText().toString();
        sCar = car.getText().toString();

        sComment = comment.getText().toString();
        if (mContext.isAllowCommentsContracts()) {
            if (TextUtils.isEmpty(sComment)) {
                comment.setError(getString(R.string.invalid_field));
                comment.requestFocus();
                return false;
            }
        }

        if (mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            // The dialog text is the must-accept string followed directly by the club's
            // social-security label.
            showMessageOneButton(getString(R.string.must_accept) + mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
            checkSocialSecurity.requestFocus();
            return false;
        }


        // Terms acceptance is required only when the server enables contractor terms, reusing the
        // label built in setupParamsAccessConfig.
        if (Utils.checkShowServiceField(mAccessParameters.showContractorTerms) && !checkTerms.isChecked()){
            showMessageOneButton(getString(R.string.must_accept) + labelAcceptContractor, R.string.dialog_ok, null);
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Click(R.id.buttonGroupLoad)
    public void buttonGroupLoad(){

        // Sets the flag before opening the picker so that setCurrentFile treats the chosen file as
        // a bulk spreadsheet.
        isLoadingExcelFile = true;
        loadFile();
    }

    @Override
    protected void setCurrentFile(ChosenFile file){
        super.setCurrentFile(file);
        if (!isLoadingExcelFile) return;
        String mimetype = file.getMimeType();
        if (!TextUtils.isEmpty(mimetype) && (mimetype.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") || mimetype.equalsIgnoreCase("application/vnd.ms-excel"))){
            this.file = file;
            addGroupGuest();
        } else {
            showDialogResponse(getString(R.string.must_load_xls_file_guest_admited));
        }
    }

    /**
     * Uploads the stored spreadsheet under "Archivo" together with the member id, sent under the
     * key the context supplies. Without a member or a member id it returns silently before showing
     * any progress.
     */
    public void addGroupGuest(){

        ClubMember clubMember = mContext.getMemberInfo(null);

        if (clubMember == null || TextUtils.isEmpty(clubMember.idMember)){
            return;
        }

        showProgressDialog(true);

        try{
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", actionSetContractorExcelGuest);

            params.add(mContext.getKeyParamWSUserId(), clubMember.idMember);

            if (file != null){
                Utils.createParamFile(params, file, "Archivo");
            }

            ClubServerResponse response = service.sendPostGuestList(params);
            if (response != null){
                // The response data is cast to the Excel summary type, and the server status and
                // message are passed along to the result dialog.
                showHtmlExcelDialog(response.status, response.message, (ExcelGroupGuestResponse)response.data);
            }

        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException ex){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex){
            showDialogResponse(ex.getMessage());
        }

        showProgressDialog(false);

    }


    private void showHtmlExcelDialog(boolean success, String message, ExcelGroupGuestResponse excelGroupGuestResponse){
        // Shows the server's HTML summary of the upload, or an empty body when no summary came
        // back. The dialog is shown only if a fragment manager is available.
        String htmlDetail = excelGroupGuestResponse != null ? excelGroupGuestResponse.htmlResume : "";
        DialogFragment dialogFragment = AlertHtmlGuestExcelDialogFragment.newInstance(colorClub, htmlDetail, message, success, getString(R.string.close), null);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "dialog_html_excel");
        }
    }

    @Click(R.id.day0Check)
    public void day0Check(){
        setDayCheck();
    }

    @Click(R.id.day1Check)
    public void day1Check(){
        setDayCheck();
    }

    @Click(R.id.day2Check)
    public void day2Check(){
        setDayCheck();
    }

    @Click(R.id.day3Check)
    public void day3Check(){
        setDayCheck();
    }

    @Click(R.id.day4Check)
    public void day4Check(){
        setDayCheck();
    }

    @Click(R.id.day5Check)
    public void day5Check(){
        setDayCheck();
    }

    @Click(R.id.day6Check)
    public void day6Check(){
        setDayCheck();
    }

    /**
     * Builds the posted day list from the checked boxes in Sunday-to-Saturday order, numbered 0 to
     * 6. For example, checking Monday and Wednesday gives sdaysSelected "1,3" and a label of the
     * default prefix followed by the two day names joined with a comma. With no box checked the
     * label is hidden.
     */
    private void setDayCheck(){
        sdaysSelected = "";
        textDaysShow = "";

        if (day0Check.isChecked()){
            selectedDayString("0", getString(R.string.day_sunday));
        }
        if (day1Check.isChecked()){
            selectedDayString("1", getString(R.string.day_monday));
        }
        if (day2Check.isChecked()){
            selectedDayString("2", getString(R.string.day_tuesday));
        }
        if (day3Check.isChecked()){
            selectedDayString("3", getString(R.string.day_wedenesday));
        }
        if (day4Check.isChecked()){
            selectedDayString("4", getString(R.string.day_thursday));
        }
        if (day5Check.isChecked()){
            selectedDayString("5", getString(R.string.day_friday));
        }
        if (day6Check.isChecked()){
            selectedDayString("6", getString(R.string.day_saturday));
        }

        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    /**
     * Adds a comma to both strings before each item except the first, judged by sdaysSelected, so
     * the codes and the day names stay aligned.
     */
    private void selectedDayString(String day, String dayDesc){
        if (!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected += day;
        textDaysShow += dayDesc;
    }

    @Click(R.id.buttonGroupLoadSample)
    public void buttonGroupLoadSample(){
        // Opens the sample spreadsheet URL only when the server supplied a non-empty one.
        if (mAccessParameters == null || TextUtils.isEmpty(mAccessParameters.urlLoadMultipleSampleContractor)) return;
        showURL(mAccessParameters.urlLoadMultipleSampleContractor);
    }

}
