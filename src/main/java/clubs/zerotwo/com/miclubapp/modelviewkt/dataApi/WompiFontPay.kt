package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A Wompi payment source the club server created for the member.
 */
data class WompiFontPay(
    @SerializedName("IDFuentePagoWompi") val id: String?,
    @SerializedName("TipoPago") val type: String?,
    @SerializedName("NombrePago") val name: String?
)
