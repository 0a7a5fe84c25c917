package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A tournament of the club; isPlaceInfo marks the extra row of the list that opens the places.
 */
class PlayerTournaments(
    @SerializedName("IDTorneo") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Temporada") val seasonTitle: String?,
    @SerializedName("Icono") val icon: String?
) {
    /**
     * Gson skips transient fields, so this is false after parsing; only app code sets it.
     */
    @Transient
    var isPlaceInfo: Boolean = false
}
