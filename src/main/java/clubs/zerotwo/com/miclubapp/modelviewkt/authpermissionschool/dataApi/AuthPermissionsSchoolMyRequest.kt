package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A request the member made, with its state and the page of its detail.
 */
data class AuthPermissionsSchoolMyRequest(
    @SerializedName("IDSolicitud") val id: String?,
    @SerializedName("TipoSolicitud") val typeName: String?,
    @SerializedName("NombreUsuario") val userName: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Estado") val status: String?,
    @SerializedName("DetalleHtml") val detailHtml: String?
)
