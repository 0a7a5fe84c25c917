package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category (age or level group) of a tournament.
 */
class PlayerTournamentsCategory(
    @SerializedName("IDCategoria") val idCategory: String?,
    @SerializedName("Nombre") private val name: String?,
    @SerializedName("Icono") val icon: String?
) {
    /**
     * The only way to read the private name; null when the server sends none.
     */
    fun getName(): String? = name
}
