package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A key (subgroup) of the subgroups format: a fixed number of player slots, empty slots are null.
 */
class GameSubGroup {
    var players: MutableList<GamePlayer?> = ArrayList()

    /**
     * Grows the slots with empty ones or drops the last ones until there are count.
     */
    fun checkRemovePlayerCounts(count: Int) {
        // For example, 2 slots with count 4 gets two nulls appended, and count 1 drops the last
        // slot even if it holds a player. A count of 0 or less empties the list.
        while (players.size < count) players.add(null)
        while (players.size > count) players.removeAt(players.size - 1)
    }

    /**
     * Puts the player in the slot; false when the slot doesn't exist or the player is already in
     * this key.
     */
    fun replacePlayer(player: GamePlayer?, index: Int): Boolean {
        if (player == null || index < 0 || index >= players.size) return false
        // An empty slot has a null id too, so a player without an id is refused whenever the key
        // has an empty slot. A player already in the key is refused even for their own slot.
        if (players.any { it?.id == player.id }) return false
        players[index] = player
        return true
    }
}
