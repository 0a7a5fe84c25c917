package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Settings of the school permissions module.
 */
data class AuthPermissionsSchoolConfig(
    @SerializedName("LabelCategorias") val labelCategories: String?
)
