/*
 * Exercises the acknowledgement module. openCategory logs in, opens the module, taps the first
 * category row and returns the creation screen. One test picks a member through the search screen,
 * ticks one option, writes a comment and checks the setreconocimiento request. The other checks
 * the refusals given when no member is chosen. The search result reaches the creation screen only
 * through deliverResult, so that call must follow the pick.
 */
package clubs.zerotwo.com.miclubapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AcknowledgeTest extends ServicesTestCase {

    static ClubCreateAknowledgeActivity_ openCategory() {
        RecyclerView categories = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 14).getView().findViewById(R.id.aknowledgeList);
        // The tap goes to the row's parentLayout view rather than to the row itself.
        row(categories, 0).findViewById(R.id.parentLayout).performClick();
        return next(ClubCreateAknowledgeActivity_.class);
    }

    @Test
    public void memberAcknowledgesAnotherMember() {
        ClubCreateAknowledgeActivity_ create = openCategory();
        click(create, R.id.select);
        ClubSimpleMemberFilterActivity_ search = next(ClubSimpleMemberFilterActivity_.class);
        type(search, R.id.filterText, "Marta");
        click(search, R.id.filterButton);
        ListView members = search.findViewById(R.id.listView);
        waitItems(members);
        clickItem(members, 0);
        // The search screen's result is handed back by hand, so the chosen name shows on the
        // select button only after this call.
        deliverResult(search, create);
        assertEquals("Marta Gómez", text(create, R.id.select));
        ((ViewGroup) create.findViewById(R.id.parentFieldsLayout)).getChildAt(1).performClick();
        // The option tapped just above is the second child of parentFieldsLayout. Opciones must
        // then contain "2" and not "1", so only that option is sent.
        type(create, R.id.editText, "Gran compañero");
        click(create, R.id.send);
        ok();
        // The request is awaited only after the confirmation above has been accepted.
        waitUntil("acknowledgement sent", () -> !server.sent("setreconocimiento").isEmpty());
        Map<String, String> sent = server.sent("setreconocimiento").get(0);
        assertEquals("1003", sent.get("IDSocioReconocido"));
        assertEquals("71", sent.get("IDCategoriaReconocimiento"));
        assertEquals("Gran compañero", sent.get("Comentario"));
        // The raw Opciones string is the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(sent.get("Opciones"), sent.get("Opciones").contains("\"2\"") && !sent.get("Opciones").contains("\"1\""));
        dialog();
    }

    @Test
    public void withoutAMemberOrAnOptionNothingIsSent() {
        ClubCreateAknowledgeActivity_ create = openCategory();
        ((ViewGroup) create.findViewById(R.id.parentFieldsLayout)).getChildAt(0).performClick();
        // With an option ticked but no member, the first refusal uses must_select_member_one.
        click(create, R.id.send);
        assertEquals(create.getString(R.string.must_select_member_one), message());
        ok();
        // Once a type is picked, the same send gives must_select_member instead.
        click(create, R.id.selectType);
        pick(1);
        click(create, R.id.send);
        assertEquals(create.getString(R.string.must_select_member), message());
        // Neither refusal may reach the server.
        assertTrue(server.sent("setreconocimiento").isEmpty());
    }
}
