/*
 * Builds each request from the general user parameters plus an action and the call's fields, and
 * enqueues it on MiClubService. The passenger list goes as a GET and the attendance as a POST.
 * Both calls share responseCallback, which parses the body with a Gson type token and falls back
 * to the server's message when the typed parse fails. Exceptions while building or enqueueing
 * reach the caller at once as a failed KTServerResponse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.dataApi.CarpoolPassenger
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Server calls of the carpool attendance screen: a trip's passengers, and the attendance the
 * driver marked.
 */
class CarpoolRepository(private val webservice: MiClubService, private val context: Context) {

    fun getTripPassengersList(idTrip: String, callback: ResultCallBack<KTServerResponse<List<CarpoolPassenger>>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = ClubServicesConstants.SERVER_GET_CARPOOL_LIST_PASSENGERS
            params["IDViaje"] = idTrip
            // The anonymous TypeToken keeps List<CarpoolPassenger> at runtime so Gson builds
            // passenger objects. Their selected stays false until setIsSelectedFromServer is
            // called on each.
            webservice.getUserAction(params).enqueue(responseCallback(object : TypeToken<KTServerResponse<List<CarpoolPassenger>>>() {}.type, callback))
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    /**
     * Sends every passenger with "S" when marked present and "N" otherwise.
     */
    fun setListPassengerAttendance(passengers: List<CarpoolPassenger>, callback: ResultCallBack<KTServerResponse<Any?>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = ClubServicesConstants.SERVER_POST_CARPOOL_LIST_PASSENGERS_ATTENDANCE
            // The whole list goes as one JSON string in Asistentes. For example, passengers 7 and
            // 9 with only the first marked give
            // [{"IDSolicitudViaje":"7","Asistio":"S"},{"IDSolicitudViaje":"9","Asistio":"N"}].
            params["Asistentes"] = Gson().toJson(passengers.map {
                mapOf("IDSolicitudViaje" to it.id, "Asistio" to if (it.selected) "S" else "N")
            })
            webservice.postData(params).enqueue(responseCallback(object : TypeToken<KTServerResponse<Any?>>() {}.type, callback))
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    private fun <T> responseCallback(type: Type, callback: ResultCallBack<KTServerResponse<T>>): Callback<ResponseBody> {
        return object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onResult(KTServerResponse(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A non-200 status is reported as plain "Error", and the error body is not read.
                if (response.code() != 200) {
                    callback.onResult(KTServerResponse(false, "Error"))
                    return
                }
                val body = response.body()?.string()
                try {
                    // If the typed parse throws, a second parse keeps only the server's message;
                    // if that also fails, the caller gets "server Error".
                    callback.onResult(Gson().fromJson(body, type))
                } catch (error: Exception) {
                    try {
                        val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                        callback.onResult(KTServerResponse(false, serverError.message))
                    } catch (error: Exception) {
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
            }
        }
    }
}
