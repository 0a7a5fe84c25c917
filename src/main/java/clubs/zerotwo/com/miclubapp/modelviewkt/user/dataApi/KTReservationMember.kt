package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A person registered in a reservation (a member or a guest), with the reservation that holds
 * them.
 */
data class KTReservationMember(
    @SerializedName("IDSocio") val idMember: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("IDReserva") val idReservation: String?
)
