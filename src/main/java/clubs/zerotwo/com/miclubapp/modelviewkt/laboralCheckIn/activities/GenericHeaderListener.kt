package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter

/**
 * The date headers of the extra hours list do nothing when tapped.
 */
class GenericHeaderListener : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {

    /**
     * Tapping a header does nothing, so the body stays empty.
     */
    override fun onItemSelected(item: GenericHeader) {
    }
}
