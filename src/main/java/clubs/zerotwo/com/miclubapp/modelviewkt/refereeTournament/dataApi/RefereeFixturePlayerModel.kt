package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of the match with the counts the referee records (and edits) for them.
 */
class RefereeFixturePlayerModel(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Numero") val number: String?,
    @SerializedName("Goles") var totalGoals: Int,
    @SerializedName("TarjetasAmarillas") var totalYellowCards: Int,
    @SerializedName("TarjetasRojas") var totalRedCards: Int
)
