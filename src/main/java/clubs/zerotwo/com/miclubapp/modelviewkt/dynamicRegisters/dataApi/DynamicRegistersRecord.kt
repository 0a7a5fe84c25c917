package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A register the member made, as the list shows it; allowEdit and allowDelete are "S"/"N".
 */
data class DynamicRegistersRecord(
    @SerializedName("IDRegistroDinamico") val id: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("PermiteEditar") val allowEdit: String?,
    @SerializedName("PermiteEliminar") val allowDelete: String?
)
