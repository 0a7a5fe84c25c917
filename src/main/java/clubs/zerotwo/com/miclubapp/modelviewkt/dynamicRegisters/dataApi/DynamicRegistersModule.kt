package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category (register type) of the dynamic registers module; onlyIcon "S" shows its icon
 * without the name.
 */
data class DynamicRegistersModule(
    @SerializedName("IDTipoFormulario") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?,
    @SerializedName("SoloIcono") val onlyIcon: String?
)
