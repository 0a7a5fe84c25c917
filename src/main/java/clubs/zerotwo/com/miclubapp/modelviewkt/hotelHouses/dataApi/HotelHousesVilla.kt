package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A holiday house of the club; every availability and request is asked for one of them.
 */
data class HotelHousesVilla(
    @SerializedName("IDVilla")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
