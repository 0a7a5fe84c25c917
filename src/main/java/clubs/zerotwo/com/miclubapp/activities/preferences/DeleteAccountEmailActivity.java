/*
 * First step of account deletion: the user types an email address, which is checked for emptiness
 * and an @ sign and then posted to the club server with the current member id. The post runs as a
 * background task with the id setEmail, cancelled when the screen stops or is destroyed. A
 * successful response shows a dialog that must be confirmed; its OK button opens
 * DeleteAccountCodeActivity_ with the address in EMAIL_PARAM. The intro header and the send button
 * text can be replaced by labels from LabelManager.
 */
package clubs.zerotwo.com.miclubapp.activities.preferences;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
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

/**
 * Pantalla para enviar el correo para eliminación de cuenta
 */

@EActivity(R.layout.activity_delete_account_email)
public class DeleteAccountEmailActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.eEmail)
    EditText eEmail;

    @ViewById(R.id.textView9)
    TextView textView9;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.sendEmailBtn)
    Button sendEmailBtn;

    /**
     * Value read by verifyEmail; sendEmailBtn passes it to setEmail only after both checks pass.
     */
    String emailStr;

    @Bean
    ClubServiceClient service;

    /**
     * Member loaded in init; if null, setEmail returns without a request or a message.
     */
    ClubMember mMember;

    @AfterViews
    void init(){
        // Points the base class's shared layout, progress and logo fields at this screen's views
        // before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;

        //Logo del club
        setupClubInfo(true, null);

        //String de botones
        LabelManager labelManager = LabelManager.getInstance();

        // A non-empty IntroHeader label replaces textView9's text; an empty or missing one leaves
        // the layout text in place.
        String introHeader = labelManager.getStringKey(DeleteAccountEmailActivity.this, "EliminarCuenta", "IntroHeader");
        if(!TextUtils.isEmpty(introHeader)){
            if(textView9 != null){
                textView9.setText(introHeader);
            }
        }

        String buttonString = labelManager.getStringKey(DeleteAccountEmailActivity.this, "EliminarCuenta", "EnviarBotonLabel");
        if(!TextUtils.isEmpty(buttonString)){
            if(sendEmailBtn != null){
                sendEmailBtn.setText(buttonString);
            }
        }

        mMember = mContext.getMemberInfo(null);
    }

    @Click(R.id.sendEmailBtn)
    public void sendEmailBtn(){
        // Invalid input stops here with an error on the field, so no background task is queued.
        if(verifyEmail()) {
            setEmail(emailStr);
        }
    }

    private boolean verifyEmail(){
        // Clearing the previous error first keeps an old message from lingering once the input is
        // fixed.
        eEmail.setError(null);

        emailStr = eEmail.getText().toString();

        // Checks are minimal: "" fails with invalid_field, "abc" fails with invalid_email, and
        // "a@" passes because only the presence of @ is tested.
        if(TextUtils.isEmpty(emailStr)){
            eEmail.setError(getString(R.string.invalid_field));
            eEmail.requestFocus();
            return false;
        }

        if(!emailStr.contains("@")){
            eEmail.setError(getString(R.string.invalid_email));
            eEmail.requestFocus();
            return false;
        }

        return true;
    }

    @Background(id = "setEmail")
    public void setEmail(String email){
        // Both guards return before the progress view is shown, so there is nothing to hide on
        // these paths.
        if(mMember == null)
            return;

        if(email == null)
            return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> request = new LinkedMultiValueMap<String, String>();
            // Same action and Correo field that resendCode posts from the code screen.
            request.add("action", "setemaileliminarcuenta");
            request.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            request.add("Correo", email);

            ClubServerResponse response = service.sendPostAction(DeleteAccountEmailActivity.this, request);
            // A null response or a false status shows no dialog; only the progress view is hidden
            // below.
            if(response != null && response.status){
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok,
                        new
                        AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Opens the code screen with the address just posted, which it
                                // displays and reuses for resends; this screen is not finished, so
                                // back returns here.
                                Intent intent = new Intent(DeleteAccountEmailActivity.this, DeleteAccountCodeActivity_.class);
                                intent.putExtra(DeleteAccountCodeActivity.EMAIL_PARAM, email);
                                startActivity(intent);
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection message; server data errors
            // show the exception's message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after either caught failure; other exceptions skip it and leave
        // the task.
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a running setEmail task as well as dropping queued ones.
        BackgroundExecutor.cancelAll("setEmail", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels too, so a pending post is abandoned when the screen leaves the
        // foreground.
        BackgroundExecutor.cancelAll("setEmail", true);
    }
}
