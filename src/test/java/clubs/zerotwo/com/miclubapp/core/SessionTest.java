/*
 * Checks how the app's tokens and stored credentials reach its requests, reading the app's shared
 * preferences and the requests the test server recorded for each service. The access token from
 * gettoken is compared with each request's TokenID, and expiry is forced by writing a past
 * TOKEN_EXPIRES_IN straight into the preferences the app reads. The login's session token is
 * compared with TokenSesion. The last test seeds credentials before any screen starts, so the
 * splash signs the member in without the login screen.
 */
package clubs.zerotwo.com.miclubapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.managers.SCManager;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionTest extends CoreTestCase {

    /**
     * Same file and keys the app reads, so a write here changes what its next request sees; the
     * tests use commit so the write is done before they go on.
     */
    static SharedPreferences userPreferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
    }

    @Test
    public void theAccessTokenIsReusedWhileValidAndRenewedOnceExpired() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        waitUntil("the home's requests", () -> !server.sent("getverificaaccion").isEmpty());
        // A single gettoken so far: the login and the home's requests all reused the first token.
        assertEquals(1, server.sent("gettoken").size());
        String token = clubContext().getTokensPrefs().token;
        assertEquals(token, server.sent("getsocio").get(0).get("TokenID"));
        assertEquals(token, server.sent("getverificaaccion").get(0).get("TokenID"));
        // Expiry set to now minus 1000 ms, so the next request's check finds the stored token
        // already expired.
        userPreferences().edit().putString("TOKEN_EXPIRES_IN", String.valueOf(System.currentTimeMillis() - 1000)).commit();
        // openModule needs module 200's type loaded first, or the module can't be opened.
        waitUntil("the module's type", () -> clubContext().getAppModule("200") != null);
        openModule(main, 200);
        // Exactly one more gettoken, making two, shows the expired token was renewed once rather
        // than on every request.
        waitUntil("a new token", () -> server.sent("gettoken").size() == 2);
        waitUntil("the new token stored", () -> !token.equals(clubContext().getTokensPrefs().token));
    }

    @Test
    public void theMembersSessionTokenFromTheLoginGoesWithHisRequests() {
        loginAs(MEMBER, MEMBER_PASSWORD);
        waitUntil("the home's requests", () -> !server.sent("getverificaaccion").isEmpty());
        String session = clubContext().getSessionToken();
        // Checked non-empty first, so the match below can't pass on blank parameters.
        assertNotEquals("", session);
        // A request that the previous test left running may arrive too: this login's goes with its session.
        waitUntil("the session's request", () -> server.sent("getverificaaccion").stream().anyMatch(sent -> session.equals(sent.get("TokenSesion"))));
    }

    /** A member whose earlier app version kept his plain credentials is logged in on the first request. */
    @Test
    public void credentialsKeptByAnEarlierVersionLogTheMemberInOnce() throws Exception {
        // Plain email and password under the old keys, as the earlier version stored them.
        userPreferences().edit().putString("EMAIL_PREFERENCES_KEY", MEMBER).putString("PWD_PREFERENCES_KEY", MEMBER_PASSWORD).commit();
        // The splash is started directly, skipping the login screen, so any sign-in here comes
        // from the stored credentials.
        Robolectric.buildActivity(ClubSplashActivity_.class).setup();
        next(ClubMainNavigationActivity.class);
        // Exactly one getsocio: the stored credentials log the member in a single time.
        assertEquals(1, server.sent("getsocio").size());
        // The data parameter is encoded; SCManager's decnc turns it back into the JSON whose email
        // is compared.
        JSONObject credentials = new JSONObject(SCManager.getInstance().decnc(server.sent("getsocio").get(0).get("data")));
        assertEquals(MEMBER, credentials.getString("email"));
        // The plain password is gone from preferences after this login.
        assertNull(userPreferences().getString("PWD_PREFERENCES_KEY", null));
        Map<String, String> info = server.sent("getinfosocio").get(0);
        // The member info request's data decodes to member id 1001 and carries the session token
        // the login just stored.
        assertEquals("1001", SCManager.getInstance().decnc(info.get("data")));
        assertEquals(clubContext().getSessionToken(), info.get("TokenSesion"));
        assertFalse(clubContext().getSessionToken().isEmpty());
    }
}
