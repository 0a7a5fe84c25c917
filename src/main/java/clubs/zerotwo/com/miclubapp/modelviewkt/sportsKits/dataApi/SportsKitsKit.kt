package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A runner's kit; status is "entregado" once delivered and "porentregar" while pending.
 */
data class SportsKitsKit(
    @SerializedName("IDKit") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("Estado") val status: String?,
    @SerializedName("TextoEstado") val statusText: String?
)
