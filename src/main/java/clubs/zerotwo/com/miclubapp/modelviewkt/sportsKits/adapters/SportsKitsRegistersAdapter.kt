/*
 * Lists sports kit registrations, one item_sports_kits_registers_cell row each, showing name,
 * document and a status label. The holder picks a text colour and an icon from the kit's status. A
 * status that matches "entregado" gets the green status colour and the check icon. Every other
 * status gets the other colour and a warning icon. Binding also sets a row click that hands the
 * bound kit to mListener, which is initialised from the constructor listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsRegistersAdapter(
        private var list: List<SportsKitsKit>,
        val listener: OnItemClickListener
) : RecyclerView.Adapter<SportsKitsRegistersAdapter.SportKitsRegisterHolder>() {

    var mListener: OnItemClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportKitsRegisterHolder {
        return SportKitsRegisterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_sports_kits_registers_cell, parent, false))
    }

    override fun onBindViewHolder(holder: SportKitsRegisterHolder, position: Int) {
        val module = list[position]
        holder.setData(module)
        holder.parentLayout.setOnClickListener {
            mListener.onClickKitItem(module)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnItemClickListener {
        /**
         * Click listener que contiene como parametro un objeto de tipo SportsKitsKit
         *
         * @param kit: Obtiene el objeto seleccionado
         */
        fun onClickKitItem(kit: SportsKitsKit)
    }

    class SportKitsRegisterHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val name: TextView = itemView.findViewById(R.id.name)
        val document: TextView = itemView.findViewById(R.id.document)
        val status: TextView = itemView.findViewById(R.id.status)
        val imageIcon: ImageView = itemView.findViewById(R.id.image)

        fun setData(module: SportsKitsKit) {
            name.text = module.name
            document.text = module.document
            // The match ignores case, so "Entregado" and "ENTREGADO" both take the green branch.
            // The visible label comes from statusText, not status, so the colour choice and the
            // text shown are driven by different fields.
            if (Utils.getStringText("entregado", module.status).equals("entregado", ignoreCase = true)) {
                status.setTextColor(itemView.resources.getColor(R.color.sport_kits_green_status_color))
                imageIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_check_green))
            } else {
                // Both branches set the colour and the icon, so a recycled row never keeps the
                // look of the item it showed before.
                status.setTextColor(itemView.resources.getColor(R.color.sport_kits_green_text_color))
                imageIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_info_warning))

            }
            status.text = module.statusText
        }
    }
}
