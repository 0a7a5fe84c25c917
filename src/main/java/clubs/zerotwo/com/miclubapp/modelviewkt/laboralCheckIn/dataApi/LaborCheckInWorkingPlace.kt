package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A place the employee can say he is working at when checking in.
 */
data class LaborCheckInWorkingPlace(
    @SerializedName("IDSitioTrabajo") val id: String?,
    @SerializedName("Nombre") val name: String?
)
