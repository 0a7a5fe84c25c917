package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Settings of a category: its texts, whether the request is made for one of the member's users
 * ("S"/"N") and the request types.
 */
data class AuthPermissionsSchoolCategoryConfig(
    @SerializedName("PermiteSeleccionarUsuario") val allowSelectUserRequest: String?,
    @SerializedName("TituloCrearSolicitud") val titleCreateNewRequest: String?,
    @SerializedName("IntroCrearSolicitud") val introCreateNewRequest: String?,
    @SerializedName("TextoSeleccionarUsuario") val textSelectUserRequest: String?,
    @SerializedName("LabelSeleccionarSolicitud") val labelSelectRequest: String?,
    @SerializedName("TextoVerMisSolicitudes") val textSeeMyRequest: String?,
    @SerializedName("TiposSolicitud") val typesRequest: List<AuthPermissionsSchoolTypeRequest>?
)
