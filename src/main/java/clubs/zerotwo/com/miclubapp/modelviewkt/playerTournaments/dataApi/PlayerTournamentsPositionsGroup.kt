package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A group of a category's positions table with its teams in order.
 */
class PlayerTournamentsPositionsGroup(
    @SerializedName("Grupo") val name: String?,
    @SerializedName("Posiciones") val positions: List<PlayerTournamentsPosition>?
)
