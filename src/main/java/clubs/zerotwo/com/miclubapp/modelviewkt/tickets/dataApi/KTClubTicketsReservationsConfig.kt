package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Settings of the tickets of services module (books of turns the member bought for a service).
 */
data class KTClubTicketsReservationsConfig(
    @SerializedName("LabelMisTaloneras") val labelMyTickets: String?,
    @SerializedName("LabelMovimientos") val labelMovements: String?
)
