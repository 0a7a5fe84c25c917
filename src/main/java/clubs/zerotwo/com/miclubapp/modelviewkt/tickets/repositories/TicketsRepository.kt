/*
 * Fetches the tickets module's settings and the member's books of turns from the club server. Both
 * public calls go through request. request adds the action to the user's general parameters, sends
 * a GET and parses the reply with Gson into the type the caller's callback expects.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubServiceBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketsReservationsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The tickets of services module on the club server: its settings and the member's books of
 * turns with their movements.
 */
class TicketsRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * The response of the reply is parsed as a list of settings objects.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<MutableList<KTClubTicketsReservationsConfig>>>) {
        request(callback, "getconfiguraciontaloneras")
    }

    fun getServicesTicketsStateAccount(callback: ResultCallBack<KTServerResponse<List<KTClubServiceBuyTicket>?>>) {
        request(callback, "getestadocuentataloneras")
    }

    /**
     * T is reified in an inline function so the TypeToken keeps the real type at each call site,
     * such as KTServerResponse<MutableList<KTClubTicketsReservationsConfig>>. With an erased T,
     * Gson would have no element type to build.
     */
    private inline fun <reified T> request(callback: ResultCallBack<KTServerResponse<T>>, action: String) {
        val type = object : TypeToken<KTServerResponse<T>>() {}.type
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    // A parse error and a null body (which Gson turns into null) both end as
                    // success false with "server Error".
                    val result: KTServerResponse<T>? = try {
                        Gson().fromJson(response.body()?.string(), type)
                    } catch (e: Exception) {
                        null
                    }
                    callback.onResult(result ?: KTServerResponse(false, "server Error"))
                }
            })
        } catch (e: Throwable) {
            // Covers failures before enqueueing, and puts the throwable's text in the message.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
