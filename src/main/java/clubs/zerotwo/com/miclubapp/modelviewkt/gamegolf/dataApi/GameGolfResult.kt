/*
 * Plain holder for one golf game result, filled by Gson from JSON. Gson matches the
 * @SerializedName strings, not the Kotlin property names. The show flags stay strings, and the
 * game formats come as a nested list of GameGolfFormatResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson does not check Kotlin nullability, so date can still end up null if the key is missing.
 */
data class GameGolfResult(
        @SerializedName("Fecha") val date: String,
        @SerializedName("IDGolfCourse") val idGolfCourse: String?,
        @SerializedName("NombreCourse") val nameGolfCourse: String?,
        @SerializedName("GolpesGeneral") val generalHits: String?,
        @SerializedName("PuntajeParGeneral") val generalScorePar: String?,
        @SerializedName("FormatosJuego") val formatsGame: List<GameGolfFormatResult>?,
        @SerializedName("MostrarResultadosIndividual") val showIndividualResults: String?,
        @SerializedName("NombreResultadosIndividuales") val nameIndividualResults: String?,
        @SerializedName("MostrarResultadosGrupales") val showGroupResults: String?,
        @SerializedName("NombreResultadosGrupales") val nameGroupResults: String?)
