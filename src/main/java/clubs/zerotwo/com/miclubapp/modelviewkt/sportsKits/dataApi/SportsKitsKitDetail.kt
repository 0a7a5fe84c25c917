package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceField

import com.google.gson.annotations.SerializedName

/**
 * A kit's detail: the page shown for a delivered kit, and the recipient data and extra questions
 * of a delivery.
 */
data class SportsKitsKitDetail(
    @SerializedName("IDKit") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("TipoDocumento") val documentType: SportsKitsDocType?,
    @SerializedName("DetalleHtml") val detailHtml: String?,
    @SerializedName("CamposFormulario") val fields: List<EquipmentMaintenanceField>?
) {
    /**
     * Returns null when the server sent no CamposFormulario, which is different from an empty
     * list. Each field is converted through EquipmentMaintenanceField.convertToKTField.
     */
    fun convertToKTFields(): List<KTField>? = fields?.map { it.convertToKTField() }
}
