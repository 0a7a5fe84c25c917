/*
 * Gson models of the pay forms module's server answers: a form with its fields, and the module
 * settings with pay types and header ads. Field and ad rows each convert themselves into the
 * shared visual types KTField and VisualKTAdv. Everything else is read as sent, and every value
 * may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.VisualKTAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A pay form of the module: its questions, answered before the pay.
 */
data class PayForm(
    @SerializedName("IDFormulario") val formId: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Campos") val fields: List<PayFormField>?
)

/**
 * One question of a form; even the required flag arrives as a server string.
 */
data class PayFormField(
    @SerializedName("IDCampo") val id: String?,
    @SerializedName("EtiquetaCampo") val name: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("ValorActual") val valueSelected: String?
) {
    /**
     * Passes the values through in KTField's constructor order and changes only required, which
     * checkShowServiceField turns from the server string into what KTField takes.
     */
    fun toVisualField(): KTField = KTField(id, name, type, required.checkShowServiceField(), values, valueSelected)
}

/** Settings of the pay forms module. */
data class PayFormConfig(
    @SerializedName("LabelBotonConfirmar") val labelConfirm: String?,
    @SerializedName("TipoPago") val paymentTypes: List<PayFormPayType>?,
    @SerializedName("Publicidad") val publicityInfo: PayFormPublicityInfo?
)

data class PayFormPublicityInfo(
    @SerializedName("PublicidadHeader") val headerPublicities: List<PayFormPublicity?>?,
    @SerializedName("TiempoHeader") val headerTime: String?
)

/**
 * One header ad; convertToVisual hands name, photo and url to VisualKTAdv in that order.
 */
data class PayFormPublicity(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("Url") val url: String?
) {
    fun convertToVisual(): VisualKTAdv = VisualKTAdv(name, photo, url)
}
