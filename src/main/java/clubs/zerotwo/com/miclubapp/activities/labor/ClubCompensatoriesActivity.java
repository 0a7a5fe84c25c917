/*
 * Lets a club member request compensatory days off. It fills its labels from the labor module
 * configuration, lets the member pick a day count and a start date, asks the server for the
 * matching end date, and posts the request with an optional file or image. The start date and day
 * count feed getEndDate on a background thread, and its answer reaches sEndDate through
 * setEndDateData on the UI thread. sendButton refuses to submit while sEndDate is empty, and
 * calculateEndDate clears it before each lookup, so a changed date or count must be recalculated
 * before sending. The attachment is held in either choosenFile or choosenImage, and picking one
 * drops the other.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The click handlers fill sDate, sDays and sComment, and the background calls read them later, so
 * these fields are the hand-off between the screen and the server requests.
 */
@EActivity(R.layout.activity_club_labor_compensatories)
public class ClubCompensatoriesActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.setdays)
    EditText setdays;

    @ViewById(R.id.setDate)
    EditText setDate;

    @ViewById(R.id.textEndDate)
    TextView textEndDate;

    @ViewById(R.id.username)
    TextView username;

    @ViewById(R.id.status)
    TextView status;

    @ViewById(R.id.textInfo)
    TextView textInfo;

    @ViewById(R.id.setComment)
    EditText setComment;

    @ViewById(R.id.endDate)
    TextView endDate;

    @ViewById(R.id.labelAttachFile)
    TextView labelAttachFile;

    @ViewById(R.id.labelNameAttachFile)
    TextView labelNameAttachFile;

    @ViewById(R.id.imagePreview)
    ImageView imagePreview;

    @ViewById(R.id.imageRelativeParent)
    RelativeLayout imageRelativeParent;

    @ViewById(R.id.parentAttachFile)
    LinearLayout parentAttachFile;

    /**
     * Sent as the "action" parameter of the save request in setActionServer.
     */
    String saveCompensatories = "setlaboralcompensatorio";
    String sDate,sDays,sComment,sEndDate;
    String[]options;
    /**
     * daysMax is the largest count offered in the day picker and stays 0 without a configuration;
     * possel is the index preselected in that picker.
     */
    int daysMax = 0, possel = 0;
    /**
     * Last end-date answer from the server, written on the worker thread by getEndDate and read on
     * the UI thread by setEndDateData.
     */
    VacationDate vEndDate;

    ClubMember mMember;
    ClubLaborConfiguration mConfiguration;

    // SERVICIOS
    @Bean
    ClubServiceClient service;

    /**
     * After any pick at most one of choosenFile and choosenImage is non-null, because each pick
     * setter clears the other.
     */
    ChosenFile choosenFile;

    ChosenImage choosenImage;

    /**
     * Both attachment flags are set from the configuration in setInfoModule, and a file is
     * demanded at send time only when both are true.
     */
    boolean mandatorySendFile = false;

    boolean allowSendFile = false;

    /**
     * Runs once the views are bound. It hands the root and progress views to the base class before
     * setupClubInfo, shows the member name when a member is known, and takes the title for key "2"
     * from the shared labor configuration.
     */
    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);
        if (mMember != null) {
            username.setText(mMember.memberName);
        }
        LaborModuleContext laborModulContext = LaborModuleContext.getInstance();
        mConfiguration = laborModulContext.getLaborConfiguration();
        if (mConfiguration != null) {
            setTitle(mConfiguration.getTitleModule("2"));
        }
        setupClubInfo(true, null);
        setInfoModule();
    }


    /**
     * Reads the limits and labels from the configuration. Without a configuration daysMax stays 0,
     * the options array is empty, the attachment area is hidden, and setdays refuses to open the
     * picker.
     */
    private void setInfoModule() {
        if (mConfiguration != null) {
            daysMax = mConfiguration.compensatoryDays;
            mandatorySendFile = Utils.checkShowServiceField(mConfiguration.mandatorySendFileCompensatory);
            allowSendFile = Utils.checkShowServiceField(mConfiguration.allowSendFileCompensatory);
            
            String stringCompensatory = String.format(getString(R.string.compensatories_text), daysMax);
            textInfo.setText(stringCompensatory);
            String stringCreateFileOrImage = Utils.getStringText(getString(R.string.activity_create_file_or_image),mConfiguration.labelSendFileCompensatory);
            labelAttachFile.setText(stringCreateFileOrImage);
            String customStatus = String.format(getString(R.string.activity_labor_state_custom), mConfiguration.labelPendingStatusCompensatory);
            // A null or empty pending label sets customStatus to null, so Utils.getStringText
            // receives null instead of a string formatted around a missing label.
            if(mConfiguration.labelPendingStatusCompensatory == null || mConfiguration.labelPendingStatusCompensatory.isEmpty()){ // Empty string use default
                customStatus = null;
            }
            String stringStateBuilder = Utils.getStringText(getString(R.string.activity_labor_state), customStatus);

            status.setText(stringStateBuilder);
        }
        // Builds the picker labels 1..daysMax; with daysMax 3 this gives {"1","2","3"}, so index i
        // stands for i + 1 days.
        options = new String[daysMax];
        possel = 0;
        for(int i = 0;i < daysMax; i++){
            options[i] = (i + 1) + "";
        }

        parentAttachFile.setVisibility(allowSendFile ? View.VISIBLE : View.GONE);
    }


    /**
     * Runs on a worker thread. It asks the service for the end date of sDays days starting on
     * sDate for the current member, then passes the answer to setEndDateData. Connection and
     * timeout failures show a generic message, while server data errors show the server's own
     * text. The progress view is hidden again after each caught outcome, but with no member the
     * method returns before showing it.
     */
    @Background
    public void getEndDate() {
        if (mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            vEndDate = service.getLaborEndDate(mMember.idMember, sDate,sDays,"","");
            setEndDateData();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Changes views, so it is posted to the UI thread. A blank date leaves sEndDate as it was,
     * which after calculateEndDate means null, so sending stays blocked. The message line is shown
     * only when the server sends text.
     */
    @UiThread
    public void setEndDateData(){
        if(vEndDate != null){
            if(!TextUtils.isEmpty(vEndDate.date)){
                sEndDate = vEndDate.date;
                endDate.setText(sEndDate);
            }
            if(!TextUtils.isEmpty(vEndDate.message)){
                textEndDate.setVisibility(View.VISIBLE);
                textEndDate.setText(vEndDate.message);
            }else{
                textEndDate.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Opens a single-choice list of 1..daysMax. A non-empty choice is parsed back to a number,
     * written into the field, and triggers calculateEndDate at once; an empty choice writes "1"
     * without recalculating. Any exception thrown while parsing or updating is caught and ignored.
     */
    @Click(R.id.setdays)
    public void setdays() {
        if (daysMax == 0){
            showDialogResponse(getString(R.string.not_days_to_select));
            return;
        }
        showListChoiceDialog(options, possel, getString(R.string.labor_select_compensatories), new SingleChoiceDialogFragment.SingleChoiceFragmentListener(){
            @Override
            public void onChoicesSelected(String selectName, int pos) {
                try {
                    if (TextUtils.isEmpty(selectName)){
                        setdays.setText("1");
                    }else{
                        setdays.setText(Integer.parseInt(selectName) + "");
                        calculateEndDate();
                    }
                } catch (Exception e){

                }
            }
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Checks the days, then the start date, then the end date, then a required attachment,
     * stopping at the first gap. The end-date check forces a successful lookup before any
     * submission. Only the positive button of the confirmation dialog starts setActionServer.
     */
    @Click(R.id.sendButton)
    public void sendButton() {
        // Validate.
        sDays = setdays.getText().toString();
        if (TextUtils.isEmpty(sDays)){
            setdays.setError(getString(R.string.empty_field));
            return;
        }
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)){
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        if (TextUtils.isEmpty(sEndDate)){
            endDate.setError(getString(R.string.empty_field));
            return;
        }

        // When allowSendFile is false the mandatory flag is ignored, matching the hidden
        // attachment area.
        if(allowSendFile && mandatorySendFile && (choosenFile == null && choosenImage == null)){
            showDialogResponse(getString(R.string.must_upload_photo_or_file));
            return;
        }

        sComment = setComment.getText().toString();
        String stringMsg = String.format(getString(R.string.activity_labor_compensatories),sDate , sEndDate);
        showMessageTwoButton(stringMsg, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setActionServer();
            }
            @Override
            public void doButtonNegative() {
            }
        });
    }

    @Click(R.id.attachFileButton)
    public void attachFileButton(){
        setDialogSelectFileOrImage(0);
    }


    /**
     * The id "setActionServer" lets onStop and onDestroy cancel a pending send. It posts the
     * values captured by sendButton, keyed by the member id key the context provides, and adds the
     * attachment under "Archivo" or "Imagen". The screen closes with RESULT_OK only after the
     * member acknowledges a non-empty server message.
     */
    @Background(id = "setActionServer")
    public void setActionServer() {

        if (mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> mvmParams = new LinkedMultiValueMap<String, Object>();
            mvmParams.add("action", saveCompensatories);
            mvmParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember );
            mvmParams.add("FechaInicio", sDate);
            mvmParams.add("FechaFin", sEndDate);
            mvmParams.add("Dias", sDays);
            mvmParams.add("Comentario", sComment);

            // Both branches are checked, but the pick setters keep only one attachment at a time.
            if(choosenFile != null){
                createParamFile(mvmParams,choosenFile,"Archivo");
            }
            if(choosenImage != null){
                createParamFile(mvmParams,choosenImage,"Imagen");
            }

            ClubServerResponse mResponse = service.sendPostAction(this, mvmParams);
            // A response without a message leaves the screen open and does nothing beyond hiding
            // the progress view.
            if (mResponse != null && !TextUtils.isEmpty(mResponse.message)){
                showMessageOneButton(mResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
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
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Called from its button, from the day picker and from the date picker. The days are validated
     * before the start date, so only the first missing field gets an error, and then the
     * background lookup starts.
     */
    @Click(R.id.calculateEndDate)
    public void calculateEndDate() {
        // The end date of an earlier calculation is dropped, so it is not sent with other dates or
        // days. Stale errors are cleared first, so a field that is now filled no longer shows the
        // old warning.
        sEndDate = null;
        endDate.setText("");
        setdays.setError(null);
        sDays = setdays.getText().toString();
        if (TextUtils.isEmpty(sDays)){
            setdays.setError(getString(R.string.empty_field));
            return;
        }
        setDate.setError(null);
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)){
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        getEndDate();
    }

    /**
     * The picked date is formatted by getStringDateFormat, stored in sDate and shown in the field,
     * and then the end date is recalculated straight away.
     */
    @Click(R.id.setDate)
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate = getStringDateFormat(year, month, day);
                setDate.setText(sDate);
                calculateEndDate();
            }
        });
    }
    
    /**
     * Resets the preview to the empty placeholder and drops only the image; a chosen file stays
     * attached.
     */
    @Click(R.id.cancelImage)
    public void cancelImage() {
        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
        if(choosenImage != null){
            choosenImage = null;
        }
        imageRelativeParent.setVisibility(View.GONE);
    }

    /**
     * Keeps the picked file, discards any picked image, and shows the file's display name after
     * the "file" label text.
     */
    @Override
    protected void setCurrentFile (ChosenFile chosenFile) {
        if(chosenFile == null){
            return;
        }
        choosenFile = chosenFile;
        choosenImage = null;
        String strFileName = getString(R.string.file) + chosenFile.getDisplayName();
        setPreviewFile(null,strFileName);

    }

    @Override
    protected void setCurrentPhotoTakePath (ChosenImage chosenImage) {
        if(chosenImage == null){
            return;
        }
        this.choosenImage = chosenImage;
        choosenFile = null;
        String imageUri = "file:///" + chosenImage.getThumbnailPath();
        setPreviewFile(imageUri,null);
    }




    /**
     * Expects exactly one non-null argument. An image URI shows the image box and hides the file
     * name, and a file name does the reverse. With both null, both non-null, or the non-null one
     * empty, no branch runs and the views stay as they were.
     */
    public void setPreviewFile(final String imageUri, final String fileName){
        if(fileName == null && imageUri == null){
            return;
        }
        if(fileName == null && !imageUri.isEmpty()){
            imageRelativeParent.setVisibility(View.VISIBLE);
            labelNameAttachFile.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(imageUri) // thumbnail url goes here
                    .into(imagePreview);
        }else if(imageUri == null && !fileName.isEmpty()){
            imageRelativeParent.setVisibility(View.GONE);
            labelNameAttachFile.setVisibility(View.VISIBLE);
            labelNameAttachFile.setText(fileName);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tasks with id "setActionServer" and interrupts one that is running; the end-date
        // lookup is not cancelled here.
        BackgroundExecutor.cancelAll("setActionServer", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop as well means leaving the screen in the middle of a send stops the
        // request even when the activity is not destroyed.
        BackgroundExecutor.cancelAll("setActionServer", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


}
