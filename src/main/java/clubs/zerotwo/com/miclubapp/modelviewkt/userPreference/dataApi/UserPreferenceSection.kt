package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A section of a preference category; favorite "S" means the member follows it.
 */
data class UserPreferenceSection(
    @SerializedName("IDSeccion") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Favorito") val favorite: String?
) {
    /**
     * Builds the section type that UserPreferenceHolder shows. The favorite flag becomes the
     * listable flag, which the holder shows as the box's ticked state.
     */
    fun convertToKTSection(): KTClubSection =
        KTClubSection(id, name).also { it.setListableAvailable(favorite.checkShowServiceField()) }
}
