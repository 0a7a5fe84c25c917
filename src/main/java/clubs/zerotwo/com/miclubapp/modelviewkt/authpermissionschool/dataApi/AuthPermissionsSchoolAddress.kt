/*
 * An address the server lists, as its id and the name shown for it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsSchoolAddress(
    @SerializedName("IDDireccion") val id: String?,
    @SerializedName("Nombre") val name: String?
)
