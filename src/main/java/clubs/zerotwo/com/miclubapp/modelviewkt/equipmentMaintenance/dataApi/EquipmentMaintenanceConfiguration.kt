/*
 * Server-supplied labels for the equipment maintenance screens. Gson fills the private fields by
 * their serialized names, and plain getters expose them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels of the equipment maintenance screens; a null label keeps the app's own text.
 */
class EquipmentMaintenanceConfiguration(
    @SerializedName("LabelTituloCategorias") private val labelTitleCategories: String?,
    @SerializedName("LabelBotonRegistrarIncidencia") private val labelIncidenceRegisterBtn: String?,
    @SerializedName("LabelBotonRegistrarControl") private val labelMaintenanceControlRegisterBtn: String?,
    @SerializedName("LabelBotonHistorialIncidencias") private val labelIncidenceHistoryBtn: String?,
    @SerializedName("LabelBotonHistorialControl") private val labelMaintenanceControlHistoryBtn: String?
) {
    fun getLabelTitleCategories(): String? = labelTitleCategories
    /**
     * Used by the register screen as its title when it is opened for incidences.
     */
    fun getLabelIncidenceRegisterBtn(): String? = labelIncidenceRegisterBtn
    /**
     * Used by the register screen as its title when it is opened for controls.
     */
    fun getLabelMaintenanceControlRegisterBtn(): String? = labelMaintenanceControlRegisterBtn
    fun getLabelIncidenceHistoryBtn(): String? = labelIncidenceHistoryBtn
    fun getLabelMaintenanceControlHistoryBtn(): String? = labelMaintenanceControlHistoryBtn
}
