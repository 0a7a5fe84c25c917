/*
 * Binds one GamePlayer into a list row: the name, a short label built from it by formatNamePlayer,
 * a check icon from selected, a star icon from favorite, and colors for the icon and the row. The
 * row is dimmed when the player is already registered in the group. Taps on the check area and on
 * the star go to OnItemListener with the bound player, and the owner of the list decides what
 * changes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfPlayerHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var userName: TextView = itemView.findViewById(R.id.user_name)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)
    var checked: ImageView = itemView.findViewById(R.id.check)
    var checkAction: ViewGroup = itemView.findViewById(R.id.checkAction)
    var bgUser: ViewGroup = itemView.findViewById(R.id.user_icon)
    var userText: TextView = itemView.findViewById(R.id.user_text)


    /**
     * Called on every bind. The icon and alpha branches always set one state or the other, so a
     * reused row does not keep the previous player's look. The name fields are written only when
     * name is non-null. Each call replaces both click listeners, so they always report this call's
     * module.
     */
    fun setData(colorClub: String?, module: GamePlayer, listener: OnItemListener){

        module.name?.let {
            userName.text = module.name
            userText.text = formatNamePlayer(module.name)
        }

        checkAction.setOnClickListener {
            listener.onCheckItemSelected(module)
        }


        this.favorite.setOnClickListener {
            listener.onFavoriteItemSelected(module)
        }


        checked.setImageResource(if (module.selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        // The star is full only when favorite is non-null and checkShowServiceField() returns
        // true. A null favorite or a false result gives the empty star.
        this.favorite.setImageResource(
            module.favorite?.let {
                if (it.checkShowServiceField()) {
                    return@let R.drawable.ic_star_full
                }
                R.drawable.ic_star_empty
            } ?: kotlin.run {
                R.drawable.ic_star_empty
            }
        )

        // Reused rows need alpha set back to 1.0, or a normal player could stay dimmed.
        if (module.isRegisterInGroup) {
            parentLayout.alpha = 0.4f
        } else {
            parentLayout.alpha = 1.0f
        }
        module.createColor(bgUser)

        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Nothing in this holder changes selected or favorite, so an icon changes only after the
     * listener updates the player and the row is bound again.
     */
    interface OnItemListener{
        fun onFavoriteItemSelected(module: GamePlayer)
        fun onCheckItemSelected(module: GamePlayer)
    }

}
