package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Someone whose wallet the member may recharge.
 */
data class DigitalWalletBeneficiaryResponse(
    @SerializedName("IDBeneficiario") val beneficiaryId: String?,
    @SerializedName("Nombre") val name: String?
)
