/*
 * Drives the account screens as a user would, from the launcher or from an Intent built the way
 * their callers build one. Covered are password recovery, the club's terms as text or as a file,
 * the single-option selector, the signature pad, marking favourite members, and the valet
 * employee's member search. Steps go through the shared helpers (type, click, next, openModule),
 * and each test waits for background loads before asserting. The outcome is checked on the dialogs
 * the screens show, on activity results, and on the parameters the server recorded.
 */
package clubs.zerotwo.com.miclubapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubForgetPasswordActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubSingleSelectorListActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSingleSelectorListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubTermsAndConditionsActivity_;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class AccountScreensTest extends CoreTestCase {

    /**
     * From the launcher through the splash to the login screen, then its forgot-password link,
     * waiting until the recovery screen is created.
     */
    static ClubForgetPasswordActivity_ openForgetPassword() {
        ClubLoginActivity_ login = startToLogin();
        click(login, R.id.forgetPassword);
        return next(ClubForgetPasswordActivity_.class);
    }

    @Test
    public void memberAsksForHisPasswordByEmail() {
        ClubForgetPasswordActivity_ forget = openForgetPassword();
        type(forget, R.id.emailUser, MEMBER);
        click(forget, R.id.sendButton);
        // The confirmation is the resource text with the typed email appended.
        assertEquals(forget.getString(R.string.forget_password_response) + MEMBER, message());
    }

    @Test
    public void aRecoveryIsRefusedForABadEmailAndByTheServer() {
        ClubForgetPasswordActivity_ forget = openForgetPassword();
        EditText email = forget.findViewById(R.id.emailUser);
        // An empty field is rejected with invalid_field, and a text with no @ with invalid_email.
        // Both are checked on the field's error before anything is sent.
        click(forget, R.id.sendButton);
        assertEquals(forget.getString(R.string.invalid_field), email.getError().toString());
        type(forget, R.id.emailUser, "ana.club.test");
        click(forget, R.id.sendButton);
        assertEquals(forget.getString(R.string.invalid_email), email.getError().toString());
        // The condition is already true, so this only idles the main looper once. Any pending
        // dialog would appear before the null check.
        waitUntil("a moment", () -> true);
        assertNull(latestDialog(Dialog.class));
        // An address the server does not know comes back with the server's own refusal as the
        // message.
        type(forget, R.id.emailUser, "nadie@club.test");
        click(forget, R.id.sendButton);
        assertEquals("El correo no está registrado en el club", message());
    }

    @Test
    public void theLoginShowsTheClubsTermsAndConditions() {
        ClubLoginActivity_ login = startToLogin();
        click(login, R.id.showTermsConditions);
        ClubTermsAndConditionsActivity_ terms = next(ClubTermsAndConditionsActivity_.class);
        WebView body = terms.findViewById(R.id.body);
        // Text terms are loaded into the WebView with a base URL; the test checks that a clause of
        // the club's text is in the data.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("sujeto al reglamento interno"));
    }

    /** Terms that the club gives as a file are downloaded and handed to a viewer that may read them. */
    @Test
    public void theLoginHandsTheClubsTermsFileToAViewer() {
        ClubLoginActivity_ login = startToLogin();
        // The preferences switch the terms to the file type and point them at a URL on the server
        // the tests run against. That makes the screen download the file instead of showing text.
        login.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
                .putString("TERMS_TYPE", "Archivo")
                .putString("TERMS_FILE", System.getProperty("club.server.url") + "?action=getlabels").apply();
        click(login, R.id.showTermsConditions);
        next(ClubTermsAndConditionsActivity_.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] chooser = new Intent[1];
        // The assignment inside the lambda keeps the first activity started, which is the chooser.
        waitUntil("the viewer's chooser", () -> (chooser[0] = app.getNextStartedActivity()) != null);
        // The chooser wraps the real view Intent. It must carry a content URI and a read grant so
        // that another app can open the file.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Nothing in the app starts this screen yet: it is opened as its callers' extras describe. */
    @Test
    public void theSingleSelectorReturnsTheChosenOptionAndItsPosition() {
        // The three values are offered under a shown title. Position 2 is chosen, so the result
        // must hold its text and its position as the string "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubSingleSelectorListActivity_.class)
                .putExtra(ClubSingleSelectorListActivity.VALUES_PARAM, new String[]{"Mañana", "Tarde", "Noche"})
                .putExtra(ClubSingleSelectorListActivity.PARAM_SHOW_TITLE, true)
                .putExtra(ClubSingleSelectorListActivity.PARAM_TITLE, "Jornada");
        ClubSingleSelectorListActivity_ selector = Robolectric.buildActivity(ClubSingleSelectorListActivity_.class, intent).setup().get();
        ListView list = selector.findViewById(R.id.listView);
        waitItems(list);
        // getView builds a fresh row for position 2, and its parentLayout is clicked the way a tap
        // on the list would.
        list.getAdapter().getView(2, null, list).findViewById(R.id.parentLayout).performClick();
        click(selector, R.id.selectBtn);
        // Selecting asks for confirmation first; the result is set only after ok().
        assertEquals(selector.getString(R.string.are_you_sure_confirm), message());
        ok();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals("Noche", shadowOf(selector).getResultIntent().getStringExtra(ClubSingleSelectorListActivity.VALUES_PARAM));
        assertEquals("2", shadowOf(selector).getResultIntent().getStringExtra(ClubSingleSelectorListActivity.PARAM_ID_FOR_RESULT));
    }

    /** Nothing the member reaches asks for a signature with the club's data: the pad is opened as its callers do. */
    @Test
    public void aSignatureIsSavedOnlyOnceSomethingIsDrawn() {
        // visible() attaches the activity's window like a shown screen before touch events are
        // sent to the pad.
        ClubSignaturePadActivity_ pad = Robolectric.buildActivity(ClubSignaturePadActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubSignaturePadActivity_.class)).setup().visible().get();
        // Saving an empty pad shows no_signature and sets no result.
        click(pad, R.id.saveSignature);
        assertEquals(pad.getString(R.string.no_signature), message());
        ok();
        View signature = pad.findViewById(R.id.signature);
        // One stroke from (10,10) through (60,40) to (120,80) over 100 ms: down, move, up.
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 80, 0));
        click(pad, R.id.saveSignature);
        assertEquals(pad.getString(R.string.sure_acept_signature), message());
        ok();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The result carries the path of a file that exists.
        assertTrue(new File(shadowOf(pad).getResultIntent().getStringExtra(ClubSignaturePadActivity.PARAM_PATH_IMAGE)).isFile());
    }

    @Test
    public void memberMarksAFavouriteAndPicksMembersForAGroup() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // Module 14 fills the screen with a fragment holding the category list; the first category
        // opens the creation screen.
        RecyclerView categories = openModule(main, 14).getView().findViewById(R.id.aknowledgeList);
        row(categories, 0).findViewById(R.id.parentLayout).performClick();
        ClubCreateAknowledgeActivity_ create = next(ClubCreateAknowledgeActivity_.class);
        click(create, R.id.selectType);
        // The type chooser is an AlertDialog list; its second item is picked, and then select with
        // its confirmation opens the favourite-member filter.
        ListView types = ((AlertDialog) dialog()).getListView();
        clickItem(types, 1);
        click(create, R.id.select);
        ok();
        ClubFavoriteMemberFilterActivity_ filter = next(ClubFavoriteMemberFilterActivity_.class);
        ListView members = filter.findViewById(R.id.listView);
        waitItems(members);
        // The star on row 1 sends one setsociofavorito request. Ids and states are
        // comma-terminated lists paired by position: 1003 with N and 1004 with S.
        members.getAdapter().getView(1, null, members).findViewById(R.id.imageButton).performClick();
        waitUntil("the favourites sent", () -> !server.sent("setsociofavorito").isEmpty());
        Map<String, String> sent = server.sent("setsociofavorito").get(0);
        assertEquals("1003,1004,", sent.get("SocioFavorito"));
        assertEquals("N,S,", sent.get("EstadoFavorito"));
        assertEquals("OK", message());
        ok();
        // Tapping row 0 picks that member, and going back returns the picks as the screen's
        // result: one member, 1003.
        members.getAdapter().getView(0, null, members).findViewById(R.id.parentLayout).performClick();
        // Only idles the main looper so the pick is applied before going back.
        waitUntil("the pick", () -> true);
        filter.onBackPressed();
        ArrayList<ClubMember> picked = shadowOf(filter).getResultIntent().getParcelableArrayListExtra(ClubFavoriteMemberFilterActivity.PARAM_LIST_MEMBERS);
        assertEquals(1, picked.size());
        assertEquals("1003", picked.get(0).idMember);
    }

    @Test
    public void theValetEmployeeFindsTheMemberHeParksFor() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        // Module 43 is the valet screen. Its member button shows this text only once the valet's
        // settings have loaded.
        openModule(main, 43);
        waitUntil("the valet's settings", () -> "Buscar socio".contentEquals(((Button) main.findViewById(R.id.setMember)).getText()));
        click(main, R.id.setMember);
        ClubSimpleMemberFilterActivity_ search = next(ClubSimpleMemberFilterActivity_.class);
        // An empty filter searches nothing: the list never gets an adapter.
        click(search, R.id.filterButton);
        waitUntil("a moment", () -> true);
        assertNull(((ListView) search.findViewById(R.id.listView)).getAdapter());
        // A name search fills the list; its first member is chosen and the search's result is
        // handed back to the main screen. The button then shows that member's full name.
        type(search, R.id.filterText, "Marta");
        click(search, R.id.filterButton);
        ListView members = search.findViewById(R.id.listView);
        waitItems(members);
        clickItem(members, 0);
        deliverResult(search, main);
        assertEquals("Marta Gómez", ((Button) main.findViewById(R.id.setMember)).getText().toString());
    }
}
