package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * An entry of the golf games home: its name, the bundled icon and, when the server sends one, the
 * icon's URL.
 */
class GameGolfModule(val id: Int, val name: String?, val icon: Int, val iconServer: String? = null)
