/*
 * Supplies the sectioned expandable adapter with a header listener whose selection callback is
 * empty, so header rows trigger no action.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter

/**
 * Taps on a preference category's header do nothing.
 */
class HeaderItemListener : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
    override fun onItemSelected(item: GenericHeader) {}
}
