/*
 * Holds one guest of the access-form search as parsed from the server, with all fields nullable.
 * It maps the guest to SearchableFinded, so guests use the same row and form-filling values as
 * contractors.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A guest found by the search of the access form.
 */
data class GuestV2Finded(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Apellido") val lastName: String?,
    @SerializedName("NumeroDocumento") val document: String?,
    @SerializedName("IDTipoDocumento") val idDocumentType: String?,
    @SerializedName("NombreTipoDocumento") val documentType: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Placa") val plate: String?,
    @SerializedName("TipoInvitado") val guestType: String?
) {
    /**
     * Differs from the contractor mapping only in the last value, keyed "TipoInvitado". When both
     * names are null the title is empty, because the lone space between them is trimmed away.
     */
    fun toSearchableFinded() = SearchableFinded("${name ?: ""} ${lastName ?: ""}".trim(), document ?: "",
        arrayListOf(
            SearchValues("Nombre", name ?: ""),
            SearchValues("Apellido", lastName ?: ""),
            SearchValues("Documento", document ?: ""),
            SearchValues("IDTipoDocumento", idDocumentType ?: ""),
            SearchValues("NombreTipoDocumento", documentType ?: ""),
            SearchValues("Email", email ?: ""),
            SearchValues("Placa", plate ?: ""),
            SearchValues("TipoInvitado", guestType ?: "")))
}
