package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The user's extra-shift state: whether the entry and the exit cells are active ("S"/"N").
 */
data class LaborCheckInMemberExtraHour(
    @SerializedName("EntradaTurnoExtraActiva") val extraShiftActiveIconEntry: String?,
    @SerializedName("SalidaTurnoExtraActiva") val extraShiftActiveIconExit: String?
)
