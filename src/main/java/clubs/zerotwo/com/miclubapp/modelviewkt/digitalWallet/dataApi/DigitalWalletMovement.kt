package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One credit ("Credito") or debit ("Debito") of the wallet.
 */
data class DigitalWalletMovement(
    @SerializedName("IDMovimiento") val id: String?,
    @SerializedName("TipoMovimiento") val movementType: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("InformacionAdicional") val additionalInfo: List<DigitalWalletMovementField>?
)

/**
 * One title and value pair of a movement's additional information, both as the server gives them.
 */
data class DigitalWalletMovementField(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Valor") val value: String?
)

/** A monthly statement of the wallet, as a document to open. */
data class DigitalWalletExtract(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Archivo") val url: String?
)
