package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The kits of a race with the totals of delivered and pending ones.
 */
data class SportsKitsSearchList(
    @SerializedName("Kits") val kitsList: List<SportsKitsKit>?,
    @SerializedName("NumeroKitsEntregados") val numberKitsDelivered: String?,
    @SerializedName("NumeroKitsPorEntregar") val numberKitsForDeliver: String?
)
