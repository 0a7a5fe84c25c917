package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game format the club offers (stableford, against players, against pairs, subgroups, select
 * players) and which of its options the screens show.
 */
data class GameBaseFormatGame(
    @SerializedName("IDFormatoJuego") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Tipo") val type: String?,
    @SerializedName("MostrarUsarHandicap") val showUseHandicap: String?,
    @SerializedName("MostrarPorcentajeHandicap") val showHandicapPercent: String?,
    @SerializedName("MostrarHandicapCampo") val showUseFieldHandicap: String?,
    @SerializedName("MostrarVentaja") val showSelectAdvantage: String?,
    @SerializedName("MostrarNumeroResultados") val showNumResults: String?
) {
    /**
     * The values the server sends in Tipo. A type string that matches none of these exactly,
     * letter case included, is a format these constants don't cover.
     */
    companion object {
        const val TYPE_STABLEFORD = "Stableford"
        const val TYPE_VS_PLAYERS = "VsJugador"
        const val TYPE_VS_PAIRS = "VsParejas"
        const val TYPE_SUBGROUPS = "Subgrupos"
        const val TYPE_SELECT_PLAYERS = "SeleccionJugadores"
    }
}
