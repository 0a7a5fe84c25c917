/*
 * Maps an editable profile field from its server form into the app's ClubField.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField

import com.google.gson.annotations.SerializedName

/**
 * A profile field the member may edit ("CampoEditar"), as the member payload carries it.
 */
data class KtUserEditField(
    @SerializedName("IDCampoEditarSocio") val id: String?,
    @SerializedName("EtiquetaCampo") val name: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("PermiteEditar") val allowEdit: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("ValorActual") val valueSelected: String?
) {
    /**
     * The constructor used here takes the id, label, type, required flag and values. The edit
     * permission and the current value are set on the object afterwards, all as raw nullable
     * strings.
     */
    fun convertToClubField(): ClubField {
        val field = ClubField(id, name, type, required, values)
        field.allowEdit = allowEdit
        field.valueSelected = valueSelected
        return field
    }
}
