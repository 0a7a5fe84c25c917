package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * A plain text row of a section; positionParent and positionSelf locate the item it stands for
 * (its section's index and its own index within the section).
 */
class GenericCell(
    var title: String?,
    var subtitle: String?,
    var positionParent: Int,
    var positionSelf: Int
) : Sectionable {
    /**
     * Any value other than HEADER_TYPE (0) makes the adapter treat this as an item row.
     */
    override fun getType(): Int = 1
}
