package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of objects the club lends.
 */
data class BorrowObjectsModule(
    @SerializedName("IDCategoria") val id: String?,
    @SerializedName("Nombre") val name: String?
)
