package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A past hotel reservation of the member; description is the detail text shown when it is opened.
 */
data class HotelHistory(
    @SerializedName("IDReserva")
    val id: String?,
    @SerializedName("Habitacion")
    val room: String?,
    @SerializedName("FechaInicio")
    val startDate: String?,
    @SerializedName("FechaFin")
    val endDate: String?,
    @SerializedName("Estado")
    val state: String?,
    @SerializedName("Descripcion")
    val description: String?
)
