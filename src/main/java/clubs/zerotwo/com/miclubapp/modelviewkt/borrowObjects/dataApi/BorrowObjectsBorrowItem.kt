package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One of the member's loans.
 */
data class BorrowObjectsBorrowItem(
    @SerializedName("IDObjetoPrestado") val id: String?,
    @SerializedName("NombreProducto") val productName: String?,
    @SerializedName("Cantidad") val quantity: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("LugarEntrega") val deliveryPlace: String?
)
