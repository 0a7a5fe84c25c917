package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Whether the member must fill a register before using the app ("S"/"N"), and the text that
 * says so.
 */
data class DynamicRegisterMandatory(
    @SerializedName("RegistroObligatorio") val mandatoryRegister: String?,
    @SerializedName("LabelRegistroObligatorio") val labelMandatoryRegister: String?
)
