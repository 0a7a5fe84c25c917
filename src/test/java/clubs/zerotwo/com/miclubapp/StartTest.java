/*
 * Smoke tests of the app's start: the splash screen leads to the login screen, and a member's
 * login makes exactly one getsocio request, opens the main navigation and leaves member 1001 in
 * the application's context.
 */
package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void splashReadsTheClubsSettingsAndLeadsToLogin() {
        ClubLoginActivity_ login = startToLogin();
        assertTrue(login.findViewById(R.id.eax).isShown());
    }

    @Test
    public void memberLogsInAndTheMainNavigationOpens() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        assertEquals(1, server.sent("getsocio").size());
        assertEquals("1001", ((ClubApplication) main.getApplication()).getContext().getMemberInfo(null).idMember);
    }
}
