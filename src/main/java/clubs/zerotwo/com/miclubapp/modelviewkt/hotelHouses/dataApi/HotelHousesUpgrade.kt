/*
 * Gson fills id and name from IDUpgrade and Nombre; isSelected is not in the JSON and starts
 * false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An upgrade offered for a reservation.
 */
data class HotelHousesUpgrade(
    @SerializedName("IDUpgrade")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
) {
    var isSelected: Boolean = false
}
