package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A statistic (goals, cards...) of a tournament category with its players' table.
 */
class PlayerTournamentsStatCategory(
    @SerializedName("IDEstadistica") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?,
    @SerializedName("Tabla") val table: List<PlayerTournamentsStat>?
) {
    /**
     * The row keeps only id and name; icon and table stay on this object.
     */
    fun convertToSectionable(): StatKTSection = StatKTSection(id, name)
}
