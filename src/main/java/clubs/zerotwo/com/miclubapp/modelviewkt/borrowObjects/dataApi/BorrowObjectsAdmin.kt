package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A loan as the administrator sees it: who has it and how many units are still out.
 */
data class BorrowObjectsAdmin(
    @SerializedName("IDObjetoPrestado") val id: String?,
    @SerializedName("NombreSocio") val memberName: String?,
    @SerializedName("DocumentoSocio") val memberDocument: String?,
    @SerializedName("NombreProducto") val productName: String?,
    @SerializedName("CantidadPendiente") val pendingQuantity: String?,
    @SerializedName("Fecha") val date: String?
)
