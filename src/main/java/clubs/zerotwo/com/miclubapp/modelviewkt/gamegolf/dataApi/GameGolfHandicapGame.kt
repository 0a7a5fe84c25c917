package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game that counts for a player's handicap index.
 */
data class GameGolfHandicapGame(
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Club") val club: String?,
    @SerializedName("Campo") val course: String?,
    @SerializedName("Registro") val record: String?,
    @SerializedName("ScoreAjustado") val scoreAdjust: String?,
    @SerializedName("Diferencial") val diff: String?,
    @SerializedName("SlopeCurva") val curvePattern: String?,
    @SerializedName("RatingCampo") val fieldPattern: String?,
    @SerializedName("ColorScore") val scoreColor: String?,
    @SerializedName("Score") val score: String?,
    @SerializedName("DetalleScore") val detailScore: String?
)
