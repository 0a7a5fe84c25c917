package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A member found by the administrator's search, who can receive a loan.
 */
data class BorrowObjectsMembers(
    @SerializedName("IDSocio") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?
)
