package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A tee (marca) of a course, to work out a handicap.
 */
data class GameGolfHandicapBrand(
    @SerializedName("IDMarca") val id: String?,
    @SerializedName("Nombre") val name: String?
)
