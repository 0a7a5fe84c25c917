/*
 * Holds one entry of a referee report's goals or cards list: photo, name, team and value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

class PlayerTournamentsFixturePlayer(
    @SerializedName("Foto") val photoPlayer: String?,
    @SerializedName("Nombre") val namePlayer: String?,
    @SerializedName("Equipo") val nameTeam: String?,
    @SerializedName("Valor") val statValue: String?
)
