package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A month ("01" to "12") with its name and availability ("S" or "N"); isSelected is the member's
 * choice.
 */
data class HotelHousesMonthAvailability(
    @SerializedName("Mes")
    val month: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Disponible")
    val availableServer: String?
) {
    /**
     * This is the member's choice. getListWeeksAvailability sends only the months that have it
     * set.
     */
    var isSelected: Boolean = false
}
