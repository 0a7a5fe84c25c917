package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A selectable row of a sectioned list (a preference, an extra hour), grouped under its category.
 */
class KTClubSection(var id: String? = null, var name: String? = null) : Sectionable {

    var categoryName: String? = null
    var categoryID: String? = null
    /**
     * Starts false; only setListableAvailable changes it.
     */
    private var listableAvailable = false

    fun isListableAvailable(): Boolean = listableAvailable

    fun setListableAvailable(available: Boolean) {
        listableAvailable = available
    }

    /**
     * Every row of this class reports the same view type, 1.
     */
    override fun getType(): Int = 1
}
