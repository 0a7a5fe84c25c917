/*
 * onCreate binds the views by hand, reads two flags from the intent and shows only the sections
 * they call for. sendButton validates on the main thread, reads the field texts there and passes
 * them to changePasswords on a background task. changePasswords posts the first password, then the
 * second, and stops at the first failure. Progress, error and result dialogs are posted back to
 * the main thread, and the final dialog opens the main navigation screen.
 * mContext.isChangedPassword lets a retry skip a first change that has already succeeded.
 */
package clubs.zerotwo.com.miclubapp.activities.changePassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Makes the member change the password (PARAM_CHANGE_FIRST_PWD) and/or the second password used
 * for votings (PARAM_CHANGE_SECOND_PWD) before entering the app. The club may also ask for the
 * e-mail and the document number with the new password. A changed password replaces the stored
 * login data, so the next start logs in with it.
 */
public class ChangePasswordActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View parentFirstPwd;
    View parentSecondPwd;
    EditText editEmail;
    EditText editDocument;
    EditText editPassword;
    EditText editConfirmPassword;
    EditText editSecondPassword;
    EditText editConfirmSecondPassword;

    ClubServiceClient service;

    /**
     * Read once from the intent in onCreate; a missing extra counts as false.
     */
    boolean changeFirstPwd;
    boolean changeSecondPwd;
    /**
     * True only together with changeFirstPwd, so the e-mail and document fields belong to the
     * first-password change alone.
     */
    boolean requireEmail;
    boolean requireDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        service = ClubServiceClient_.getInstance_(this, null);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        parentFirstPwd = findViewById(R.id.parentFirstPwd);
        parentSecondPwd = findViewById(R.id.parentSecondPwd);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editDocument = (EditText) findViewById(R.id.editDocument);
        editPassword = (EditText) findViewById(R.id.editPassword);
        editConfirmPassword = (EditText) findViewById(R.id.editConfirmPassword);
        editSecondPassword = (EditText) findViewById(R.id.editSecondPassword);
        editConfirmSecondPassword = (EditText) findViewById(R.id.editConfirmSecondPassword);
        // The send button keeps no field; only its click handler is set.
        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButton();
            }
        });
        parentClubLayout = parentLayout;
        mProgressView = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setupClubInfo(false, null);

        changeFirstPwd = getIntent().getBooleanExtra("PARAM_CHANGE_FIRST_PWD", false);
        changeSecondPwd = getIntent().getBooleanExtra("PARAM_CHANGE_SECOND_PWD", false);
        // Example: a second-password-only request (changeFirstPwd false) leaves requireEmail false
        // even when the club asks for e-mail, so the field stays hidden and nothing is sent for
        // it.
        requireEmail = changeFirstPwd && mContext.isEmailRequiredChangePassword();
        requireDocument = changeFirstPwd && mContext.isDocumentRequiredChangePassword();
        parentFirstPwd.setVisibility(changeFirstPwd ? View.VISIBLE : View.GONE);
        parentSecondPwd.setVisibility(changeSecondPwd ? View.VISIBLE : View.GONE);
        editEmail.setVisibility(requireEmail ? View.VISIBLE : View.GONE);
        editDocument.setVisibility(requireDocument ? View.VISIBLE : View.GONE);
    }

    /** An empty field or a confirmation that differs stops the change. */
    private boolean checkPair(EditText value, EditText confirm) {
        // Old errors are cleared first, so a field fixed since the last tap loses its mark.
        value.setError(null);
        confirm.setError(null);
        if (TextUtils.isEmpty(value.getText().toString())) {
            value.setError(getString(R.string.empty_field));
            return false;
        }
        // A filled value with an empty confirmation fails here, and the error is shown on the
        // confirmation field.
        if (!value.getText().toString().equals(confirm.getText().toString())) {
            confirm.setError(getString(R.string.passwords_not_match));
            return false;
        }
        return true;
    }

    private boolean checkRequired(boolean required, EditText field) {
        // The error is cleared even when the field is not required, so a hidden field never keeps
        // a stale mark.
        field.setError(null);
        if (required && TextUtils.isEmpty(field.getText().toString())) {
            field.setError(getString(R.string.empty_field));
            return false;
        }
        return true;
    }

    public void sendButton() {
        // The && chain short-circuits: e-mail first, then document, then the password pair, and
        // only the first failing field gets an error. Example: an empty e-mail and an empty
        // password mark only the e-mail.
        if (changeFirstPwd && !(checkRequired(requireEmail, editEmail) && checkRequired(requireDocument, editDocument)
                && checkPair(editPassword, editConfirmPassword)))
            return;
        // The second pair is checked only after the first-password block has passed or been
        // skipped.
        if (changeSecondPwd && !checkPair(editSecondPassword, editConfirmSecondPassword))
            return;
        // The texts are read here on the main thread because the task below runs on another
        // thread. E-mail and document are sent only when required.
        final String password = editPassword.getText().toString();
        final String secondPassword = editSecondPassword.getText().toString();
        final String email = editEmail.getText().toString();
        final String document = editDocument.getText().toString();
        BackgroundExecutor.execute(new BackgroundExecutor.Task("changePasswords", 0, "") {
            @Override
            public void execute() {
                changePasswords(password, secondPassword, email, document);
            }
        });
    }

    void changePasswords(String password, String secondPassword, String email, String document) {
        // Without a stored member the method returns before any progress view or dialog appears.
        ClubMember member = mContext.getMemberInfo(null);
        if (member == null) return;
        showProgress(true);
        try {
            String message = null;
            // Skipped once isChangedPassword is true. Example: the first change succeeds and the
            // second returns status false, so the method returns; the next tap sends only the
            // second password.
            if (changeFirstPwd && !mContext.isChangedPassword()) {
                MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
                // A user type equal to "Empleado", in any case, selects the employee action; every
                // other type uses the member action.
                params.add("action", "Empleado".equalsIgnoreCase(mContext.getUserType()) ? "setcambiarclaveempleado" : "setcambiarclave");
                params.add(mContext.getKeyParamWSUserId(), member.idMember);
                params.add("Clave", password);
                if (requireEmail) params.add("Email", email);
                if (requireDocument) params.add("NumeroDocumento", document);
                ClubServerResponse response = service.sendPostAction(this, params);
                // A null or false-status response ends the method without a message, and finally
                // still hides the progress view.
                if (response == null || !response.status) return;
                // The flag and the stored login data are updated only after a successful response.
                mContext.setChangedPassword(true);
                storeNewPassword(password);
                // message keeps the text of the last successful response; when both changes run,
                // the second response's text wins.
                message = response.message;
            }
            if (changeSecondPwd) {
                MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
                params.add("action", "setcambiarsegundaclave");
                params.add(mContext.getKeyParamWSUserId(), member.idMember);
                params.add("SegundaClave", secondPassword);
                ClubServerResponse response = service.sendPostAction(this, params);
                if (response == null || !response.status) return;
                mContext.setChangedSecondPassword(true);
                message = response.message;
            }
            // Reached only when every requested change succeeded, or when neither flag was set. In
            // that second case message is null and the default text is shown.
            showFinished(message);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showMessage(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showMessage(e.getMessage());
        } finally {
            // Runs on every path after showProgress(true), including the early returns.
            showProgress(false);
        }
    }

    /** Replaces the password in the stored login data, keeping the other entries. */
    private void storeNewPassword(String password) {
        SCManager sc = SCManager.getInstance();
        String data = sc.decnc(mContext.getaxz());
        // If decnc gives null, nothing is stored and the method returns.
        if (data == null) return;
        // Rebuilt from the values read out of the old data, with only the password argument new.
        String encoded = sc.createDatAndEnc(sc.getax(data), password, sc.getLgnType(data), sc.getMSID(data), sc.getMSTkn(data));
        // Stored under the club id that mContext.getCurrentIdClub returns.
        mContext.logaxz(this, encoded, mContext.getCurrentIdClub());
    }

    private void showProgress(final boolean show) {
        // Posts to the main thread because changePasswords calls this from its background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                showProgressDialog(show);
            }
        }, 0);
    }

    private void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Error dialogs from the background catch blocks are shown on the main thread the
                // same way.
                showDialogResponse(message);
            }
        }, 0);
    }

    private void showFinished(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // A null or empty server message falls back to the password_changed string.
                showMessageOneButtonNotCancellable(TextUtils.isEmpty(message) ? getString(R.string.password_changed) : message,
                        R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                Intent intent = new Intent(ChangePasswordActivity.this, ClubMainNavigationActivity.class);
                                // NEW_TASK with CLEAR_TOP starts main navigation and closes any
                                // activities above an existing instance of it; this screen also
                                // finishes.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }
        }, 0);
    }
}
