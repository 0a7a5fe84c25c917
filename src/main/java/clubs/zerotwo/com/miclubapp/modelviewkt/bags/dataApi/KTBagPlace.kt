/*
 * A place where a requested bag can be delivered; only its id goes to the server, as IDLugar.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

data class KTBagPlace(
    @SerializedName("IDLugar") val id: String?,
    @SerializedName("Nombre") val name: String?
)
