package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels of the member's loans screen; a null label keeps the app's own text.
 */
data class BorrowObjectsConfiguration(
    @SerializedName("LabelPendientes") val labelTab1: String?,
    @SerializedName("LabelEntregados") val labelTab2: String?,
    @SerializedName("LabelCantidad") val labelQuantity: String?,
    @SerializedName("LabelLugarEntrega") val labelPlace: String?
)
