package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPayType

import com.google.gson.annotations.SerializedName

/**
 * Settings of the digital wallet module. Flags are "S"/"N" texts.
 */
data class DigitalWalletConfiguration(
    @SerializedName("TextoRecargarBilletera") val textRechargeWallet: String?,
    @SerializedName("TextoModificarPin") val textModifyPin: String?,
    @SerializedName("TextoVerMovimientos") val textViewMovements: String?,
    @SerializedName("TextoVerMisExtractos") val textViewMyExtracts: String?,
    @SerializedName("OcultarRecargarBilletera") val hideRechargeWallet: String?,
    @SerializedName("OcultarModificarPin") val hideModifyPin: String?,
    @SerializedName("OcultarVerMovimientos") val hideViewMovements: String?,
    @SerializedName("OcultarVerMisExtractos") val hideViewMyExtracts: String?,
    @SerializedName("PermiteTiempoReal") val allowRealTime: String?,
    @SerializedName("MostrarDecimal") val showDecimal: String?,
    @SerializedName("TipoPago") val paymentTypes: List<PayFormPayType?>?
)
