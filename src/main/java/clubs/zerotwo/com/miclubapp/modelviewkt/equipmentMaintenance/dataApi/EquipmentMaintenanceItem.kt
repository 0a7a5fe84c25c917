/*
 * The equipment rows returned for a category, each with its own list of detail rows. The id is
 * what the form, register and history requests send as IDEquipo, and nameEquipment is shown on the
 * register screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A piece of equipment with its state, detail rows and the actions ("S"/"N") it allows.
 */
data class EquipmentMaintenanceItem(
    @SerializedName("IDEquipo") val id: String?,
    @SerializedName("Nombre") val nameEquipment: String?,
    @SerializedName("Modelo") val titleDescription: String?,
    @SerializedName("Descripcion") val textDescription: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("Estado") val state: String?,
    @SerializedName("ColorEstado") val stateColor: String?,
    @SerializedName("Detalle") val detailEquipment: List<EquipmentMaintenanceDetail>?,
    @SerializedName("PermiteRegistrarIncidencia") val allowIncidenceRegister: String?,
    @SerializedName("PermiteRegistrarControl") val allowMaintenanceControlRegister: String?,
    @SerializedName("PermiteHistorialIncidencias") val allowIncidenceHistory: String?,
    @SerializedName("PermiteHistorialControl") val allowMaintenanceControlHistory: String?
)

/**
 * One title and value row, parsed from each entry of an equipment's Detalle array.
 */
data class EquipmentMaintenanceDetail(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Valor") val value: String?
)
