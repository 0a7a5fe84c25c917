/*
 * Tests the preferences module, number 24: sections grouped under category headers, following a
 * section, joining a news group and selecting every section. preferences() logs in, opens the
 * module and waits for both the five-row list and the label of the groups button, since those
 * arrive from separate loads. The tests then check what setpreferenciasv2 and
 * setgruposnoticiaspreferencias receive.
 */
package clubs.zerotwo.com.miclubapp.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.UserPreferencesGroupsActivity;

import android.app.Fragment;

import org.junit.Test;

public class MemberPreferencesTest extends MemberAppTest {

    private static Fragment preferences() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        Fragment fragment = openModule(main, 24);
        RecyclerView list = fragment.getView().findViewById(R.id.listView);
        // Five rows are two category headers and three sections, matching rows 0 to 4 below.
        waitUntil("the sections", () -> list.getAdapter().getItemCount() == 5);
        // The module's settings load alongside the sections and label the groups' button.
        waitUntil("the settings", () -> "Grupos de noticias".equals(((TextView) fragment.getView().findViewById(R.id.groupNewsBtn)).getText().toString()));
        return fragment;
    }

    @Test
    public void followsASectionAndJoinsANewsGroup() {
        Fragment fragment = preferences();
        RecyclerView list = fragment.getView().findViewById(R.id.listView);
        // Categories come sorted by name, each header over its sections.
        assertEquals("Beneficios", text(row(list, 0), R.id.headerTitle));
        assertEquals("Restaurantes", text(row(list, 1), R.id.preferenceName));
        assertEquals("Eventos", text(row(list, 2), R.id.headerTitle));
        // Row 4 is the second section under the Eventos header.
        View deportivos = row(list, 4);
        assertEquals("Deportivos", text(deportivos, R.id.preferenceName));
        // Clicking the row follows the section, sent as category 1, section 12 with Favorito S.
        deportivos.performClick();
        waitUntil("the preferences sent", () -> !server.sent("setpreferenciasv2").isEmpty());
        assertTrue(server.sent("setpreferenciasv2").get(0).get("Preferencias")
                .contains("{\"IDCategoria\":\"1\",\"IDSeccion\":\"12\",\"Favorito\":\"S\"}"));

        View groupsButton = fragment.getView().findViewById(R.id.groupNewsBtn);
        assertEquals(View.VISIBLE, groupsButton.getVisibility());
        assertEquals("Grupos de noticias", ((TextView) groupsButton).getText().toString());
        // Opens the news groups in their own activity.
        groupsButton.performClick();
        UserPreferencesGroupsActivity groups = next(UserPreferencesGroupsActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.recyclerGroups);
        waitUntil("the groups", () -> groupList.getAdapter().getItemCount() == 2);
        // Row 1 is Tenis; after checking it both groups 31 and 32 are sent as S, so the whole list
        // is sent and group 31 was already followed.
        CheckBox tenis = row(groupList, 1).findViewById(R.id.groupCheck);
        assertEquals("Tenis", tenis.getText().toString());
        tenis.performClick();
        waitUntil("the groups sent", () -> !server.sent("setgruposnoticiaspreferencias").isEmpty());
        assertEquals("[{\"IDGrupo\":\"31\",\"Favorito\":\"S\"},{\"IDGrupo\":\"32\",\"Favorito\":\"S\"}]",
                server.sent("setgruposnoticiaspreferencias").get(0).get("Grupos"));
    }

    @Test
    public void selectAllSendsEverySectionAsFollowed() {
        Fragment fragment = preferences();
        CheckBox all = fragment.getView().findViewById(R.id.selectAllCheckbox);
        all.performClick();
        waitUntil("the preferences sent", () -> !server.sent("setpreferenciasv2").isEmpty());
        String sent = server.sent("setpreferenciasv2").get(0).get("Preferencias");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // match, even one at the very end; 3 matches the three sections.
        assertEquals(3, sent.split("\"Favorito\":\"S\"", -1).length - 1);
        // No section may stay as N after select all.
        assertTrue(!sent.contains("\"Favorito\":\"N\""));
        awaitAlert("OK");
    }
}
