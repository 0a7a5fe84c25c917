package clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A notification of the member as the server sends it; read is "S"/"N", type "General" for a
 * notice of the club, else the module it belongs to.
 */
data class KTNotificationServer(
    @SerializedName("IDNotificacion") val id: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Mensaje") val message: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Tipo") val type: String?,
    @SerializedName("IDModulo") val idModule: String?,
    @SerializedName("IDSubmodulo") val idSubModule: String?,
    @SerializedName("IDSeccion") val idSection: String?,
    @SerializedName("IDDetalle") val idDetail: String?,
    @SerializedName("Leida") val read: String?,
    @SerializedName("Url") val link: String?
) {
    /**
     * A plain field copy. A list rebuilt from the server therefore starts with every row unticked
     * (selected false) and in one-by-one delete mode (deleteByOne true).
     */
    fun convertToKTNotification(): KTNotification =
        KTNotification(id, title, message, date, type, idModule, idSubModule, idSection, idDetail, read, link)
}
