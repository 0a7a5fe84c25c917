/*
 * Shows one pending vacation request so a manager can approve or reject it, and posts the decision
 * to the club web service. init() fills labels and flags from the labor module's shared
 * configuration and reads the current request from LaborModuleContext. It renders the request's
 * details and, when a rejection reason is mandatory, fetches the reject types and adds one radio
 * button per type. send() validates the choice, the reason and the comments, asks for confirmation
 * and then calls setSaveApproval, which posts the fields and, once the server's message is
 * dismissed, returns RESULT_OK and closes. idSelectedRejected and sComments are shared between the
 * listeners, send and setSaveApproval.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;

import com.dingo.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubApprovalDetailActivity extends ClubesActivity {

    //PARSE
    VacationAppovalRequest permission;
    /**
     * Filled by getTypeRejectsLabor; it stays null when the rejection reason is optional or no
     * fetch succeeded, and then setRejectTypes and clearRadioGroup do nothing.
     */
    List<LaborRejectType> rejects;
    ClubLaborConfiguration mConfiguration;
    ClubMember mMember;
    // WEB SERVICES PARAMS
    String saveApproval = "setsolicitudlaboralvacaciones";
    String getRejectTypes = "gettiporechazovacaciones";
    /**
     * idSelectedRejected holds the tag of the checked reject button, or null when none is checked;
     * sComments is captured in send and reused by setSaveApproval.
     */
    String idSelectedRejected, sComments, sLabelApproval, sLabelRejeced;
    ClubServiceClient service;
    /**
     * Both flags stay false when no configuration is available, so then neither a reject reason
     * nor comments are required.
     */
    boolean mandatoryRejection;
    boolean mandatoryComments;
    RadioGroup payDay, responseOptions;
    RadioButton rYes, rNo;
    View mServiceProgressView;
    ViewGroup parentLayout, parentrejected;
    TextView labelrejected, labelToApproved;
    TextView name, charge, docNumber, data;
    WebView body;
    Button file;
    EditText eComments;
    ImageView photoImage;
    ProgressBar progressPhoto;

    void init() {
        // Copies this screen's layout and progress view into the inherited fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // The request is read from the shared module context; when it is null, setInfoPermission
        // leaves the detail views as laid out.
        permission = LaborModuleContext.getInstance().getToApprovalCurrentPermisson();
        setInfoPermission();
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        if (mConfiguration != null) {
            setTitle(mConfiguration.labelApprobalVacations);
            sLabelApproval = Utils.getStringText(getString(R.string.activity_approval_vacations_intro), mConfiguration.labelApprobalVacationsRequestDetail);
            labelToApproved.setText(sLabelApproval);
            sLabelRejeced = Utils.getStringText(getString(R.string.activity_rejected_intro), mConfiguration.labelRejectionReason);
            labelrejected.setText(sLabelRejeced);
            mandatoryRejection = Utils.checkShowServiceField(mConfiguration.mandatoryRejectField);
            mandatoryComments = Utils.checkShowServiceField(mConfiguration.mandatoryCommentsField);
        }
        // reject types are only loaded once mandatoryRejection is known
        getTypeRejectsLabor();
        payDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This will get the radiobutton that has changed in its check state
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // Choosing Yes hides the reject panel and clears any chosen reason; choosing No
                // shows the panel only when a reason is mandatory, so with an optional reason it
                // is never shown here.
                if (checkedRadioButton.getId() == R.id.rYes) {
                    parentrejected.setVisibility(View.GONE);
                    clearRadioGroup(responseOptions);
                }
                if (checkedRadioButton.getId() == R.id.rNo && mandatoryRejection)
                    parentrejected.setVisibility(View.VISIBLE);
            }
        });
        responseOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This will get the radiobutton that has changed in its check state
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // The tag is the reject type id set in setRejectTypes; no button means the check was cleared.
                idSelectedRejected = checkedRadioButton != null ? (String) checkedRadioButton.getTag() : null;
            }
        });
    }


    public void getTypeRejectsLabor() {
        // The fetch is skipped when there is no member or the reason is optional, which leaves
        // rejects null.
        if (mMember == null)
            return;
        if (!mandatoryRejection)
            return;
        showProgressDialog(true);
        try {
            // The call runs on the calling thread; on an error showDialogResponse is called and
            // rejects keeps its previous value, but the progress is still hidden and
            // setRejectTypes still runs.
            rejects = service.getLaborRejectTypes(getRejectTypes,permission.id);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setRejectTypes();
    }


    public void setInfoPermission() {
        if (permission == null)
            return;
        // The file button is shown only when the request has a file link; for example, an empty
        // file string hides it.
        file.setVisibility(TextUtils.isEmpty(permission.file) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(permission.detail)) {
            // The HTML detail is loaded with JavaScript turned off and with an empty base URL.
            body.getSettings().setJavaScriptEnabled(false);
            body.loadDataWithBaseURL("", permission.detail, "text/html", "UTF-8", "");
        }
        name.setText(permission.name);
        charge.setText(permission.positionCompany);
        // The document number line shows the bold label and the number only when the number is
        // non-empty; otherwise the view takes no space in the layout.
        if (permission.docNumber != null && !TextUtils.isEmpty(permission.docNumber)) {
            docNumber.setVisibility(View.VISIBLE);
            Spanned styledInfo = Html.fromHtml("<b>" + getString(R.string.document_number) + "</b> " + permission.docNumber);
            docNumber.setText(styledInfo);
        } else
            docNumber.setVisibility(View.GONE);
        String mensaje = "";
        // When days paid in money are present, the summary has five bold-labelled blocks: start,
        // end, days in time, days in money and comments. Without them, the money block is left
        // out, giving four.
        if (permission.daysMoney != null && !permission.daysMoney.isEmpty()) {
            mensaje = "<br><b>" + getString(R.string.date_init) + "</b></br><br>" + permission.initDate + "</br>" +
                    "<br><b>" + getString(R.string.date_end) + "</b></br><br>" + permission.endDate + "</br>" +
                    "<br><b>" + getString(R.string.days_in_time) + "</b></br><br>" + permission.days + "</br>" +
                    "<br><b>" + getString(R.string.days_in_money) + "</b></br><br>" + permission.daysMoney + "</br>" +
                    "<br><b>" + getString(R.string.coments) + "</b></br><br>" + permission.comments + "</br>";
        } else {
            mensaje = "<br><b>" + getString(R.string.date_init) + "</b></br><br>" + permission.initDate + "</br>" +
                    "<br><b>" + getString(R.string.date_end) + "</b></br><br>" + permission.endDate + "</br>" +
                    "<br><b>" + getString(R.string.days_in_time) + "</b></br><br>" + permission.days + "</br>" +
                    "<br><b>" + getString(R.string.coments) + "</b></br><br>" + permission.comments + "</br>";
        }
        Spanned styledInfo = Html.fromHtml(mensaje);
        data.setText(styledInfo);
        // A photo URL is loaded with the spinner handed to the listener; with no URL, a
        // placeholder is shown and the spinner is hidden.
        if (!TextUtils.isEmpty(permission.image))
            ImageLoader.getInstance().displayImage(permission.image, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
        else {
            photoImage.setImageResource(R.drawable.thumbail_photo_empty);
            progressPhoto.setVisibility(View.GONE);
        }
    }

    public void send() {
        // Validation order: a Yes or No choice is required first; then, with a mandatory reason,
        // No needs a checked reject type; then, with mandatory comments, the box must not be
        // empty. The first failure stops the send.
        if (!rYes.isChecked() && !rNo.isChecked()) {
            showToastMesagge(getString(R.string.empty_field) + " : " + sLabelApproval);
            return;
        }
        if (mandatoryRejection)
            if (!rYes.isChecked() && rNo.isChecked() && idSelectedRejected == null) {
                showToastMesagge(getString(R.string.empty_field) + " : " + sLabelRejeced);
                return;
            }
        sComments = eComments.getText().toString();
        if (mandatoryComments) {
            // Clears any earlier error, so a box that is now filled loses its mark when sending
            // again.
            eComments.setError(null);
            if (TextUtils.isEmpty(sComments)) {
                eComments.setError(getString(R.string.empty_field));
                return;
            }
        }
        // Nothing is posted until the user confirms; cancel does nothing.
        showMessageTwoButton(getString(R.string.sure_request), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setSaveApproval();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    public void setSaveApproval() {
        if (mMember == null)
            return;
        showProgressDialog(true);
        try {
            // Form fields of the post; for example, approving sends Aprueba S and rejecting sends
            // N, with IDTipoRechazo set to the chosen tag or null when no reason was picked.
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", saveApproval);
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDSolicitud", permission.id);
            params.add("Aprueba", rYes.isChecked() ? "S" : "N");
            params.add("IDTipoRechazo", idSelectedRejected);
            params.add("Comentarios", sComments);
            params.add("Modulo", permission.module);
            ClubServerResponse serviceResponse = service.sendPostAction(this, params);
            // The screen closes with RESULT_OK only after the user dismisses the server's message;
            // a missing or empty message leaves the screen open.
            if (serviceResponse != null && !TextUtils.isEmpty(serviceResponse.message)) {
                showMessageOneButton(serviceResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent returnHome = getIntent();
                        setResult(Activity.RESULT_OK, returnHome);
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
        // The progress is hidden after success and after each handled error.
        showProgressDialog(false);
    }


    public void photoParent() {
        if (permission == null)
            return;
        // The gallery opens on a single image with an empty caption at index 0.
        String[] images = {permission.image};
        String[] texts = {""};
        Intent intent = new Intent(this, GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", images);
        intent.putExtra("TEXTS_PARAMETER", texts);
        intent.putExtra("INDEX_PARAMETER", 0);
        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_news_detail));
        startActivity(intent);
    }

    private void setRejectTypes() {
        if (rejects == null)
            return;
        // Each reject type becomes a radio button whose tag is its id, which the responseOptions
        // listener reads back into idSelectedRejected; a type whose button cannot be built is
        // skipped.
        for (LaborRejectType type : rejects) {
            try {
                RadioButton newRadioButton = new RadioButton(this);
                newRadioButton.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                newRadioButton.setTextColor(Color.parseColor("#565656"));
                newRadioButton.setTag(type.id);
                newRadioButton.setText(type.name);
                responseOptions.addView(newRadioButton);
            } catch (Exception e) {
            }
        }
    }


    private void clearRadioGroup(RadioGroup radioGroup) {
        if (radioGroup == null)
            return;
        // With no reject types loaded, there is nothing to clear.
        if (rejects == null)
            return;
        idSelectedRejected = null;
        // Clears the checked reject button through the group, so it can be picked again.
        radioGroup.clearCheck();
    }

    public void file() {
        // Opens the request's file link with ACTION_VIEW, so the system picks the app that handles
        // it; an empty link does nothing.
        if (!TextUtils.isEmpty(permission.file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(permission.file));
            startActivity(intent);
        }
    }
}
