/*
 * Collects an email address, and sometimes a document number, checks them, and asks the service
 * client to recover the password, then shows the outcome in a dialog. init hands the bound views
 * to the base class and applies LabelManager texts. It also shows the document field only when the
 * club context requires it. sendButton checks the email first and then the document, and calls
 * sendRecoveryPassword only when both pass. That call shows progress, calls
 * service.recoverPassword, reports the result and hides progress. The subclass runs it as a
 * background task named "sendRecoveryPassword", which onStop and onDestroy cancel by that name.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;

public class ClubForgetPasswordActivity extends ClubesActivity {

    EditText emailUser;
    EditText eDocument;
    TextView header;
    TextView labelEmail;
    RelativeLayout parentLayout;
    ImageView logoClub;
    View mServiceProgressView;

    ClubServiceClient service;

    ClubServerResponse response = null;

    String sEmail;
    String sDocument;

    boolean bShowDocument;

    void init() {
        // The bound views are copied into the base-class fields before setupClubInfo is called.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        LabelManager lm = LabelManager.getInstance();

        // Each label keeps the layout's own text when LabelManager returns an empty string, and
        // the null check skips views that the layout does not contain.
        String headerS = lm.getStringKey(this,"RecuperarClave", "Header");
        if (!TextUtils.isEmpty(headerS) && header != null)
            header.setText(headerS);

        String emailS = lm.getStringKey(this,"RecuperarClave", "CorreoLabel");
        if (!TextUtils.isEmpty(emailS) && labelEmail != null)
            labelEmail.setText(emailS);

        String emailPH = lm.getStringKey(this,"RecuperarClave", "CorreoPlaceholder");
        if (!TextUtils.isEmpty(emailPH) && emailUser != null)
            emailUser.setHint(emailPH);

        String documentPH = lm.getStringKey(this,"RecuperarClave", "DocumentoPlaceholder");
        if (!TextUtils.isEmpty(documentPH) && eDocument != null)
            eDocument.setHint(documentPH);

        // The flag is stored so validateDocument tests the same condition that set the field's
        // visibility.
        bShowDocument = mContext.isDocumentRequiredChangePassword();
        eDocument.setVisibility(bShowDocument ? View.VISIBLE : View.GONE);
    }

    public void sendButton() {
        //if click button check if email is valid, else show error.
        if (checkEmail() && validateDocument()) {
            sendRecoveryPassword();
        }
    }

    /**
     * Checks that the email is not empty and contains '@'.
     *
     * @return boolean true/false
     */
    public boolean checkEmail() {
        boolean bValidate = false;
        emailUser.setError(null);
        sEmail = emailUser.getText().toString();
        // Empty text gets invalid_field and text without '@' gets invalid_email. For example,
        // "user.example" fails and "a@b" passes; in both failure cases focus moves to the field.
        if (TextUtils.isEmpty(sEmail)) {
            emailUser.setError(getString(R.string.invalid_field));
            emailUser.requestFocus();
        } else if (!sEmail.contains("@")) {
            emailUser.setError(getString(R.string.invalid_email));
            emailUser.requestFocus();
        } else {
            bValidate = true;
        }
        return bValidate;
    }

    private boolean validateDocument() {
        if (bShowDocument) {
            eDocument.setError(null);
            // sDocument is assigned only here, so while the field is hidden it keeps its prior
            // value, null at first, and that value is what recoverPassword receives.
            sDocument = eDocument.getText().toString();
            if (TextUtils.isEmpty(sDocument)) {
                eDocument.setError(getString(R.string.invalid_field));
                eDocument.requestFocus();
                return false;
            }
        }

        return true;
    }

    public void sendRecoveryPassword() {
        showProgressDialog(true);
        try {
            response = service.recoverPassword(this, sEmail, sDocument);
            // A null response shows server_error; any non-null response shows
            // forget_password_response followed by the entered email.
            if (response == null) {
                showDialogResponse(getString(R.string.server_error));
            } else {
                showDialogResponse(getString(R.string.forget_password_response) + sEmail);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued or running task with the id the subclass gives sendRecoveryPassword;
        // true allows interrupting one already running.
        BackgroundExecutor.cancelAll("sendRecoveryPassword", true);
        System.out.print("Destroy");
    }


    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("sendRecoveryPassword", true);
        System.out.print("Stop");
    }

}
