package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * A row of RecyclerSectionExpandibleAdapter; getType() picks its view: HEADER_TYPE for a header,
 * anything else for an item.
 */
interface Sectionable {
    /**
     * Return HEADER_TYPE only for header rows; any other value renders as an item.
     */
    fun getType(): Int
}
