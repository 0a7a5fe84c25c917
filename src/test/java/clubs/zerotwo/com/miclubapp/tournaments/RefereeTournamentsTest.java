/*
 * Covers the referee side of tournaments under Robolectric. The long test goes from the calendar
 * module (34) through a match's team detail to the register module (35). There each match row
 * offers a choice of two tasks: task 0 verifies players, and task 1 records the result and leads
 * to goals, cards and a team comment. Each step checks the app's dialog message and the fields
 * posted to the matching endpoint. The second test checks that a result the server refuses leaves
 * the result screen open and starts nothing.
 */
package clubs.zerotwo.com.miclubapp.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.activities.RefereeFixturesTeamsDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentMatchResultActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentVerifyTeamsActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RefereeTournamentsTest extends TournamentsTestCase {

    /** The referee's register (module 35) with its matches of every matchday. */
    static RecyclerView register(ClubMainNavigationActivity main) {
        Fragment register = openModule(main, 35);
        RecyclerView matches = register.getView().findViewById(R.id.recyclerSections);
        // The register shows four rows before any filter; filtering later cuts it to two.
        waitUntil("the matchdays", () -> matches.getAdapter().getItemCount() == 4);
        return matches;
    }

    /** Taps a match of the register and picks one of its two tasks. */
    static void task(ClubMainNavigationActivity main, RecyclerView matches, int row, int task) {
        // Tapping a match opens the single choice dialog, where the tests use index 0 to verify
        // teams and index 1 to record the result.
        clickRow(matches, row);
        choose(main, task);
    }

    @Test
    public void refereeChecksTheCalendarVerifiesAPlayerAndRecordsResultGoalsAndComment() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        Fragment calendar = openModule(main, 34);
        RecyclerView calendarMatches = calendar.getView().findViewById(R.id.recyclerSections);
        waitUntil("the calendar", () -> calendarMatches.getAdapter().getItemCount() == 4);
        main.findViewById(R.id.filterButton).performClick();
        // Filter option 2 leaves two rows (the wait calls it matchday 4), and row 1 is the match
        // that both the calendar and the register use.
        choose(main, 2);
        waitUntil("matchday 4", () -> calendarMatches.getAdapter().getItemCount() == 2);
        clickRow(calendarMatches, 1);
        RefereeFixturesTeamsDetailActivity teams = next(RefereeFixturesTeamsDetailActivity.class);
        RecyclerView teamPlayers = teams.findViewById(R.id.playersRecycler);
        assertEquals("Camilo Díaz", text(row(teamPlayers, 1), R.id.playerName));
        // Switching team reuses the players list, so the row is read only after its name changes.
        click(teams, R.id.teamTwoSegmentButton);
        waitUntil("the other team", () -> text(row(teamPlayers, 1), R.id.playerName).equals("Pedro Gil"));
        clickRow(teamPlayers, 1);
        assertEquals("1010101011", text(dialog(teams, "dialog_player_detail").getView(), R.id.playerInfo));

        RecyclerView matches = register(main);
        main.findViewById(R.id.filterButton).performClick();
        choose(main, 2);
        waitUntil("matchday 4", () -> matches.getAdapter().getItemCount() == 2);
        task(main, matches, 1, 0);
        RefereeTournamentVerifyTeamsActivity verify = next(RefereeTournamentVerifyTeamsActivity.class);
        RecyclerView players = verify.findViewById(R.id.playersRecycler);
        // Verifying row 3 takes two confirmations: the verification dialog's accept, then the
        // two-button dialog. The post marks player 9013 as Verificado S.
        clickRow(players, 3);
        dialog(verify, "dialog_player_verification").getView().findViewById(R.id.acceptButton).performClick();
        confirm(verify, "dialog_two");
        assertEquals("Verificación del jugador actualizada", message(verify));
        Map<String, String> verified = server.sent("setverificarjugadorregistroarbitral").get(0);
        assertEquals("9013", verified.get("IDJugador"));
        assertEquals("S", verified.get("Verificado"));

        task(main, matches, 1, 1);
        RefereeTournamentMatchResultActivity result = next(RefereeTournamentMatchResultActivity.class);
        waitUntil("the match's teams", () -> text(result.getWindow().getDecorView(), R.id.nameTeamOne).equals("Halcones"));
        // A 3 to 1 score posts ResultadoEquipo1 3 and ResultadoEquipo2 1 with IDEquipo1 502. The
        // one-button dialog must be confirmed before the screen finishes.
        type(result, R.id.resultTeamOne, "3");
        type(result, R.id.resultTeamTwo, "1");
        click(result, R.id.saveResultBtn);
        assertEquals("Resultado registrado", message(result));
        confirm(result, "dialog_one");
        assertTrue(result.isFinishing());
        Map<String, String> score = server.sent("setresultadopartidoregistroarbitral").get(0);
        assertEquals("3", score.get("ResultadoEquipo1"));
        assertEquals("1", score.get("ResultadoEquipo2"));
        assertEquals("502", score.get("IDEquipo1"));

        // The result task is opened a second time to reach the result screen's stats button.
        task(main, matches, 1, 1);
        RefereeTournamentMatchResultActivity again = next(RefereeTournamentMatchResultActivity.class);
        waitUntil("the match's teams", () -> text(again.getWindow().getDecorView(), R.id.nameTeamOne).equals("Halcones"));
        click(again, R.id.registerStatsBtn);
        RefereeTournamentTeamStatsActivity stats = next(RefereeTournamentTeamStatsActivity.class);

        RecyclerView statPlayers = stats.findViewById(R.id.playersRecycler);
        row(statPlayers, 2).findViewById(R.id.plusButton).performClick();
        waitUntil("the goal", () -> text(stats.getWindow().getDecorView(), R.id.goalsCountText).equals("1"));
        click(stats, R.id.commentCard);
        // The first save runs with the comment box empty. Only one comment is recorded afterwards,
        // so the empty save sends nothing.
        click(stats, R.id.saveCommentBtn);
        type(stats, R.id.commentBox, "Buen juego limpio");
        click(stats, R.id.saveCommentBtn);
        waitUntil("the comment", () -> statPlayers.getAdapter().getItemCount() == 1);
        assertEquals(1, server.sent("setcomentarioequiporegistroarbitral").size());
        assertEquals("Buen juego limpio", server.sent("setcomentarioequiporegistroarbitral").get(0).get("Comentario"));
        click(stats, R.id.saveStatsBtn);
        confirm(stats, "dialog_two");
        assertEquals("Goles y tarjetas registrados", message(stats));
        String teamsSent = server.sent("setregistrojugadoresregistroarbitral").get(0).get("Equipos");
        // The plus on stats row 2 counts one goal, and the post lists player 9013 with Goles 1.
        // Stats row 2 is therefore the same player that verify row 3 marked.
        assertTrue(teamsSent, teamsSent.contains("{\"IDJugador\":\"9013\",\"Goles\":1,"));
    }

    /**
     * On row 1 of the unfiltered register, team two's score is left empty, and the server's
     * refusal naming match 7101 is shown. The request was still sent with ResultadoEquipo1 2, and
     * the screen neither finishes nor starts another.
     */
    @Test
    public void aResultTheServerRefusesIsShownAndTheScreenStays() {
        ClubMainNavigationActivity main = loginAs(EMPLOYEE, EMPLOYEE_PASSWORD);
        RecyclerView matches = register(main);
        task(main, matches, 1, 1);
        RefereeTournamentMatchResultActivity result = next(RefereeTournamentMatchResultActivity.class);
        waitUntil("the match's teams", () -> text(result.getWindow().getDecorView(), R.id.nameTeamOne).equals("Águilas"));
        type(result, R.id.resultTeamOne, "2");
        type(result, R.id.resultTeamTwo, "");
        click(result, R.id.saveResultBtn);
        assertEquals("El partido 7101 ya tiene el resultado cerrado", message(result));
        Map<String, String> sent = server.sent("setresultadopartidoregistroarbitral").get(0);
        assertEquals("2", sent.get("ResultadoEquipo1"));
        assertFalse(result.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
