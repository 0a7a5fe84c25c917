/*
 * Exercises the member's PQR screens: openList logs in as the member, opens module 4 and returns
 * its list, and from there a test opens either the creation form or a row's detail. Each option
 * field of the form goes through choose, which opens the options screen, taps a row and hands its
 * result back to the form. What a send carried is read from the fake server's record under setpqr,
 * and the outcome from the alert the app shows afterwards.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity_;

import java.util.Map;

import org.junit.Test;

public class PQRTest extends ServicesTestCase {

    static ListView openList() {
        ListView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 4).getView().findViewById(R.id.listView);
        // Rows are clicked by position later, so the list is only returned once its adapter holds
        // at least one item.
        waitItems(list);
        return list;
    }

    /** Clicks a field that opens the list screen and picks the option at position. */
    static void choose(Activity form, int field, int position) {
        click(form, field);
        ClubListResultActivity_ options = next(ClubListResultActivity_.class);
        clickItem(options.findViewById(R.id.listView), position);
        // The form learns the picked option only when the options screen's result is handed back
        // here.
        deliverResult(options, form);
    }

    @Test
    public void memberCreatesAComplaintWithItsTypeCategoryAreaAndService() {
        ListView list = openList();
        click((Activity) list.getContext(), R.id.createPQR);
        ClubCreatePQRActivity_ form = next(ClubCreatePQRActivity_.class);
        // The type is chosen before the category because clicking the category with no type shows
        // a message instead of the options, as the third test checks.
        choose(form, R.id.setType, 1);
        choose(form, R.id.setCategory, 1);
        type(form, R.id.setTitle, "Ruido");
        type(form, R.id.setComment, "Música alta en la noche");
        choose(form, R.id.setArea, 0);
        choose(form, R.id.setService, 1);
        assertEquals("Queja", text(form, R.id.setType));
        click(form, R.id.sendButton);
        // The POST is answered in the background, so the test waits until the server has recorded
        // it before reading its fields.
        waitUntil("pqr sent", () -> !server.sent("setpqr").isEmpty());
        Map<String, String> sent = server.sent("setpqr").get(0);
        assertEquals("2", sent.get("IDTipoPqr"));
        assertEquals("43", sent.get("IDCategoriaPqr"));
        assertEquals("21", sent.get("IDArea"));
        assertEquals("32", sent.get("IDServicio"));
        assertEquals("Ruido", sent.get("Asunto"));
        assertEquals("1001", sent.get("IDSocio"));
        assertEquals("OK", message());
        ok();
        // Accepting the success alert finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void memberReadsTheAnswerOfAPQR() {
        ListView list = openList();
        clickItem(list, 1);
        ClubPQRDetailActivity_ detail = next(ClubPQRDetailActivity_.class);
        // The detail is filled after its data arrives, so the test waits for a non-empty title.
        waitUntil("detail", () -> text(detail, R.id.title1).length() > 0);
        assertEquals("Nuevo horario de piscina", text(detail, R.id.title1));
        assertEquals("Desde marzo la piscina abre a las 6 am.", text(detail, R.id.answer));
    }

    @Test
    public void theFormRefusesMissingTypeCategoryOrAreaWithoutSending() {
        ListView list = openList();
        click((Activity) list.getContext(), R.id.createPQR);
        ClubCreatePQRActivity_ form = next(ClubCreatePQRActivity_.class);
        click(form, R.id.setCategory);
        assertEquals("First select the Category", message());
        ok();
        // With the type missing, the error lands on the type field; the later sends flag the
        // category and then the area, each only after the fields before it are set.
        click(form, R.id.sendButton);
        assertNotNull(((EditText) form.findViewById(R.id.setType)).getError());
        choose(form, R.id.setType, 0);
        type(form, R.id.setTitle, "Horario");
        type(form, R.id.setComment, "Ampliar horario");
        click(form, R.id.sendButton);
        assertNotNull(((EditText) form.findViewById(R.id.setCategory)).getError());
        choose(form, R.id.setCategory, 0);
        click(form, R.id.sendButton);
        assertNotNull(((EditText) form.findViewById(R.id.setArea)).getError());
        // None of the refused sends reached the server.
        assertTrue(server.sent("setpqr").isEmpty());
    }
}
