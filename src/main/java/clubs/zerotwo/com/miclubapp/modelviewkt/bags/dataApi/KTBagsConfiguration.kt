/*
 * Gson fills this from the module's settings answer. The two properties turn the date and place
 * flags into booleans on each read, and the two functions build the form's question lists from the
 * server's field lists.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * Settings of a bags module: labels, whether date and place are asked and required, and the
 * extra questions of a request made alone or with a reservation.
 */
data class KTBagsConfiguration(
    @SerializedName("PermiteBeneficiarios") val allowBeneficiaries: String?,
    @SerializedName("LabelFechaSolicitudTalega") val labelDateRequestBag: String?,
    @SerializedName("LabelLugarSolicitudTalega") val labelPlaceRequestBag: String?,
    @SerializedName("LabelBotonCancelarSolicitudTalega") val labelButtonCancelRequestBag: String?,
    @SerializedName("LabelBotonSolicitarTalega") val labelButtonCreateRequestBag: String?,
    @SerializedName("PermiteFecha") val allowDate: String?,
    @SerializedName("PermiteLugar") val allowPlace: String?,
    @SerializedName("FechaObligatoria") val mandatoryDate: String?,
    @SerializedName("LugarObligatorio") val mandatoryPlace: String?,
    @SerializedName("CamposFormulario") val fields: List<EquipmentMaintenanceField>?,
    @SerializedName("CamposFormularioReserva") val fieldsReservation: List<EquipmentMaintenanceField>?
) {
    /**
     * Computed again on every read from the raw flag through checkShowServiceField, so it follows
     * any new copy of the configuration.
     */
    val isAllowDate: Boolean
        get() = allowDate.checkShowServiceField()

    val isAllowPlace: Boolean
        get() = allowPlace.checkShowServiceField()

    /**
     * A null list gives an empty one. Each field is converted in order, and the result is a fresh
     * ArrayList, so a caller that changes it, such as the MutableList passed to setBagRequest,
     * leaves fields as parsed.
     */
    fun convertToKTFields(): List<KTField> = ArrayList(fields.orEmpty().map { it.convertToKTField() })

    /**
     * Same conversion, for the questions asked when the bag request goes with a reservation.
     */
    fun convertToKTFieldsForReservation(): List<KTField> = ArrayList(fieldsReservation.orEmpty().map { it.convertToKTField() })
}
