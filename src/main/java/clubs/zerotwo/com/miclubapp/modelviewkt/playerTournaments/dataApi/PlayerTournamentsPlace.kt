package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A venue where the tournaments are played, with its map position.
 */
class PlayerTournamentsPlace(
    @SerializedName("IDSede") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Direccion") val address: String?,
    @SerializedName("Ubicacion") val position: Position?
) {
    /**
     * Both coordinates are strings and either may be null; convert them before any map use.
     */
    class Position(
        @SerializedName("Latitud") val latitude: String?,
        @SerializedName("Longitud") val longitude: String?
    )
}
