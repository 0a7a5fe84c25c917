package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of the club's content with the sections the member can choose to follow.
 */
data class UserPreferenceCategory(
    @SerializedName("IDCategoria") val id: String?,
    @SerializedName("Nombre") val name: String,
    @SerializedName("Secciones") val preferencesList: List<UserPreferenceSection>
)
