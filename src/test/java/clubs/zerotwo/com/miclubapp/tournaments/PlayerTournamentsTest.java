/*
 * Walks a member through the player tournaments module: the places of tournaments, a tournament's
 * categories, and a category's menu of teams, schedule, stats and referee reports. tournaments
 * opens the module and waits for the list, whose last row leads to the places. The menu screen
 * stays open underneath, so its tiles are clicked again after each branch has been checked. The
 * second test checks the refusal paths: a place without coordinates opens nothing, and a
 * tournament that publishes no categories shows a message instead of a list.
 */
package clubs.zerotwo.com.miclubapp.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentRefereeReportActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentRefereeReportDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsCategoriesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsCategoriesDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlacesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsScheduleActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsStatDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsStatsCategoriesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsTeamDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsTeamsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayerTournamentsTest extends TournamentsTestCase {

    /**
     * Logs in, opens the module and returns the list once it holds all three rows, the third of
     * which leads to the places.
     */
    static RecyclerView tournaments() {
        Fragment main = openModule(loginAs(MEMBER, MEMBER_PASSWORD), 32);
        RecyclerView list = main.getView().findViewById(R.id.tournamentsRecycler);
        waitUntil("tournaments and the places row", () -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void memberFollowsATournamentsCategoryTeamsScheduleStatsAndRefereeReport() {
        RecyclerView tournaments = tournaments();
        assertEquals("Sedes de los torneos", text(row(tournaments, 2), R.id.title1));
        clickRow(tournaments, 2);
        PlayerTournamentsPlacesActivity places = next(PlayerTournamentsPlacesActivity.class);
        RecyclerView placesList = places.findViewById(R.id.recyclerPlaces);
        row(placesList, 0).findViewById(R.id.mapButton).performClick();
        // The map button starts a view intent whose address carries the place's coordinates.
        assertEquals("http://maps.google.com/maps?q=4.6867,-74.0494&z=15", started(Intent.ACTION_VIEW).getDataString());

        clickRow(tournaments, 0);
        PlayerTournamentsCategoriesActivity categories = next(PlayerTournamentsCategoriesActivity.class);
        RecyclerView categoriesList = categories.findViewById(R.id.recyclerCategories);
        assertEquals("Sub-12", text(row(categoriesList, 0), R.id.title1));
        clickRow(categoriesList, 0);
        PlayerTournamentsCategoriesDetailActivity menu = next(PlayerTournamentsCategoriesDetailActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.recyclerCategories);
        // The menu header shows the category's season.
        assertEquals("Temporada 2024", text(menu.getWindow().getDecorView(), R.id.title2));

        clickRow(tiles, 0);
        PlayerTournamentsTeamsActivity teams = next(PlayerTournamentsTeamsActivity.class);
        RecyclerView teamsList = teams.findViewById(R.id.recyclerTeams);
        assertEquals("Águilas", text(row(teamsList, 0), R.id.title1));
        clickRow(teamsList, 0);
        PlayerTournamentsTeamDetailActivity team = next(PlayerTournamentsTeamDetailActivity.class);
        assertEquals("Jorge Pérez", text(team.getWindow().getDecorView(), R.id.headerManagerName));
        RecyclerView segment = team.findViewById(R.id.recyclerSegment);
        // The player segment begins with a section header row, followed by the player rows.
        assertEquals("Porteros", text(row(segment, 0), R.id.headerTitle));
        assertEquals("Juan Ríos", text(row(segment, 1), R.id.playerName));
        clickRow(segment, 1);
        View stat = dialog(team, "dialog_player_stat").getView();
        // The stat dialog shows the player's number in front of the name.
        assertEquals("1 Juan Ríos", text(stat, R.id.playerName));
        // When the team screen is made again, the player-stat dialog must not come back, because
        // it would show no data.
        assertNull("a team screen made again shows no blank card", madeAgain(team).getFragmentManager().findFragmentByTag("dialog_player_stat"));
        click(team, R.id.resultsSegmentButton);
        // Switching to results must reload the segment until it holds exactly one match row, which
        // shows the second team.
        waitUntil("the team's results", () -> segment.getAdapter().getItemCount() == 1 && row(segment, 0).findViewById(R.id.nameTeamTwo) != null);

        clickRow(tiles, 1);
        PlayerTournamentsScheduleActivity schedule = next(PlayerTournamentsScheduleActivity.class);
        RecyclerView matches = schedule.findViewById(R.id.recyclerSections);
        // Fetching row 0 makes sure the schedule has at least one section before the filter is
        // used.
        row(matches, 0);
        click(schedule, R.id.filterButton);
        // Choosing index 2 must update both the filter label and the first section's header to the
        // second matchday.
        choose(schedule, 2);
        waitUntil("matchday 2", () -> text(schedule.getWindow().getDecorView(), R.id.filterButtonText).equals("Jornada 2"));
        waitUntil("matchday 2's matches", () -> text(row(matches, 0), R.id.headerTitle).equals("Jornada 2"));

        clickRow(tiles, 3);
        PlayerTournamentsStatsCategoriesActivity stats = next(PlayerTournamentsStatsCategoriesActivity.class);
        LinearLayout statRows = stats.findViewById(R.id.parentStats);
        // The stats screen builds one child view per stat category, and exactly two are expected.
        waitUntil("stats", () -> statRows.getChildCount() == 2);
        statRows.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        PlayerTournamentsStatDetailActivity scorers = next(PlayerTournamentsStatDetailActivity.class);
        LinearLayout table = scorers.findViewById(R.id.parentStats);
        waitUntil("scorers", () -> table.getChildCount() == 2);
        assertEquals("Luis Mora", text(table.getChildAt(0), R.id.playerName));

        clickRow(tiles, 4);
        PlayerTournamentRefereeReportActivity refereed = next(PlayerTournamentRefereeReportActivity.class);
        RecyclerView refereedList = refereed.findViewById(R.id.recyclerSections);
        // Row 1 is clicked, the first row being a section.
        clickRow(refereedList, 1);
        PlayerTournamentRefereeReportDetailActivity report = next(PlayerTournamentRefereeReportDetailActivity.class);
        LinearLayout goals = report.findViewById(R.id.parentStatsGoals);
        waitUntil("the report", () -> goals.getChildCount() == 2);
        assertEquals("2", text(report.getWindow().getDecorView(), R.id.resultTeamOne));
        // A report without red cards shows a single placeholder row in the red-card section.
        assertEquals("Sin tarjetas rojas", text(((LinearLayout) report.findViewById(R.id.parentStatsRedCards)).getChildAt(0), R.id.title));
        assertTrue(text(((LinearLayout) report.findViewById(R.id.parentStatsComments)).getChildAt(0), R.id.commentText).startsWith("Partido jugado"));
    }

    @Test
    public void aPlaceWithoutCoordinatesOpensNoMapAndRefusedCategoriesAreShown() {
        RecyclerView tournaments = tournaments();
        clickRow(tournaments, 2);
        PlayerTournamentsPlacesActivity places = next(PlayerTournamentsPlacesActivity.class);
        // The second place has no coordinates, so its map button must start nothing.
        row(places.findViewById(R.id.recyclerPlaces), 1).findViewById(R.id.mapButton).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        clickRow(tournaments, 1);
        PlayerTournamentsCategoriesActivity categories = next(PlayerTournamentsCategoriesActivity.class);
        // A tournament whose categories are refused shows the server's message, shows the no-data
        // text and hides the list.
        assertEquals("El torneo aún no publica sus categorías", message(categories));
        assertEquals(View.VISIBLE, categories.findViewById(R.id.noDataFoundText).getVisibility());
        assertEquals(View.GONE, categories.findViewById(R.id.recyclerCategories).getVisibility());
    }
}
