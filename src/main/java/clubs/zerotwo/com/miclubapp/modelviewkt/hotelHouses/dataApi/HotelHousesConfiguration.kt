/*
 * Holds one configuration payload that Gson builds from JSON, mapping each Spanish key to a Kotlin
 * property through @SerializedName. Every property is a nullable String, including values whose
 * names suggest a flag (showInfoMessage, allowReservationType) or a number (minutesForTimer), so
 * any code that reads them must null-check and parse the text itself. The class has no logic of
 * its own.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

data class HotelHousesConfiguration(

    @SerializedName("LabelBotonMisReservas")
    val labelBtnMyReservations: String?,

    @SerializedName("IconoHacerReservas")
    val iconReservations: String?,

    @SerializedName("LabelHacerReservas")
    val labelReservations: String?,

    @SerializedName("IconoSolicitudes")
    val iconRequest: String?,

    @SerializedName("LabelSolicitudes")
    val labelRequest: String?,

    @SerializedName("MostrarMensajeInfoReserva")
    val showInfoMessage: String?,

    @SerializedName("LabelMensajeInfoReserva")
    val labelInfoMessage: String?,

    @SerializedName("PermiteTipoReserva")
    val allowReservationType: String?,

    @SerializedName("MinutosEsperaReserva")
    val minutesForTimer: String?,

    @SerializedName("MensajeConfirmacionReserva")
    val messageConfirmationReservation: String?,

    @SerializedName("MensajeConfirmacionUpgrade")
    val messageConfirmationUpgrade: String?,

    @SerializedName("MensajeConfirmacionCambiarFecha")
    val messageConfirmationChangeDate: String?,

    @SerializedName("MensajeConfirmacionExpress")
    val messageConfirmationExpress: String?,

    @SerializedName("LabelIntroSolicitudes")
    val labelIntroRequest: String?,

    @SerializedName("LabelBotonCambiarFecha")
    val labelBtnChangeDate: String?,

    @SerializedName("LabelBotonExpress")
    val labelBtnExpress: String?,

    @SerializedName("LabelBotonUpgrade")
    val labelBtnUpgrade: String?,

    @SerializedName("LabelIntroMesCambiarFecha")
    val labelIntroMonthChangeDate: String?,

    @SerializedName("LabelIntroConfirmarCambiarFecha")
    val labelIntroConfirmChangeDate: String?,

    @SerializedName("LabelIntroMesExpress")
    val labelIntroMonthExpress: String?,

    @SerializedName("LabelIntroSemanaExpress")
    val labelIntroWeekExpress: String?,

    @SerializedName("LabelIntroConfirmarExpress")
    val labelIntroConfirmExpress: String?,

    @SerializedName("LabelIntroReservaUpgrade")
    val labelIntroReservationUpgrade: String?,

    @SerializedName("LabelIntroMejoraUpgrade")
    val labelIntroUpgrade: String?,

    @SerializedName("LabelIntroConfirmarUpgrade")
    val labelIntroConfirmUpgrade: String?,

    @SerializedName("LabelHeaderTipoReserva")
    val labelHeaderReservationType: String?,

    @SerializedName("LabelIntroMesReserva")
    val labelIntroMonthReservation: String?,

    @SerializedName("LabelIntroAdicionalesReserva")
    val labelIntroAdditionalReservation: String?,

    @SerializedName("LabelHeaderObservacionesAdicionalesReserva")
    val labelHeaderObservationsAdditionalReservation: String?
)
