/*
 * Holds the fields of a register type's blank form and turns them into generic form fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceField

import com.google.gson.annotations.SerializedName

/**
 * The empty form of a register type.
 */
data class DynamicRegistersForm(
    @SerializedName("Campos") val fields: List<EquipmentMaintenanceField>?
) {
    /**
     * A null field list gives null, not an empty list.
     */
    fun convertToKTFields(): List<KTField>? = fields?.map { it.convertToKTField() }
}
