/*
 * Second step of account deletion: shows the address a code was mailed to, takes the code the user
 * typed, posts it to the club server, and can ask the server to mail the code again. The email
 * arrives as the EMAIL_PARAM extra in init and survives recreation through the saved-state bundle.
 * Button clicks validate input on the main thread and then call setCode or resendCode, which run
 * as background tasks under ids that onStop and onDestroy cancel. A successful code post shows a
 * dialog whose OK button opens the main navigation screen and finishes this one.
 */
package clubs.zerotwo.com.miclubapp.activities.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_delete_account_code)
public class DeleteAccountCodeActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.eCode)
    EditText eCode;

    @ViewById(R.id.emailLabel)
    TextView emailLabel;

    @ViewById(R.id.sendCodeBtn)
    Button sendCodeBtn;

    @Bean
    ClubServiceClient service;

    /**
     * Text read by verifyCode; sendCodeBtn hands it to setCode only after it passed the non-empty
     * check.
     */
    String sCode;
    /**
     * Address the code went to: read from the launch intent in init, replaced from saved state
     * after recreation, shown in emailLabel and reused by resendCode.
     */
    String email;
    /**
     * Current member from mContext; when null, setCode and resendCode return before any request
     * and show no message.
     */
    ClubMember mMember;

    /**
     * Key for both the launch-intent extra and the saved-state bundle entry.
     */
    public static final String EMAIL_PARAM = "EMAIL_PARAM";

    @Click(R.id.sendCodeBtn)
    public void sendCodeBtn(){
        // Empty input stops here with an error on the field, so no background task is queued.
        if(verifyCode()) {
            setCode(sCode);
        }
    }

    @Click(R.id.resendCodeBtn)
    public void resendCodeBtn(){
        // Without a known email there is nothing to resend, so the click is ignored.
        if(email != null && !TextUtils.isEmpty(email)){
            resendCode(email);
        }
    }

    private boolean verifyCode(){
        // Clearing the old error first keeps a stale message from staying after the user corrects
        // the field.
        eCode.setError(null);

        sCode = eCode.getText().toString();

        // Only emptiness is checked: "1234" and even " " pass, while "" sets invalid_field and
        // moves focus to the field.
        if(TextUtils.isEmpty(sCode)){
            eCode.setError(getString(R.string.invalid_field));
            eCode.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll with true drops queued tasks with these ids and also interrupts ones already
        // running.
        BackgroundExecutor.cancelAll("setCode", true);
        BackgroundExecutor.cancelAll("resendCode", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the same tasks, so a request in flight is abandoned as soon as the
        // screen leaves the foreground, not only when it is destroyed.
        BackgroundExecutor.cancelAll("setCode", true);
        BackgroundExecutor.cancelAll("resendCode", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the intent extra so onRestoreInstanceState can read it
        // back.
        outState.putString(EMAIL_PARAM, email);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so after init has read the intent; the saved value
        // overwrites email, while emailLabel keeps the text init already set.
        email = savedInstanceState.getString(EMAIL_PARAM);
    }

    @AfterViews
    void init(){
        // Points the base class's shared layout, progress and logo fields at this screen's views
        // before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;

        //Correo
        email = getIntent().getStringExtra(EMAIL_PARAM);

        //Logo del club
        setupClubInfo(true, null);

        //String de botones
        LabelManager labelManager = LabelManager.getInstance();

        // A non-empty label from LabelManager replaces the button text; an empty or missing one
        // leaves the layout's own text.
        String buttonString = labelManager.getStringKey(DeleteAccountCodeActivity.this, "EliminarCuenta", "EnviarBotonLabel");
        if(!TextUtils.isEmpty(buttonString)){
            if(sendCodeBtn != null){
                sendCodeBtn.setText(buttonString);
            }
        }

        //Miembro
        mMember = mContext.getMemberInfo(null);

        //Mostrar correo
        emailLabel.setText(email);
    }

    @Background(id = "setCode")
    public void setCode(String code){
        // Each missing input ends the task before the progress view is shown, so there is nothing
        // to hide on these paths.
        if(mMember == null)
            return;

        if(email == null)
            return;

        if(code == null)
            return;

        showProgressDialog(true);
        try {
            // Form fields: the action name, the member id under the key mContext supplies, and the
            // typed code under Codigo.
            MultiValueMap<String, String> request = new LinkedMultiValueMap<String, String>();
            request.add("action", "setcodigoeliminarcuenta");
            request.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            request.add("Codigo", code);

            ClubServerResponse response = service.sendPostAction(DeleteAccountCodeActivity.this, request);
            // A null response or a false status shows nothing and only hides the progress view
            // below.
            if(response != null && response.status){
                // The dialog cannot be dismissed without its button, and pressing OK is the only
                // path in this class that reaches goToMainActivityAndCloseSession.
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok,
                        new
                        AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goToMainActivityAndCloseSession();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection message; server data errors
            // show the exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either caught failure; any other exception skips it and
        // leaves the task.
        showProgressDialog(false);
    }

    private void goToMainActivityAndCloseSession(){
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // If a main navigation instance is already in the task, CLEAR_TOP removes the activities
        // stacked above it, including the deletion screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.CLOSE_SESSION_FROM_DELETE_ACCOUNT);
        intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, true);
        startActivity(intent);
        // Finishing removes this screen even when CLEAR_TOP found no existing instance to clear
        // back to.
        finish();
    }

    @Background(id = "resendCode")
    public void resendCode(String email){
        if(mMember == null)
            return;

        if(email == null)
            return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> request = new LinkedMultiValueMap<String, String>();
            // Same action and Correo field the email screen posts, so a resend repeats the
            // original request for the same address.
            request.add("action", "setemaileliminarcuenta");
            request.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            request.add("Correo", email);

            ClubServerResponse response = service.sendPostAction(DeleteAccountCodeActivity.this, request);
            if(response != null && response.status){
                // A cancellable dialog with empty handlers: the user stays on this screen to enter
                // the new code.
                showMessageOneButton(response.message, R.string.dialog_ok,
                        new
                        AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Hides the progress view on the same paths as in setCode.
        showProgressDialog(false);
    }
}
