package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A piece of the app's content that matched a search, with the module that shows it and where
 * inside that module it is.
 */
data class SearchModuleResponse(
    @SerializedName("Nombre") val nameSearch: String?,
    @SerializedName("Icono") val icon: String?,
    @SerializedName("IDModulo") val idModule: String?,
    @SerializedName("DatosModulo") val moduleData: SearchModuleData?
)
