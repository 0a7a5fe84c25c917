package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A dynamic code of the member card: the image of the code, the text above it and how many
 * seconds it stays valid.
 */
data class CardQRDynamicCode(
    @SerializedName("TextoEncabezado") val headerText: String?,
    @SerializedName("CodigoQR") val urlCode: String?,
    @SerializedName("TiempoSegundos") val timeSeconds: String?
)
