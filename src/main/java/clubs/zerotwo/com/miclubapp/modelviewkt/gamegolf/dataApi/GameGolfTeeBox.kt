package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A tee box (marca) of a course, with the hole layouts it can be played on ("1-18", "1-9", "10-18").
 */
data class GameGolfTeeBox(
    @SerializedName("IDMarca") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Hoyos") val holesConfig: List<String>?
)
