package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The strokes registered in a game, hole by hole, and each player's average so far.
 */
data class GameServerHits(
    @SerializedName("Golpes") val hits: List<GameServerHit>?,
    @SerializedName("Promedios") val averageScoreList: List<GameAverageScore>?
)

/**
 * Every value arrives as a string, hole and counts included. Readers have to parse them and handle
 * null or non-numeric ones.
 */
data class GameServerHit(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Hoyo") val hole: String?,
    @SerializedName("NumeroGolpes") val hitNumber: String?,
    @SerializedName("NumeroPutts") val putts: String?,
    @SerializedName("Ventaja") val advantage: String?,
    @SerializedName("Subindice") val subdindex: String?,
    @SerializedName("Subtitulo") val subtitle: String?
)
