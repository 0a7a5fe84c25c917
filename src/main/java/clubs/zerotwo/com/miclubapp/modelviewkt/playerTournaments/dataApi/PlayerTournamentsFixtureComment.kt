/*
 * Holds one comment of a referee report, with its author and text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

class PlayerTournamentsFixtureComment(
    @SerializedName("Autor") val authorStr: String?,
    @SerializedName("Comentario") val text: String?
)
