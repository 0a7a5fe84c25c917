package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A format of a finished game in the general result.
 */
class GameGolfFormatResult
