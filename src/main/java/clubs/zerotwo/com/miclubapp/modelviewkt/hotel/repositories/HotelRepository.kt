/*
 * Fetches the member's hotel reservation history. getHistoryReservations adds the action and the
 * date to the general user parameters, enqueues getUserAction and parses the body with Gson into a
 * KTServerResponse of a HotelHistory list. Network failures, non-200 codes, parse errors and
 * exceptions while building or enqueuing each reach the callback as a failed response with a short
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi.HotelHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Server calls of the hotel screens written in Kotlin. Every outcome reaches the callback as a
 * KTServerResponse.
 */
class HotelRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * The member's past reservations; an empty or null date asks for all of them.
     */
    fun getHistoryReservations(date: String?, callback: ResultCallBack<KTServerResponse<List<HotelHistory>>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = ClubServicesConstants.SERVER_GET_HOTEL_HISTORY
            // "Fecha" is always sent; a null date becomes an empty string.
            params["Fecha"] = date ?: ""
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() != 200) {
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    // The body is read here, before parsing, because an OkHttp ResponseBody can be
                    // consumed only once.
                    val body = response.body()?.string()
                    try {
                        // The anonymous TypeToken keeps the generic List<HotelHistory> type that
                        // Gson needs at runtime.
                        callback.onResult(Gson().fromJson(body, object : TypeToken<KTServerResponse<List<HotelHistory>>>() {}.type))
                    } catch (error: Exception) {
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
            })
        } catch (error: Throwable) {
            // Only exceptions raised before the call is queued are caught here; the Retrofit
            // callbacks run later, outside this try.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
