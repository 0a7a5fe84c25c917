/*
 * Binds one game-golf module to a home-screen row. It shows the module name and loads the icon
 * from iconServer with Picasso when that value is non-empty, otherwise from the local icon
 * resource. Clicks on the row go to OnItemListener with the module, and the row is tinted with the
 * club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModule
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class GameGolfModuleHolder(itemView: View)  : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var imageView: ClubImage = itemView.findViewById(R.id.image)

    fun setData(context: Context, colorClub: String?, module: GameGolfModule, listener: OnItemListener) {
        title1.text = module.name

        // A null or empty iconServer both fall through to the bundled icon resource id.
        if (module.iconServer != null && module.iconServer?.isNotEmpty() == true)
            Picasso.with(context).load(module.iconServer).into(imageView)
        else
            imageView.setImageResource(module.icon)

        // The handler is replaced on each call, so a reused row reports its current module.
        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }

        // Any exception from applying colorClub is swallowed, so a color failure never stops the
        // row from binding.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e : Exception) {}
    }

    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfModule)
    }
}
