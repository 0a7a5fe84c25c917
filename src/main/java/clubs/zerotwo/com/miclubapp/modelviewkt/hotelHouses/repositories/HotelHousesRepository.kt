/*
 * Turns each holiday houses request into a parameter map for the club's web service and hands the
 * parsed reply back through a ResultCallBack. Every public method names an action constant, adds
 * its own keys, and passes a Gson TypeToken for the reply. All of them go through send, which
 * merges the keys into the user's general request parameters. The calls that change data
 * (reservation, delete, change date, express, upgrade) go through postData, the rest through
 * getUserAction. Lists the member chose are sent as JSON text inside one parameter rather than as
 * separate keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesExtraService
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgrade
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesYearAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Server calls of the holiday houses screens. Every outcome reaches the callback as a
 * KTServerResponse.
 */
class HotelHousesRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * The TypeToken is an anonymous subclass so that the generic reply type survives erasure for
     * Gson.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<HotelHousesConfiguration>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_CONFIG, emptyMap(),
            object : TypeToken<KTServerResponse<HotelHousesConfiguration>>() {}.type, callback)
    }

    fun getListVillas(callback: ResultCallBack<KTServerResponse<List<HotelHousesVilla>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_VILLA_LIST, emptyMap(),
            object : TypeToken<KTServerResponse<List<HotelHousesVilla>>>() {}.type, callback)
    }

    /**
     * Unlike the change-date and express month lists, this reply is typed as a MutableList, so
     * callers can change it in place.
     */
    fun getListMonthsAvailability(idVilla: String, callback: ResultCallBack<KTServerResponse<MutableList<HotelHousesYearAvailability>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY, mapOf("IDVilla" to idVilla),
            object : TypeToken<KTServerResponse<MutableList<HotelHousesYearAvailability>>>() {}.type, callback)
    }

    /**
     * The months chosen go in Meses as a JSON array of {"Ano", "Mes"}.
     */
    fun getListWeeksAvailability(idVilla: String, reservationType: String?, listYears: List<HotelHousesYearAvailability>?,
                                 callback: ResultCallBack<KTServerResponse<List<HotelHousesWeekAvailability>>>) {
        // Example: a year whose months "01" and "03" are selected and "02" is not adds two
        // objects, each with that year's Ano and its own Mes; a year with no selected month or a
        // null listMonths adds nothing.
        val months = JsonArray()
        listYears?.forEach { year ->
            year.listMonths?.filter { it.isSelected }?.forEach { month ->
                val item = JsonObject()
                item.addProperty("Ano", year.year)
                item.addProperty("Mes", month.month)
                months.add(item)
            }
        }
        // The array goes as its JSON text, so with no selected months or a null listYears, Meses
        // is "[]".
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY,
            mapOf("IDVilla" to idVilla, "TipoReserva" to reservationType, "Meses" to months.toString()),
            object : TypeToken<KTServerResponse<List<HotelHousesWeekAvailability>>>() {}.type, callback)
    }

    fun getListExtraServices(idVilla: String, idWeek: String, callback: ResultCallBack<KTServerResponse<List<HotelHousesExtraService>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_EXTRA_SERVICES, mapOf("IDVilla" to idVilla, "IDSemana" to idWeek),
            object : TypeToken<KTServerResponse<List<HotelHousesExtraService>>>() {}.type, callback)
    }

    /**
     * Each week goes in Semanas with the days chosen in it (the whole week when none were), its
     * extra services and observations.
     */
    fun setReservation(idVilla: String, reservationType: String?, listWeeks: List<HotelHousesWeekSection>?,
                       callback: ResultCallBack<KTServerResponse<Any>>) {
        val weeks = JsonArray()
        listWeeks?.forEach { week ->
            val item = JsonObject()
            item.addProperty("IDSemana", week.id)
            // Example: a week narrowed to some days sends starDateOnWeek and endDateOnWeek, while
            // a whole week sends its own startDate and endDate.
            item.addProperty("FechaInicio", if (week.hasDaysChosen) week.starDateOnWeek else week.startDate)
            item.addProperty("FechaFin", if (week.hasDaysChosen) week.endDateOnWeek else week.endDate)
            // getServerExtraServices is parsed back into a JSON element so that ServiciosExtra is
            // nested JSON, not a quoted string. It must return valid JSON, or parseString throws
            // here in setReservation, outside send's try.
            item.add("ServiciosExtra", JsonParser.parseString(week.getServerExtraServices()))
            item.addProperty("Observaciones", week.getServerValueObservations())
            weeks.add(item)
        }
        // Semanas carries the weeks as JSON text; a null list sends "[]".
        send(ClubServicesConstants.SERVER_SET_HOTEL_HOUSES_RESERVATIONS,
            mapOf("IDVilla" to idVilla, "TipoReserva" to reservationType, "Semanas" to weeks.toString()),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    fun getListMyReservations(callback: ResultCallBack<KTServerResponse<List<HotelHousesReservation>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_MY_RESERVATIONS, emptyMap(),
            object : TypeToken<KTServerResponse<List<HotelHousesReservation>>>() {}.type, callback)
    }

    fun deleteReservation(idReservation: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_SET_HOTEL_HOUSES_DELETE, mapOf("IDReserva" to idReservation),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    /**
     * Same month shape as getListMonthsAvailability but a different action, so months for moving a
     * reservation come from their own service.
     */
    fun getListMonthsAvailabilityChangeDate(idVilla: String, callback: ResultCallBack<KTServerResponse<List<HotelHousesYearAvailability>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY_CHANGE_DATE, mapOf("IDVilla" to idVilla),
            object : TypeToken<KTServerResponse<List<HotelHousesYearAvailability>>>() {}.type, callback)
    }

    fun getListWeeksAvailabilityChangeDate(idVilla: String, year: String?, month: String?,
                                           callback: ResultCallBack<KTServerResponse<List<HotelHousesWeekAvailability>>>) {
        // A null year or month goes as an empty string, like every null value passed to send.
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY_CHANGE_DATE,
            mapOf("IDVilla" to idVilla, "Ano" to year, "Mes" to month),
            object : TypeToken<KTServerResponse<List<HotelHousesWeekAvailability>>>() {}.type, callback)
    }

    /**
     * Sends a single week for the change-date request, with no dates or services, unlike
     * setReservation.
     */
    fun setReservationChangeDate(idVilla: String, idWeek: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_SET_HOTEL_HOUSES_CHANGE_DATE, mapOf("IDVilla" to idVilla, "IDSemana" to idWeek),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    fun getListMonthsAvailabilityExpress(idVilla: String, callback: ResultCallBack<KTServerResponse<List<HotelHousesYearAvailability>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY_EXPRESS, mapOf("IDVilla" to idVilla),
            object : TypeToken<KTServerResponse<List<HotelHousesYearAvailability>>>() {}.type, callback)
    }

    fun getListWeeksAvailabilityExpress(idVilla: String, year: String?, month: String?,
                                        callback: ResultCallBack<KTServerResponse<MutableList<HotelHousesWeekAvailability>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY_EXPRESS,
            mapOf("IDVilla" to idVilla, "Ano" to year, "Mes" to month),
            object : TypeToken<KTServerResponse<MutableList<HotelHousesWeekAvailability>>>() {}.type, callback)
    }

    fun setReservationExpress(idVilla: String, idWeek: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_SET_HOTEL_HOUSES_EXPRESS, mapOf("IDVilla" to idVilla, "IDSemana" to idWeek),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    fun getListMyReservationsUpgrade(idVilla: String, callback: ResultCallBack<KTServerResponse<List<HotelHousesUpgradeMyReservations>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_UPGRADE_MY_RESERVATIONS, mapOf("IDVilla" to idVilla),
            object : TypeToken<KTServerResponse<List<HotelHousesUpgradeMyReservations>>>() {}.type, callback)
    }

    fun getListUpgrades(idVilla: String, idReservation: String?, callback: ResultCallBack<KTServerResponse<List<HotelHousesUpgrade>>>) {
        send(ClubServicesConstants.SERVER_GET_HOTEL_HOUSES_UPGRADES, mapOf("IDVilla" to idVilla, "IDReserva" to idReservation),
            object : TypeToken<KTServerResponse<List<HotelHousesUpgrade>>>() {}.type, callback)
    }

    /**
     * Sends the house, reservation and upgrade ids together; any null id goes as an empty string.
     */
    fun setUpgradeReservation(idVilla: String, idReservation: String?, idUpgrade: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_SET_HOTEL_HOUSES_UPGRADE,
            mapOf("IDVilla" to idVilla, "IDReserva" to idReservation, "IDUpgrade" to idUpgrade),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    /**
     * post picks postData over getUserAction; it defaults to false, so only calls that pass true
     * use postData.
     */
    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        // Everything in this try runs on the caller's thread; the callback methods run later, when
        // the reply arrives.
        try {
            // Starts from the general user parameters, then adds action, then the call's own keys,
            // so a call key equal to a general one replaces it.
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Example: mapOf("IDReserva" to null) puts IDReserva as "".
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Network failures and non-200 codes both reach the callback as success false
                    // with the message "Error".
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() != 200) {
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    // The body can be read only once, so it is kept as text for both parse
                    // attempts below.
                    val body = response.body()?.string()
                    try {
                        // Parsed straight into the caller's reply type; a body that does not fit
                        // that type throws and falls through to the next attempt.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // Second attempt: parse only the common reply shape to keep the
                            // server's message, returned with success false.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // When neither shape fits, the callback gets a fixed message.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Catches what is thrown while building or enqueuing the request, before any reply;
            // the message carries the throwable's text.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
