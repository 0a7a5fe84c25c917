package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An item kept in a bag: the units in it and the units the member asks for ("0" until changed).
 */
data class KTBagInventory(
    @SerializedName("IDInventario") val id: String? = null,
    @SerializedName("Nombre") val name: String? = null,
    @SerializedName("Cantidad") val quantity: String? = null,
    @SerializedName("CantidadSolicitada") var itemsRequested: String? = "0"
)
