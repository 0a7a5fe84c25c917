/*
 * Requests the club's weather through the generic user-action endpoint, sending the member's usual
 * request parameters plus an action name. The call is enqueued with Retrofit and the raw body is
 * parsed by Gson. A transport failure, a non-200 status, an unparsable body and an exception while
 * building the request each end in a KTServerResponse given to the callback, with success false
 * and a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the club's server for its weather.
 */
class WeatherRepository(private val webservice: MiClubService, private val context: Context) {

    fun getWeather(callback: ResultCallBack<KTServerResponse<WeatherForecast>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = ClubServicesConstants.SERVER_GET_WEATHER_CONFIG
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any code other than 200, even another 2xx, is reported with a fixed message.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting weather"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        // The typed parse comes first. If the data part does not fit
                        // WeatherForecast, the body is read again untyped just to keep the
                        // server's message. A body that is not such JSON at all gets a fixed text.
                        callback.onResult(Gson().fromJson(body, object : TypeToken<KTServerResponse<WeatherForecast>>() {}.type))
                    } catch (error: Exception) {
                        try {
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<Any>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Exceptions while building or enqueueing the call, such as reading the member's
            // parameters, become a failed response carrying the throwable's text.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
