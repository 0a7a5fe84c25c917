/*
 * Draws one GameGolfFormatVisualResult as a toggle-style chip whose look follows
 * module.isSelected, and reports taps on the chip to an OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVisualResult
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfFormatVisualResultHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.text)
    var parentRelative: ViewGroup = itemView.findViewById(R.id.parentRelative)

    fun setData(colorClub: String?, module: GameGolfFormatVisualResult, listener: OnItemListener) {
        title1.text = module.name
        // A selected entry gets white text on the filled green background, and an unselected one
        // gets black text on the bordered background. Both branches set the color, so a recycled
        // row never keeps the other state.
        if (module.isSelected) {
            title1.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            title1.setTextColor(Color.parseColor("#000000"))
        }
        parentRelative.setBackgroundResource(if (module.isSelected) R.drawable.gamegolf_rounded_green_bg else R.drawable.gamegolf_bordered_green_selected_bg)
        // Only parentRelative is clickable here, and its listener is replaced on each bind.
        parentRelative.setOnClickListener {
            listener.onHomeItemSelected(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfFormatVisualResult)
    }

}
