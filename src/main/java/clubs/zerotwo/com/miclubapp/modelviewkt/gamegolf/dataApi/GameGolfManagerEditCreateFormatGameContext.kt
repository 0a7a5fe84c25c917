package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * State shared with the format screens when a format is created or edited from a game's results
 * instead of from the game's configuration.
 */
class GameGolfManagerEditCreateFormatGameContext private constructor() {

    companion object {
        @JvmField
        var instance: GameGolfManagerEditCreateFormatGameContext? = null

        /**
         * One shared instance per process. Whatever the screens last set stays until instance is
         * set to null, after which the next call starts empty.
         */
        fun getInstance(): GameGolfManagerEditCreateFormatGameContext {
            if (instance == null)
                instance = GameGolfManagerEditCreateFormatGameContext()
            return instance!!
        }
    }

    var gameGolfGame: GameGolfGame? = null
    var curretFormatGameSelected: GameFormatGame? = null
    var selfPlayer: GamePlayer? = null
    var isInEditModeFormat: Boolean? = false
}
