/*
 * Where a loaned object is delivered, as the server names it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

data class BorrowObjectsDeliveryPlace(
    @SerializedName("IDLugarEntrega") val id: String?,
    @SerializedName("Nombre") val name: String?
)
