/*
 * Walks the golf games module from the login to its home screen, then through creating a game
 * (course, groups, formats, date), scoring a hole on the keypad, editing and deleting scheduled
 * games, and looking up another player's handicap. Screens are reached with next and handed back
 * with returnTo once they finish. The helpers chain these steps, so each test starts from a
 * configured state. What the app sends is checked through the test server's recorded requests,
 * mostly the JSON strings in the Grupos, Formatos and Golpes parameters, whose exact spacing and
 * key order the asserts pin down.
 */
package clubs.zerotwo.com.miclubapp.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.GameGolfMainActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfCreateGroupActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfStablefordFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSubGroupsFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPairPlayersFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapSearchActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyScheduleGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHoleScoreActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfPlayGameActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Golf games (module 62): a game set up with its groups and formats, then played hole by hole. */
public class GolfGamesTest extends GolfTestCase {

    /**
     * Row positions in the games home's recyclerModules list, in the order the home shows its
     * entries.
     */
    static final int NEW_GAME = 0, SCHEDULE_GAME = 1, MY_SCHEDULE_GAMES = 2, ACTIVE_GAME = 3, OTHER_HANDICAPS = 4;

    /** From the login through the main navigation to the golf games' home, choosing an entry. */
    static GameGolfMainActivity openGames(int entry) {
        // Every call logs in again, so each test starts from a fresh session.
        openModule(loginAs(MEMBER, MEMBER_PASSWORD), 62);
        GameGolfMainActivity games = next(GameGolfMainActivity.class);
        // Only the home is returned; the caller reaches the entry's own screen with next.
        row(games.findViewById(R.id.recyclerModules), entry).performClick();
        return games;
    }

    /** Picks the course, then makes the first group: the member's own player and the rows given. */
    static GameGolfConfigActivity configureCourseAndGroup(int entry, int... others) {
        // For example, configureCourseAndGroup(NEW_GAME, 2) picks course row 0, Campo Norte, and
        // makes a group of the member's own player plus player row 2, Carlos Ruiz.
        openGames(entry);
        GameGolfConfigActivity config = next(GameGolfConfigActivity.class);
        click(config, R.id.selectCourse);
        pick(0);
        assertEquals("Campo Norte", text(config.getWindow().getDecorView(), R.id.courseText));
        // The member's own player must be loaded before the group screen opens, since that screen
        // starts with him in it.
        waitForOwnPlayer();
        click(config, R.id.addGroup);
        GameGolfCreateGroupActivity group = next(GameGolfCreateGroupActivity.class);
        RecyclerView players = group.findViewById(R.id.recyclerPlayers);
        assertEquals("Carlos Ruiz", text(row(players, 2), R.id.user_name));
        // Each given row's check action is clicked once; naming a row twice would toggle it back
        // off.
        for (int other : others) row(players, other).findViewById(R.id.checkAction).performClick();
        click(group, R.id.confirm);
        // The group screen must have finished before its result is handed back to the config
        // screen.
        waitUntil("the group", group::isFinishing);
        returnTo(config, group);
        return config;
    }

    @Test
    public void configuresAStablefordGameAndStartsPlayingIt() {
        GameGolfConfigActivity config = configureCourseAndGroup(NEW_GAME, 2);
        LinearLayout groups = config.findViewById(R.id.groupsParent);
        // The subtitle lists each player with his handicap in parentheses, here 13 and 9.
        assertEquals("Ana Torres (13), Carlos Ruiz (9)", text(groups.getChildAt(0), R.id.subtitle));

        GameGolfStablefordFormatGameActivity stableford = addFormat(config, 0, GameGolfStablefordFormatGameActivity.class);
        // The birdie field starts at 5 and is replaced with 6, while par is emptied to trigger the
        // check below.
        assertEquals("5", ((EditText) stableford.findViewById(R.id.birdie)).getText().toString());
        type(stableford, R.id.birdie, "6");
        type(stableford, R.id.par, "");
        click(stableford, R.id.confirm);
        // An empty par field sets its error and keeps the screen open; confirming works only once
        // par holds 4.
        assertEquals(stableford.getString(R.string.empty_field), ((EditText) stableford.findViewById(R.id.par)).getError().toString());
        assertFalse(stableford.isFinishing());
        type(stableford, R.id.par, "4");
        click(stableford, R.id.confirm);
        returnTo(config, stableford);
        assertEquals("Stableford", text(((LinearLayout) config.findViewById(R.id.formatsParent)).getChildAt(0), R.id.title));

        // Saving a new game goes straight to play, and the request marks it unscheduled with
        // Programado N.
        click(config, R.id.saveGame);
        next(GameGolfPlayGameActivity.class);
        Map<String, String> saved = server.sent("agregarjuegogolf").get(0);
        assertEquals("GC1", saved.get("IDGolfCourse"));
        assertEquals("N", saved.get("Programado"));
        // The exact Grupos string: one group named Group 1 starting at hole 1, each player with
        // his id, handicap and tee M1, including the space after each opening brace.
        assertEquals("[{ \"Nombre\":\"Group 1\",\"HoyoInicial\":\"1\",\"Jugadores\":[{ \"IDJugador\":\"J1001\",\"Handicap\":\"13\","
                + "\"IDMarca\":\"M1\"},{ \"IDJugador\":\"J2001\",\"Handicap\":\"9\",\"IDMarca\":\"M1\"}]}]", saved.get("Grupos"));
        assertTrue(saved.get("Formatos").contains("\"Tipo\":\"Stableford\""));
        // Birdie and Par carry the typed 6 and 4, in that key order after Eagle.
        assertTrue(saved.get("Formatos").contains("\"Eagle\":6,\"Birdie\":6,\"Par\":4"));
    }

    /** Adds the format at position of the server's list and gives its screen. */
    static <T extends Activity> T addFormat(GameGolfConfigActivity config, int position, Class<T> screen) {
        // Positions as the tests use them: 0 Stableford, 1 against a player, 2 between pairs, 3
        // subgroups, 4 best results.
        click(config, R.id.addFormat);
        pick(position);
        return next(screen);
    }

    /** Chooses the player named in the app's player picker shown. */
    static void pickPlayer(String name) {
        // The picker's content view is a RecyclerView; rows are scanned from 0, the first with a
        // matching user_name is checked, and the wait lets the choice settle.
        RecyclerView list = (RecyclerView) shadowOf((AlertDialog) dialog()).getView();
        for (int i = 0; ; i++) {
            if (name.equals(text(row(list, i), R.id.user_name))) {
                row(list, i).findViewById(R.id.checkAction).performClick();
                waitUntil("the player", () -> true);
                return;
            }
        }
    }

    /** Fills a place of a pair or subgroup (the keys of the format's screen) with a player. */
    static void fillPlace(Activity format, int key, int place, String name) {
        // key picks the pair or subgroup block, place the slot inside its parent_players;
        // fillPlace(pairs, 1, 0, "Marta Gómez") fills the first slot of the second pair.
        ViewGroup keys = format.findViewById(R.id.pair_player_parent);
        ((ViewGroup) keys.getChildAt(key).findViewById(R.id.parent_players)).getChildAt(place).performClick();
        pickPlayer(name);
    }

    /** The formats against a player and between pairs refuse to be added until their players are placed. */
    @Test
    public void formatsAgainstAPlayerAndBetweenPairsNeedTheirPlayers() {
        // Player rows 2, 3 and 4 make a group of four, enough for two pairs.
        GameGolfConfigActivity config = configureCourseAndGroup(NEW_GAME, 2, 3, 4);
        GameGolfVsPlayersFormatGameActivity vs = addFormat(config, 1, GameGolfVsPlayersFormatGameActivity.class);
        // Confirming without an opponent shows a message and stays open until one is picked.
        click(vs, R.id.confirm);
        assertEquals("Select a player", message());
        ok();
        click(vs, R.id.select_player);
        pickPlayer("Marta Gómez");
        click(vs, R.id.confirm);
        returnTo(config, vs);

        GameGolfVsPairPlayersFormatGameActivity pairs = addFormat(config, 2, GameGolfVsPairPlayersFormatGameActivity.class);
        // Place 0 of the first pair already holds the member, J1001, as the sent Pareja1 shows, so
        // only place 1 is filled.
        fillPlace(pairs, 0, 1, "Carlos Ruiz");
        click(pairs, R.id.confirm);
        assertEquals("Fill every place of every group", message());
        ok();
        fillPlace(pairs, 1, 0, "Marta Gómez");
        fillPlace(pairs, 1, 1, "Pedro Díaz");
        click(pairs, R.id.confirm);
        returnTo(config, pairs);

        click(config, R.id.saveGame);
        next(GameGolfPlayGameActivity.class);
        String formats = server.sent("agregarjuegogolf").get(0).get("Formatos");
        // Medal and Match were never touched, so these are the against-a-player screen's own
        // values.
        assertTrue(formats.contains("\"Medal\":true,\"Match\":true"));
        assertTrue(formats.contains("\"Contrincante\":{\"id\":\"J2002\""));
        // The regex fixes both pairs' membership and the order of ids inside each pair.
        assertTrue(formats.matches(".*\"Pareja1\":\\[\\{\"id\":\"J1001\".*\\{\"id\":\"J2001\".*\"Pareja2\":\\[\\{\"id\":\"J2002\".*\\{\"id\":\"J2003\".*"));
    }

    /** Subgroups place players in keys; the best results format only takes its options. */
    @Test
    public void subgroupsAndBestResultsFormats() {
        GameGolfConfigActivity config = configureCourseAndGroup(NEW_GAME, 2, 3, 4);
        // Subgroups are filled like pairs, with the member already in place 0 of the first
        // subgroup.
        GameGolfSubGroupsFormatGameActivity subgroups = addFormat(config, 3, GameGolfSubGroupsFormatGameActivity.class);
        fillPlace(subgroups, 0, 1, "Carlos Ruiz");
        fillPlace(subgroups, 1, 0, "Marta Gómez");
        fillPlace(subgroups, 1, 1, "Pedro Díaz");
        click(subgroups, R.id.confirm);
        returnTo(config, subgroups);
        GameGolfSelectPlayersFormatGameActivity best = addFormat(config, 4, GameGolfSelectPlayersFormatGameActivity.class);
        click(best, R.id.select_num_results);
        // Picker row 1 gives NumeroResultados 2 in the sent format.
        pick(1);
        click(best, R.id.confirm);
        returnTo(config, best);

        click(config, R.id.saveGame);
        next(GameGolfPlayGameActivity.class);
        String formats = server.sent("agregarjuegogolf").get(0).get("Formatos");
        assertTrue(formats.matches(".*\"Subgrupos\":\\[\\{\"players\":\\[\\{\"id\":\"J1001\".*\\{\"id\":\"J2001\".*\\{\"players\":\\[\\{\"id\":\"J2002\".*\\{\"id\":\"J2003\".*"));
        assertTrue(formats.contains("\"Tipo\":\"SeleccionJugadores\""));
        // The best results format is the last in Formatos and sends only its result count, with
        // every point field 0 and no subgroups.
        assertTrue(formats.endsWith("\"NumeroResultados\":2,\"Albatros\":0,\"Eagle\":0,\"Birdie\":0,\"Par\":0,\"Bogey\":0,"
                + "\"DobleBogey\":0,\"TripleBogey\":0,\"CuadrupleBogey\":0,\"Subgrupos\":[]}]"));
    }

    @Test
    public void playsTheActiveGameHoleByHole() {
        openGames(ACTIVE_GAME);
        GameGolfPlayGameActivity play = next(GameGolfPlayGameActivity.class);
        RecyclerView holes = play.findViewById(R.id.recyclerHoles);
        // The card has loaded once the first player's name shows; the hole rows are read only
        // after that.
        waitUntil("the card", () -> "Ana Torres".equals(text(play.getWindow().getDecorView(), R.id.playerName)));
        assertEquals("Par 36", text(row(holes, 0), R.id.text2));
        assertEquals("5", text(row(holes, 1), R.id.text));
        // Row 3 opens hole 3, as the sent Hoyo shows, so row 0 is not a hole but the card's
        // summary with Par 36.
        row(holes, 3).performClick();
        GameGolfHoleScoreActivity score = next(GameGolfHoleScoreActivity.class);
        click(score, R.id.fourButton);
        // After these two presses the screen has finished, and the sent record holds 4 strokes
        // with empty putts for J1001 on hole 3.
        click(score, R.id.twelveButton);
        assertTrue(score.isFinishing());
        returnTo(play, score);
        waitUntil("the hits sent", () -> !server.sent("setgolpesjuegogolf").isEmpty());
        assertTrue(server.sent("setgolpesjuegogolf").get(0).get("Golpes").contains(
                "{ \"Hoyo\":\"3\",\"IDJugador\":\"J1001\",\"NumeroPutts\":\"\",\"NumeroGolpes\":\"4\"}"));
    }

    @Test
    public void editsAndDeletesMyScheduledGames() {
        openGames(MY_SCHEDULE_GAMES);
        GameGolfMyScheduleGamesActivity mine = next(GameGolfMyScheduleGamesActivity.class);
        RecyclerView games = mine.findViewById(R.id.recyclerGames);
        // Row 1 is read before row 0 is opened, because it is deleted later in this test.
        assertEquals("Campo Sur", text(row(games, 1), R.id.course));
        row(games, 0).performClick();
        GameGolfConfigActivity config = next(GameGolfConfigActivity.class);
        View screen = config.getWindow().getDecorView();
        // The saved game's date shows only after it loads, so the wait comes before any other
        // check.
        waitUntil("the saved game", () -> "2030-05-10".equals(text(screen, R.id.dateText)));
        // Handicaps 12 and 8 differ from the 13 and 9 a new group gets, so these come from the
        // saved game.
        assertEquals("Ana Torres (12), Carlos Ruiz (8)", text(((LinearLayout) config.findViewById(R.id.groupsParent)).getChildAt(0), R.id.subtitle));
        click(config, R.id.saveGame);
        // Saving an edit checks the players' availability for the date, updates game 4001 and
        // closes the screen instead of starting play.
        waitUntil("the game saved", config::isFinishing);
        assertEquals("2030-05-10", server.sent("validardisponibilidadjugadoresjuegogolf").get(0).get("Fecha"));
        assertEquals("4001", server.sent("actualizarjuegogolf").get(0).get("IDJuegoGolf"));
        returnTo(mine, config);

        // Deleting asks for confirmation first, then shows the server's answer for game 4002.
        row(games, 1).findViewById(R.id.delete).performClick();
        assertEquals("Delete this scheduled game?", message());
        ok();
        assertEquals("Juego eliminado", message());
        assertEquals("4002", server.sent("seteliminarjuegogolfprogramado").get(0).get("IDJuegoGolf"));
    }

    /** The handicap screen of the player with federation code FG2001, found from the games. */
    private static GameGolfHandicapActivity anotherPlayersHandicap() {
        openGames(OTHER_HANDICAPS);
        GameGolfHandicapSearchActivity search = next(GameGolfHandicapSearchActivity.class);
        // The search screen looks the player up by the typed federation code.
        type(search, R.id.filterDoc, "FG2001");
        click(search, R.id.confirmButton);
        return next(GameGolfHandicapActivity.class);
    }

    @Test
    public void findsAnotherPlayersHandicapAndGames() {
        GameGolfHandicapActivity player = anotherPlayersHandicap();
        View screen = player.getWindow().getDecorView();
        assertEquals("Carlos Ruiz", text(screen, R.id.nameUser));
        // The club, field and tee are chosen in that order before the handicap, 16, can be
        // calculated.
        click(player, R.id.cardSelectClub);
        pick(0);
        click(player, R.id.cardSelectField);
        pick(1);
        click(player, R.id.cardSelectBrand);
        pick(1);
        click(player, R.id.calculateHandicap);
        waitUntil("the handicap", () -> "16".equals(text(screen, R.id.handicap)));

        click(player, R.id.detailHandicap);
        GameGolfHandicapGamesActivity games = next(GameGolfHandicapGamesActivity.class);
        RecyclerView list = games.findViewById(R.id.recyclerGames);
        // Each game row shows a score and the gross score below it; the list holds both games.
        assertEquals("84", text(row(list, 0), R.id.scoreText));
        assertEquals("Score:86", text(row(list, 0), R.id.textScoreBottom));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theFieldSelectorBeforeAClubAsksForTheClubAndLeavesTheScreenUsable() {
        GameGolfHandicapActivity player = anotherPlayersHandicap();
        // Choosing a field with no club chosen shows a toast, and the screen stays visible with
        // its progress view hidden.
        click(player, R.id.cardSelectField);
        assertEquals("No club found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, player.findViewById(R.id.parentLayout).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.mServiceProgressView).getVisibility());
    }

    /** Strokes of ten and more come from the second board, a miss is X, a cleared place is left out; putts follow. */
    @Test
    public void theKeypadEntersEveryPlayersStrokesThenTheirPutts() {
        openGames(ACTIVE_GAME);
        GameGolfPlayGameActivity play = next(GameGolfPlayGameActivity.class);
        row(play.findViewById(R.id.recyclerHoles), 3).performClick();
        GameGolfHoleScoreActivity score = next(GameGolfHoleScoreActivity.class);
        click(score, R.id.fourButton);
        click(score, R.id.tenButton);
        click(score, R.id.oneButton);
        click(score, R.id.elevenButton);
        click(score, R.id.clearButton);
        assertEquals(View.VISIBLE, score.findViewById(R.id.parentPutts).getVisibility());
        for (int putts : new int[] {R.id.twoButton, R.id.oneButton, R.id.elevenButton, R.id.threeButton}) click(score, putts);
        assertTrue(score.isFinishing());
        returnTo(play, score);
        waitUntil("the hits sent", () -> !server.sent("setgolpesjuegogolf").isEmpty());
        // Only the tail of Golpes is checked: 11 strokes for J2001, X for J2002 and an empty count
        // for J2003, each with its putts.
        assertTrue(server.sent("setgolpesjuegogolf").get(0).get("Golpes").endsWith(
                "{ \"Hoyo\":\"3\",\"IDJugador\":\"J2001\",\"NumeroPutts\":\"1\",\"NumeroGolpes\":\"11\"},"
                + "{ \"Hoyo\":\"3\",\"IDJugador\":\"J2002\",\"NumeroPutts\":\"0\",\"NumeroGolpes\":\"X\"},"
                + "{ \"Hoyo\":\"3\",\"IDJugador\":\"J2003\",\"NumeroPutts\":\"3\",\"NumeroGolpes\":\"\"}]"));
    }

    /** Saving asks in turn for the course, a group, a format and the date; the server's refusal is shown. */
    @Test
    public void aScheduledGameNeedsEachPartAndShowsTheServersRefusal() {
        // Each missing part is met in turn: course, then group, then format, then date, each
        // refused with its message.
        openGames(SCHEDULE_GAME);
        GameGolfConfigActivity config = next(GameGolfConfigActivity.class);
        click(config, R.id.addGroup);
        assertEquals("Select the course", message());
        ok();
        click(config, R.id.selectCourse);
        pick(1);
        click(config, R.id.addFormat);
        assertEquals("Add a group with players first", message());
        ok();
        waitForOwnPlayer();
        click(config, R.id.addGroup);
        GameGolfCreateGroupActivity group = next(GameGolfCreateGroupActivity.class);
        // The group is confirmed with only the member's own player, which is enough for saving.
        click(group, R.id.confirm);
        waitUntil("the group", group::isFinishing);
        returnTo(config, group);
        click(config, R.id.saveGame);
        assertEquals("Add a format to the game", message());
        ok();
        GameGolfStablefordFormatGameActivity stableford = addFormat(config, 0, GameGolfStablefordFormatGameActivity.class);
        click(stableford, R.id.confirm);
        returnTo(config, stableford);
        click(config, R.id.saveGame);
        assertEquals("Select the date", message());
        ok();
        // The date picker's months count from zero, so 4 in the call below is May; ok presses its
        // positive button to apply the date.
        click(config, R.id.selectDate);
        ((DatePickerDialog) dialog()).updateDate(2030, 4, 10);
        ok();
        click(config, R.id.saveGame);
        // With every part present, the server's refusal text is shown as it comes.
        assertEquals("El campo está cerrado ese día", message());
        Map<String, String> refused = server.sent("agregarjuegogolf").get(0);
        assertEquals("S", refused.get("Programado"));
        // The sent date equals the date shown on screen, and the same date went to the players'
        // availability check.
        assertEquals(text(config.getWindow().getDecorView(), R.id.dateText), refused.get("Fecha"));
        assertEquals(refused.get("Fecha"), server.sent("validardisponibilidadjugadoresjuegogolf").get(0).get("Fecha"));
    }
}
