/*
 * Maps one hole record from JSON through Gson and turns it into a GameHole that carries only a
 * name and a whole-number par.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfHole(
    @SerializedName("Numero")
    val number: String?,
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("Handicap")
    val handicap: String?
) {
    fun ToHoleLogic(indexname: String): GameHole {
        var hole: GameHole
        // A missing or non-numeric par gives 0, so "4" gives 4 and "x" gives 0.
        hole = try {
            if (PAR != null) {
                GameHole(indexname, PAR!!.toInt(), null, null)
            } else {
                GameHole(indexname, 0, null, null)
            }
        } catch (e: java.lang.Exception) {
            GameHole(indexname, 0, null, null)
        }
        return hole
    }
}
