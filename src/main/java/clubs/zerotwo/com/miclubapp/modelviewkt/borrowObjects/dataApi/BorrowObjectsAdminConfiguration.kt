package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels of the administrator's loan screens; a null label keeps the app's own text.
 */
data class BorrowObjectsAdminConfiguration(
    @SerializedName("LabelPendientes") val labelTab1: String?,
    @SerializedName("LabelEntregados") val labelTab2: String?,
    @SerializedName("LabelBuscarProducto") val labelSearchProductHint: String?,
    @SerializedName("LabelEncabezadoSocio") val labelSearchHeader: String?,
    @SerializedName("LabelCantidad") val labelQuantityHeader: String?,
    @SerializedName("LabelLugarEntrega") val labelPlaceDeliveryHeader: String?,
    @SerializedName("LabelBuscarSocio") val labelSearchHint: String?,
    @SerializedName("LabelBotonCrearPrestamo") val labelCreateBorrowBtn: String?
)
