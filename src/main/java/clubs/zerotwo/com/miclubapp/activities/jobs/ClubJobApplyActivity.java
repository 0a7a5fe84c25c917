/*
 * Collects and submits a job application for the vacancy passed in the launching intent, either
 * for the signed-in member or for another person. After the views are bound, init reads the intent
 * extras and, when a vacancy is present, setupConfigModule uses the vacancy's per-mode allow and
 * mandatory flags to decide which inputs are shown and which are required. Both load buttons share
 * one file-picking flow, and the isCVFile flag sends the picked file to either the CV slot or the
 * extra-document slot. apply validates the visible fields in a fixed order and asks for
 * confirmation, then setJob sends the values and any picked files as one parameter map through
 * ClubServiceClient.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_job_apply)
public class ClubJobApplyActivity extends ClubesActivity {

    /**
     * Intent and saved-state key for the mode flag. True shows the member's own name, false shows
     * a name input for someone else. A missing extra counts as true.
     */
    public static final String FOR_ME = "FOR_ME";

    /**
     * Key for the JobVacancy parcelable, used both as an intent extra and as a saved-state entry.
     */
    public static final String JOB_DETAIL_PARAM = "JOB_DETAIL_PARAM";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(resName = "mServiceProgressView")
    View mServiceProgressView;
    @ViewById(R.id.eName)
    EditText eName;

    @ViewById(R.id.email)
    EditText email;

    @ViewById(R.id.phone)
    EditText phone;

    @ViewById(R.id.regards)
    TextView regards;

    @ViewById(R.id.workPosition)
    EditText workPosition;

    @ViewById(R.id.reason)
    EditText reason;

    @ViewById(R.id.title1)
    TextView title1;

    @ViewById(R.id.text1)
    TextView text1;

    @ViewById(R.id.introJob)
    TextView introJob;

    @ViewById(R.id.namemember)
    TextView namemember;

    @ViewById(R.id.contactDataName)
    TextView contactDataName;

    @ViewById(R.id.pphone)
    LinearLayout pphone;
    @ViewById(R.id.pemail)
    LinearLayout pemail;

    @ViewById(R.id.pWorkPosition)
    LinearLayout pWorkPosition;

    @ViewById(R.id.pReason)
    LinearLayout pReason;

    @ViewById(R.id.pFile)
    LinearLayout pFile;

    @ViewById(R.id.pFile2)
    LinearLayout pFile2;

    @ViewById(R.id.tFile)
    TextView tFile;

    @ViewById(R.id.textView27)
    TextView textView27;

    @ViewById(R.id.textView26)
    TextView textView26;

    @ViewById(R.id.tFile2)
    TextView tFile2;

    /**
     * Null when the launching intent has no vacancy extra; in that case init skips all vacancy
     * setup.
     */
    JobVacancy mJob;
    ClubMember mMember;
    boolean bForMe;

    @Bean
    ClubServiceClient service;

    /**
     * Visibility flags. init sets all of them to true except bShowNewDoc, and setupConfigModule
     * replaces them from the vacancy only when a config is available. verifyData reads an input
     * only when its flag is true.
     */
    boolean bShowName, bShowPhone, bShowEmail, bShowFile, bShowWorkPosition, bShowReason;
    boolean bShowNewDoc;
    /**
     * Required flags, all false until setupConfigModule sets them. A required field is checked
     * only when its show flag is also true. bMandatoryName is assigned only in for-other mode.
     */
    boolean bMandatoryName, bMandatoryPhone, bMandatoryEmail, bMandatoryFile, bMandatoryWorkPosition, bMandatoryReason;
    boolean bMandatoryNewDoc;

    JobModuleContext moduleContext;
    JobVacancyConfig config;
    /**
     * Source of the action name for the submission. It stays null when no vacancy was passed, so
     * setJob returns without sending anything.
     */
    JobAction actions;

    /**
     * Filled from the inputs by verifyData. A field that is hidden is never read, so it keeps its
     * previous value, null at first, when setJob sends it.
     */
    String sName, sPhone, sEmail, sWorkPosition, sReason;

    /**
     * CV file picked through loadCurriculum; null until the user picks one.
     */
    ChosenFile file;

    /**
     * Extra document picked through loadDocument; null until the user picks one.
     */
    ChosenFile extraFile;
    /**
     * Dialog text shown when a required extra document is missing. setupConfigModule builds it
     * first from the load_file string, then rebuilds it from the vacancy's document label when a
     * config exists.
     */
    String messageNewFile;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are injected. It sets up the club info and member and reads both extras.
     * Only when a vacancy is present does it load the module config and actions and fill in the
     * form.
     */
    @AfterViews
    void init() {
        // Passes the bound root layout and progress view to the parent activity's fields.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        this.setupClubInfo(true, null);
        mMember = this.mContext.getMemberInfo(null);

        this.bForMe = getIntent().getBooleanExtra(FOR_ME, true);

        this.mJob = getIntent().getParcelableExtra(JOB_DETAIL_PARAM);
        // Defaults: every input is shown except the extra document. setupConfigModule keeps these
        // values only when no config is available.
        bShowName = true;
        bShowPhone = true;
        bShowEmail = true;
        bShowFile = true;
        bShowWorkPosition = true;
        bShowReason = true;
        bShowNewDoc = false;

        if (mJob != null) {
            moduleContext = JobModuleContext.getInstance();
            this.config = moduleContext.getConfig();
            this.actions = moduleContext.getJobAction();
            this.setupJobInfo();
        }

    }

    /**
     * Sets the header texts from the vacancy and the mode label, then hands off to
     * setupConfigModule. It assumes mJob is non-null, which init guarantees.
     */
    private void setupJobInfo() {

        if (!TextUtils.isEmpty(mJob.position)) {
            title1.setText(mJob.position);
        }

        // The vacancy name appears only when isAllowPubish is true and the name is non-empty;
        // otherwise text1 keeps its layout text.
        if (mJob.isAllowPubish() && !TextUtils.isEmpty(mJob.name))
            text1.setText(mJob.name);

        String sRadioName = bForMe ? this.getString(R.string.data_job_forme) : this.getString(R.string.data_job_forother);
        this.contactDataName.setText(sRadioName);

        setupConfigModule();
    }

    public void setupConfigModule() {

        // Intro template for the current mode, with the vacancy name filled in.
        // Utils.getStringText later combines it with the vacancy's header text.
        String title =
                bForMe ? String.format(this.getString(R.string.intro_job_forme), mJob.name) : String.format(this.getString(R.string.intro_job_forother), mJob.name);

        messageNewFile = String.format(this.getString(R.string.must_upload_file), this.getString(R.string.load_file));

        // Without a module context or config, none of the visibility or required settings change.
        // The inputs stay as the layout defines them, and nothing is required.
        if (moduleContext != null && config != null) {

            String sIntro, sSubtitle;

            // For-me mode uses the vacancy's ForMe flags. The name input is hidden, the member's
            // own name is shown instead, and no name is ever required.
            if (bForMe) {
                bShowPhone = Utils.checkShowServiceField(mJob.allowPhoneApplyForMe);
                bShowEmail = Utils.checkShowServiceField(mJob.allowEmailApplyForMe);
                bShowFile = Utils.checkShowServiceField(mJob.allowCVApplyForMe);
                bShowWorkPosition = Utils.checkShowServiceField(mJob.allowWorkPositionApplyForMe);
                bShowReason = Utils.checkShowServiceField(mJob.allowReasonApplyForMe);

                bMandatoryPhone = Utils.checkShowServiceField(mJob.mandatoryPhoneForMe);
                bMandatoryEmail = Utils.checkShowServiceField(mJob.mandatoryEmailForMe);
                bMandatoryFile = Utils.checkShowServiceField(mJob.mandatoryCVForMe);
                bMandatoryWorkPosition = Utils.checkShowServiceField(mJob.mandatoryWorkPositionForMe);
                bMandatoryReason = Utils.checkShowServiceField(mJob.mandatoryReasonForMe);

                textView26.setText(Utils.getStringText(this.getString(R.string.why_are_you_applying), mJob.labelReasonHeaderApplyForMe));
                reason.setHint(Utils.getStringText(this.getString(R.string.why_are_you_applying), mJob.labelReasonHeaderApplyForMe));

                sIntro = mJob.headerApplyForMe;
                sSubtitle = mJob.footerApplyForMe;

                // mMember must be non-null here, because its name is read directly.
                eName.setVisibility(View.GONE);
                namemember.setText(mMember.memberName);

                // allowNewDocument controls visibility in both modes, but the required flag
                // differs: mandatoryNewDocument here and mandatoryNewDocumentForOther in the other
                // branch.
                bShowNewDoc = Utils.checkShowServiceField(mJob.allowNewDocument);
                bMandatoryNewDoc = Utils.checkShowServiceField(mJob.mandatoryNewDocument);

            }
            else {
                // For-other mode also controls the free-text name input, through
                // allowNameApplyForOther and mandatoryNameForOther.
                bShowName = Utils.checkShowServiceField(mJob.allowNameApplyForOther);
                bShowPhone = Utils.checkShowServiceField(mJob.allowPhoneApplyForOther);
                bShowEmail = Utils.checkShowServiceField(mJob.allowEmailApplyForOther);
                bShowFile = Utils.checkShowServiceField(mJob.allowCVApplyForOther);
                bShowWorkPosition = Utils.checkShowServiceField(mJob.allowWorkPositionApplyForOther);
                bShowReason = Utils.checkShowServiceField(mJob.allowReasonApplyForOther);

                bMandatoryName = Utils.checkShowServiceField(mJob.mandatoryNameForOther);
                bMandatoryPhone = Utils.checkShowServiceField(mJob.mandatoryPhoneForOther);
                bMandatoryEmail = Utils.checkShowServiceField(mJob.mandatoryEmailForOther);
                bMandatoryFile = Utils.checkShowServiceField(mJob.mandatoryCVForOther);
                bMandatoryWorkPosition = Utils.checkShowServiceField(mJob.mandatoryWorkPositionForOther);
                bMandatoryReason = Utils.checkShowServiceField(mJob.mandatoryReasonForOther);

                textView26.setText(Utils.getStringText(this.getString(R.string.why_are_you_applying), mJob.labelReasonHeaderApplyForOther));
                reason.setHint(Utils.getStringText(this.getString(R.string.why_are_you_applying), mJob.labelReasonHeaderApplyForOther));

                sIntro = mJob.headerApplyForOther;
                sSubtitle = mJob.footerApplyForOther;
                // The name input follows bShowName, and the member-name label is always hidden
                // because the applicant is someone else.
                eName.setVisibility(bShowName ? View.VISIBLE : View.GONE);
                namemember.setVisibility(View.GONE);

                bShowNewDoc = Utils.checkShowServiceField(mJob.allowNewDocument);
                bMandatoryNewDoc = Utils.checkShowServiceField(mJob.mandatoryNewDocumentForOther);
            }

            // Applies the computed flags to each field container. A hidden container also means
            // verifyData neither reads nor checks that field.
            pphone.setVisibility(bShowPhone ? View.VISIBLE : View.GONE);
            pemail.setVisibility(bShowEmail ? View.VISIBLE : View.GONE);
            pFile.setVisibility(bShowFile ? View.VISIBLE : View.GONE);
            pWorkPosition.setVisibility(bShowWorkPosition ? View.VISIBLE : View.GONE);
            pReason.setVisibility(bShowReason ? View.VISIBLE : View.GONE);

            pFile2.setVisibility(bShowNewDoc ? View.VISIBLE : View.GONE);

            introJob.setText(Utils.getStringText(title, sIntro));
            regards.setText(Utils.getStringText(this.getString(R.string.regards), sSubtitle));
            textView27.setText(Utils.getStringText(this.getString(R.string.load_file), mJob.LabelNewDocument));

            // Overwrites the default message so the missing-document dialog uses the vacancy's own
            // document label.
            messageNewFile = String.format(this.getString(R.string.must_upload_file), mJob.LabelNewDocument);
        }

    }

    /**
     * Remembers which button started the file pick, so setCurrentFile knows which slot gets the
     * result.
     */
    boolean isCVFile;

    /**
     * Marks the pick as the CV, then runs the parent's shared loadFile flow.
     */
    @Click(R.id.loadCurriculum)
    public void loadCurriculum() {
        isCVFile = true;
        loadFile();
    }

    @Click(R.id.loadDocument)
    public void loadDocument() {
        isCVFile = false;
        loadFile();
    }

    /**
     * Receives a picked file and stores it in the CV or extra-document slot according to isCVFile.
     * Picking again replaces the earlier file and its label.
     */
    @Override
    protected void setCurrentFile(ChosenFile currentFile) {
        super.setCurrentFile(currentFile);
        if (isCVFile) {
            file = currentFile;
            tFile.setText(this.getString(R.string.file_name) + currentFile.getDisplayName());
        }
        else {
            extraFile = currentFile;
            tFile2.setText(this.getString(R.string.file_name) + currentFile.getDisplayName());
        }
    }

    @Click(R.id.apply)
    public void apply() {
        verifyData();
    }

    /**
     * Checks the fields in this order: name, email, phone, CV file, extra document, work position,
     * reason. It stops at the first failure. For example, in for-other mode with a required name
     * left blank, the name input gets an error and focus, and no confirmation dialog appears.
     */
    private void verifyData() {
        // The name is checked only in for-other mode. In for-me mode sName is never assigned here.
        if (!bForMe && bShowName) {
            sName = eName.getText().toString();
            if (bMandatoryName) {
                // Clears any earlier error before checking again, so a corrected field loses its
                // error mark.
                eName.setError(null);
                if (TextUtils.isEmpty(sName)) {
                    eName.setError(ClubJobApplyActivity.this.getString(R.string.empty_field));
                    eName.requestFocus();
                    return;
                }
            }
        }

        if (bShowEmail) {
            sEmail = email.getText().toString();
            if (bMandatoryEmail) {
                email.setError(null);
                if (TextUtils.isEmpty(sEmail)) {
                    email.setError(ClubJobApplyActivity.this.getString(R.string.empty_field));
                    email.requestFocus();
                    return;
                }
            }
        }

        if (bShowPhone) {
            sPhone = phone.getText().toString();
            if (bMandatoryPhone) {
                phone.setError(null);
                if (TextUtils.isEmpty(sPhone)) {
                    phone.setError(ClubJobApplyActivity.this.getString(R.string.empty_field));
                    phone.requestFocus();
                    return;
                }
            }
        }

        // A file is checked only by whether one was picked, not by any input text, so the result
        // is a dialog rather than a field error.
        if (bShowFile && bMandatoryFile && file == null) {
            this.showDialogResponse(this.getString(R.string.file_select));
            return;
        }

        if (bShowNewDoc && bMandatoryNewDoc && extraFile == null) {
            this.showDialogResponse(messageNewFile);
            return;
        }

        if (bShowWorkPosition) {
            sWorkPosition = workPosition.getText().toString();
            if (bMandatoryWorkPosition) {
                workPosition.setError(null);
                if (TextUtils.isEmpty(sWorkPosition)) {
                    workPosition.setError(ClubJobApplyActivity.this.getString(R.string.empty_field));
                    workPosition.requestFocus();
                    return;
                }
            }
        }

        if (bShowReason) {
            sReason = reason.getText().toString();
            if (bMandatoryReason) {
                reason.setError(null);
                if (TextUtils.isEmpty(sReason)) {
                    reason.setError(ClubJobApplyActivity.this.getString(R.string.empty_field));
                    reason.requestFocus();
                    return;
                }
            }
        }

        // Submission happens only after the user confirms. Cancel does nothing, and the form keeps
        // its values.
        showMessageTwoButton(getString(R.string.confirm_publish_offer_job), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setJob();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Runs off the UI thread. It builds the request from the values verifyData gathered and
     * reports the server's message; on success it closes the screen with RESULT_OK.
     */
    @Background
    public void setJob() {

        // No actions means no vacancy was configured, so nothing can be sent.
        if (actions == null)
            return;

        if (mMember == null)
            return;

        this.showProgressDialog(true);
        try {

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", actions.actionSetApplyJob);
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDOferta", mJob.id);

            params.add("NombreRecomendado", sName);
            params.add("Telefono", sPhone);
            params.add("CorreoElectronico", sEmail);
            // Sends "N" for a for-me application and "S" for a for-other one.
            params.add("ANombreTercero", bForMe ? "N" : "S");
            params.add("CargoActual", sWorkPosition);
            params.add("RazonPostulacion", sReason);

            // Each file goes under its own key, and only if it was picked, so an optional file can
            // simply be left out.
            if (file != null)
                createParamFile(params, file, "Archivo");

            if (extraFile != null)
                createParamFile(params, extraFile, "Archivo2");


            ClubServerResponse response = service.sendPostAction(this, params);
            // A null response or a false status shows nothing; only the progress indicator is
            // hidden afterwards.
            if (response != null && response.status) {
                this.showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Returns the launching intent unchanged as the result data.
                        Intent returnIntent = getIntent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network failures and timeouts both show the same generic connection message.
            showDialogResponse(this.getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException se) {
            // A server data error shows the server's own message text.
            showDialogResponse(se.getMessage());
        }
        // Reached after success and after every caught error, because the catch blocks do not
        // return.
        showProgressDialog(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        this.showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Saves the vacancy and mode under the same keys used as intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(JOB_DETAIL_PARAM, mJob);
        outState.putBoolean(FOR_ME, bForMe);
    }

    /**
     * Restores the vacancy and mode fields only; the form setup is not run again here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mJob = savedInstanceState.getParcelable(JOB_DETAIL_PARAM);
        bForMe = savedInstanceState.getBoolean(FOR_ME);
    }

}
