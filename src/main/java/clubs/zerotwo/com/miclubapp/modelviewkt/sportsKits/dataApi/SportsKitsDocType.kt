/*
 * Gson shape of a document type a kit can be delivered under: its id and display name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

data class SportsKitsDocType(
    @SerializedName("IDTipoDocumento") val id: String?,
    @SerializedName("Nombre") val name: String?
)
