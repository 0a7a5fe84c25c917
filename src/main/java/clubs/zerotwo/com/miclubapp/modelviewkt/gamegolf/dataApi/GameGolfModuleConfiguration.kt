package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv
import com.google.gson.annotations.SerializedName

/**
 * Settings of the handicap screens: labels of the search, of the club/course/tee choice and the
 * advertising.
 */
data class GameGolfModuleConfiguration(
    @SerializedName("PublicidadInfo") val ads: GameGolfAds?,
    @SerializedName("LabelCodigoHandicap") val labelHandicapCode: String?,
    @SerializedName("LabelTextoCodigoHandicap") val labelHandicapCodeText: String?,
    @SerializedName("LabelNombreHandicap") val labelHandicapName: String?,
    @SerializedName("LabelTextoNombreHandicap") val labelHandicapNameText: String?,
    @SerializedName("LabelAyudaHandicap") val labelHandicapHelp: String?,
    @SerializedName("LabelBotonBuscarOtrosHandicap") val otherHandicasSearchButton: String?,
    @SerializedName("LabelBotonVerScores") val showScoresButton: String?,
    @SerializedName("LabelSeleccionarClub") val labelSelectClub: String?,
    @SerializedName("LabelHeaderSeleccionarClub") val labelHeaderSelectClub: String?,
    @SerializedName("LabelSeleccionarCancha") val labelSelectField: String?,
    @SerializedName("LabelHeaderSeleccionarCancha") val labelHeaderSelectField: String?,
    @SerializedName("LabelSeleccionarMarca") val labelSelectBrand: String?,
    @SerializedName("LabelHeaderSeleccionarMarca") val labelHeaderSelectBrand: String?,
    @SerializedName("LabelBotonCalcularHandicap") val calculateHandicapButton: String?
)

/**
 * The advertising block of the configuration.
 */
data class GameGolfAds(
    @SerializedName("MostrarPublicidad") val hasAds: String?,
    @SerializedName("Tiempo") val time: String?,
    @SerializedName("Publicidad") val adsList: MutableList<KTClubAdv>?
)
