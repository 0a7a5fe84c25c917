package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The labels of the dynamic registers screens; each falls back to the app's text when missing.
 */
data class DynamicRegistersConfiguration(
    @SerializedName("LabelTituloCategorias") val labelCategoriesTitle: String?,
    @SerializedName("LabelBotonNuevoRegistro") val labelNewRegisterBtn: String?,
    @SerializedName("LabelBotonConfirmarRegistro") val labelConfirmRegisterBtn: String?,
    @SerializedName("LabelBotonEditar") val labelEditBtn: String?,
    @SerializedName("LabelBotonEliminar") val labelDeleteBtn: String?
)
