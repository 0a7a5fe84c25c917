package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A date a request can be made for, with the text shown for it.
 */
data class AuthPermissionsSchoolDate(
    @SerializedName("IDFecha") val id: String?,
    @SerializedName("Texto") val text: String?
)
