package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A passenger of one of my trips; selected is whether the driver marks him as present.
 */
data class CarpoolPassenger(
        @SerializedName("IDSolicitudViaje") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Asistio") val attended: String?
) {
    /**
     * Because the field is transient, Gson neither reads nor writes selected. It stays false until
     * setIsSelectedFromServer copies Asistio.
     */
    @Transient
    var selected: Boolean = false

    fun setIsSelectedFromServer() {
        selected = attended.checkShowServiceField()
    }
}
