package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The months of a year and whether the house can be booked in each.
 */
data class HotelHousesYearAvailability(
    @SerializedName("Ano")
    val year: String?,
    @SerializedName("Meses")
    val listMonths: List<HotelHousesMonthAvailability>?
)
