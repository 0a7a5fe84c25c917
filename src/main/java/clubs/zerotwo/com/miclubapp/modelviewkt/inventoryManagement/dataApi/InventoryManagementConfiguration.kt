package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels of the inventory management screens; a null label keeps the app's own text.
 */
data class InventoryManagementConfiguration(
    @SerializedName("LabelTituloCategorias") val labelTitleCategories: String?,
    @SerializedName("LabelDescripcionCategorias") val labelDescriptionCategories: String?,
    @SerializedName("LabelPendientesPorEntregar") val labelPendingToDeliver: String?,
    @SerializedName("LabelEntregados") val labelDelivered: String?
)
