/*
 * Signs a member in, either with the typed user and password or through a Microsoft account, and
 * then opens the main navigation or the password change screen for the member the server returns.
 * init() reads the club's settings from mContext to show or hide each optional part of the form
 * and creates the Microsoft manager. The club form (clubSingIn) and the Microsoft success callback
 * both end in sendServerLogin, which calls goToMain on success. sendServerLogin reads
 * eActionNumber's visibility, so it relies on init having set that first.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.microsoft.MicrosoftAccountManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.google.android.material.textfield.TextInputLayout;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Login of a member or an employee. The user and password (and the action number when the club
 * asks for it) go encoded to the server; the server's member is stored and the main navigation
 * opens, or the password change when the server asks for it. Views and the service are bound by
 * the subclass before init() runs.
 */
public class ClubLoginActivity extends ClubesActivity implements MicrosoftAccountManager.MicrosoftLoginListener {

    /**
     * Boolean extra read in init; when it is absent the default false keeps the back button
     * hidden.
     */
    public static final String SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";

    /**
     * Login type passed to sendServerLogin: clubSingIn sends LOGIN_TYPE_CLUB and
     * MSOnAuthenticateSuccess sends LOGIN_TYPE_MICROSOFT.
     */
    static final String LOGIN_TYPE_CLUB = "miclub";
    static final String LOGIN_TYPE_MICROSOFT = "microsoft";

    /**
     * eax holds the user, which is trimmed before sending; paz holds the password, which is sent
     * untrimmed.
     */
    EditText eax;
    EditText paz;
    TextView labeluser;
    TextView labelPasswordDesc;
    TextView showTermsConditions;
    TextInputLayout passwordParent;
    TextView labelAction;
    EditText eActionNumber;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView logoClub;
    CheckBox checkTerms;
    Button forgetUser;
    Button forgetPassword;
    Button registerButton;
    Button backButton;
    ViewGroup loginMyClubParent;
    Button clubSingIn;
    ViewGroup microsoftSingInParent;
    TextView microsoftTextSingIn;
    TextView microsoftSingInHeader;

    ClubServiceClient service;
    MicrosoftAccountManager msManager;

    void init() {
        // The inherited fields are pointed at this layout's views before setupClubInfo is called.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(false, null);
        // This activity is both the context and the listener, so the manager's results arrive at
        // the MS* callbacks below.
        msManager = new MicrosoftAccountManager(this, this);

        setText(labeluser, mContext.getLabelDescUser());
        setText(labelPasswordDesc, mContext.getLabelDescPassword());
        // A hint is replaced only when the club gives a non-empty label; otherwise the layout's
        // hint stays.
        if (!TextUtils.isEmpty(mContext.getUserLoginLabel())) eax.setHint(mContext.getUserLoginLabel());
        if (!TextUtils.isEmpty(mContext.getPasswordLoginLabel())) passwordParent.setHint(mContext.getPasswordLoginLabel());
        passwordParent.setPasswordVisibilityToggleEnabled(mContext.showPasswordVisorEye());

        // The visibility set here is what later decides whether the action number is checked and
        // sent. clubSingIn and sendServerLogin test the field's visibility, not this setting.
        boolean showAction = mContext.allowLoginActionNumber();
        labelAction.setVisibility(showAction ? View.VISIBLE : View.GONE);
        eActionNumber.setVisibility(showAction ? View.VISIBLE : View.GONE);
        setText(labelAction, mContext.getLabelActionNumber());
        eActionNumber.setHint(mContext.getLabelActionNumberHint());

        // The terms checkbox is shown only when the club has a terms label, and clubSingIn
        // requires it to be checked only when it is visible.
        boolean showTerms = !TextUtils.isEmpty(mContext.getLabelTerms());
        checkTerms.setVisibility(showTerms ? View.VISIBLE : View.GONE);
        showTermsConditions.setVisibility(showTerms ? View.VISIBLE : View.GONE);
        setText(showTermsConditions, mContext.getLabelTerms());

        forgetUser.setVisibility(mContext.hideForgetUserAction() ? View.GONE : View.VISIBLE);
        registerButton.setVisibility(mContext.allowUserRegister() ? View.VISIBLE : View.GONE);
        setText(registerButton, mContext.getUserRegisterLabel());
        backButton.setVisibility(getIntent().getBooleanExtra(SHOW_BACK_BUTTON, false) ? View.VISIBLE : View.GONE);

        loginMyClubParent.setVisibility(mContext.hideClubLogin() ? View.GONE : View.VISIBLE);
        microsoftSingInParent.setVisibility(mContext.isAllowMicrosoftLogin() ? View.VISIBLE : View.GONE);
        microsoftTextSingIn.setText(mContext.labelMicrosoftLogin());
        setText(microsoftSingInHeader, mContext.headerMicrosoftLogin());
    }

    /**
     * Keeps the layout's text when the given text is null or empty, because TextUtils.isEmpty is
     * true for both.
     */
    private void setText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) view.setText(text);
    }

    /**
     * Each empty field gets its own error and nothing is sent.
     */
    public void clubSingIn() {
        // Old errors are cleared first so that only the field failing this time shows one.
        eax.setError(null);
        paz.setError(null);
        eActionNumber.setError(null);
        // The user is trimmed but the password is not, so a user of only spaces counts as empty
        // while spaces in a password are kept.
        String user = eax.getText().toString().trim();
        String password = paz.getText().toString();
        // The checks run in the order user, password, action number, terms, and the first failure
        // returns. For example, with both user and password empty, only the user field gets the
        // error.
        if (TextUtils.isEmpty(user)) {
            eax.setError(getString(R.string.invalid_field));
            eax.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            paz.setError(getString(R.string.invalid_field));
            paz.requestFocus();
            return;
        }
        // The action number is required only when its field is shown and the club marks it as
        // mandatory.
        if (eActionNumber.getVisibility() == View.VISIBLE && mContext.mandatoryLoginActionNumber()
                && TextUtils.isEmpty(eActionNumber.getText().toString().trim())) {
            eActionNumber.setError(getString(R.string.invalid_field));
            eActionNumber.requestFocus();
            return;
        }
        if (checkTerms.getVisibility() == View.VISIBLE && !checkTerms.isChecked()) {
            showDialogResponse(getString(R.string.login_accept_terms));
            return;
        }
        // A club login has no Microsoft account id or token, so empty strings take their places.
        sendServerLogin(user, password, LOGIN_TYPE_CLUB, "", "");
    }

    /**
     * Runs in the background (see the subclass): the credentials go through SCManager's encoding
     * and the server stores the session; the progress and messages are posted to the UI thread.
     */
    public void sendServerLogin(String tax, String taz, String tloginType, String tmcid, String tmctk) {
        showProgressDialog(true);
        // When the field is hidden, action is null even if the field holds text; when it is shown
        // but empty, "" is sent.
        String action = eActionNumber.getVisibility() == View.VISIBLE ? eActionNumber.getText().toString().trim() : null;
        ClubMember member = null;
        try {
            String data = SCManager.getInstance().createDatAndEnc(tax, taz, tloginType, tmcid, tmctk);
            member = service.login(data, action);
            // A null member that came without an exception gets the generic server error.
            if (member == null) {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            // A ServerDataException's own message is shown to the user as it is.
            showDialogResponse(e.getMessage());
        }
        // The progress is hidden on each caught path before any navigation happens.
        showProgressDialog(false);
        if (member != null) {
            goToMain(member);
        }
    }

    private void goToMain(ClubMember member) {
        Intent intent;
        // A change screen opens only for a change the member needs and mContext has not yet
        // recorded as done. For example, with the first change needed but isChangedPassword true,
        // and no second change needed, the main screen opens. The extras carry the raw server
        // flags, not these combined values.
        boolean changePwd = member.isChangePasswordNeed() && !mContext.isChangedPassword();
        boolean changeSecondPwd = member.isSecondChangePasswordNeed() && !mContext.isChangedSecondPassword();
        if (changePwd || changeSecondPwd) {
            intent = new Intent(this, ChangePasswordActivity.class);
            intent.putExtra("PARAM_CHANGE_FIRST_PWD", member.isChangePasswordNeed());
            intent.putExtra("PARAM_CHANGE_SECOND_PWD", member.isSecondChangePasswordNeed());
        } else {
            intent = new Intent(this, ClubMainNavigationActivity.class);
        }
        // NEW_TASK with CLEAR_TOP, followed by finish(), leaves the login screen off the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void microsoftSingIn() {
        msManager.signIn();
    }

    public void forgetPassword() {
        startActivity(new Intent(this, ClubForgetPasswordActivity_.class));
    }

    public void forgetUser() {
        showMessageOneButton(mContext.getForgetUserMessage(), R.string.dialog_ok, null);
    }

    public void registerButton() {
        showURL(mContext.getURLUserRegisterLabel());
    }

    public void showTermsConditions() {
        startActivity(new Intent(this, ClubTermsAndConditionsActivity_.class));
    }

    public void backButton() {
        finish();
    }

    public void showToasMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void MSOnAuthenticateSuccess(IAccount account, IAuthenticationResult authenticationResult) {
        // A Microsoft login takes the same server path: the account username is sent as the user,
        // with an empty password, the account id and the access token.
        sendServerLogin(account.getUsername(), "", LOGIN_TYPE_MICROSOFT, account.getId(), authenticationResult.getAccessToken());
    }

    @Override
    public void MSOnDisplayError(Exception exception) {
        // Microsoft errors are shown as a long toast with the exception's message.
        showToasMessage(exception.getMessage());
    }

    /**
     * The remaining Microsoft callbacks do nothing on this screen.
     */
    @Override
    public void MSOnSingOut() {
    }

    @Override
    public void MSSilentAuthenticationSuccess(IAuthenticationResult authenticationResult) {
    }

    @Override
    public void MSOnLoadAccount(IAccount account) {
    }

    @Override
    public void MSOnDisplayGraphResult(JSONObject object) {
    }
}
