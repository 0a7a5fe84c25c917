/*
 * Holds the Gson-mapped settings for an equipment maintenance creation form: hide, label and
 * required settings for the name, model, description and photo inputs, plus a list of extra form
 * fields. The flags are kept as the strings received, not as booleans. convertToKTFields turns the
 * extra fields into the generic KTField type used by the shared form code.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField

import com.google.gson.annotations.SerializedName

data class EquipmentMaintenanceCreateForm(
    @SerializedName("OcultarNombre")
    val hideName: String?,
    @SerializedName("OcultarModelo")
    val hideTitle: String?,
    @SerializedName("OcultarDescripcion")
    val hideDescription: String?,
    @SerializedName("OcultarFoto")
    val hidePhoto: String?,

    @SerializedName("LabelNombre")
    val labelName: String?,
    @SerializedName("LabelModelo")
    val labelTitle: String?,
    @SerializedName("LabelDescripcion")
    val labelDescription: String?,
    @SerializedName("LabelFoto")
    val labelPhoto: String?,

    @SerializedName("ObligatorioNombre")
    val requiredName: String?,
    @SerializedName("ObligatorioModelo")
    val requiredTitle: String?,
    @SerializedName("ObligatorioDescripcion")
    val requiredDescription: String?,
    @SerializedName("ObligatorioFoto")
    val requiredPhoto: String?,

    @SerializedName("CamposFormulario")
    val fields: List<EquipmentMaintenanceField>?,
) {

    /**
     * Returns null when CamposFormulario was absent and an empty list when it was empty; otherwise
     * each entry is converted in order, so three fields give three KTFields.
     */
    fun convertToKTFields(): List<KTField>? {
        return fields?.let { masterField ->
            arrayListOf<KTField>().also { list ->
                for (field in masterField) {
                    list.add(field.convertToKTField())
                }
            }
        }
    }

}
