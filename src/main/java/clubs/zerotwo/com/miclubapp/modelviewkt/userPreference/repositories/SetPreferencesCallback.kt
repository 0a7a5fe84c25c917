/*
 * Delivers the result of a Retrofit call that saves user preferences as a KTServerResponse<Any>
 * through the wrapped ResultCallBack. Gson parses a 200 body with the SetPreferencesUserValidation
 * type. Parse exceptions, transport failures and non-200 codes each map to a fixed failure message
 * with a false flag, and no error payload is read.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetPreferencesCallback(private val callback: ResultCallBack<in KTServerResponse<Any>>) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                val type = SetPreferencesUserValidation().type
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
