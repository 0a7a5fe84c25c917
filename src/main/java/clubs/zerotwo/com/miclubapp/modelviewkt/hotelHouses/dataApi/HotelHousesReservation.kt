package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A holiday house reservation of the member.
 */
data class HotelHousesReservation(
    @SerializedName("IDReserva")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("FechaInicio")
    val startDate: String?,
    @SerializedName("FechaFin")
    val endDate: String?,
    @SerializedName("Descripcion")
    val description: String?
)
