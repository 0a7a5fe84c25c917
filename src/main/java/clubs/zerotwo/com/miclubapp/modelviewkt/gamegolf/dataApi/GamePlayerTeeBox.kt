package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The tee box a player plays from.
 */
class GamePlayerTeeBox(val id: String?, val name: String?)
