package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A guest of one of the member's reservations: a member of the club or an external guest.
 * assistReservation is set on the device when the attendance is registered.
 */
data class KTClubMyReservationGuestServer(
    @SerializedName("IDReservaGeneralInvitado") val idGuestReservation: String?,
    @SerializedName("NombreSocio") val nameMemberGuest: String?,
    @SerializedName("NombreExterno") val nameExternGuest: String?
) {
    /**
     * Not one of the server's JSON names. It stays false until the device registers the
     * attendance.
     */
    var assistReservation: Boolean = false
}
