package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A member's bag with its state, its last request and what the member may do with it ("S"/"N").
 */
data class KTBagUser(
    @SerializedName("IDTalega") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Estado") val state: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("NombreLugar") val namePlace: String?,
    @SerializedName("PermiteVerInventario") val allowShowInventory: String?,
    @SerializedName("PermiteCancelarSolicitud") val allowShowCancelRequestBag: String?,
    @SerializedName("PermiteSolicitarInventario") val allowRequestInventory: String?,
    @SerializedName("Inventario") val bagInventoryList: List<KTBagInventory>?,
    @SerializedName("PermiteSolicitar") val allowRequestBag: String?
)
