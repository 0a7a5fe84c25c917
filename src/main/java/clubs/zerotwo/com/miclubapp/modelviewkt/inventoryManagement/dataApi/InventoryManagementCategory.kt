/*
 * A category of inventory objects in the shape of the server's JSON; any field may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import com.google.gson.annotations.SerializedName

data class InventoryManagementCategory(
    @SerializedName("IDCategoria") val idCategory: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?
)
