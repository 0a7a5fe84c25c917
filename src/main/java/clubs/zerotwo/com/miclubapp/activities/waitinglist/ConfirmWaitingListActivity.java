/*
 * Collects what a member needs to join a waiting list (dates, hours, phone and acceptance of
 * terms) and posts it to the club server. onCreate reads every input from the launching intent.
 * init, which runs once views are bound, loads the member and fills the form through
 * setWaitingListData. That form's layout depends on the type: Hotel shows two dates, while other
 * types show one date plus start and end hours. The hour fields open a picker list, and
 * onActivityResult maps the picked row back into hours. send checks the acceptance box, then
 * setWaitingList posts the form and returns RESULT_OK to the caller on success.
 */
package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Activity to Set Waiting List Orders
 * (apply for reserve services like turnos)
 */
public class ConfirmWaitingListActivity extends ClubesActivity {

    /**
     * Intent extra keys read in onCreate; a caller must pass the waiting list inputs under these
     * names.
     */
    public static final String PARAM_INIT_DATE = "PARAM_INIT_DATE";
    public static final String PARAM_END_DATE = "PARAM_END_DATE";
    public static final String PARAM_INIT_HOUR = "PARAM_INIT_HOUR";
    public static final String PARAM_END_HOUR = "PARAM_END_HOUR";
    public static final String PARAM_TYPE_WL = "PARAM_TYPE_WL";
    public static final String PARAM_ID_SERVICE = "PARAM_ID_SERVICE";
    public static final String PARAM_ID_ELEMENT_SERVICE = "PARAM_ID_ELEMENT_SERVICE";
    public static final String PARAM_HOURS = "PARAM_HOURS";
    public static final String PARAM_ID_MEMBER_EMPLOYEE= "PARAM_ID_MEMBER_EMPLOYEE";
    public static final String PARAM_ID_AUXILIAR= "PARAM_ID_AUXILIAR";
    public static final String PARAM_CLUB_ASSOCIATED_ID = "PARAM_CLUB_ASSOCIATED_ID";
    public static final String PARAM_ALLOW_FOR_ALL_ELEMENTS = "PARAM_ALLOW_FOR_ALL_ELEMENTS";
    public static final String PARAM_LABEL_FOR_ALL_ELEMENTS = "PARAM_LABEL_FOR_ALL_ELEMENTS";

    //intent request codes for init and end hour
    private static final int REQUEST_INIT_HOUR = 4;
    /**
     * Must differ from REQUEST_INIT_HOUR, because onActivityResult tells the two pickers apart
     * only by this code.
     */
    private static final int REQUEST_END_HOUR = 5;

    //intent var
    private String sInitDate;
    private String sEndDate;
    private String sInitHour;
    private String sEndHour;
    /**
     * Compared case-insensitively with "Hotel", "Reserva" and "Auxiliar"; any other non-empty
     * value takes the non-hotel layout path and is posted without service ids.
     */
    private String sType; //Reserva/Auxiliar/Hotel
    private String sIdService;
    private String sIdElementService;
    private String sIdAssistant;
    /**
     * Read from ePhone in verifyData just before posting; empty text is sent as it is.
     */
    private String sPhone;
    private String sIdMemberEmployee;
    private String sClubReservationAssociated;

    /**
     * Raw hour values behind both pickers; a picked row index is looked up here, so the list order
     * must match the array shown.
     */
    List<String> hours;

    ClubMember mMember;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    EditText setInitHour;

    EditText setEndHour;

    LinearLayout smsParent;

    EditText setInitDate;

    EditText setEndDate;

    EditText ePhone;

    CheckBox acceptCheck;

    TextView waitingListMsg;

    TextView waitingListAcceptMsg;

    CheckBox aceptWaitingListAllElements;

    /**
     * Decides whether the all-elements checkbox is shown; false when the extra is absent.
     */
    boolean allowForAllElements;
    String labelTextForAllElements;

    ClubServiceClient service;

    String serverActionSetWaitingList = "setlistaespera";

    /**
     * Handle with intent params
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Only reads extras here; views are not bound yet, so the form is filled later in init.
        super.onCreate(savedInstanceState);

        sInitDate = getIntent().getStringExtra(PARAM_INIT_DATE);
        sEndDate = getIntent().getStringExtra(PARAM_END_DATE);
        sInitHour = getIntent().getStringExtra(PARAM_INIT_HOUR);
        sEndHour = getIntent().getStringExtra(PARAM_END_HOUR);
        sType = getIntent().getStringExtra(PARAM_TYPE_WL);
        sIdService = getIntent().getStringExtra(PARAM_ID_SERVICE);
        sIdElementService = getIntent().getStringExtra(PARAM_ID_ELEMENT_SERVICE);
        hours = getIntent().getStringArrayListExtra(PARAM_HOURS);
        sIdMemberEmployee = getIntent().getStringExtra(PARAM_ID_MEMBER_EMPLOYEE);
        sIdAssistant = getIntent().getStringExtra(PARAM_ID_AUXILIAR);
        sClubReservationAssociated = getIntent().getStringExtra(PARAM_CLUB_ASSOCIATED_ID);
        allowForAllElements = getIntent().getBooleanExtra(PARAM_ALLOW_FOR_ALL_ELEMENTS,false);
        labelTextForAllElements = getIntent().getStringExtra(PARAM_LABEL_FOR_ALL_ELEMENTS);
    }

    /**
     * init view info
     */
    void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo and the progress calls use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        // A null member here makes setWaitingList return without posting.
        mMember = mContext.getMemberInfo(null);

        setWaitingListData();
    }

    /**
     * Set Waiting List info depending on type
     */
    public void setWaitingListData() {
        // Hides progress first, so it is cleared even when one of the early returns below is
        // taken.
        showProgressDialog(false);

        // Without a type nothing is filled in, not even the SMS row or the all-elements checkbox.
        if(TextUtils.isEmpty(sType)){
            return;
        }
        // Hotel stays span two dates and need no hours, so the hour fields are hidden.
        if(sType.equalsIgnoreCase("Hotel")){
            if(TextUtils.isEmpty(sInitDate)) return;
            if(TextUtils.isEmpty(sEndDate)) return;
            setInitDate.setText(Utils.getvisualFormatDate(sInitDate, Utils.FORMAT_DATE));
            setEndDate.setText(Utils.getvisualFormatDate(sEndDate, Utils.FORMAT_DATE));
            setInitHour.setVisibility(View.GONE);
            setEndHour.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mContext.getMsgHotelWL())){
                waitingListMsg.setText(mContext.getMsgHotelWL());
            }
            if(!TextUtils.isEmpty(mContext.getMsgAcceptReservationWL())){
                waitingListAcceptMsg.setText(mContext.getMsgAcceptReservationWL());
            }
        }
        else{
            // Other types need an end date and both hours; if any is empty, the form is left
            // unfilled.
            if(TextUtils.isEmpty(sEndDate)) return;
            if(TextUtils.isEmpty(sInitHour)) return;
            if(TextUtils.isEmpty(sEndHour)) return;

            // Non-hotel entries cover a single day: the start date is copied from the end date, so
            // FechaInicio and FechaFin carry the same value.
            sInitDate = ""+sEndDate;

            setInitDate.setVisibility(View.GONE);
            setEndDate.setText(Utils.getvisualFormatDate(sEndDate, Utils.FORMAT_DATE));
            setInitHour.setText(Utils.getvisualFormatDate(sInitHour, Utils.FORMAT_HOUR));
            setEndHour.setText(Utils.getvisualFormatDate(sEndHour, Utils.FORMAT_HOUR));

            if(!TextUtils.isEmpty(mContext.getMsgReservationWL())){
                waitingListMsg.setText(mContext.getMsgReservationWL());
            }
            if(!TextUtils.isEmpty(mContext.getMsgAcceptReservationWL())){
                waitingListAcceptMsg.setText(mContext.getMsgAcceptReservationWL());
            }
        }

        // The SMS phone row appears only when the club allows SMS for waiting lists.
        smsParent.setVisibility(mContext.isAllowSMSWL() ? View.VISIBLE : View.GONE);

        aceptWaitingListAllElements.setVisibility(allowForAllElements ? View.VISIBLE : View.GONE);
        // The label is set even while the checkbox is hidden.
        aceptWaitingListAllElements.setText(labelTextForAllElements);
    }

    /**
     * Click on send button
     */
    public void send() {
        verifyData();
    }

    /**
     * Handle with data validation
     */
    private void verifyData(){
        // Nothing is posted until the terms box is ticked; otherwise only the reminder message is
        // shown.
        if(!acceptCheck.isChecked()){
            showDialogResponse(getString(R.string.acept_waiting_list));
            return;
        }
        // Clears any error left on the phone field from an earlier attempt.
        ePhone.setError(null);
        sPhone = ePhone.getText().toString();
        setWaitingList();
    }

    /**
     * On click init hour
     */
    public void setInitHour() {
        // A null or empty hours list opens no picker; otherwise each raw hour is formatted the
        // same way as the field text.
        if (hours == null) return;
        if (hours.size() <= 0) return;
        String[] newHours = new String[hours.size()];
        for(int c = 0; c< hours.size(); c++){
            newHours[c] = Utils.getvisualFormatDate(hours.get(c), Utils.FORMAT_HOUR);
        }
        showIntentList(ConfirmWaitingListActivity.this, newHours, null, REQUEST_INIT_HOUR);
    }

    /**
     * On click end hour
     */
    public void setEndHour() {
        if (hours == null) return;
        if (hours.size() <= 0) return;
        String[] newHours = new String[hours.size()];
        for(int c = 0; c< hours.size(); c++){
            newHours[c] = Utils.getvisualFormatDate(hours.get(c), Utils.FORMAT_HOUR);
        }
        // Same list as the start picker, told apart on return only by REQUEST_END_HOUR.
        showIntentList(ConfirmWaitingListActivity.this, newHours, null, REQUEST_END_HOUR);
    }

    /**
     * Connect with server to set values
     */
    public void setWaitingList() {
        // Stops without a loaded member, because the member id is required below.
        if(mMember == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action",serverActionSetWaitingList);

            // Service ids are sent only for Reserva and Auxiliar; Hotel and other types send dates
            // and member data only.
            if(sType.equalsIgnoreCase("Reserva")){
                params.add("IDServicio", sIdService);
                params.add("IDServicioElemento", sIdElementService);
            }

            if(sType.equalsIgnoreCase("Auxiliar")){
                params.add("IDServicio", sIdService);
                params.add("IDAuxiliar", sIdAssistant);
                params.add("IDServicioElemento", sIdElementService);
            }

            // For non-hotel types this equals sEndDate, copied in setWaitingListData.
            params.add("FechaInicio", sInitDate);

            params.add("FechaFin", sEndDate);
            params.add("Tipo", sType);

            //If user is an employee, send the employee's id, and the selected member id (if it exists)
            if(!mContext.getUserType().equalsIgnoreCase("Empleado")){
                // A regular member is registered under their own id.
                params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }else{
                // An employee registers on behalf of the selected member when one was passed in,
                // and their own id always goes in IDUsuario.
                if(!TextUtils.isEmpty(sIdMemberEmployee)){
                    params.add("IDSocio", sIdMemberEmployee);
                }
                params.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            }

            params.add("HoraInicio", sInitHour);
            params.add("HoraFin", sEndHour);
            // Always "S", since verifyData blocks the post while the terms box is unticked.
            params.add("AceptoTerminos", "S");
            params.add("Celular", sPhone);
            params.add("IDClubAsociado", sClubReservationAssociated);
            // Sent as "S" or "N" from the checkbox, even when that checkbox is hidden.
            params.add("EligeListaEsperaTodos", aceptWaitingListAllElements.isChecked() ? "S" : "N");

            // Blocking network call; the subclass runs setWaitingList as a background task, so
            // this stays off the UI thread.
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null or false-status response shows no dialog; only the progress view is hidden
            // afterwards.
            if(response != null && response.status == true){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The empty result intent tells the caller only that the entry succeeded.
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        }catch (IOException | ClubServiceClient.TimeOutException exception){
            // Timeouts and I/O failures get a generic connection message, while a
            // ServerDataException shows the server's own text.
            showDialogResponse(getString(R.string.conection_error));
        }catch(ClubServiceClient.ServerDataException msgError){
            showDialogResponse(msgError.getMessage());
        }
        // Reached on every path, including after a caught exception, so progress never stays
        // visible.
        showProgressDialog(false);
    }

    /**
     * Cancel all tasks
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending or running post by the task id "setWaitingList" used in the
        // subclass; true allows interrupting a running one.
        BackgroundExecutor.cancelAll("setWaitingList", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop, so leaving the screen abandons a post still in progress.
        BackgroundExecutor.cancelAll("setWaitingList", true);
    }

    /**
     * On resume method
     */
    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Save actual instance state
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Restore actual instance state
     *
     * @param savedInstanceState Bundle to be restored
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current hours unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INIT_HOUR) {
                // The picker returns the chosen row as a string index; for example "2" selects
                // hours.get(2), whose raw value is kept for posting while its formatted form is
                // displayed.
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sInitHour = hours.get(position);
                setInitHour.setText(Utils.getvisualFormatDate(sInitHour, Utils.FORMAT_HOUR));
            }
            if (requestCode == REQUEST_END_HOUR) {
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sEndHour = hours.get(position);
                setEndHour.setText(Utils.getvisualFormatDate(sEndHour, Utils.FORMAT_HOUR));
            }
        }
    }

}
