/*
 * Covers the working-tools form of module 49 and the diagnosis history screen, each reached after
 * an employee login. The form test first sends with nothing answered and checks the toast that
 * names the required question, with nothing sent. It then answers all three questions and compares
 * the JSON answers. The history test checks that one row opens nothing while the other opens the
 * text detail screen.
 */
package clubs.zerotwo.com.miclubapp.labor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import clubs.zerotwo.com.miclubapp.AppTestCase;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.diagnosic.ClubHistoryDiagnosicActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.workingTools.ClubWorkingToolFormActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The working tools' forms (module 49) and the diagnosis history. */
public class LaborToolsTest extends AppTestCase {

    @Test
    public void answersAWorkingToolOnceItsRequiredQuestionIs() {
        Fragment tools = openModule(loginAs(EMPLOYEE, EMPLOYEE_PASSWORD), 49);
        ListView list = tools.getView().findViewById(R.id.listView);
        // The module lists a single tool, row 0, whose form is expected to hold three question
        // views.
        waitUntil("the tools", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ClubWorkingToolFormActivity_ form = next(ClubWorkingToolFormActivity_.class);
        LinearLayout fields = form.findViewById(R.id.parentFieldsLayout);
        waitUntil("the questions", () -> fields.getChildCount() == 3);
        // Sending before answering is refused. The toast ends with the name of the required
        // question, and no answer request is recorded.
        click(form, R.id.sendButton);
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("Talla de camisa"));
        assertTrue(server.sent("setrespuestadotacion").isEmpty());
        ((RadioGroup) fields.getChildAt(0).findViewById(R.id.myRadioGroup)).getChildAt(1).performClick();
        ((LinearLayout) fields.getChildAt(1).findViewById(R.id.myCheckGroup)).getChildAt(0).performClick();
        ((EditText) fields.getChildAt(2).findViewById(R.id.editText)).setText("Faltan zapatos");
        // Radio option 1 becomes the value M, check 0 becomes Camisa, and the text field sends its
        // text, in question order 211, 212, 213.
        click(form, R.id.sendButton);
        // The confirmation must be accepted before the form closes, and the sent answers are read
        // only after it finishes.
        LaborRequestsTest.dialog(form, "dialog_one").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the form to close", form::isFinishing);
        Map<String, String> sent = server.sent("setrespuestadotacion").get(0);
        assertEquals("21", sent.get("IDDotacion"));
        // Each answer object has a space after its opening brace, so the expected string must keep
        // that spacing exactly.
        assertEquals("[{ \"IDPreguntaDotacion\":\"211\",\"Valor\":\"M\"},{ \"IDPreguntaDotacion\":\"212\",\"Valor\":\"Camisa\"},"
                + "{ \"IDPreguntaDotacion\":\"213\",\"Valor\":\"Faltan zapatos\"}]", sent.get("Respuestas"));
    }

    /** No screen of the app opens the history: it is started here as any screen would. */
    @Test
    public void showsTheDiagnosisHistoryAndItsDetail() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        main.startActivity(new Intent(main, ClubHistoryDiagnosicActivity_.class));
        ClubHistoryDiagnosicActivity_ history = next(ClubHistoryDiagnosicActivity_.class);
        ListView list = history.findViewById(R.id.listView);
        // Two entries are expected. Each adapter item is the date and the summary joined by a
        // newline.
        waitUntil("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("2026-12-14 07:45:00\nSin síntomas", list.getAdapter().getItem(0));
        // Row 1 starts no screen; only row 0 leads to the text detail.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(history).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        assertEquals("Autodiagnóstico completo: sin síntomas.", LaborRequestsTest.text(next(ClubTextDetailActivity_.class), R.id.textDetail));
    }
}
