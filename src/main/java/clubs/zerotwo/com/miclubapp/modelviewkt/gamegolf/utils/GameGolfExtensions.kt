package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.colorsGroupsBg
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor

/**
 * The initials of a name: the first letter of its first two words ("Ana Torres" gives "AT").
 */
fun String.formatNamePlayer(): String =
    trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2).joinToString("") { it.substring(0, 1).uppercase() }

/**
 * Without its own JvmName this would clash with the extension above, which compiles to the same
 * JVM signature.
 */
@JvmName("formatNamePlayerOf") fun formatNamePlayer(name: String): String = name.formatNamePlayer()

/**
 * Tints the view with a colour of the palette picked by the user's name.
 */
fun createColor(user: GameGolfHandicapUser, view: ViewGroup?) {
    val name = "${user.name} ${user.lastName}"
    // floorMod keeps the index non-negative for negative hash codes (-7 with 5 colours gives 2),
    // and the same name always gets the same colour.
    view?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorsGroupsBg[Math.floorMod(name.hashCode(), colorsGroupsBg.size)].colorBg))
}

/**
 * Paints the view's background (or its drawable) in the colour.
 */
fun View.colorizeBackgroundItemsCards(color: String) {
    val drawable = background
    if (drawable != null) {
        // mutate() keeps the filter from tinting other views that share the drawable from the same
        // resource.
        drawable.mutate().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)
    } else {
        // Color.parseColor throws IllegalArgumentException on a string it can't read.
        setBackgroundColor(Color.parseColor(color))
    }
}

@JvmName("colorizeBackgroundItemsCardsOf") fun colorizeBackgroundItemsCards(view: View, color: String) = view.colorizeBackgroundItemsCards(color)

/**
 * Adds a row with the player's initials and name.
 */
fun ViewGroup.paintPlayers(inflater: LayoutInflater, player: GamePlayer?) {
    // A missing player adds no row.
    if (player == null) return
    val row = inflater.inflate(R.layout.item_gamegolf_pair_player_cell, this, false)
    row.findViewById<TextView>(R.id.user_name).text = player.name
    row.findViewById<TextView>(R.id.user_icon_text).text = player.name.formatNamePlayer()
    player.createColor(row.findViewById(R.id.user_icon))
    // The change button is hidden; this row only shows the player.
    row.findViewById<View>(R.id.change_user).visibility = View.GONE
    addView(row)
}

fun View.animateAlphaLoad() {
    alpha = 0f
    animate().alpha(1f).setDuration(300).start()
}

/**
 * The players as the JSON array the server takes, or null when there are none.
 */
fun List<GamePlayer>.playersJsonServer(): String? {
    // An empty list gives null, not "[]".
    if (isEmpty()) return null
    // Each item's own JSON is joined as is, with no escaping here; two players give "[p1,p2]".
    return joinToString(",", "[", "]") { it.formatJsonForMyCreateGroup() }
}
