/*
 * Binds one GamePlayer into a row of a player selection list: the name, a short label from
 * formatNamePlayer, a star icon from favorite, and colors for the icon and the row. Unlike the
 * checkable row, it has no check icon and no dimming. A tap on the checkAction area reports
 * onItemSelected and a tap on the star reports onFavoriteItemSelected, both with the bound player.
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

class GameGolfPlayerSelectHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var userName: TextView = itemView.findViewById(R.id.user_name)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)
    var bgUser: ViewGroup = itemView.findViewById(R.id.user_icon)
    var userText: TextView = itemView.findViewById(R.id.user_text)
    var parenteselect : ViewGroup = itemView.findViewById(R.id.checkAction)


    /**
     * Both click listeners are replaced on each call, so they always carry this call's module. The
     * name views are left as they were when name is null.
     */
    fun setData(colorClub: String?, module: GamePlayer, listener: OnItemListener){
        module.name?.let {
            userName.text = module.name
            userText.text = formatNamePlayer(module.name)
        }
        parenteselect.setOnClickListener {
            listener.onItemSelected(module)
        }

        this.favorite.setOnClickListener {
            listener.onFavoriteItemSelected(module)
        }
        // Full star only for a non-null favorite whose checkShowServiceField() is true, otherwise
        // empty.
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


        module.createColor(bgUser)


        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * The holder only reports taps, and any change to the player's data is up to the implementer.
     */
    interface OnItemListener{
        fun onFavoriteItemSelected(module: GamePlayer)
        fun onItemSelected(module: GamePlayer)

    }

}
