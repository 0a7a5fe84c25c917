/*
 * Sends every event-reservation call through one private request helper: each public method adds
 * its own keys to the general user request parameters and picks GET or POST. Places, guest search,
 * the member's reservations and pay info go by getUserAction, while holding a turn, releasing it
 * and storing the reservation go by postData. The reply is parsed by Gson into a KTServerResponse
 * of the type the caller's callback expects, and each failure path answers the callback with
 * success false instead of throwing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.repository

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationTurn
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Event reservations on the club server: the places of an event, holding and releasing them, the
 * guests, the reservation and its pays. The action names of the module come from EventAction.
 */
class EventsRepository(private val webservice: MiClubService, private val context: Context) {

    fun getElementsReservation(action: String, idModule: String, idEvent: String,
                               callback: ResultCallBack<KTServerResponse<EventReservation>>) {
        request(false, callback, action, "IDModulo" to idModule, "IDEvento" to idEvent)
    }

    fun setSeparateTurnReservationEvent(action: String, jsonElements: String, idModule: String, idEvent: String,
                                        callback: ResultCallBack<KTServerResponse<EventReservationTurn>>) {
        request(true, callback, action, "Elementos" to jsonElements, "IDModulo" to idModule, "IDEvento" to idEvent)
    }

    fun setReleaseTurnReservationEvent(action: String, idTurn: String?, idModule: String, idEvent: String,
                                       callback: ResultCallBack<KTServerResponse<EventReservationTurn>>) {
        // A missing turn id is sent as an empty value rather than left out.
        request(true, callback, action, "IDTurnoReservaEvento" to (idTurn ?: ""), "IDModulo" to idModule, "IDEvento" to idEvent)
    }

    fun searchGuestMembers(idModule: String, idEvent: String, text: String, type: Int,
                           callback: ResultCallBack<KTServerResponse<List<EventGuest>>>) {
        // The action is fixed here, unlike the getters that take it from the caller.
        request(false, callback, "getsociosreservaevento", "IDModulo" to idModule, "IDEvento" to idEvent,
            "Texto" to text, "Tipo" to type)
    }

    fun setReservationEvent(idModule: String, idEvent: String, idTurn: String?, jsonGuests: String,
                            callback: ResultCallBack<KTServerResponse<Any>>) {
        request(true, callback, "setreservaevento", "IDModulo" to idModule, "IDEvento" to idEvent,
            "IDTurnoReservaEvento" to (idTurn ?: ""), "Invitados" to jsonGuests)
    }

    fun getReservationsEventsUser(action: String, idEvent: String, idModule: String,
                                  callback: ResultCallBack<KTServerResponse<EventsReservationMember>>) {
        request(false, callback, action, "IDEvento" to idEvent, "IDModulo" to idModule)
    }

    fun getReservationPayInfo(action: String, idModule: String, idEvent: String, idReservation: String?,
                              callback: ResultCallBack<KTServerResponse<PayFormResponse>>) {
        request(false, callback, action, "IDModulo" to idModule, "IDEvento" to idEvent, "IDReserva" to (idReservation ?: ""))
    }

    /**
     * Inline and reified so that the TypeToken below is built at each call site with the concrete
     * T; otherwise Gson would only see the type variable and could not build the caller's model
     * classes.
     */
    private inline fun <reified T> request(post: Boolean, callback: ResultCallBack<KTServerResponse<T>>,
                                           action: String, vararg values: Pair<String, Any>) {
        val type = object : TypeToken<KTServerResponse<T>>() {}.type
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Added after the action, so these keys overwrite any key of the same name from the
            // general parameters.
            values.forEach { (key, value) -> params[key] = value }
            val call = if (post) webservice.postData(params) else webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200 counts as failure, including other 2xx codes.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    // A body that is null, empty or not valid JSON for the type ends as null here
                    // and becomes the "server Error" response below.
                    val result: KTServerResponse<T>? = try {
                        Gson().fromJson(response.body()?.string(), type)
                    } catch (e: Exception) {
                        null
                    }
                    callback.onResult(result ?: KTServerResponse(false, "server Error"))
                }
            })
        } catch (e: Throwable) {
            // Reached when building the parameters or the call throws; the exception text goes
            // into the message.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
