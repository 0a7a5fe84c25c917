/*
 * Covers the login screen. An employee signs in with their credentials and gets the employee's
 * modules. A wrong password shows the server's message. Empty fields or unaccepted terms are
 * refused before any request. The Microsoft button shows MSAL's error. Each refusal is checked by
 * asserting that no getsocio request was sent. A successful login is checked through clubContext
 * and the navigation drawer.
 */
package clubs.zerotwo.com.miclubapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.managers.SCManager;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends CoreTestCase {

    @Test
    public void employeeLogsInAndSeesTheEmployeesModules() throws Exception {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        Map<String, String> sent = server.sent("getsocio").get(0);
        // The getsocio request carries the credentials only inside its data field, which
        // SCManager's decnc turns back into JSON holding email and password.
        JSONObject credentials = new JSONObject(SCManager.getInstance().decnc(sent.get("data")));
        assertEquals(EMPLOYEE, credentials.getString("email"));
        assertEquals(EMPLOYEE_PASSWORD, credentials.getString("password"));
        ClubContext context = clubContext();
        assertEquals("2001", context.getMemberInfo(null).idMember);
        // After an employee login, the user id parameter is named IDUsuario.
        assertEquals("IDUsuario", context.getKeyParamWSUserId());
        // Modules arrive after login, so module 18 is waited for rather than read at once.
        waitUntil("the employee's modules", () -> context.getAppModule("18") != null);
        ListView drawer = main.findViewById(R.id.drawerList);
        assertEquals("Notificaciones", drawer.getAdapter().getItem(0));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        ClubLoginActivity_ login = startToLogin();
        type(login, R.id.eax, MEMBER);
        type(login, R.id.paz, "otra");
        click(login, R.id.checkTerms);
        click(login, R.id.clubSingIn);
        assertEquals("Usuario o clave incorrectos", message());
        // The login screen stays open and no member info is stored.
        assertFalse(login.isFinishing());
        assertNull(clubContext().getMemberInfo(null));
    }

    @Test
    public void anEmptyFieldOrUnacceptedTermsAreRefusedBeforeSending() {
        ClubLoginActivity_ login = startToLogin();
        type(login, R.id.paz, MEMBER_PASSWORD);
        click(login, R.id.clubSingIn);
        // Checks come in a fixed order: the email first, then the password, then the terms. Each
        // press reports only the first failure.
        assertEquals(login.getString(R.string.invalid_field), ((EditText) login.findViewById(R.id.eax)).getError().toString());
        type(login, R.id.eax, MEMBER);
        type(login, R.id.paz, "");
        click(login, R.id.clubSingIn);
        // Filling the email clears its earlier error.
        assertNull(((EditText) login.findViewById(R.id.eax)).getError());
        assertEquals(login.getString(R.string.invalid_field), ((EditText) login.findViewById(R.id.paz)).getError().toString());
        type(login, R.id.paz, MEMBER_PASSWORD);
        click(login, R.id.clubSingIn);
        assertEquals(login.getString(R.string.login_accept_terms), message());
        // None of the three refusals reached the server.
        assertTrue(server.sent("getsocio").isEmpty());
    }

    /** Microsoft's service can't be had here: the sign-in reaches MSAL, whose error the login shows. */
    @Test
    public void theMicrosoftSignInShowsMsalsAnswer() {
        ClubLoginActivity_ login = startToLogin();
        assertTrue(login.findViewById(R.id.microsoftSingIn).isShown());
        click(login, R.id.microsoftSingIn);
        // MSAL's failure surfaces as a toast rather than a dialog.
        waitUntil("MSAL's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to perform cloud discovery", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent("getsocio").isEmpty());
    }
}
