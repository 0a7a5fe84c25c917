package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

/**
 * An entry of the holiday houses home (make a reservation, requests), named and drawn as the
 * configuration says.
 */
class HotelHousesModule(val id: Int, val name: String?, val icon: String?)
