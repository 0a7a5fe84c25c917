/*
 * Gson shape of a race whose kits are handed out: id, name and description, all nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

data class SportsKitsRace(
    @SerializedName("IDCarrera") val id: String?,
    @SerializedName("Nombre") val nameRace: String?,
    @SerializedName("Descripcion") val descriptionRace: String?
)
