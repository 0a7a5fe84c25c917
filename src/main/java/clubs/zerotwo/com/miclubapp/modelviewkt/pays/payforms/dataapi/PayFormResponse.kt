/*
 * Describes the JSON body of a payment-form reply, which Gson fills by matching each
 * @SerializedName key to a constructor property. Every property is nullable, so a key missing from
 * the reply leaves null instead of failing the parse, and callers must check before use. Flags
 * such as allowPayLater arrive as strings, not booleans, so their meaning depends on how callers
 * compare the text. Nested lists and objects map to their own response classes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import com.google.gson.annotations.SerializedName

/**
 * idRegister accepts three keys and valueTotal two, so one class can read replies that name the id
 * or the amount differently. If a reply carries more than one key for the same field, Gson keeps
 * the value it reads last. Amounts stay text, so valueTotal needs parsing before any arithmetic,
 * while valueTotalDescription holds a separate string.
 */
data class PayFormResponse(
    @SerializedName(
        value = "IDRegistroFormulario",
        alternate = ["IDEventoRegistro", "IDRecarga"]
    )
    val idRegister: String?,

    @SerializedName("SolicitarPago")
    val requestPayment: String?,

    @SerializedName(
        value = "ValorPago",
        alternate = ["ValorReserva"]
    )
    val valueTotal: String?,

    @SerializedName("ValorPagoTexto")
    val valueTotalDescription: String?,

    @SerializedName("ResumenParaPago")
    val payMessage: String?,

    @SerializedName("MensajePago")
    val payMessageExtra: String?,

    @SerializedName("PagarTotalLabel")
    val labelPayTotal: String?,

    @SerializedName("PagarAbonoLabel")
    val labelPercentPay: String?,

    @SerializedName("IDTaloneraDisponible")
    val idTicketAvalaible: String?,

    @SerializedName("Action")
    val action: String?,

    @SerializedName("ParametrosPost")
    val postParameters: List<PayFormPostParameter>?,

    @SerializedName("ParametrosPaGo")
    val iapago: PayFormPagoParameter?,

    @SerializedName("ParametrosWompi")
    val wompiConfig: PayFormWompiParameter?,

    @SerializedName("PermitePagarMasTarde")
    val allowPayLater: String?,

    @SerializedName("LabelPagarMasTarde")
    val labelPayLater: String?,

    @SerializedName("PermiteSistemaAbono")
    val allowPercentPaySystem: String?,

    @SerializedName("OpcionesSistemaAbono")
    val percentsSystem: List<PayPercentSystemResponse>?,

    @SerializedName("LabelBotonBonos")
    val labelPayBonus: String?,

    @SerializedName("PermiteBonos")
    val allowBonusSystem: String?,

    @SerializedName("LabelBotonPagarTotal")
    val payTotalButtonLabel: String?,

    @SerializedName("LabelBotonPagarAbono")
    val payPercentButtonLabel: String?,

    @SerializedName("SistemaBonos")
    val bonusSystem: PayBonnusSystemResponse?,

    @SerializedName("NoConfirmarSeleccionTipoPago")
    val dontShowConfirmPayType: String?,

    @SerializedName("SaltarPantallaResumenInicioPago")
    val skipConfirmScreen: String?,

    @SerializedName("IconoHeaderResumenPago")
    val iconHeaderPayWompiType: String?,

    @SerializedName("TextoHeaderResumenPago")
    val textHeaderPayWompiType: String?,

    @SerializedName("TituloSeleccionMetodoPago")
    val introTextPayType: String?,

    @SerializedName("LabelValorAPagarEs")
    val valueToPayLabel: String?,

    @SerializedName("IDReservaInvitadosParaPagar")
    val idGuestReservationsForPay: List<String>?
)
