/*
 * A city the server lists, as its id and the name shown for it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

data class AuthPermissionsSchoolCity(
    @SerializedName("IDCiudad") val id: String?,
    @SerializedName("Nombre") val name: String?
)
