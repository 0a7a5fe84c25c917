/*
 * A section row built from a week's availability that also holds what the user picks: selection,
 * days chosen within the week, extra services and observations. Its getServer methods turn the
 * observations and extra services into the strings sent back to the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

class HotelHousesWeekSection : Sectionable {

    constructor()

    constructor(id: String?, year: String?, name: String?, month: String?, startDate: String?, endDate: String?) {
        this.id = id
        this.name = name
        this.year = year
        this.month = month
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * Every instance reports the same constant view type, 1.
     */
    override fun getType(): Int {
        return 1
    }

    var id: String? = null
    var name: String? = null
    var year: String? = null
    var month: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var isSelected: Boolean = false
    var hasDaysChosen: Boolean = false
    var starDateOnWeek: String? = null
    var endDateOnWeek: String? = null
    var hasExtraServices: Boolean = false
    var listExtraServices: MutableList<HotelHousesExtraService> = ArrayList()
    var observations: String? = null

    /**
     * A null observation is sent as an empty string.
     */
    fun getServerValueObservations(): String {
        return observations ?: ""
    }

    fun getServerExtraServices(): String {
        if (listExtraServices.isEmpty()) {
            return "[]"
        }

        // Builds a JSON array by hand. For example, service "4" selected and service "7" not gives
        // [{ "IDServicio":"4","Seleccionado":"S"},{ "IDServicio":"7","Seleccionado":"N"}].
        var result = "["
        for (service in listExtraServices) {
            // The result equals "[" only before the first item is appended, so every item except
            // the first gets a leading comma.
            if (result != "[") result += ","
            val selectedServer: String = if (service.isSelected) "S" else "N"
            result += "{ \"IDServicio\":\"" + service.id + "\",\"Seleccionado\":\"" + selectedServer + "\"}"
        }

        return "$result]"
    }

}
