package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A guest found by the search of the guests screen.
 */
data class GuestV1Finded(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("NumeroDocumento") val document: String?
) {
    /**
     * There is no last name here, so the title is the name alone. A null name or document becomes
     * "".
     */
    fun toSearchableFinded() = SearchableFinded(name ?: "", document ?: "",
        arrayListOf(SearchValues("Nombre", name ?: ""), SearchValues("Documento", document ?: "")))
}
