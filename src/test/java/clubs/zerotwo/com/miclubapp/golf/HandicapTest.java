/*
 * Drives the handicap module. A code lookup opens the player's screen with two games, and choosing
 * club, field and tee then calculating yields 16. A name matching several players goes through a
 * picker screen, whose result is handed back with returnTo before the player's screen opens. A
 * refused search surfaces the server's message. Dialog choices are made with pick, which waits for
 * the choice dialog to be showing.
 */
package clubs.zerotwo.com.miclubapp.golf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedeGolfHandicapActivity_;

import org.junit.Test;

/** Handicap (module 9): a federation player looked up by code or name, and the handicap per tee. */
public class HandicapTest extends GolfTestCase {

    /**
     * Every test logs in as the member and opens module 9.
     */
    private static Fragment openHandicap() {
        return openModule(loginAs(MEMBER, MEMBER_PASSWORD), 9);
    }

    @Test
    public void looksUpAPlayerByCodeAndWorksOutTheHandicapForATee() {
        Fragment handicap = openHandicap();
        Activity main = handicap.getActivity();
        // The code label's text is waited for before typing, because it arrives with the module's
        // data.
        waitUntil("the federation's code label", () -> text(handicap.getView(), R.id.labelcode).equals("Código del jugador"));
        type(main, R.id.code, "FG2001");
        click(main, R.id.sendButton);
        ClubFedeGolfHandicapActivity_ player = next(ClubFedeGolfHandicapActivity_.class);
        assertEquals("Carlos Ruiz", text(player.findViewById(R.id.parentLayout), R.id.userName));
        ListView games = player.findViewById(R.id.gamesList);
        waitUntil("the games", () -> games.getAdapter() != null && games.getAdapter().getCount() == 2);
        // Each game row is one string of three lines: date, club and field; record and adjusted
        // score; differential, slope and rating.
        assertEquals("2024-03-02 · Club Campestre · Cancha Norte\nRecord: R-881 · Adjusted score: 84\n"
                + "Differential: 11.2 · Slope: 128 · Rating: 71.8", games.getAdapter().getItem(0));

        // The choices are made in order: club first, then field, then tee, each through its own
        // choice dialog.
        click(player, R.id.clubText);
        pick(1);
        click(player, R.id.fieldText);
        pick(0);
        click(player, R.id.brandText);
        pick(1);
        assertEquals("Blancas", text(player.findViewById(R.id.parentLayout), R.id.brandText));
        click(player, R.id.calculateButton);
        // The handicap is filled in after the calculate request returns, so it is waited for.
        waitUntil("the handicap", () -> "16".equals(text(player.findViewById(R.id.parentLayout), R.id.handicapText)));
    }

    /** Both fields empty are refused before asking; a name with several players offers a pick. */
    @Test
    public void aSearchNeedsANameOrACodeAndSeveralPlayersArePicked() {
        Fragment handicap = openHandicap();
        Activity main = handicap.getActivity();
        click(main, R.id.sendButton);
        // With both fields empty, both get the required-field error and no search screen opens.
        assertEquals("This field is required", String.valueOf(((EditText) main.findViewById(R.id.code)).getError()));
        assertEquals("This field is required", String.valueOf(((EditText) main.findViewById(R.id.name)).getError()));

        type(main, R.id.name, "Ruiz");
        click(main, R.id.sendButton);
        ClubListResultActivity_ picker = next(ClubListResultActivity_.class);
        ListView names = picker.findViewById(R.id.listView);
        assertEquals("Carlos Ruiz", names.getAdapter().getItem(1));
        // Clicks row 1 directly on the list, with no view, at position 1 and id 1.
        names.performItemClick(null, 1, 1);
        // The picker's result must be handed back to the main screen before the player's screen
        // opens.
        returnTo(main, picker);
        ClubFedeGolfHandicapActivity_ player = next(ClubFedeGolfHandicapActivity_.class);
        assertEquals("FG2001", text(player.findViewById(R.id.parentLayout), R.id.userCode));
    }

    @Test
    public void aRefusedSearchShowsTheServersMessage() {
        Fragment handicap = openHandicap();
        type(handicap.getActivity(), R.id.name, "Nadie");
        click(handicap.getActivity(), R.id.sendButton);
        // The server's message is shown as is, leading space included.
        assertEquals(" No hay jugadores con ese nombre", message());
    }
}
