package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A group (flight) of players of a game, starting at initHole.
 */
class GameGolfGroup() {
    var nameGroup: String? = null
    var colorGroup: GameGolfColorGroup? = null
    var initHole: Int = 1
    /**
     * Slots may be null; every method of this class skips them.
     */
    var players: MutableList<GamePlayer?> = ArrayList()

    constructor(nameGroup: String) : this() {
        this.nameGroup = nameGroup
    }

    /**
     * Null slots are skipped so no stray commas appear. initHole goes out as a string, e.g.
     * "HoyoInicial":"10".
     */
    fun formatJson(): String {
        var jsonPlayers = ""
        for (player in players) {
            if (player == null) continue
            if (jsonPlayers.isNotEmpty()) jsonPlayers += ","
            jsonPlayers += player.formatJsonForGroup()
        }
        return "{ \"Nombre\":\"" + (nameGroup ?: "") + "\",\"HoyoInicial\":\"" + initHole + "\",\"Jugadores\":[" + jsonPlayers + "]}"
    }

    fun changeTeeBoxFromGeneralConfig(teeBoxSelected: GameGolfTeeBox) {
        players.forEach { it?.changeTeeBoxFromGeneralConfig(teeBoxSelected) }
    }

    /**
     * Sets on each player the handicap the server worked out for the player's id.
     */
    fun changeHandicapPlayersCalculate(handicaps: List<GameGolfPlayerHandicap>) {
        for (player in players) {
            // A player with no matching id in handicaps keeps their handicap, as does one whose
            // value isn't a whole number, such as "12.4".
            val calculated = handicaps.firstOrNull { it.idPlayer == player?.id } ?: continue
            calculated.handicap?.toIntOrNull()?.let { player?.handicap = it }
        }
    }

    /**
     * The group's players as a JSON array of player and tee box, or null when it has none.
     */
    fun formatJsonForRecalculateHandicapTeeBox(): String? {
        val list = players.filterNotNull()
        if (list.isEmpty()) return null
        return list.joinToString(",", "[", "]") { it.formatJsonForRecalculateHandicapTeeBox() }
    }
}
