/*
 * Fills one bonus row from the model on each bind. The date row is hidden when the bonus has no
 * expiry.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonus

/**
 * One bonus row: its name, value and expiry date.
 */
class PayBonusHolder(view: View) : ClubBaseHolder(view) {

    private val name: TextView = view.findViewById(R.id.bonusName)
    private val value: TextView = view.findViewById(R.id.bonusValue)
    private val date: TextView = view.findViewById(R.id.bonusDate)

    fun setData(colorClub: String?, model: PayBonus) {
        name.text = model.name
        value.text = model.value
        if (!TextUtils.isEmpty(colorClub)) {
            // The club colour goes on the value, not the name.
            value.setTextColor(Color.parseColor(colorClub))
        }
        date.text = model.expirationDate
        // Hidden rather than left blank, so a bonus without expiry leaves no empty line.
        date.visibility = if (TextUtils.isEmpty(model.expirationDate)) View.GONE else View.VISIBLE
    }
}
