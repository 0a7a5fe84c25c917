/*
 * Builds a parameter map for each schedule action with the action name and its ids. It then hands
 * the request and its expected Gson type to the private enqueue helper. That helper turns each
 * outcome (network failure, non-200 status, unreadable body or parsed body) into one callback
 * call. Reads go through getUserAction and writes through postData.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KtClubMyReservationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The staff schedule actions of MiClubService: a reservation of the schedule, its presence and the
 * extra elements assigned to one person. Every outcome reaches the callback as a
 * KTServerResponse; failures come as KTServerResponse(false, message).
 */
class ScheduleRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    fun getReservationEmployeeById(idMember: String?, idReservation: String?,
                                   callback: ResultCallBack<KTServerResponse<List<KtClubMyReservationServer>>>) {
        // Exceptions thrown while building or enqueueing become a failed response with the
        // exception's text. Later failures arrive through enqueue's callback instead.
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getreservasocio"
            // Null ids are sent as empty values, so both keys are always present.
            params["IDSocio"] = idMember ?: ""
            params["IDReserva"] = idReservation ?: ""
            enqueue(webservice.getUserAction(params),
                object : TypeToken<KTServerResponse<List<KtClubMyReservationServer>>>() {}.type, callback)
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Marks whether the holder came (checked) with a comment, and whether each guest came as its
     * assistReservation flag says.
     */
    fun setPresenceAction(reservation: KtClubMyReservationServer, checked: Boolean, comment: String?,
                          callback: ResultCallBack<KTServerResponse<Any?>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setreservacumplida"
            params["IDReserva"] = reservation.idReservation ?: ""
            params["IDSocio"] = reservation.idMember ?: ""
            params["Cumplida"] = if (checked) "S" else "N"
            params["Observaciones"] = comment ?: ""
            // Sends one JSON object per guest, in guest order. Guests g1 (came) and g2 (did not)
            // give
            // [{"IDReservaGeneralInvitado":"g1","Cumplida":"S"},{"IDReservaGeneralInvitado":"g2","Cumplida":"N"}].
            // A null guest list sends [].
            params["InvitadosCumplida"] = Gson().toJson(reservation.guests.orEmpty().map {
                mapOf("IDReservaGeneralInvitado" to it.idGuestReservation, "Cumplida" to if (it.assistReservation) "S" else "N")
            })
            enqueue(webservice.postData(params), object : TypeToken<KTServerResponse<Any?>>() {}.type, callback)
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Assigns an extra element to the holder of a reservation, or to one of its guests when
     * idGuestReservation is given: the chosen element (idExtraElement) or a typed one (extraStr).
     */
    fun setElementIndividually(idReservation: String, idMember: String, idGuestReservation: String?,
                               idExtraElement: String?, extraStr: String?,
                               callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setelementoadicionalasignadoagendaindividual"
            params["IDReserva"] = idReservation
            params["IDSocio"] = idMember
            // Absent values go as empty strings, so every key is sent whichever of element, text
            // or guest is used.
            params["IDReservaGeneralInvitado"] = idGuestReservation ?: ""
            params["IDElementoAdicional"] = idExtraElement ?: ""
            params["TextoElementoAdicional"] = extraStr ?: ""
            enqueue(webservice.postData(params), object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * T is not checked against type, so the caller must pass a TypeToken type that matches the
     * callback; the parsed object is used unchecked.
     */
    private fun <T> enqueue(request: Call<ResponseBody>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        request.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onResult(KTServerResponse(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() != 200) {
                    response.errorBody()?.string()
                    // Every non-200 status gives this same message, whichever action was called.
                    callback.onResult(KTServerResponse(false, "Error getting user"))
                    return
                }
                val result: KTServerResponse<T>? = try {
                    // A null body makes Gson return null, and a body that does not fit the type
                    // throws. Both cases end in the fallback below.
                    Gson().fromJson(response.body()?.string(), type)
                } catch (e: Exception) {
                    null
                }
                callback.onResult(result ?: KTServerResponse(false, "server Error"))
            }
        })
    }
}
