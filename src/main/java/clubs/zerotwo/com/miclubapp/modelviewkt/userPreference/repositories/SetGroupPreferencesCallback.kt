/*
 * Reports the outcome of a Retrofit call that saves group preferences. A 200 body is parsed with
 * Gson using the SetGroupUserValidation type into a KTServerResponse<Any> and passed to the
 * wrapped ResultCallBack. Unlike the read callbacks, there is no second parse for an error
 * payload, so any parse exception becomes a generic message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetGroupPreferencesCallback(private val callback: ResultCallBack<in KTServerResponse<Any>>) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                val type = SetGroupUserValidation().type
                val response: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), type)
                callback.onResult(response )
            } catch (e: Exception) {
                callback.onResult(KTServerResponse(false, "server Error"))
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}
