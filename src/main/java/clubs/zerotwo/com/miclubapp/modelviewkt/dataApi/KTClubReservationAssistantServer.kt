package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An assistant (teacher, instructor) of a reservation ("ListaAuxiliar").
 */
data class KTClubReservationAssistantServer(
        @SerializedName("IDAuxiliar") val id: String?,
        @SerializedName("NombreAuxiliar") val name: String?
)
