/*
 * Holds the Gson shapes of a category's object lists: each section names a group and holds its
 * objects. convertToKTSection copies an object's five fields into the row type that the sectioned
 * list shows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A section of a category's objects, listed under its name.
 */
data class InventoryManagementObjectSection(
    @SerializedName("IDSeccion") val idSection: String,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Objetos") val objects: List<InventoryManagementObject>?
)

data class InventoryManagementObject(
    @SerializedName("IDObjeto") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("NombreSocio") val memberName: String?,
    @SerializedName("Cantidad") val quantity: String?,
    @SerializedName("Fecha") val date: String?
) {
    /**
     * Copies field by field, so null values stay null.
     */
    fun convertToKTSection(): InventoryObjectKTSection = InventoryObjectKTSection(id, name, memberName, quantity, date)
}
