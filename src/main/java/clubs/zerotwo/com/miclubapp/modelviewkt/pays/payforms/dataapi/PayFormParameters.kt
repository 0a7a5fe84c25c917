/*
 * Maps the payment parts of a pay form answer read with Gson and copies each into the pay flow's
 * own mutable wrapper types. Each convert method builds a fresh wrapper with its no-argument
 * constructor and assigns the fields one to one. Nested parameters convert through their own
 * methods, so a percent or bonus answer carries its PaGo and Wompi settings along. A nested part
 * that is null stays null rather than becoming an empty wrapper.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonus
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiImages
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiText

import com.google.gson.annotations.SerializedName

/*
 * The pay parts of a Gson-read pay answer, with their conversion to the pay flow's own types
 * (read with Jackson elsewhere, under the same server names).
 */

data class PayFormPostParameter(
    @SerializedName("Clave") val key: String,
    @SerializedName("Valor") val value: String
)

/**
 * PaGo checkout parameters; the amount stays a string, and only maxDues is numeric.
 */
data class PayFormPagoParameter(
    @SerializedName("Correo") val email: String?,
    @SerializedName("Valor") val amount: String?,
    @SerializedName("Moneda") val currency: String?,
    @SerializedName("Referencia") val reference: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("CuotasMaximas") val maxDues: Int?
) {
    /**
     * Builds a new PGMCResponse and copies each field unchanged; nothing is parsed or checked, so
     * nulls carry over as nulls.
     */
    fun convertToClubPaGo(): PGMCResponse = PGMCResponse().also {
        it.email = email
        it.amount = amount
        it.currency = currency
        it.reference = reference
        it.description = description
        it.maxDues = maxDues
    }
}

/**
 * Wompi checkout settings; the total is an integer in cents, so 1500.00 in the given currency
 * arrives as 150000.
 */
data class PayFormWompiParameter(
    @SerializedName("LlavePublica") val merchantPublicKey: String?,
    @SerializedName("Modo") val mode: String?,
    @SerializedName("ValorCentavos") val totalInCents: Int?,
    @SerializedName("Moneda") val currency: String?,
    @SerializedName("Referencia") val reference: String?,
    @SerializedName("Firma") val signature: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("CuotasMaximas") val duesMax: Int?,
    @SerializedName("Imagenes") val images: PayWompiImages?,
    @SerializedName("Textos") val labels: PayWompiText?,
    @SerializedName("ParametrosExtra") val extraParams: List<PayWompiExtraParams>?
) {
    /**
     * Copies each field into a new PayWompiConfig; images, labels and extraParams are already pay
     * wrapper types, so the same objects are assigned rather than converted.
     */
    fun convertToClubWompiConfig(): PayWompiConfig = PayWompiConfig().also {
        it.merchantPublicKey = merchantPublicKey
        it.mode = mode
        it.totalInCents = totalInCents
        it.currency = currency
        it.reference = reference
        it.signature = signature
        it.description = description
        it.duesMax = duesMax
        it.images = images
        it.labels = labels
        it.extraParams = extraParams
    }
}

/**
 * One percentage option of a pay: the percent, the value to pay for it and the gateway parameters
 * that go with it.
 */
data class PayPercentSystemResponse(
    @SerializedName("IDPorcentajeAbono") val id: String?,
    @SerializedName("Porcentaje") val percentValue: String?,
    @SerializedName("ValorPagar") val valuePay: String?,
    @SerializedName("ParametrosPaGo") val paGo: PayFormPagoParameter?,
    @SerializedName("ParametrosWompi") val wompi: PayFormWompiParameter?
) {
    /**
     * The nested PaGo and Wompi parts convert through their own methods only when present; a
     * missing one leaves the wrapper field null.
     */
    fun convertToClubPayPercent(): PayPercent = PayPercent().also {
        it.id = id
        it.percentValue = percentValue
        it.valuePay = valuePay
        it.paGoResponse = paGo?.convertToClubPaGo()
        it.wompiConfig = wompi?.convertToClubWompiConfig()
    }
}

/**
 * Bonus answer: the totals, a server string for whether the bonuses cover the whole value, the
 * bonus list and the pay parameters as a PayFormResponse.
 */
data class PayBonnusSystemResponse(
    @SerializedName("ValorTotalBonos") val totalValueBonus: String?,
    @SerializedName("ValorRestante") val leftValueBonus: String?,
    @SerializedName("CubreValorTotal") val isCompleteTotalValue: String?,
    @SerializedName("MensajeBonos") val labelMessage: String?,
    @SerializedName("Bonos") val bonus: List<PayBonus>?,
    @SerializedName("ParametrosPago") val paramsPay: PayFormResponse?
) {
    fun convertToClubBonusSystem(): PayBonusSystem = PayBonusSystem().also {
        it.totalValueBonus = totalValueBonus
        it.leftValueBonus = leftValueBonus
        it.isCompleteTotalValue = isCompleteTotalValue
        it.labelMessage = labelMessage
        it.bonus = bonus
        // Builds a new PayResponse that carries over only iapago and wompiConfig, each converted;
        // a null paramsPay stays null instead of becoming an empty PayResponse.
        it.paramsPay = paramsPay?.let { params ->
            PayResponse().also { pay ->
                pay.iapago = params.iapago?.convertToClubPaGo()
                pay.wompiConfig = params.wompiConfig?.convertToClubWompiConfig()
            }
        }
    }
}

/** A pay type of a module's configuration. */
data class PayFormPayType(
    @SerializedName("IDTipoPago") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Action") val action: String?,
    @SerializedName("Imagen") val image: String?,
    @SerializedName("PagoTalonera") val ticketTypePay: String?,
    @SerializedName("PagoPaGo") val paGoTypePay: String?,
    @SerializedName("PagoWompi") val isWompiPayType: String?,
    @SerializedName("EliminarAlCancelar") val deleteOnCancel: String?
) {
    /**
     * Copies the pay type into PayType as is; the PaGo, Wompi, ticket and delete-on-cancel flags
     * remain the server's strings.
     */
    fun convertToClubPayType(): PayType = PayType().also {
        it.id = id
        it.name = name
        it.action = action
        it.image = image
        it.ticketTypePay = ticketTypePay
        it.paGoTypePay = paGoTypePay
        it.isWompiPayType = isWompiPayType
        it.deleteOnCancel = deleteOnCancel
    }
}
