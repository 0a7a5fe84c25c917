package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of the golf federation found by name or code, with the index and bar code of the card.
 */
data class GameGolfHandicapUser(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Apellido") val lastName: String?,
    @SerializedName("CodigoJugador") val codePlayer: String?,
    @SerializedName("CodigoJugador2") val codePlayer2: String?,
    @SerializedName("CodigoUsuario") val userCode: String?,
    @SerializedName("Index") val index: String?,
    @SerializedName("CodigoClub") val clubcode: String?,
    @SerializedName("CodigoBarras") val barCodeUrl: String?
)
