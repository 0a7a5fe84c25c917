/*
 * Turns the raw HTTP reply of a Retrofit call into a KTServerResponse that carries a
 * CardQRDynamicCode, and hands one result to the wrapped ResultCallBack. Retrofit calls onFailure
 * for transport errors and onResponse otherwise, and each path ends in a single onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.dataApi.CardQRDynamicCode
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DynamicQRCodeCallback(private val callback: ResultCallBack<KTServerResponse<CardQRDynamicCode>>) : Callback<okhttp3.ResponseBody> {
    override fun onFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<okhttp3.ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 is parsed; any other code, even 201, goes to the else branch and yields
        // a failure result.
        if (response.code() == 200) {
            try {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // real CardQRDynamicCode instead of a plain map.
                val type: Type = object : TypeToken<KTServerResponse<CardQRDynamicCode>>() {}.type
                val response = Gson().fromJson(response.body()?.string(), type) as KTServerResponse<CardQRDynamicCode>
                callback.onResult(response)
            } catch (e : Exception){
                callback.onResult(KTServerResponse(false, "server Error"))
            }
        }
        else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}
