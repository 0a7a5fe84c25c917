/*
 * Holds a saved register's id and answered fields and converts them into generic form fields for
 * editing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceField

import com.google.gson.annotations.SerializedName

/**
 * A register with its answers, to edit it in the form.
 */
data class DynamicRegistersRecordDetail(
    @SerializedName("IDRegistroDinamico") val id: String?,
    @SerializedName("Campos") val fields: List<EquipmentMaintenanceField>?
) {
    /**
     * Null fields give null; the order of the fields is kept.
     */
    fun convertToKTFields(): List<KTField>? = fields?.map { it.convertToKTField() }
}
