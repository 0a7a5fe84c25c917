package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A service that can be added to a week's reservation.
 */
data class HotelHousesExtraService(
    @SerializedName("IDServicio")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
) {
    /**
     * This is the member's choice, not a server field. It is false after parsing.
     */
    var isSelected: Boolean = false
}
