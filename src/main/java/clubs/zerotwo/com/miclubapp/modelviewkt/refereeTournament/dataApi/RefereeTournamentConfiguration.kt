package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels of the referee's register; a null value leaves the app's own text.
 */
class RefereeTournamentConfiguration(
    @SerializedName("LabelFiltro") val labelFilter: String?,
    @SerializedName("LabelTodosPartidos") val labelFilterAllMatches: String?,
    @SerializedName("LabelBotonRegistrarTarjetasGoles") val labelRegisterCardsButton: String?
)
