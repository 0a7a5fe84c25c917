/*
 * Drives the logged-in main navigation through Robolectric and reaches modules from the home list,
 * the drawer list, a submodule screen and module ids, checking both what the screens show and
 * which parameters reach the test server. Each test starts from loginAs, which yields the main
 * navigation screen. shown reads whichever fragment sits in the container, so waits can poll for
 * the expected fragment class after a click or back press. A screen's result is handed back by
 * deliverResult, and requests are checked afterwards through server.sent, keyed by service name,
 * once a wait has seen them arrive.
 */
package clubs.zerotwo.com.miclubapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends CoreTestCase {

    /**
     * Null until a fragment is committed to the container; the waits compare its class with
     * instanceof, so a null just keeps them polling.
     */
    static Fragment shown(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theHomeAndTheDrawerListTheClubsModulesAndChoosingOneOpensIt() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        RecyclerView home = main.findViewById(R.id.newsList);
        // Row 0 of the home list must be the reservations module; its title is read before the
        // click so the module's own title can be compared after it.
        View first = row(home, 0);
        assertEquals("Reservas", text(first, R.id.title1));
        first.findViewById(R.id.parentLayout).performClick();
        waitUntil("the module", () -> shown(main) instanceof ClubReservationsFragment);
        assertEquals("Reservas", text(main.getWindow().getDecorView(), R.id.titleModule));
        // Back from a module swaps the container back to the home fragment rather than leaving the
        // navigation screen.
        main.onBackPressed();
        waitUntil("the home", () -> shown(main) instanceof ClubHomeFragment);
        ListView drawer = main.findViewById(R.id.drawerList);
        // The drawer's adapter item is compared as a plain string, so that adapter holds the
        // module titles themselves.
        assertEquals("Preferencias", drawer.getAdapter().getItem(1));
        clickItem(drawer, 1);
        waitUntil("the drawer's module", () -> shown(main) instanceof ClubKTPreferencesFragment);
    }

    @Test
    public void webAndTextModulesShowTheirPageFromTheServer() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        ListView drawer = main.findViewById(R.id.drawerList);
        // Drawer item 3 is a web module loaded by URL, while module 201 gets its body through
        // loadDataWithBaseURL, which is why the two waits read different shadow records.
        clickItem(drawer, 3);
        waitUntil("the web page", () -> shown(main) instanceof ClubWebViewFragment);
        WebView web = shown(main).getView().findViewById(R.id.body);
        waitUntil("the rules' page", () -> "https://club.test/reglamento".equals(shadowOf(web).getLastLoadedUrl()));
        WebView text = openModule(main, 201).getView().findViewById(R.id.body);
        waitUntil("the timetable's text", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Lunes a domingo de 6:00 a 22:00."));
    }

    @Test
    public void aSubmoduleOpensItsModuleOnItsSection() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // Home row 1 has submodules, so tapping it starts a separate screen instead of swapping
        // the container's fragment.
        row(main.findViewById(R.id.newsList), 1).findViewById(R.id.parentLayout).performClick();
        ClubSubModuleActivity_ submodules = next(ClubSubModuleActivity_.class);
        ListView list = submodules.findViewById(R.id.listView);
        waitItems(list);
        assertEquals("Torneos", list.getAdapter().getItem(0));
        clickItem(list, 0);
        // Choosing a submodule starts a new main navigation screen placed on that section, here an
        // events list holding exactly one event.
        ClubMainNavigationActivity events = next(ClubMainNavigationActivity.class);
        ListView eventList = shown(events).getView().findViewById(R.id.listView);
        waitItems(eventList);
        assertEquals(1, eventList.getAdapter().getCount());
        assertEquals("Cena de gala", ((ClubEvents) eventList.getAdapter().getItem(0)).title);
    }

    @Test
    public void aReadQrCodeIsSentForTheMember() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        openModule(main, 17).getView().findViewById(R.id.sendButton).performClick();
        ClubQRActivity reader = next(ClubQRActivity.class);
        // Reading with the code field empty only sets the field's error; the code is then typed
        // and read again.
        click(reader, R.id.readButton);
        assertEquals(reader.getString(R.string.invalid_field), ((TextView) reader.findViewById(R.id.codeText)).getError().toString());
        type(reader, R.id.codeText, "PUERTA-3");
        click(reader, R.id.readButton);
        // The reader's result is passed to main by hand, and main then sends the code together
        // with the logged-in member's id, 1001.
        deliverResult(reader, main);
        waitUntil("the code sent", () -> !server.sent("setqr").isEmpty());
        Map<String, String> sent = server.sent("setqr").get(0);
        assertEquals("PUERTA-3", sent.get("QR"));
        assertEquals("1001", sent.get("IDSocio"));
        // Only the arrival of some toast with the server's answer is checked, not its text.
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theGateEmployeeRegistersAGuestsPreExitUnlessHeIsBlacklisted() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        View preExit = openModule(main, 18).getView();
        // Searching with an empty filter sets the field's error before any guest is looked up.
        click(main, R.id.filterButton);
        assertEquals(main.getString(R.string.invalid_field), ((TextView) preExit.findViewById(R.id.filterText)).getError().toString());
        type(main, R.id.filterText, "99887766");
        click(main, R.id.filterButton);
        waitUntil("the blacklisted guest", () -> preExit.findViewById(R.id.parentData).getVisibility() == View.VISIBLE);
        // The screen posts the guest's data and then, apart, the pre-exit's state and the server's warning.
        waitUntil("the black list's warning", () -> ((TextView) preExit.findViewById(R.id.textLoading)).getCurrentTextColor() == Color.RED);
        // For a blacklisted guest the exit button stays hidden, so no pre-exit can be sent for
        // him.
        assertEquals(View.GONE, preExit.findViewById(R.id.exit).getVisibility());
        assertEquals(Color.RED, ((TextView) preExit.findViewById(R.id.textLoading)).getCurrentTextColor());
        // The second document belongs to a guest who may leave, whose data replaces the first in
        // the same panel.
        type(main, R.id.filterText, "1020304050");
        click(main, R.id.filterButton);
        waitUntil("the guest", () -> text(preExit, R.id.title1).startsWith("Pedro Pérez"));
        click(main, R.id.exit);
        waitUntil("the pre-exit sent", () -> !server.sent("setpresalidacualquiera").isEmpty());
        Map<String, String> sent = server.sent("setpresalidacualquiera").get(0);
        // The request joins the invitation id from the guest lookup, the typed document as Tag and
        // the employee's own id.
        assertEquals("7001", sent.get("IDInvitacion"));
        assertEquals("1020304050", sent.get("Tag"));
        assertEquals("2001", sent.get("IDUsuario"));
        // Once the server answers, the data panel hides again, ready for the next guest.
        waitUntil("the answer", () -> preExit.findViewById(R.id.parentData).getVisibility() == View.GONE);
    }

    @Test
    public void loggingOutClearsTheSessionAndReturnsToLogin() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // Logging out passes through the splash before the login screen, so both are awaited in
        // that order.
        click(main, R.id.logoutButton);
        next(ClubSplashActivity_.class);
        ClubLoginActivity_ login = next(ClubLoginActivity_.class);
        assertTrue(login.findViewById(R.id.eax).isShown());
        // After logout the member info is null and the session token is an empty string, not null.
        assertNull(clubContext().getMemberInfo(null));
        assertEquals("", clubContext().getSessionToken());
        assertTrue(!clubContext().isax());
        // The splash wrote the club's formats again, and they apply without a restart.
        assertEquals("yyyy-MM-dd", clubContext().getDateFormat().toPattern());
    }
}
