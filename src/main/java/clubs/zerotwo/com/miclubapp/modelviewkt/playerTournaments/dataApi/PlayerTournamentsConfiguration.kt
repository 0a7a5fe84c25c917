package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels and icons of the player tournaments module; a null value leaves the app's own text.
 */
class PlayerTournamentsConfiguration(
    @SerializedName("LabelSedes") val labelPlaces: String?,
    @SerializedName("IconoSedes") val iconPlaces: String?,
    @SerializedName("LabelEquiposJugadores") val labelTeamsPlayers: String?,
    @SerializedName("IconoEquiposJugadores") val iconTeamsPlayers: String?,
    @SerializedName("LabelProgramacion") val labelFixture: String?,
    @SerializedName("IconoProgramacion") val iconFixture: String?,
    @SerializedName("LabelTablaPosiciones") val labelPosTable: String?,
    @SerializedName("IconoTablaPosiciones") val iconPosTable: String?,
    @SerializedName("LabelEstadisticas") val labelStats: String?,
    @SerializedName("IconoEstadisticas") val iconStats: String?,
    @SerializedName("LabelInformeArbitral") val labelRefereeReport: String?,
    @SerializedName("IconoInformeArbitral") val iconRefereeReport: String?,
    @SerializedName("LabelTodosPartidos") val labelAllMatchesNextMatchesFilterOption: String?,
    @SerializedName("LabelGolesInformeArbitral") val labelGoalsRefereeReport: String?,
    @SerializedName("LabelTarjetasAmarillasInformeArbitral") val labelYellowCardsRefereeReport: String?,
    @SerializedName("LabelTarjetasRojasInformeArbitral") val labelRedCardsRefereeReport: String?,
    @SerializedName("LabelComentariosInformeArbitral") val labelCommentsRefereeReport: String?,
    @SerializedName("LabelSinGolesInformeArbitral") val labelNoContentGoalsRefereeReport: String?,
    @SerializedName("LabelSinTarjetasAmarillasInformeArbitral") val labelNoContentYellowCardsRefereeReport: String?,
    @SerializedName("LabelSinTarjetasRojasInformeArbitral") val labelNoContentRedCardsRefereeReport: String?,
    @SerializedName("LabelSinComentariosInformeArbitral") val labelNoContentCommentsRefereeReport: String?
)
