/*
 * One hole on a scorecard: its id and PAR, the player's strokes and putts as strings, and flags
 * for table display. Scores set through score keep isHolePlayed in step. formatJsonForPlayer
 * serializes the hole for whichever player the scorecard passes in.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameHole {
    var idHole: String? = null
    var PAR: Int? = null
    var playerScore: String? = null
    var advantage: String? = null
    var subindex: String? = null
    var isHolePlayed = false

    var isTitleTable = false
    var subtitle: String? = null
    var putt: String? = null

    constructor() {}
    constructor(nameHole: String, PAR: Int, advantage: String?, subindex: String?) {
        idHole = nameHole
        this.PAR = PAR
        this.advantage = advantage
        this.subindex = subindex
    }

    /**
     * A non-null score marks the hole played, and null clears the flag. Writing playerScore
     * directly skips this, which createCopy relies on to copy the flag as is.
     */
    var score: String?
        get() = playerScore
        set(score) {
            playerScore = score
            isHolePlayed = score != null
        }

    var puttScore: String?
        get() = putt
        set(putt) {
            this.putt = putt
        }

    fun formatJsonForPlayer(player: GamePlayer): String {
        // A missing putt or stroke count is sent as an empty string rather than left out of the
        // object.
        val myputt: String = putt?:""
        val myplayerScore: String = playerScore?:""
        return "{ \"Hoyo\":\"" + idHole + "\"," + "\"IDJugador\":\"" + player.id + "\"," + "\"NumeroPutts\":\"" + myputt + "\"," + "\"NumeroGolpes\":\"" + myplayerScore + "\"}"
    }

    /**
     * Copies every field, so the copy can be edited without touching the source hole.
     */
    fun createCopy(): GameHole {
        val copiedHole = GameHole()
        copiedHole.idHole = idHole
        copiedHole.PAR = PAR
        copiedHole.playerScore = playerScore
        copiedHole.advantage = advantage
        copiedHole.subindex = subindex
        copiedHole.isHolePlayed = isHolePlayed
        copiedHole.isTitleTable = isTitleTable
        copiedHole.subtitle = subtitle
        copiedHole.putt = putt

        return copiedHole
    }
}
