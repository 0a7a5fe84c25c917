package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game as the server keeps it: its date, the holes played and the groups with their players.
 */
data class GameGolf(
    @SerializedName("IDJuegoGolf") val id: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("NombreCourse") val nameCourse: String?,
    @SerializedName("PermitePutts") val allowPutts: String?,
    @SerializedName("Hoyos") val holes: List<GameGolfHole>?,
    @SerializedName("Grupos") val groups: List<GameGolfServerGroup>?
)

/**
 * A group of a game as the server sends it.
 */
data class GameGolfServerGroup(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("HoyoInicial") val initHole: String?,
    @SerializedName("Jugadores") val players: List<GameGolfPlayer>?
) {
    /**
     * The group for the score cards: its players with the tee box the server gave each one.
     */
    fun ToGroupScoreCardLogic(game: GameGolfGame?): GameGolfGroup? {
        // No players means no group at all: null is returned, never an empty group.
        if (players.isNullOrEmpty()) return null
        val group = GameGolfGroup(name ?: "")
        // The server's start hole wins if it parses as a number, then the game's chosen hole, then
        // 1. For example "10" gives 10, while "" gives the game's value or 1.
        group.initHole = initHole?.toIntOrNull() ?: game?.initialHoleSelected ?: 1
        players.forEach { group.players.add(it.ToPlayerFromScoreCardServerTee()) }
        return group
    }
}
