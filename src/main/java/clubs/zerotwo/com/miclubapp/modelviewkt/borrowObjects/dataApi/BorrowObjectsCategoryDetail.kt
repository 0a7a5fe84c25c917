package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A lending category as the administrator sees it, with the units left in stock.
 */
data class BorrowObjectsCategoryDetail(
    @SerializedName("IDCategoria") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("DisponibleEnStock") val availableInStock: String?
)
