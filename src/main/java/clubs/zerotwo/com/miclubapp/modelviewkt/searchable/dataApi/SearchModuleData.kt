package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Where a search result leads: the club, the service and the action that open its module.
 */
data class SearchModuleData(
    @SerializedName("IDClubAsociado") val idAsociatedClub: String?,
    @SerializedName("IDServicio") val idService: String?,
    @SerializedName("Accion") val action: String?
)
