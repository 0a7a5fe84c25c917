/*
 * Binds one search result to a row: it shows the result's name, loads its icon with Picasso when
 * one is given, and applies the club colour to the row through Utils.setColor. The three views are
 * looked up once when the holder is built. setData must run on every bind so that the text, icon
 * and click target match the current result. Taps anywhere on the row go to the OnItemListener
 * that the caller passes in.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleResponse
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class SearchModuleHolder(
        itemView: View
) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var searchName: TextView = itemView.findViewById(R.id.search_name)
    var searchIcon: ImageView = itemView.findViewById(R.id.icon_search)

    fun setData(context: Context, colorClub: String?, module: SearchModuleResponse, listener: OnItemListener) {
        if (!module.icon.isNullOrEmpty()) Picasso.with(context).load(module.icon).into(searchIcon)
        searchName.text = module.nameSearch
        // The lambda captures this bind's module, so re-binding a recycled holder replaces the
        // listener and a tap reports the item now shown.
        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        /**
         * Click listener que contiene como parametro un objeto de tipo SearchModuleResponse
         *
         * @param module: Obtiene el objeto seleccionado
         */
        fun onHomeItemSelected(module: SearchModuleResponse)
    }
}
