package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Settings of the sports kits module: the document types a kit can be delivered under.
 */
data class SportsKitsConfiguration(
    @SerializedName("TiposDocumento") val documentTypes: List<SportsKitsDocType>?,
    @SerializedName("LabelBotonEntregarKit") val labelConfirmDeliveryKit: String?
)
