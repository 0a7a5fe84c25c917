/*
 * Lists the recharge destinations as radio buttons in a RecyclerView and reports the one tapped;
 * which item is checked comes only from each item's selected flag.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletRechargeActivity

/**
 * The recharge destinations: the member's own wallet, then each beneficiary; the selected one is
 * checked.
 */
class DigitalWalletDestinyAdapter(
    private val items: List<DigitalWalletRechargeActivity.DestinyItem>,
    private val colorClub: String?,
    private val listener: onDestinyItemListener
) : RecyclerView.Adapter<DigitalWalletDestinyAdapter.DestinyHolder>() {

    interface onDestinyItemListener {
        fun onItemClick(item: DigitalWalletRechargeActivity.DestinyItem)
    }

    class DestinyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val option: RadioButton = view.findViewById(R.id.destinyOption)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinyHolder =
        DestinyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_digital_wallet_destiny, parent, false))

    override fun onBindViewHolder(holder: DestinyHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // The ME destination uses the app's own label; every other item shows the beneficiary name
        // from its response, blank when that is null.
        holder.option.text = if (item.type == DigitalWalletRechargeActivity.Destiny.ME)
            context.getString(R.string.dw_my_wallet) else item.response?.name
        holder.option.isChecked = item.selected
        // Color.parseColor throws on a null or malformed colour; the exception is swallowed so the
        // theme's tint stays.
        try {
            holder.option.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        // The adapter never changes item.selected; the listener must update the flags and refresh
        // the list for the check to move.
        holder.option.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
