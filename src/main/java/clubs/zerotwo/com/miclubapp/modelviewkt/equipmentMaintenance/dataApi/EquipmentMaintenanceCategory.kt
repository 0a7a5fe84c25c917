/*
 * A server category; its id is sent back as IDCategoria when listing its equipment.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EquipmentMaintenanceCategory(
    @SerializedName("IDCategoria") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?
)
