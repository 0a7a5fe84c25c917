package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The member's contact data kept by the club server for Wompi payments.
 */
data class WompiUserRes(
    @SerializedName("Nombres") val nombres: String?,
    @SerializedName("Correo") val correo: String?,
    @SerializedName("Celular") val celular: String?,
    @SerializedName("IDPais") val idPais: String?,
    @SerializedName("Indicativo") val indicativo: String?
)
