package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A payment of the member's property administration.
 */
data class AssetManagementPay(
    @SerializedName("IDPago") val id: String?,
    @SerializedName("Concepto") val concept: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Estado") val status: String?
)
