package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An extra element (an object lent in a class) that can be assigned to the reservations of a
 * schedule hour.
 */
data class ScheduleExtraElementServer(
    @SerializedName("IDElementoAdicional") val id: String?,
    @SerializedName("Nombre") val name: String?
)
