/*
 * Holds one player's per-hole results as a list of GameHole and turns the entered ones into a JSON
 * fragment for that player. The two-argument constructor seeds one blank hole per course hole.
 * Scores are then written into those GameHole objects. The other methods reorder, look up or
 * duplicate that list without changing the player.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfScoreCard {
    var player: GamePlayer? = null
    var holesScore: MutableList<GameHole> = ArrayList()
    var isHeader = false
    var selectedForEdit = false
    var teamPlayer: String? = null

    var gameAverageScore: GameAverageScore? = null

    constructor() {}
    constructor(player: GamePlayer?, holes: List<GameHole>?) {
        this.player = player
        if (holes != null && holes.isNotEmpty()) {
            for (holeResumen in holes) {
                // Only the hole id and PAR are kept, so a source hole lacking either throws at !!;
                // a null or empty list leaves holesScore empty.
                this.holesScore.add(
                        GameHole(holeResumen.idHole!!, holeResumen.PAR!!,
                                null, null))
            }
        }
    }

    /**
     * Rotates the holes so the list begins at holeId: holes 1..18 with holeId "10" gives 10..18
     * then 1..9. With no match, every hole goes to firstHolesList and the original order comes
     * back. holesScore itself is left as is.
     */
    fun holesArrangeStarting(holeId: String): List<GameHole> {
        val firstHolesList = ArrayList<GameHole>()
        val lastHolesList = ArrayList<GameHole>()
        var reachStarting = false
        for (hole in holesScore) {
            if (holeId == hole.idHole) {
                reachStarting = true
            }
            if (reachStarting) {
                lastHolesList.add(hole)
            } else {
                firstHolesList.add(hole)
            }
        }
        lastHolesList.addAll(firstHolesList)
        return lastHolesList
    }

    /**
     * Matches by hole id, not by object, so a hole from another card or list finds this card's
     * entry.
     */
    fun getScoreByHole(hole: GameHole): GameHole? {
        if (holesScore.isEmpty()) {
            return null
        }
        for (scoreHole in holesScore) {
            if (scoreHole.idHole.equals(hole.idHole)) {
                return scoreHole
            }
        }
        return null
    }

    /**
     * Joins one JSON object per hole that has strokes or putts, separated by commas and with no
     * enclosing brackets. A card with nothing entered gives an empty string, and a card with no
     * player gives null.
     */
    fun formatJson(): String? {
        if (player != null) {
            var hey = ""
            val holeQuantity = holesScore.size
            for (index in 0 until holeQuantity) {
                val hole = holesScore[index]
                if (hole.playerScore != null || hole.putt != null) {

                    if (hey.isNotEmpty()) {
                        hey += ","
                    }
                    hey += hole.formatJsonForPlayer(player!!)
                }
            }
            return hey
        }
        return null
    }

    /**
     * Holes are copied one by one, so edits to the copy leave this card untouched. The player and
     * gameAverageScore stay shared references.
     */
    fun createCopy(): GameGolfScoreCard {
        val copiedScoreCard = GameGolfScoreCard()
        copiedScoreCard.player = player
        copiedScoreCard.isHeader = isHeader
        copiedScoreCard.selectedForEdit = selectedForEdit
        copiedScoreCard.teamPlayer = teamPlayer
        copiedScoreCard.holesScore = ArrayList()
        for (hole in holesScore) {
            copiedScoreCard.holesScore.add(hole.createCopy())
        }
        copiedScoreCard.gameAverageScore = gameAverageScore
        return copiedScoreCard
    }
}
