package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of a team of the match; positionGroup names the section the player is listed under.
 */
class RefereeFixturesTeamPlayer(
    @SerializedName("IDJugador") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Numero") val number: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("GrupoPosicion") val positionGroup: String,
    @SerializedName("Foto") val photo: String?
) {
    /**
     * positionGroup is not carried into the row. The section title has to be taken from here
     * before converting.
     */
    fun convertToSectionable(): RefereeFixtureKTPlayer = RefereeFixtureKTPlayer(id, name, number, document, photo)
}
