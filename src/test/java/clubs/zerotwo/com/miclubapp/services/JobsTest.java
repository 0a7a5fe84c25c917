/*
 * Tests the jobs module. openJobs logs in, opens the module and waits for the list, whose rows are
 * either vacancies to apply to or the member's own vacancies to edit. The tests cover applying
 * with an attached file, publishing, editing with an end-date check, and a separate candidates
 * module. Each test checks the request that the server object records.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobApplyActivity_;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobPublishActivity_;

import java.util.Map;

import org.junit.Test;

public class JobsTest extends ServicesTestCase {

    static ListView openJobs() {
        ListView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 13).getView().findViewById(R.id.listView);
        waitItems(list);
        return list;
    }

    @Test
    public void memberAppliesToAVacancyWithHisCurriculum() {
        clickItem(openJobs(), 0);
        // Tapping the first vacancy shows a choice, and position 0 leads to the apply screen.
        pick(0);
        ClubJobApplyActivity_ apply = next(ClubJobApplyActivity_.class);
        click(apply, R.id.apply);
        // Applying with no phone sets an error on the phone field.
        assertNotNull(((EditText) apply.findViewById(R.id.phone)).getError());
        click(apply, R.id.loadCurriculum);
        // The file is given as raw bytes with a file name; only the name is checked, both in the
        // label and in Archivo.
        pickFile(apply, "hoja-de-vida.pdf", "%PDF-1.4 cv".getBytes());
        waitUntil("file", () -> text(apply, R.id.tFile).endsWith("hoja-de-vida.pdf"));
        type(apply, R.id.phone, "3001234567");
        type(apply, R.id.reason, "Tengo experiencia");
        click(apply, R.id.apply);
        ok();
        waitUntil("application sent", () -> !server.sent("setaplicaroferta").isEmpty());
        Map<String, String> sent = server.sent("setaplicaroferta").get(0);
        assertEquals("1301", sent.get("IDOferta"));
        assertEquals("N", sent.get("ANombreTercero"));
        assertEquals("3001234567", sent.get("Telefono"));
        assertTrue(sent.get("Archivo"), sent.get("Archivo").endsWith("hoja-de-vida.pdf"));
        dialog();
    }

    @Test
    public void memberPublishesAVacancy() {
        ListView list = openJobs();
        click((Activity) list.getContext(), R.id.publishButton);
        ClubJobPublishActivity_ publish = next(ClubJobPublishActivity_.class);
        type(publish, R.id.eName, "Mi empresa");
        type(publish, R.id.position, "Cocinero");
        type(publish, R.id.email, "rh@empresa.test");
        type(publish, R.id.eDescription, "Cocina internacional");
        click(publish, R.id.setInitDate);
        // Months are zero-based, so 3 and 4 are sent as months 04 and 05 in the dates checked
        // below.
        pickDate(2026, 3, 1);
        click(publish, R.id.setEndDate);
        pickDate(2026, 4, 30);
        click(publish, R.id.setIndustry);
        // Industry position 1 is sent as the Sector text asserted below.
        pick(1);
        click(publish, R.id.register);
        ok();
        waitUntil("vacancy sent", () -> !server.sent("setoferta").isEmpty());
        Map<String, String> sent = server.sent("setoferta").get(0);
        assertEquals("Cocinero", sent.get("Cargo"));
        assertEquals("2026-04-01", sent.get("FechaInicio"));
        assertEquals("2026-05-30", sent.get("FechaFin"));
        assertEquals("Tecnología", sent.get("Sector"));
        dialog();
    }

    @Test
    public void anOwnVacancyIsEditedAndAnEndBeforeItsStartIsRefused() {
        clickItem(openJobs(), 1);
        ClubJobPublishActivity_ edit = next(ClubJobPublishActivity_.class);
        assertEquals("Profesor de natación", text(edit, R.id.position));
        click(edit, R.id.setEndDate);
        // Month 0 puts the end before the vacancy's start, so register sets an error on the end
        // field and sends no edit request.
        pickDate(2026, 0, 15);
        click(edit, R.id.register);
        assertEquals(edit.getString(R.string.end_date_before_start), ((EditText) edit.findViewById(R.id.setEndDate)).getError().toString());
        assertTrue(server.sent("seteditaoferta").isEmpty());
        click(edit, R.id.setEndDate);
        // A later end date passes the check, and the edit is sent for vacancy 1302.
        pickDate(2026, 5, 15);
        click(edit, R.id.register);
        ok();
        waitUntil("vacancy edited", () -> !server.sent("seteditaoferta").isEmpty());
        assertEquals("1302", server.sent("seteditaoferta").get(0).get("IDOferta"));
        dialog();
    }

    @Test
    public void memberSeesTheCandidates() {
        RecyclerView list = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 15).getView().findViewById(R.id.candidatesList);
        // Row 1 is read straight after the module opens, with no wait for the list to fill.
        assertEquals("Andrés Mejía", ((android.widget.TextView) row(list, 1).findViewById(R.id.title1)).getText().toString());
    }
}
