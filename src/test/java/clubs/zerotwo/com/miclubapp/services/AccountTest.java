package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.preferences.DeleteAccountCodeActivity_;
import clubs.zerotwo.com.miclubapp.activities.preferences.DeleteAccountEmailActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends ServicesTestCase {

    @Test
    public void memberDeletesHisAccountWithTheCodeSentToHisEmail() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openModule(main, 24).getView().findViewById(R.id.deleteAccountBtn).performClick();
        DeleteAccountEmailActivity_ email = next(DeleteAccountEmailActivity_.class);
        type(email, R.id.eEmail, "ana.club.test");
        click(email, R.id.sendEmailBtn);
        assertEquals(email.getString(R.string.invalid_email), ((EditText) email.findViewById(R.id.eEmail)).getError().toString());
        assertTrue(server.sent("setemaileliminarcuenta").isEmpty());
        type(email, R.id.eEmail, MEMBER);
        click(email, R.id.sendEmailBtn);
        waitUntil("email sent", () -> !server.sent("setemaileliminarcuenta").isEmpty());
        assertEquals(MEMBER, server.sent("setemaileliminarcuenta").get(0).get("Correo"));
        ok();
        DeleteAccountCodeActivity_ code = next(DeleteAccountCodeActivity_.class);
        assertEquals(MEMBER, text(code, R.id.emailLabel));
        type(code, R.id.eCode, "483920");
        click(code, R.id.sendCodeBtn);
        waitUntil("code sent", () -> !server.sent("setcodigoeliminarcuenta").isEmpty());
        assertEquals("483920", server.sent("setcodigoeliminarcuenta").get(0).get("Codigo"));
        ok();
        next(ClubMainNavigationActivity.class);
        next(ClubSplashActivity_.class);
        assertEquals(null, ((ClubApplication) RuntimeEnvironment.getApplication()).getContext().getMemberInfo(null));
    }
}
