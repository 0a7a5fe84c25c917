/*
 * Adapts a Retrofit call that returns a raw body into one KTServerResponse with an untyped payload
 * for the wrapped ResultCallBack. Each outcome (network failure, non-200 status or parse error)
 * ends in a single onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpMemberCallback(private val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<okhttp3.ResponseBody> {
    override fun onFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<okhttp3.ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                // With Any as the argument, Gson leaves the payload in its default JSON shapes,
                // such as maps, lists, strings or doubles.
                val type: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val response = Gson().fromJson(response.body()?.string(), type) as KTServerResponse<Any>
                callback.onResult(response)
            } catch (e : Exception){
                // Malformed JSON lands here, and so does an empty body, because Gson then returns
                // null and the non-null cast throws.
                callback.onResult(KTServerResponse(false, "server Error"))
            }

        }
        else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}
