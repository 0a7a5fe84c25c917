package clubs.zerotwo.com.miclubapp.microsoft;

import android.app.Activity;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;

import org.json.JSONObject;

/**
 * Microsoft sign-in of the member. The Microsoft sign-in service can't be had in this build: no
 * account is ever signed in, and each request is answered through the listener with an error
 * saying that sign-in is not available.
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

    private final MicrosoftLoginListener listener;

    public MicrosoftAccountManager(Activity activity, MicrosoftLoginListener listener) {
        this.listener = listener;
    }

    public void signIn() {
        if (listener != null) {
            listener.MSOnDisplayError(new UnsupportedOperationException("Microsoft sign-in is not available"));
        }
    }

    public void logout() {
        if (listener != null) {
            listener.MSOnDisplayError(new UnsupportedOperationException("Microsoft sign-in is not available"));
        }
    }
}
