package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Settings of the extra-shift check-in: the texts, the icons and colours of the entry and exit
 * cells, whether a GPS position, observations or a working place are asked for, and the extra
 * hours list. Flags are "S"/"N".
 */
data class LaborCheckInConfigurationExtra(
    @SerializedName("TextoIntro") val introText: String?,
    @SerializedName("RegistroGPSObligatorio") val mandatoryRegisterGPS: String?,
    @SerializedName("MensajeRegistroGPSObligatorio") val messageMandatoryRegisterGPS: String?,
    @SerializedName("PermiteObservaciones") val allowObservations: String?,
    @SerializedName("LabelObservaciones") val labelObservations: String?,
    @SerializedName("BloquearBotones") val allowBlockButtons: String?,
    @SerializedName("ColorActivo") val activeColor: String?,
    @SerializedName("ColorInactivo") val inactiveColor: String?,
    @SerializedName("IconoEntradaTurnoExtraActivo") val extraShiftEnterActiveIconUrl: String?,
    @SerializedName("IconoEntradaTurnoExtraInactivo") val extraShiftEnterInactiveIconUrl: String?,
    @SerializedName("TextoConfirmacionEntradaTurnoExtra") val extraShiftConfirmationTextEnter: String?,
    @SerializedName("IconoSalidaTurnoExtraActivo") val extraShiftExitActiveIconUrl: String?,
    @SerializedName("IconoSalidaTurnoExtraInactivo") val extraShiftExitInactiveIconUrl: String?,
    @SerializedName("TextoConfirmacionSalidaTurnoExtra") val extraShiftConfirmationTextExit: String?,
    @SerializedName("PermiteVerHorasExtras") val allowShowExtraHours: String?,
    @SerializedName("LabelHorasExtras") val labelExtraHours: String?,
    @SerializedName("SitiosTrabajo") val workingPlaces: List<LaborCheckInWorkingPlace?>?,
    @SerializedName("PermiteRegistrarSitioTrabajo") val allowRegisterWorkPlace: String?,
    @SerializedName("SitioTrabajoObligatorio") val mandatoryRegisterWorkPlace: String?,
    @SerializedName("LabelSitioTrabajo") val labelRegisterWorkPlace: String?
)
