package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A club of the federation, to work out a handicap.
 */
data class GameGolfHandicapClub(
    @SerializedName("IDClub") val id: String?,
    @SerializedName("Nombre") val name: String?
)
