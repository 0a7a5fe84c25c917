/*
 * Holds a tournament team as parsed from the server: id, name, club, coach and the shield image
 * URL.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

class PlayerTournamentTeam(
    @SerializedName("IDEquipo") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Club") val club: String?,
    @SerializedName("Entrenador") val coach: String?,
    @SerializedName("Escudo") val icon: String?
)
