/*
 * Handles the reply of a card tokenization request, handing the listener a ServerResult that holds
 * a WompiCardToken. Unlike the other callbacks, the success body is parsed straight into
 * WompiCardToken without a WompiData wrapper. Non-2xx replies are mapped from the error body, 403
 * by mapToUnauthorizedError and every other status by mapToWompiError.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCardToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToWompiError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenCardCallback (back: ResultCallBack<ServerResult<WompiCardToken>>) : Callback<ResponseBody> {

    private val callback = back


    /**
     * Called when the request yields no HTTP reply, and it reports a fixed connection error
     * whatever the Throwable holds.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable){
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 2xx status such as 200 or 201 counts as a created token and its body is parsed with
        // Gson.
        if (response.code() in 200..299){
            val mType = object : TypeToken<WompiCardToken>(){}.type
            val element: WompiCardToken = Gson().fromJson(response.body()?.string(), mType)
            callback.onResult(ServerResult.Success(element))
        } else  {
            if (response.code() == 403){
                val error = response.errorBody()?.string()?.mapToUnauthorizedError()
                callback.onResult(ServerResult.Error(error!!))
            } else {
                val error = response.errorBody()?.string()?.mapToWompiError()
                callback.onResult(ServerResult.Error(error!!))
            }
        }
    }


}
