/*
 * Lets a member fill in a job vacancy form and send it to the club server, either as a new offer
 * or as an update of the vacancy passed in the launch intent. init wires the base-class layout and
 * progress views, then loads the member, the module configuration and the action names from
 * JobModuleContext. It prefills the form when a vacancy is present. Sector and contract type come
 * from single-choice dialogs over the configured lists, and the two dates come from date pickers
 * that keep a raw value beside the formatted text. register validates and asks for confirmation,
 * then setJob posts the fields in one request and, once the server's success message is
 * acknowledged, finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Publishes a job vacancy, or edits the member's own one given as JOB_DETAIL_PARAM. Sector and
 * contract type are chosen from the module configuration. Returns RESULT_OK once saved.
 */
public class ClubJobPublishActivity extends ClubesActivity {

    /**
     * Intent extra key for the vacancy to edit; when the extra is absent, mJob stays null and the
     * form publishes a new vacancy.
     */
    public static final String JOB_DETAIL_PARAM = "JOB_DETAIL_PARAM";

    RelativeLayout parentLayout;
    ScrollView mainScroll;
    View mServiceProgressView;
    Button register;
    EditText eName;
    CheckBox publishCompany;
    EditText position;
    EditText city;
    EditText positionName;
    EditText email;
    EditText setInitDate;
    EditText setEndDate;
    EditText setIndustry;
    EditText setContractType;
    EditText eDescription;
    EditText eComments;

    ClubServiceClient service;

    /**
     * Vacancy being edited, or null for a new one; it decides both the prefilling and which server
     * action setJob sends.
     */
    JobVacancy mJob;
    JobVacancyConfig config;
    JobAction actions;
    ClubMember mMember;
    /**
     * Raw date strings sent to the server; the matching EditTexts show only a formatted copy, so
     * both must be updated together.
     */
    String initDate, endDate;

    /**
     * Must run after the views are bound: it hands parentLayout and mServiceProgressView to the
     * base class before setupClubInfo, and reads the vacancy last so the form is filled after the
     * member and config are loaded.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        config = JobModuleContext.getInstance().getConfig();
        actions = JobModuleContext.getInstance().getJobAction();
        mJob = getIntent().getParcelableExtra(JOB_DETAIL_PARAM);
        setupJobInformation();
    }

    /** Fills the form with the vacancy being edited. */
    public void setupJobInformation() {
        // A new vacancy leaves the form empty, and initDate and endDate stay null until a date is
        // picked.
        if (mJob == null) return;
        eName.setText(mJob.name);
        publishCompany.setChecked(mJob.isAllowPubish());
        position.setText(mJob.position);
        city.setText(mJob.city);
        positionName.setText(mJob.positionName);
        email.setText(mJob.email);
        // Raw dates are kept so setJob can send them unchanged while the fields show the visual
        // format.
        initDate = mJob.initDate;
        endDate = mJob.endDate;
        setInitDate.setText(Utils.getvisualFormatDate(initDate, Utils.FORMAT_DATE));
        setEndDate.setText(Utils.getvisualFormatDate(endDate, Utils.FORMAT_DATE));
        setIndustry.setText(mJob.industry);
        setContractType.setText(mJob.contractType);
        eDescription.setText(mJob.description);
        eComments.setText(mJob.comments);
    }

    public void setIndustry() {
        showIndustries();
    }

    public void setContractType() {
        showContractTypes();
    }

    public void showIndustries() {
        // A missing config passes null, which showOptions treats as nothing to offer.
        showOptions(config == null ? null : config.industries, setIndustry);
    }

    public void showContractTypes() {
        showOptions(config == null ? null : config.contractTypes, setContractType);
    }

    private void showOptions(List<String> options, final EditText target) {
        // A null or empty list opens no dialog and leaves the field as it is.
        if (options == null || options.isEmpty()) return;
        // Preselects the entry that matches the field's current text; indexOf gives -1 when
        // nothing matches, which is clamped to 0. For [A, B, C], text B selects index 1, and empty
        // text selects A.
        showListChoiceDialog(options.toArray(new String[0]), Math.max(0, options.indexOf(target.getText().toString())),
                getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String item, int which) {
                        target.setText(item);
                        // Clears any empty-field error that register may have set on this field.
                        target.setError(null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void setInitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Stores the server-format string first, then derives the shown text from it.
                initDate = getStringDateFormat(year, month, day);
                setInitDate.setText(Utils.getvisualFormatDate(initDate, Utils.FORMAT_DATE));
                setInitDate.setError(null);
            }
        });
    }

    public void setEndDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                endDate = getStringDateFormat(year, month, day);
                setEndDate.setText(Utils.getvisualFormatDate(endDate, Utils.FORMAT_DATE));
                setEndDate.setError(null);
            }
        });
    }

    /** Checks the required fields, then asks for confirmation before saving. */
    public void register() {
        // Fields are checked in this order; the first empty one gets the error and the focus and
        // stops validation, so only one error shows at a time. City, position name, sector,
        // contract type and comments may stay empty.
        EditText[] required = {eName, position, email, setInitDate, setEndDate, eDescription};
        for (EditText field : required) {
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.empty_field));
                field.requestFocus();
                return;
            }
        }
        // Compares the stored strings as text, and only when both are set; an end that sorts
        // before the start is flagged on the end field.
        if (!TextUtils.isEmpty(initDate) && !TextUtils.isEmpty(endDate) && initDate.compareTo(endDate) > 0) {
            setEndDate.setError(getString(R.string.end_date_before_start));
            return;
        }
        // Nothing is sent until the user confirms in this dialog.
        showMessageTwoButton(getString(R.string.confirm_publish_offer_job), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setJob();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    public void setJob() {
        // Without a member or the action names no request can be built, so it returns before the
        // progress view is shown.
        if (mMember == null || actions == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            // The same form serves both cases: a new vacancy uses actionSetJob, and an existing
            // one uses actionUpdateJob plus its IDOferta.
            params.add("action", mJob == null ? actions.actionSetJob : actions.actionUpdateJob);
            // The key name for the member id comes from the context rather than a fixed string.
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            if (mJob != null)
                params.add("IDOferta", mJob.id);
            params.add("NombreEmpresa", eName.getText().toString());
            // The checkbox is sent as S or N.
            params.add("PublicarEmpresa", publishCompany.isChecked() ? "S" : "N");
            params.add("Cargo", position.getText().toString());
            params.add("Ciudad", city.getText().toString());
            params.add("NombreCargo", positionName.getText().toString());
            params.add("CorreoElectronico", email.getText().toString());
            params.add("FechaInicio", initDate);
            params.add("FechaFin", endDate);
            params.add("Sector", setIndustry.getText().toString());
            params.add("TipoContrato", setContractType.getText().toString());
            params.add("Descripcion", eDescription.getText().toString());
            params.add("Comentarios", eComments.getText().toString());
            ClubServerResponse response = service.sendPostAction(this, params);
            // Only a non-null response with a true status shows the server's message, and the
            // screen closes with RESULT_OK when OK is pressed; otherwise nothing is shown and the
            // form stays open.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network failures and timeouts show a generic connection error, while server data
            // errors show their own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after the success dialog or a caught error, so the progress view is hidden in both
        // cases.
        showProgressDialog(false);
    }
}
