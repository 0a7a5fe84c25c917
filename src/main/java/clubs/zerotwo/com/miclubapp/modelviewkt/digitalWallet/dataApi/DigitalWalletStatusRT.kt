package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The member's active wallet request in the real-time database ("requests/<user type>-<member
 * id>/active-request"). A charge waiting for the member's answer has status "pending_response".
 */
data class DigitalWalletStatusRT(
    var request_id: String = "",
    var status: String? = null
)

/** What a pending charge asks the member to accept. */
data class DigitalWalleStatusResponse(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Referencia") val reference: String?
)
