/*
 * Holds one week of availability as Gson reads it from the server, derives a month-year label from
 * its start date, and copies its fields into a mutable section item for display.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import clubs.zerotwo.com.miclubapp.utils.formatFromServerString

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat

data class HotelHousesWeekAvailability(

        @SerializedName("IDSemana")
        val idWeek: String?,
        @SerializedName("Ano")
        val year: String?,
        @SerializedName("NombreSemana")
        val name: String?,
        @SerializedName("Mes")
        val month: String?,
        @SerializedName("FechaInicial")
        val startDate: String?,
        @SerializedName("FechaFinal")
        val endDate: String?
) {

    /**
     * Returns an empty string when startDate is null, empty or not parsed by
     * formatFromServerString; otherwise it formats the parsed date with the "MMMM-yyyy" pattern in
     * the default locale.
     */
    val stringYearAndMonth: String get() {
        startDate?.let {
            if (startDate.isNotEmpty()) {
                val date = formatFromServerString(it)
                date?.let {
                    return SimpleDateFormat("MMMM-yyyy").format(date.time)
                }
            }
        }
        return ""
    }

    /**
     * The new section starts unselected, with no chosen days, no extra services and no
     * observations.
     */
    fun convertToSectionable(): HotelHousesWeekSection {
        return HotelHousesWeekSection(idWeek, year, name, month, startDate, endDate)
    }
}
