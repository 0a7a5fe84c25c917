/*
 * Gson model of an ad in a module's configuration, turned into a VisualKTAdv for KTAdsManager to
 * show.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An ad of a module's configuration.
 */
data class KTClubAdv(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("Url") val url: String?
) {
    fun convertToVisual(): VisualKTAdv = VisualKTAdv(name, photo, url)
}
