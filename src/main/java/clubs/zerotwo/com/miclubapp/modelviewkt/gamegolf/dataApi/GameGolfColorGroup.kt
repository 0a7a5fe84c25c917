package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup

/**
 * Background and text colour that tell groups (and players' initials) apart.
 */
class GameGolfColorGroup(val colorBg: String, val colorText: String)

val colorsGroupsBg: List<GameGolfColorGroup> = listOf(
    GameGolfColorGroup("#1F4EA4", "#FFFFFF"),
    GameGolfColorGroup("#2FA01C", "#FFFFFF"),
    GameGolfColorGroup("#E07B00", "#FFFFFF"),
    GameGolfColorGroup("#8E24AA", "#FFFFFF")
)

/**
 * Gives the player a colour of the palette picked by the name (kept in colorbg) and tints the view
 * with it.
 */
fun GamePlayer.createColor(view: ViewGroup?) {
    if (colorbg == null) {
        // floorMod keeps the index in the palette's range even for a negative hash code. The same
        // name always gets the same colour, a null name hashes to 0, and a colour already set is
        // kept.
        colorbg = colorsGroupsBg[Math.floorMod(name.hashCode(), colorsGroupsBg.size)].colorBg
    }
    view?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorbg))
}

/**
 * The JVM name lets Java call this as a static function with the player as an argument.
 */
@JvmName("createColorOf") fun createColor(player: GamePlayer, view: ViewGroup?) = player.createColor(view)
