/*
 * One field of a server-defined form, turned into the shared KTField type that the form screens
 * draw and later read back.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A question of a server-defined form, as KTFormCreatorManager draws it.
 */
data class EquipmentMaintenanceField(
    @SerializedName("IDCampo") val id: String?,
    @SerializedName("EtiquetaCampo") val name: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("ValorActual") val valueSelected: String?
) {
    /**
     * Only the Obligatorio text is converted, through checkShowServiceField; the other five values
     * pass to KTField unchanged.
     */
    fun convertToKTField(): KTField = KTField(id, name, type, required.checkShowServiceField(), values, valueSelected)
}
