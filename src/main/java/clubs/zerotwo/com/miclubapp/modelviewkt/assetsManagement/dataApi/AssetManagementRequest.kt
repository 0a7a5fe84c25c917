package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A request about the member's property that the member accepts or denies; allowAnswer is "S"
 * while it waits for that answer.
 */
data class AssetManagementRequest(
    @SerializedName("IDSolicitud") val id: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Estado") val status: String?,
    @SerializedName("PermiteResponder") val allowAnswer: String?,
    @SerializedName("DetalleHtml") val htmlDetail: String?
)
