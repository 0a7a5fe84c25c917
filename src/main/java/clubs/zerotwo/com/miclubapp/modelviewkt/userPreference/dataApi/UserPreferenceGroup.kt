package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A news group the member can join; favorite "S" means the member is in it.
 */
data class UserPreferenceGroup(
    @SerializedName("IDGrupo") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Favorito") var favorite: String?
)
