/*
 * Delivers the outcome of a Nequi token lookup to a ResultCallBack as a ServerResult wrapping
 * WompiData<WompiToken>. onFailure covers calls that produced no HTTP reply, while onResponse
 * splits on status: 2xx is parsed by Gson, 403 goes to mapToUnauthorizedError, and any other code
 * goes to mapToError. The listener is the only state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindTokenNequiIdCallback (back: ResultCallBack<ServerResult<WompiData<WompiToken>>>) : Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A status of 201 passes this range check and is parsed, while 400 falls to the else
        // branch and, not being 403, is mapped with mapToError.
        if (response.code() in 200..299){
            // The TypeToken captures WompiData<WompiToken> with its type argument, so Gson fills
            // the inner data as a WompiToken.
            val mType = object : TypeToken<WompiData<WompiToken>>(){}.type
            val element: WompiData<WompiToken> = Gson().fromJson(response.body()?.string(), mType)
            callback.onResult(ServerResult.Success(element))
        } else  {
            if (response.code() == 403){
                val error = response.errorBody()?.string()?.mapToUnauthorizedError()
                callback.onResult(ServerResult.Error(error!!))
            } else {
                val error = response.errorBody()?.string()?.mapToError()
                callback.onResult(ServerResult.Error(error!!))
            }
        }
    }
}
