package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A reported incidence of a piece of equipment: who reported it and when.
 */
data class EquipmentMaintenanceHistoryIncidenceItem(
    @SerializedName("IDIncidencia") val id: String?,
    @SerializedName("LabelNombreReporta") val headerNameReporter: String?,
    @SerializedName("NombreReporta") val nameReporter: String?,
    @SerializedName("Fecha") val dateReport: String?
)
