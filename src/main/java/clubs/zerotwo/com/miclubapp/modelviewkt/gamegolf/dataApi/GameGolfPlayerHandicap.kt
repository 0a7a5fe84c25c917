package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The playing handicap the server works out for a player and tee box.
 */
data class GameGolfPlayerHandicap(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Handicap") val handicap: String?
)
