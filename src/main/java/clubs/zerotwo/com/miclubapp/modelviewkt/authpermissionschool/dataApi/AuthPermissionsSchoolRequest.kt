/*
 * Holds the server's form for a request type as Gson fills it by the SerializedName keys; the
 * flags stay as text rather than Booleans. Each question becomes a KTField through toVisualField
 * for display.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * The form of a request type: which of date, several dates, hour and address it asks ("S"/"N"),
 * which are required, their labels and its questions.
 */
data class AuthPermissionsSchoolRequest(
    @SerializedName("Intro") val intro: String?,
    @SerializedName("PermiteFecha") val allowDate: String?,
    @SerializedName("PermiteMultiFecha") val allowMultipleDates: String?,
    @SerializedName("PermiteHora") val allowHour: String?,
    @SerializedName("PermiteDireccion") val allowAddress: String?,
    @SerializedName("FechaObligatoria") val requiredDate: String?,
    @SerializedName("MultiFechaObligatoria") val requiredMultipleDates: String?,
    @SerializedName("HoraObligatoria") val requiredHour: String?,
    @SerializedName("DireccionObligatoria") val requiredAddress: String?,
    @SerializedName("LabelFecha") val labelDate: String?,
    @SerializedName("LabelMultiFecha") val labelMultipleDates: String?,
    @SerializedName("LabelHora") val labelHour: String?,
    @SerializedName("LabelDireccion") val labelAddress: String?,
    @SerializedName("Preguntas") val form: List<AuthPermissionsSchoolQuestion>?
)

/**
 * One question of the form; values stays as a single string, as the server sends it.
 */
data class AuthPermissionsSchoolQuestion(
    @SerializedName("IDCampo") val id: String?,
    @SerializedName("EtiquetaCampo") val name: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?
) {
    /**
     * The required text goes through checkShowServiceField before reaching KTField; id, name, type
     * and values pass unchanged.
     */
    fun toVisualField(): KTField = KTField(id, name, type, required.checkShowServiceField(), values)
}
