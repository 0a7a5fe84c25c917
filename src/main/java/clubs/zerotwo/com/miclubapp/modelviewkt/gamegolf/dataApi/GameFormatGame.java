/*
 * Holds one configured format and turns it into JSON with Gson, under the keys of the
 * SerializedName annotations. The flags and counts start at fixed defaults. The player fields hold
 * who the format involves: an opponent, two pairs or subgroups. validateIfPlayerIsInFormatGame
 * searches those three places through hasPlayer and samePlayer, matching players by id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A format configured for a game: the chosen format and the options its screen set. It is sent to
 * the server as JSON and read back the same way when a saved game is edited.
 */
public class GameFormatGame {

    @SerializedName("Formato") public GameBaseFormatGame baseFormatGameSelected;

    @SerializedName("UsarHandicap") public Boolean useHandicap = false;
    @SerializedName("UsarHandicapCampo") public Boolean useHandicapField = false;
    @SerializedName("HandicapMenorACero") public Boolean useHandicapMinorToZero = false;
    /**
     * Starts at 100. The other counts start at 0, except numResults at 1, and the Boolean options
     * start at false.
     */
    @SerializedName("PorcentajeHandicap") public Integer percentHdc = 100;
    @SerializedName("Medal") public Boolean useMedal = false;
    @SerializedName("Match") public Boolean useMatch = false;
    @SerializedName("MejorBola") public Boolean useBestBall = false;
    @SerializedName("SumaGrupo") public Boolean useSumGroup = false;
    @SerializedName("Ventaja") public Integer advantageSelected = 0;
    @SerializedName("NumeroResultados") public Integer numResults = 1;

    @SerializedName("Albatros") public Integer albatros = 0;
    @SerializedName("Eagle") public Integer eagle = 0;
    @SerializedName("Birdie") public Integer birdie = 0;
    @SerializedName("Par") public Integer par = 0;
    @SerializedName("Bogey") public Integer bogey = 0;
    @SerializedName("DobleBogey") public Integer doubleBogey = 0;
    @SerializedName("TripleBogey") public Integer tripleBogey = 0;
    @SerializedName("CuadrupleBogey") public Integer quadrupleBogey = 0;

    @SerializedName("Contrincante") public GamePlayer singleplayerSelected;
    /**
     * Unlike subgroups, the pairs start null, so readers check them for null.
     */
    @SerializedName("Pareja1") public List<GamePlayer> playersPair1;
    @SerializedName("Pareja2") public List<GamePlayer> playersPair2;
    @SerializedName("Subgrupos") public List<GameSubGroup> subgroups = new ArrayList<>();

    public GameFormatGame(GameBaseFormatGame baseFormatGameSelected) {
        this.baseFormatGameSelected = baseFormatGameSelected;
    }

    public GameBaseFormatGame getBaseFormatGameSelected() {
        return baseFormatGameSelected;
    }

    /**
     * Gives null rather than JSON while no base format is chosen. Otherwise Gson writes the whole
     * object and leaves out fields that are null.
     */
    public String formatJson() {
        if (baseFormatGameSelected == null) return null;
        return new Gson().toJson(this);
    }

    /**
     * Whether the format uses the player: as the opponent, in a pair or in a subgroup.
     */
    public boolean validateIfPlayerIsInFormatGame(GamePlayer player) {
        if (player == null) return false;
        // Checks the opponent first, then both pairs, then each subgroup's slots; the first match
        // ends the search.
        if (samePlayer(singleplayerSelected, player)) return true;
        if (hasPlayer(playersPair1, player) || hasPlayer(playersPair2, player)) return true;
        // A JSON null for Subgrupos leaves the list null, so it is checked before the loop.
        if (subgroups != null) {
            for (GameSubGroup subGroup : subgroups) {
                if (hasPlayer(subGroup.getPlayers(), player)) return true;
            }
        }
        return false;
    }

    private static boolean hasPlayer(List<GamePlayer> players, GamePlayer player) {
        if (players == null) return false;
        for (GamePlayer p : players) {
            if (samePlayer(p, player)) return true;
        }
        return false;
    }

    private static boolean samePlayer(GamePlayer p, GamePlayer player) {
        // Matches by id only. A null slot, a slot with no id, or a player whose id is null never
        // matches; for example, two players that both have null ids give false.
        return p != null && p.getId() != null && p.getId().equals(player.getId());
    }
}
