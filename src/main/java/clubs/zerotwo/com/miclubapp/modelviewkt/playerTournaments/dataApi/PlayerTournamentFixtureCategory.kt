package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A matchday the schedule can be filtered by; a null id stands for all matches.
 */
class PlayerTournamentFixtureCategory(
    @SerializedName("IDJornada") val id: String?,
    @SerializedName("IDTorneo") val idTournament: String?,
    @SerializedName("IDCategoria") val idCategory: String?,
    @SerializedName("Nombre") val name: String?
)
