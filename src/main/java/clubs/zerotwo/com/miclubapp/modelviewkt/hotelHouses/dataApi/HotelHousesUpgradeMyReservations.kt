package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A reservation of the member that can be upgraded.
 */
data class HotelHousesUpgradeMyReservations(
    @SerializedName("IDReserva")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("FechaInicio")
    val startDate: String?,
    @SerializedName("FechaFin")
    val endDate: String?
) {
    /**
     * This is the member's choice, not a server field. It is false after parsing.
     */
    var isSelected: Boolean = false
}
