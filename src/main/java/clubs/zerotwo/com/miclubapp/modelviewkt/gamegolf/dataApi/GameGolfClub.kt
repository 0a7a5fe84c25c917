package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A golf course a game can be played on, with its tee boxes.
 */
class GameGolfClub(
    @SerializedName("IDGolfCourse") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Favorito") var favorite: String?,
    @SerializedName("TeeBox") val teeBox: List<GameGolfTeeBox>?
) {
    /**
     * Selection state of the picker, false whenever the club object is created or read.
     */
    var selected: Boolean = false
}
