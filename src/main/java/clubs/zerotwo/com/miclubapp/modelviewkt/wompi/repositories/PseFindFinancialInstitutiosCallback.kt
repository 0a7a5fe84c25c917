/*
 * Fetches the PSE financial institution list for the listener, wrapping the parsed reply as
 * ServerResult<WompiData<List<PSEFinancialInstitutions>>>. The flow matches the other callbacks:
 * onFailure gives a fixed connection error, and onResponse parses 2xx bodies with Gson, maps 403
 * error bodies with mapToUnauthorizedError and maps all other statuses with mapToWompiError.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.PSEFinancialInstitutions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToWompiError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PseFindFinancialInstitutiosCallback (back: ResultCallBack<ServerResult<WompiData<List<PSEFinancialInstitutions>>>>) : Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() in 200..299){
            // The TypeToken keeps both type levels, WompiData and the List inside it, so Gson
            // builds each element as a PSEFinancialInstitutions object.
            val mType = object : TypeToken<WompiData<List<PSEFinancialInstitutions>>>(){}.type
            val element: WompiData<List<PSEFinancialInstitutions>> = Gson().fromJson(response.body()?.string(), mType)
            callback.onResult(ServerResult.Success(element))
        } else {
            // A 403 reply is told apart from other failures, so an unauthorized request gets its
            // own error mapping, while codes like 400 or 500 use mapToWompiError.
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
