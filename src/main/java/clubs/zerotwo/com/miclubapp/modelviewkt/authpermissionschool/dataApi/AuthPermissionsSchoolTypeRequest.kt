/*
 * A request type of a category, as its id and the name shown for it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsSchoolTypeRequest(
    @SerializedName("IDTipoSolicitud") val id: String?,
    @SerializedName("Nombre") val name: String?
)
