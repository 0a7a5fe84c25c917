package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of a team; positionGroup names the section the player is listed under.
 */
class PlayerTournamentPlayer(
    @SerializedName("IDJugador") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Numero") val number: String?,
    @SerializedName("Posicion") val position: String?,
    @SerializedName("GrupoPosicion") val positionGroup: String?,
    @SerializedName("Foto") val photo: String?
) {
    /**
     * positionGroup is not copied, so players must be grouped before converting; the row cannot
     * tell its section.
     */
    fun convertToKTSection(): PTPlayerKTSection = PTPlayerKTSection(id, name, number, position, photo)
}
