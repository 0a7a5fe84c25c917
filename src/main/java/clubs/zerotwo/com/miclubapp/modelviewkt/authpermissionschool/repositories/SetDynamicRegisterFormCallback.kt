/*
 * Parses a 200 response body as an untyped KTServerResponse and passes it to the wrapped
 * ResultCallBack. Failures, other statuses and text that cannot be parsed become a response built
 * with false and a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetDynamicRegisterFormCallback(
        val callback: ResultCallBack<KTServerResponse<Any>>
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is parsed, so any other status, including other 2xx codes, goes to the
        // else branch.
        if (response.code() == 200) {
            try {
                val typ = object : TypeToken<KTServerResponse<Any>>() {}.type
                callback.onResult(Gson().fromJson(response?.body()?.string(), typ))
            } catch (e: Exception) {
                   callback.onResult(KTServerResponse(false, "server Error"))
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}
