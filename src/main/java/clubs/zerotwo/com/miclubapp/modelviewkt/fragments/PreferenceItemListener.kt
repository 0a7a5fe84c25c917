/*
 * Flips the tapped section's availability flag, redraws the fragment's list, then sends the
 * preferences.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection

/**
 * A tap on a preference switches it and saves the preferences.
 */
class PreferenceItemListener(private val fragment: ClubKTPreferencesFragment) : RecyclerSectionExpandibleAdapter.OnItemListener<KTClubSection> {
    override fun onItemSelected(item: KTClubSection) {
        // Toggled in place on the item passed in; the redraw comes before setPreferences, and a
        // null adapter only skips the redraw.
        item.setListableAvailable(!item.isListableAvailable())
        fragment.adapterSectionsPreference?.notifyDataSetChanged()
        fragment.setPreferences()
    }
}
