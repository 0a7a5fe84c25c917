/*
 * Both public operations go through withClient, which runs them on a cached MSAL client or first
 * creates that client asynchronously and runs them once it arrives. The activity and listener are
 * fixed at construction. The activity serves both client creation and the interactive sign-in, and
 * each MSAL outcome is forwarded to the listener without further handling.
 */
package clubs.zerotwo.com.miclubapp.microsoft;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.R;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

/**
 * Microsoft sign-in of the member, on MSAL's single-account public client configured by
 * res/raw/auth_config_single_account.json. The client is created on first use; MSAL's answers go
 * to the listener: MSOnAuthenticateSuccess after a sign-in, MSOnSingOut after a sign-out and
 * MSOnDisplayError with MSAL's exception.
 */
public class MicrosoftAccountManager {

    public interface MicrosoftLoginListener {
        void MSOnSingOut();

        void MSSilentAuthenticationSuccess(IAuthenticationResult authenticationResult);

        void MSOnAuthenticateSuccess(IAccount account, IAuthenticationResult authenticationResult);

        void MSOnLoadAccount(IAccount account);

        void MSOnDisplayGraphResult(JSONObject object);

        void MSOnDisplayError(Exception exception);
    }

    /**
     * Work deferred until a client exists, so signIn and logout need no creation logic of their
     * own.
     */
    private interface ClientTask {
        void run(ISingleAccountPublicClientApplication client);
    }

    /**
     * The only scope asked for at sign-in; User.Read is the Microsoft Graph permission to read the
     * signed-in user's profile.
     */
    private static final String SCOPE = "User.Read";

    private final Activity activity;
    private final MicrosoftLoginListener listener;
    /**
     * Null until creation succeeds, then reused by every later call.
     */
    private ISingleAccountPublicClientApplication client;

    public MicrosoftAccountManager(Activity activity, MicrosoftLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void signIn() {
        // Interactive sign-in shown over the stored activity, requesting SCOPE.
        withClient(client -> client.signIn(SignInParameters.builder()
                .withActivity(activity)
                .withScope(SCOPE)
                .withCallback(new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult result) {
                        // The account is taken from the result and passed alongside the full
                        // result.
                        listener.MSOnAuthenticateSuccess(result.getAccount(), result);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        listener.MSOnDisplayError(exception);
                    }

                    // A cancelled sign-in is not reported, so the listener gets no callback in
                    // that case.
                    @Override
                    public void onCancel() {
                    }
                })
                .build()));
    }

    public void logout() {
        // Signs out the single account held by the client; success and failure both go to the
        // listener.
        withClient(client -> client.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                listener.MSOnSingOut();
            }

            @Override
            public void onError(MsalException exception) {
                listener.MSOnDisplayError(exception);
            }
        }));
    }

    /**
     * With a cached client the task runs at once; otherwise creation starts and the task runs
     * inside onCreated. A failed creation reports the error, drops the task and leaves client
     * null, so the next signIn or logout tries to create it again.
     */
    private void withClient(ClientTask task) {
        if (client != null) {
            task.run(client);
            return;
        }
        PublicClientApplication.createSingleAccountPublicClientApplication(activity, R.raw.auth_config_single_account,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication created) {
                        client = created;
                        task.run(created);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        listener.MSOnDisplayError(exception);
                    }
                });
    }
}
