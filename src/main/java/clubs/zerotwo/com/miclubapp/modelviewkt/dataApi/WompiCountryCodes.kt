package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A country and its phone prefix.
 */
data class WompiCountryCodes(
    @SerializedName("IDPais") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Indicativo") val code: String?
)
