/*
 * Turns the raw reply of a Retrofit call into a ServerResult for a listener that expects a
 * WompiData<WompiPayResponse>. Retrofit runs either onFailure or onResponse for the call, and each
 * path hands the stored listener a ServerResult. A 2xx body is parsed with Gson, a 403 error body
 * goes through mapToUnauthorizedError, and any other status through mapToWompiError.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToWompiError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExecuteTransactionCallback(back: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) : Callback<ResponseBody> {

    private val callback = back

    /**
     * Reached when no HTTP reply is available, so the Throwable is dropped and the listener gets a
     * fixed connection message.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() in 200..299) {
            // The anonymous TypeToken subclass keeps the nested generic type, so Gson can build
            // WompiData<WompiPayResponse> despite erasure.
            val mType = object : TypeToken<WompiData<WompiPayResponse>>(){}.type
            val element: WompiData<WompiPayResponse> = Gson().fromJson(response.body()?.string(), mType)
            callback.onResult(ServerResult.Success(element))
    } else {
            if (response.code() == 403) {
                val error = response.errorBody()?.string()?.mapToUnauthorizedError()
                callback.onResult(ServerResult.Error(error!!))
            } else {
                val error = response.errorBody()?.string()?.mapToWompiError()
                callback.onResult(ServerResult.Error(error!!))
            }
        }
    }
}
