/*
 * Checks account tasks from a logged-in member's point of view: deleting the account through an
 * emailed code, replacing a temporary password at login, and changing the profile photo. Each test
 * steps through the screens with next. It checks field errors on bad input before any request, and
 * reads the requests recorded by server.sent for the endpoint each step calls. ok confirms the
 * dialog a screen shows after the server answers, and that confirmation must come before the test
 * can move on.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.activities.preferences.DeleteAccountCodeActivity_;
import clubs.zerotwo.com.miclubapp.activities.preferences.DeleteAccountEmailActivity_;

import java.util.Map;

import org.junit.Test;

public class AccountTest extends ServicesTestCase {

    @Test
    public void memberDeletesHisAccountWithTheCodeSentToHisEmail() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        // The module is opened as a fragment, and the delete button is in that fragment's view.
        openModule(main, 24).getView().findViewById(R.id.deleteAccountBtn).performClick();
        DeleteAccountEmailActivity_ email = next(DeleteAccountEmailActivity_.class);
        type(email, R.id.eEmail, "ana.club.test");
        click(email, R.id.sendEmailBtn);
        // A value without an at sign must be refused in the field with the invalid-email error.
        assertEquals(email.getString(R.string.invalid_email), ((EditText) email.findViewById(R.id.eEmail)).getError().toString());
        // A rejected email must not reach the endpoint at all.
        assertTrue(server.sent("setemaileliminarcuenta").isEmpty());
        type(email, R.id.eEmail, MEMBER);
        click(email, R.id.sendEmailBtn);
        waitUntil("email sent", () -> !server.sent("setemaileliminarcuenta").isEmpty());
        assertEquals(MEMBER, server.sent("setemaileliminarcuenta").get(0).get("Correo"));
        ok();
        DeleteAccountCodeActivity_ code = next(DeleteAccountCodeActivity_.class);
        // The code screen shows the email that the code was sent to.
        assertEquals(MEMBER, text(code, R.id.emailLabel));
        type(code, R.id.eCode, "483920");
        click(code, R.id.sendCodeBtn);
        waitUntil("code sent", () -> !server.sent("setcodigoeliminarcuenta").isEmpty());
        assertEquals("483920", server.sent("setcodigoeliminarcuenta").get(0).get("Codigo"));
        ok();
        next(ClubMainNavigationActivity.class);
        next(ClubSplashActivity_.class);
        // After deletion the app passes through the main screen back to the splash screen, and no
        // member info may remain stored.
        assertEquals(null, clubContext().getMemberInfo(null));
    }

    @Test
    public void memberAskedForANewPasswordChangesItAtLogin() {
        ClubLoginActivity_ login = startToLogin();
        type(login, R.id.eax, "pedro@club.test");
        type(login, R.id.paz, "temporal1");
        CheckBox terms = login.findViewById(R.id.checkTerms);
        // The terms box is checked only when it is shown, so the test works whether or not terms
        // are required.
        if (terms.isShown()) terms.setChecked(true);
        click(login, R.id.clubSingIn);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.editPassword, "nueva123");
        type(change, R.id.editConfirmPassword, "nueva321");
        click(change, R.id.sendButton);
        // A confirmation that differs from the new password must be refused on the confirmation
        // field before anything is sent.
        assertEquals(change.getString(R.string.passwords_not_match), ((EditText) change.findViewById(R.id.editConfirmPassword)).getError().toString());
        type(change, R.id.editConfirmPassword, "nueva123");
        click(change, R.id.sendButton);
        waitUntil("password sent", () -> !server.sent("setcambiarclave").isEmpty());
        Map<String, String> sent = server.sent("setcambiarclave").get(0);
        assertEquals("1003", sent.get("IDSocio"));
        // The request carries only the new password, and the member's id is taken from the login.
        assertEquals("nueva123", sent.get("Clave"));
        ok();
        next(ClubMainNavigationActivity.class);
    }

    @Test
    public void memberChangesHisPhotoFromTheHome() {
        loginAs(MEMBER, MEMBER_PASSWORD).findViewById(R.id.imgCover).performClick();
        ClubChagePhotoUserActivity_ photo = next(ClubChagePhotoUserActivity_.class);
        click(photo, R.id.sendButton);
        // Sending with no photo chosen must show the select-photo message instead of a request.
        assertEquals(photo.getString(R.string.change_photo_select), message());
        ok();
        ImageView preview = photo.findViewById(R.id.imageViewPrev);
        // The current drawable is kept so that the wait below can tell when the preview is
        // replaced, by comparing identity.
        Drawable before = preview.getDrawable();
        click(photo, R.id.changePhoto);
        grant(photo);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pickFile(photo, "yo.png", ClassifiedsTest.PNG);
        waitUntil("preview", () -> preview.getDrawable() != before);
        click(photo, R.id.sendButton);
        waitUntil("photo sent", () -> !server.sent("setfotosocio").isEmpty());
        Map<String, String> sent = server.sent("setfotosocio").get(0);
        assertEquals("1001", sent.get("IDSocio"));
        // Only the presence of Foto is checked; the map is the failure message.
        assertTrue(sent.toString(), sent.get("Foto") != null);
        ok();
        // The screen closes itself after the confirmed upload.
        waitUntil("closed", photo::isFinishing);
    }
}
