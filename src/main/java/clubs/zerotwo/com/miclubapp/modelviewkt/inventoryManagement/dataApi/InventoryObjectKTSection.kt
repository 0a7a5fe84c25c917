/*
 * Holds an inventory object's fields as a list row. getType returns 1 for every such row.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * An object row of the sectioned list.
 */
class InventoryObjectKTSection(
    val id: String?,
    val name: String?,
    val memberName: String?,
    val quantity: String?,
    val date: String?
) : Sectionable {
    override fun getType(): Int = 1
}
