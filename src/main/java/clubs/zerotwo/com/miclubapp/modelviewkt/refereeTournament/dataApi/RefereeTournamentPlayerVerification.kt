package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of a team as the referee checks it before the match ("Verificado" S/N).
 */
class RefereeTournamentPlayerVerification(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Numero") val number: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("GrupoPosicion") val positionGroup: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("Verificado") val verified: String?
) {
    /**
     * Only exactly "S" counts as verified; "N", null, lowercase "s" or any other value give false.
     * positionGroup is not carried to the row.
     */
    fun convertToSection(): RefereeTournamentPlayerVerificationSection =
        RefereeTournamentPlayerVerificationSection(idPlayer, name, number, document, photo, verified == "S")
}
