/*
 * Tests polls and votings from the member's side: answering and sending forms, refusing incomplete
 * answers, guarding votes with a second password, and checking a verification code. The static
 * helpers open a module's list, choose radio options by row, send a form and run one code check.
 * Each test reads the endpoint parameters recorded by server.sent and confirms dialogs with ok.
 * Tests that expect no form to open drain every started activity and assert that none is the form.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollHistoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubVotingHistoryActivity_;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PollsTest extends ServicesTestCase {

    /**
     * Logs in as the member, opens the given module and returns its list once its items have
     * loaded.
     */
    static ListView openList(int module) {
        ListView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), module).getView().findViewById(R.id.listView);
        waitItems(list);
        return list;
    }

    static void send(Activity form) {
        // Several views in the form can share the send button id. The last one found in the window
        // is clicked, which must be the form's own button.
        List<View> buttons = all(form.getWindow().getDecorView(), R.id.sendButton);
        buttons.get(buttons.size() - 1).performClick();
    }

    static void choose(ViewGroup fields, int row, int option) {
        // Each field row holds its own radio group; option is the index of the radio button within
        // that group.
        RadioGroup group = fields.getChildAt(row).findViewById(R.id.myRadioGroup);
        group.getChildAt(option).performClick();
    }

    @Test
    public void memberAnswersAPollAndSeesHisPollHistory() {
        ListView list = openList(58);
        clickItem(list, 0);
        ClubPollFormActivity_ form = next(ClubPollFormActivity_.class);
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        ((RatingBar) fields.getChildAt(0).findViewById(R.id.ratingBar)).setRating(4);
        choose(fields, 1, 0);
        send(form);
        waitUntil("answers sent", () -> !server.sent("setrespuestaencuesta").isEmpty());
        Map<String, String> sent = server.sent("setrespuestaencuesta").get(0);
        assertEquals("601", sent.get("IDEncuesta"));
        assertTrue(sent.get("Respuestas"), sent.get("Respuestas").contains("\"4\"") && sent.get("Respuestas").contains("Sí"));
        ok();
        // Confirming the result dialog must close the form.
        assertTrue(form.isFinishing());
        // The history button sits on the activity that hosts the poll list, which is reached
        // through the list's context.
        click((Activity) list.getContext(), R.id.showHistory);
        ClubPollHistoryActivity_ history = next(ClubPollHistoryActivity_.class);
        ListView past = history.findViewById(R.id.listView);
        waitItems(past);
        assertTrue(past.getAdapter().getItem(0).toString().startsWith("Encuesta de eventos"));
    }

    @Test
    public void aQuestionWithoutATypeIsSentWithAnEmptyAnswer() {
        // Poll at row 2 holds a question of no type, and only the first row's radio group is
        // answered.
        clickItem(openList(58), 2);
        ClubPollFormActivity_ form = next(ClubPollFormActivity_.class);
        choose(form.findViewById(R.id.parentFieldsLayout), 0, 0);
        send(form);
        waitUntil("answers sent", () -> !server.sent("setrespuestaencuesta").isEmpty());
        Map<String, String> sent = server.sent("setrespuestaencuesta").get(0);
        assertEquals("603", sent.get("IDEncuesta"));
        // The untyped question must still be sent, with an empty Valor.
        assertTrue(sent.get("Respuestas"), sent.get("Respuestas").contains("\"IDPregunta\":\"92\",\"Valor\":\"\"}"));
        ok();
    }

    @Test
    public void memberVotesAndSeesHisVotes() {
        ListView list = openList(70);
        clickItem(list, 0);
        // Voting needs the second password before the form opens.
        answer("1234");
        ClubPollFormActivity_ form = next(ClubPollFormActivity_.class);
        // Option 1 is chosen, and the sent answers must name its text.
        choose(form.findViewById(R.id.parentFieldsLayout), 0, 1);
        send(form);
        waitUntil("vote sent", () -> !server.sent("setrespuestavotacion").isEmpty());
        Map<String, String> sent = server.sent("setrespuestavotacion").get(0);
        assertEquals("701", sent.get("IDVotacion"));
        assertTrue(sent.get("Respuestas"), sent.get("Respuestas").contains("Plancha 2"));
        click((Activity) list.getContext(), R.id.showHistory);
        ClubVotingHistoryActivity_ history = next(ClubVotingHistoryActivity_.class);
        ListView past = history.findViewById(R.id.listView);
        waitItems(past);
        // The first past vote must end with the recorded answer text.
        assertTrue(past.getAdapter().getItem(0).toString().endsWith("Sí"));
    }

    @Test
    public void aRequiredQuestionLeftEmptyIsRefusedAndAnAnsweredPollDoesNotOpen() {
        ListView list = openList(58);
        clickItem(list, 1);
        // The condition is already true, so this only lets the helper do its own waiting step
        // before the started activities are read.
        waitUntil("idle", () -> true);
        // Every started activity is drained, and none may be the form, because the poll at row 1
        // has already been answered.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(ClubPollFormActivity_.class.getName(), i.getComponent().getClassName());
        clickItem(list, 0);
        ClubPollFormActivity_ form = next(ClubPollFormActivity_.class);
        // Only row 1 is answered, so the required question in row 0 stays empty.
        choose(form.findViewById(R.id.parentFieldsLayout), 1, 0);
        send(form);
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must name the unanswered question, and nothing may be sent.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("¿Cómo calificas el restaurante?"));
        assertTrue(server.sent("setrespuestaencuesta").isEmpty());
    }

    @Test
    public void aWrongSecondPasswordKeepsTheVotingClosed() {
        clickItem(openList(70), 0);
        // A wrong second password must show the server's error and open no form.
        answer("0000");
        assertTrue(message(), message().endsWith("Segunda clave incorrecta"));
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(ClubPollFormActivity_.class.getName(), i.getComponent().getClassName());
    }

    /** Sofia's polls ask for a code first; a check that fails leaves the code to be tried again. */
    @Test
    public void aCodeThatFailsToCheckCanBeTriedAgain() {
        // This member's polls ask for a code first, and opening the module requests one.
        Fragment polls = openModule(loginAs("sofia@club.test", "clave666"), 58);
        waitUntil("the code asked", () -> !server.sent("solicitarcodigoverificacionencuestas").isEmpty());
        ok();
        // Each code draws a different failure: a refusal message from the server, a generic
        // not-valid message and a connection error. After every one of them the verify button must
        // still be enabled, so the code can be tried again.
        assertTrue(check(polls, "000000").endsWith("Código incorrecto"));
        assertEquals(polls.getString(R.string.verify_code_not_valid), check(polls, "111111"));
        assertEquals(polls.getString(R.string.conection_error), check(polls, "222222"));
        assertTrue(polls.getView().findViewById(R.id.verifyBtn).isEnabled());
    }

    /** Types the code and sends it; the verdict's text, once its dialog is confirmed. */
    static String check(Fragment polls, String code) {
        ((EditText) polls.getView().findViewById(R.id.editTextCode)).setText(code);
        // Setting the text and clicking the button sends the code; the verdict comes back as a
        // dialog fragment with a known tag.
        polls.getView().findViewById(R.id.verifyBtn).performClick();
        waitUntil("the verdict", () -> polls.getFragmentManager().findFragmentByTag("dialog_one_image") != null);
        // The dialog's view is kept before the dialog is dismissed, so its message can still be
        // read afterwards.
        View verdict = ((DialogFragment) polls.getFragmentManager().findFragmentByTag("dialog_one_image")).getView();
        verdict.findViewById(R.id.dialogButton1).performClick();
        // Waiting for the fragment to be removed makes sure the next check finds a new dialog, not
        // this one.
        waitUntil("the verdict confirmed", () -> polls.getFragmentManager().findFragmentByTag("dialog_one_image") == null);
        return text(verdict, R.id.dialogMessage);
    }
}
