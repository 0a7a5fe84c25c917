package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One of the member's users (a student) a request can be made for; selected marks the chosen one.
 */
data class AuthPermissionsSchoolUser(
    @SerializedName("IDUsuario") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?
) {
    /**
     * Gson skips transient fields, so selected is false after parsing and is never sent back.
     */
    @Transient
    var selected: Boolean = false
}
