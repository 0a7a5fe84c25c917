package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A group of players the member keeps to start games with (the screens of "my groups" hold it
 * while a group is chosen).
 */
class GameGolfMyGroup
