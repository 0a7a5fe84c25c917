/*
 * Maps a player record from the server's JSON, by the field names in the SerializedName
 * annotations, and converts it into the app's GamePlayer in four ways. Every converter needs id
 * and name to be non-null and throws otherwise. They differ in which other fields they carry and
 * in how the tee box is set.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfPlayer(
    @SerializedName(value = "IDJugador")
    val id: String?,
    @SerializedName(value = "Nombre")
    val name: String?,
    @SerializedName(value = "Externo")
    val external: String?,
    @SerializedName(value = "Handicap")
    val handicap: String?,
    @SerializedName(value = "NumeroDocumento")
    val documentNumber: String?,
    @SerializedName(value = "Favorito")
    val favorite: String?,
    @SerializedName(value = "NombreClub")
    val nameClub: String?,
    @SerializedName(value = "IDMarca")
    val teeBoxId: String?,
    @SerializedName(value = "NombreMarca")
    val teeBoxName: String?
) {
    /**
     * Also needs favorite to be non-null, and passes club, handicap, external and the app-user
     * flag through.
     */
    fun ToPlayer(isUserApp: Boolean = false): GamePlayer {
        return GamePlayer(this.id!!, this.name!!, this.favorite!!, this.nameClub, this.handicap, this.external,isUserApp)
    }

    fun ToPlayerFromGameServer(): GamePlayer {
        return GamePlayer(this.id!!, this.name!!, this.handicap)
    }

    fun ToPlayerFromGameServerTeeBox(golfCourseTeeBox: List<GameGolfTeeBox>?): GamePlayer{

        val player = GamePlayer(this.id!!, this.name!!, this.handicap)

        // The tee box is taken from the first course entry whose id matches teeBoxId. With no
        // list, no id or no match, the player gets no tee box.
        if (golfCourseTeeBox != null && teeBoxId != null){
            val teeBoxSearch = golfCourseTeeBox.firstOrNull { it.id == teeBoxId }

            if (teeBoxSearch != null){
                player.teeBox = GamePlayerTeeBox(teeBoxSearch.id, teeBoxSearch.name)
            }
        }

        return player
    }

    fun ToPlayerFromScoreCardServerTee(): GamePlayer {
        val player = GamePlayer(this.id!!, this.name!!, this.handicap)
        // Builds the tee box straight from this record, with an empty-string fallback, so the
        // player always has one even when the ids are missing.
        player.teeBox = GamePlayerTeeBox(this.teeBoxId ?: "", this.teeBoxName ?: "")
        return player
    }
}
