package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The preferences screen's settings: whether the news groups button shows ("S"/"N") and its
 * label.
 */
data class UserPreferencesConfiguration(
    @SerializedName("MostrarBotonGruposNoticias") val showGroupNewsBtn: String?,
    @SerializedName("LabelBotonGruposNoticias") val labelNewsGroupBtn: String?,
    @SerializedName("LabelIntroGruposNoticias") val labelIntroNewsGroups: String?
)
