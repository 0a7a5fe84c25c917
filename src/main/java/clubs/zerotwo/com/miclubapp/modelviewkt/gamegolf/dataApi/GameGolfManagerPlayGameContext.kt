/*
 * Holds the shared state of one golf game being played: the game id, the game built from server
 * data, the selected hole and player, and a working list of score cards for editing.
 * initPlayContext drops any previous game and stores the id, and setupGameFor then builds the
 * groups and one score card per player. setHolesGame fills those cards with per-hole hits and
 * player averages, so it needs setupGameFor to have run first. setInfoForRegisterScore copies the
 * game's cards into scoreCardListToEdit, which getFormatJsonScoreCardList turns into a JSON array.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The protected constructor leaves getInstance as the way to get a context outside subclasses.
 */
class GameGolfManagerPlayGameContext protected constructor(){
    var selectedHole: GameHole? = null
    var selectedPlayer: GamePlayer? = null
    var idGame: String? = null
    var gameGolfGame: GameGolfGame? = null
    var allowPutts: Boolean = false
    var title: String? = null
        private set

    private var handicapDetailScore: String? = null
    private var handicapUserSearch: GameGolfHandicapUser? = null
    private var moduleConfiguration: GameGolfModuleConfiguration? = null
    var scoreCardListToEdit: MutableList<GameGolfScoreCard>? = null

    companion object {
        /**
         * Exposed as a static field to Java; setting it to null makes the next getInstance call
         * build a fresh context.
         */
        @JvmField
        var instance: GameGolfManagerPlayGameContext? = null

        // Lazily created shared context
        fun getInstance(): GameGolfManagerPlayGameContext {
            if (instance == null) {
                instance = GameGolfManagerPlayGameContext()
            }
            return instance!!
        }
    }

    /**
     * Clearing gameGolfGame stops a game built for an earlier id from being reused; setupGameFor
     * must run again to rebuild it.
     */
    fun initPlayContext(idGame: String?){
        gameGolfGame = null
        this.idGame = idGame
    }

    fun setHandicapDetailScore(score: String) {
        this.handicapDetailScore = score
    }

    fun getHandicapDetailScore(): String? {
        return handicapDetailScore
    }

    fun setHandicapSearchUser(user: GameGolfHandicapUser) {
        this.handicapUserSearch = user
    }

    fun getHandicapUserSearch(): GameGolfHandicapUser? {
        return handicapUserSearch
    }

    fun setConfig(configuration: GameGolfModuleConfiguration) {
        this.moduleConfiguration = configuration
    }

    fun getConfig(): GameGolfModuleConfiguration? {
        return moduleConfiguration
    }

    fun setupGameFor(gameGolfServer: GameGolf) {
        gameGolfGame = GameGolfGame(gameGolfServer.id)
        // Starting with an empty list keeps the groups!! below from throwing when the server sends
        // no groups.
        gameGolfGame?.groups = arrayListOf()

        var holes = mutableListOf<GameHole>()

        // Holes are numbered by position from 1, so the third server hole gets the id "3".
        gameGolfServer.holes?.forEachIndexed { index, holeServer ->
            holes.add(holeServer.ToHoleLogic((index+1).toString()))
        }

        gameGolfServer.groups?.forEach {
            val data = it.ToGroupScoreCardLogic(gameGolfGame)
            // Groups that convert to null are left out of the game.
            if (data != null){
                gameGolfGame?.groups?.add(data)
            }
        }

        // Every player in every group gets a card tagged with the group name and built from the
        // same hole list; a null player throws at it!!, and a null scoreCardList makes the add a
        // no-op.
        gameGolfGame?.groups!!.forEach { group ->
            group.players.forEach {
                var scoreCard = GameGolfScoreCard(it!!, holes)
                scoreCard.teamPlayer = group.nameGroup
                gameGolfGame?.scoreCardList?.add(scoreCard)
            }
        }
        gameGolfGame?.dateGame = gameGolfServer.date
    }

    fun setInfoForRegisterScore(hole: GameHole, player: GamePlayer){
        this.selectedHole = hole
        this.selectedPlayer = player
        // The existing list is reused and cleared, so any code holding a reference to it sees the
        // new contents.
        if (scoreCardListToEdit == null) {
            scoreCardListToEdit = mutableListOf()
        } else {
            scoreCardListToEdit?.clear()
        }
        if (gameGolfGame != null && gameGolfGame?.scoreCardList != null){
            gameGolfGame?.scoreCardList!!.forEach {
                scoreCardListToEdit?.add(it.createCopy())
            }
        }
    }

    /**
     * Does nothing when the response or its hits are null. For each hit, it finds the card whose
     * player id matches and the hole whose idHole equals the hit's hole. Score and putts change
     * only when the server sends them, while advantage, subindex and subtitle are always
     * overwritten, even with null.
     */
    fun setHolesGame(response: GameServerHits?){
        response?.hits?.let {
            this.gameGolfGame?.cleanScoreCardList()
            it.forEach { statsServer ->
                var scoreCardPlayer = gameGolfGame?.scoreCardList
                scoreCardPlayer!!.forEach {
                    if (it.player?.id == statsServer.idPlayer){
                        var holesScores = it.holesScore
                        holesScores.forEach {
                            if (it.idHole == statsServer.hole){
                                statsServer.hitNumber?.let { hit ->
                                    it.score = hit
                                }
                                statsServer.putts?.let { putts ->
                                    it.puttScore = putts
                                }
                                it.advantage = statsServer.advantage
                                it.subindex = statsServer.subdindex
                                it.subtitle = statsServer.subtitle
                            }
                        }
                    }
                }
            }
        }

        // Each card takes the first average with a matching player id; cards with no match keep
        // their earlier value.
        response?.averageScoreList?.let {
            var scoreCardPlayer = gameGolfGame?.scoreCardList
            scoreCardPlayer!!.forEach { scoreCard ->
                for (averageScore in it) {
                    if (scoreCard.player?.id == averageScore.idPlayer){
                        scoreCard.gameAverageScore = averageScore
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no game or no edit list. Non-empty card JSON is joined with
     * commas, so cards giving "a", "" and "c" yield "[a,c]". An empty list gives the range 0..-1,
     * which is empty, so the result is "[]".
     */
    fun getFormatJsonScoreCardList() : String? {
        if (gameGolfGame != null && scoreCardListToEdit != null){
            var requestJson = ""
            gameGolfGame?.let {
                for (index in 0..scoreCardListToEdit!!.count().minus(1)){
                    var json = scoreCardListToEdit?.get(index)?.formatJson()
                    if (!json.isNullOrEmpty()){
                        if (requestJson.length > 0){
                            requestJson += ","
                        }
                        requestJson += json
                    }
                }
                return "[" + requestJson + "]"
            }
        }
        return null
    }

    /**
     * Clears playerScore only on the game's own cards, not on scoreCardListToEdit.
     */
    fun cleanValues(){
        if (gameGolfGame != null && gameGolfGame?.scoreCardList != null){
            gameGolfGame?.scoreCardList!!.forEach {
                it.holesScore.forEach { holesScore ->
                    holesScore.playerScore = null
                }
            }
        }
    }
}
