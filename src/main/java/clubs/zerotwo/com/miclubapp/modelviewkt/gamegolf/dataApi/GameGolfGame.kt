/*
 * Holds one golf game being set up: the chosen course, tee box, hole range, groups of players,
 * game formats and score cards. Calling initGameGolf after gameCourse is set picks the first tee
 * box, which picks that tee's first hole range, which in turn sets the display text and starting
 * hole. Later tee or range changes go through the same chain. The other methods read or search the
 * players across groups, reset score cards, or join groups and formats into JSON array text for
 * the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfGame {
    var idServer: String? = null
    var gameCourse: GameGolfClub? = null
    var dateGame: String? = null
    var teeBoxSelected: GameGolfTeeBox? = null
    var holesSelected: String? = null
    var holesSelecteText: String = "";
    var initialHoleSelected: Int = 1

    var groups: MutableList<GameGolfGroup> = ArrayList()
    var gameFormatGames: MutableList<GameFormatGame> = ArrayList()

    var scoreCardList: MutableList<GameGolfScoreCard> = ArrayList()


    constructor() {
    }

    constructor(idServer: String?) : this() {
        this.idServer = idServer
    }

    fun initGameGolf() {

        // With tee boxes present the first one is picked; otherwise the range falls back to all 18
        // holes from hole 1.
        if (gameCourse?.teeBox != null && gameCourse?.teeBox!!.isNotEmpty())
            setTeeBoxSelection(0)
        else {
            holesSelected = "1-18"
            initialHoleSelected = 1
        }

        // Groups, formats, score cards and the date are always cleared, whichever branch ran
        // above.
        groups = ArrayList()
        gameFormatGames = ArrayList()
        scoreCardList = ArrayList()
        dateGame = null;
    }

    val nextColorGroup: GameGolfColorGroup
        get() {
            return try {
                // The index alternates with the group count: 0, 1, 0… for 0, 1, 2 existing groups.
                // If the lookup throws, index 0 is used.
                val posCol = groups.size % 2
                val color: GameGolfColorGroup = colorsGroupsBg.get(posCol)
                color
            } catch (e: Exception) {
                colorsGroupsBg.get(0)
            }
        }

    /**
     * The position must lie inside the tee box list, or the lookup throws. teeBoxSelected is set
     * before the hole call because that call reads it.
     */
    fun setTeeBoxSelection(position: Int) {
        gameCourse?.teeBox?.let {
            if (it.isNotEmpty()) {
                teeBoxSelected = it[position]
                // reset a la primera opción
                setTeeBoxHolesSelection(0)
            }
        }
    }

    fun setTeeBoxHolesSelection(position: Int) {
        teeBoxSelected?.holesConfig?.let {
            if (it.isNotEmpty()) {
                val holeKey = it[position]
                holesSelected = holeKey
                setServerHolesselection(holesSelected)
            }
        }
    }

    /**
     * Each known range key sets both the display text and the starting hole, e.g. "10-18" starts
     * at hole 10. Any other key, or null, leaves both as they were.
     */
    fun setServerHolesselection(holesSelected: String?) {
        when (holesSelected) {
            "1-18" -> {
                holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_18_text_selection, "18");
                initialHoleSelected = 1;
            }
            "10-18" -> {
                holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_10_18_text_selection, "9 (10–18)");
                initialHoleSelected = 10;
            }
            "1-9" -> {
                holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_9_text_selection, "9 (1–9)");
                initialHoleSelected = 1;
            }
        }
    }

    fun changeInitialHoleSelected(initialHoleSelected: Int) {
        this.initialHoleSelected = initialHoleSelected
    }

    val playersInAllGroups: List<GamePlayer?>
        get() {
            val playersInGroups = ArrayList<GamePlayer?>()
            for (group in groups) {
                for (gPlayer in group.players) {
                    if (gPlayer != null) playersInGroups.add(gPlayer)
                }
            }
            return playersInGroups
        }

    /**
     * With includeMe false, each app user's player is added then removed straight away, so it
     * never stays in the result. Null entries are kept.
     */
    fun getPlayersForSelectInAllGroups(includeMe: Boolean): List<GamePlayer?> {
        val playersInGroups = ArrayList<GamePlayer?>()
        for (group in groups) {
            for (gPlayer in group.players) {
                playersInGroups.add(gPlayer)

                // si los de la app los excluyo .. xq yo no me puedo añadir a mi
                if (includeMe == false) {
                    if (gPlayer?.isUserApp == true) {
                        playersInGroups.remove(gPlayer)
                        continue
                    }
                }
            }
        }
        return playersInGroups
    }

    /**
     * Players are matched by id, and the first group holding a match is copied whole, including
     * the self player and any null slots. A null self player or no match gives an empty list.
     */
    fun getPlayersFromMyGroup(selfPlayer: GamePlayer?): List<GamePlayer?> {
        val players: MutableList<GamePlayer?> = ArrayList()
        if (selfPlayer != null) {
            // primero busco mi grupo
            var myGroup: GameGolfGroup? = null
            out@ for (group in groups) {
                for (currPlayer in group.players) {
                    if (selfPlayer.id == currPlayer?.id) {
                        myGroup = group
                        break@out
                    }
                }
            }

            // si tengo mi grupo lleno la lista de jugadores
            if (myGroup != null) {
                for (player in myGroup.players) {
                    players.add(player)
                }
            }
        }
        return players
    }

    val maxNumResultsInGroupsInGame: Int
        /**
         * Retorna el # de jugadores maximo en los grupos
         * o si el grupo tiene 2 diferentes, entonces # jugadores al menor
         */
        get() {
            // Apart from a single group, this is the smallest non-zero group size, beginning from
            // the first group's size. Sizes 4, 3, 0 give 3. If the first group is empty the result
            // stays 0.
            if (groups.size == 1) return groups[0].players.size

            // si los grupos tienen difentes tamaños.... tomo el menor
            var maxResults = groups[0].players.size
            for (group in groups) {
                if (group.players.size != 0 && group.players.size < maxResults) maxResults = group.players.size
            }
            return maxResults
        }

    val myPlayer: GamePlayer?
        get() {
            for (group in groups) {
                for (player in group.players) {
                    // A null slot is skipped.
                    if (player?.isUserApp == true) {
                        return player
                    }
                }
            }
            return null
        }

    fun isPlayerAddedInGroup(pl: GamePlayer): Boolean {
        for (group in groups) {
            for (player in group.players) {
                if (player?.id == pl.id) return true
            }
        }
        return false
    }

    /**
     * Each group's JSON is joined with commas inside brackets, so no groups gives "[]".
     */
    fun groupJsonServer(): String {
        var json = "["
        run {
            var i = 0
            while (i < groups.size) {
                json += this.groups.get(i).formatJson()
                if (i != groups.size - 1) json += ","
                i++
            }
        }
        json += "]"
        return json
    }

    fun formatJsonServer(): String {
        var json = ""
        for (game in gameFormatGames) {
            val jsonGame: String? = game.formatJson()
            // Null or empty format JSON is skipped, so entries A, "", B give "[A,B]" with no stray
            // comma.
            if (jsonGame == null || jsonGame == "") continue

            if (json != "") json += ","

            json += jsonGame
        }
        json = "[" + json + "]"
        return json
    }


    fun createOptionsHole(): Array<String?>? {
        if (holesSelected != null) {
            // Any range key other than the three below keeps this eight-hole default.
            var mapHolesSelected = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8)

            if ("1-9" == holesSelected)
                mapHolesSelected = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9)
            else if ("1-18" == holesSelected)
                mapHolesSelected = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18)
            else if ("10-18" == holesSelected)
                mapHolesSelected = intArrayOf(10, 11, 12, 13, 14, 15, 16, 17, 18)

            // siempre al menos 9 posiciones; las que sobran quedan en null
            val options: Array<String?> = arrayOfNulls<String>(maxOf(mapHolesSelected.size, 9))

            for (i in mapHolesSelected.indices) {
                options[i] = mapHolesSelected[i].toString() + ""
            }
            return options
        }
        return null
    }


    /**
     * Only the scores are cleared; the rows and their holes stay in place.
     */
    fun cleanScoreCardList() {
        // limpio
        for (currRow in this.scoreCardList) {
            for (currHole in currRow.holesScore) {
                currHole.score = null
            }
        }
    }

    fun initiFormatGames() {
        gameFormatGames.clear()
    }

    fun changeTeeBoxInAllPlayers() {
        // paso por todos los grupos y vamos actualizando la configuración en base al tee seleccionado
        val tee = teeBoxSelected
        if (tee != null) {
            for (group in groups) {
                group.changeTeeBoxFromGeneralConfig(tee)
            }
        }
    }

    fun changeInitialHoleInGroupsFromTeeBox() {
        // Nothing changes unless a tee box is selected; then every group starts at
        // initialHoleSelected.
        teeBoxSelected?.let { tee ->
            for (group in groups) {
                group.initHole = initialHoleSelected;
            }
        }
    }


}
