package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The caddie booked for the member in a reservation.
 */
data class KTServiceCaddieServer(
        @SerializedName("IDCaddie") val id: String?,
        @SerializedName("Nombre") val name: String?
)
