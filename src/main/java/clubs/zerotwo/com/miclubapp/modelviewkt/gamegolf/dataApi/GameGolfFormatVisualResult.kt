package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A format shown as a pill in the results, selected or not.
 */
class GameGolfFormatVisualResult(val name: String?, var isSelected: Boolean = false)
