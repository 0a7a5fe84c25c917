package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The member's wallet balance.
 */
data class DigitalWalletInfoResponse(
    @SerializedName("TotalDisponible") val totalAvailableValue: Double?,
    @SerializedName("TotalRecargas") val totalRechargeValue: Double?,
    @SerializedName("TotalBonos") val totalBonusValue: Double?
)
