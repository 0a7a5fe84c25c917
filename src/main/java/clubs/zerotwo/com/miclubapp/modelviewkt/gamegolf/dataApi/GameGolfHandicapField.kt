package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A course of a federation club, to work out a handicap.
 */
data class GameGolfHandicapField(
    @SerializedName("IDCampo") val id: String?,
    @SerializedName("Nombre") val name: String?
)
