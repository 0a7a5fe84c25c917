package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import com.google.gson.annotations.SerializedName

/**
 * An extra hour registered by the employee on date, from startHour to endHour (totalHours in
 * all); description is the text of its detail.
 */
data class LaborCheckInExtraHour(
    @SerializedName("IDHoraExtra") val idExtraHour: String?,
    @SerializedName("Fecha") val date: String,
    @SerializedName("HoraInicio") val startHour: String?,
    @SerializedName("HoraFin") val endHour: String?,
    @SerializedName("TotalHoras") val totalHours: String?,
    @SerializedName("Descripcion") val description: String?
) {

    /** The row of the sectioned list: the id and the hour range with its total. */
    fun convertToKTSection(): KTClubSection =
        KTClubSection(idExtraHour, "$startHour - $endHour" + (if (totalHours.isNullOrEmpty()) "" else " ($totalHours)"))
}
