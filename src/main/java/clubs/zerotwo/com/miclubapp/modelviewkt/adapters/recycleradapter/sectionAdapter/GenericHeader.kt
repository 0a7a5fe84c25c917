package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * The title row of a section; isFirst marks the top section, which shows no separator above it.
 */
class GenericHeader(var id: String, var text: String, var isFirst: Boolean) : Sectionable {
    /**
     * HEADER_TYPE makes the adapter use the header layout and holder.
     */
    override fun getType(): Int = RecyclerSectionExpandibleAdapter.HEADER_TYPE
}
