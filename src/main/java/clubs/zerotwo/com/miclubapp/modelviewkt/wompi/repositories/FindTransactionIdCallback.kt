/*
 * Converts the reply of a transaction lookup by id into a ServerResult holding
 * WompiData<WompiPayResponse> for the stored listener. It parses the same payload type as the
 * transaction-execution callback but maps non-403 errors with mapToError rather than
 * mapToWompiError. Failures without an HTTP reply become a fixed connection error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindTransactionIdCallback (back: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) : Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable){
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any code from 200 to 299 is treated as success, so 200 and 202 both reach the Gson
        // parse.
        if (response.code() in 200..299){
            val mType = object : TypeToken<WompiData<WompiPayResponse>>(){}.type
            val element: WompiData<WompiPayResponse> = Gson().fromJson(response.body()?.string(), mType)
            callback.onResult(ServerResult.Success(element))
        } else {
            // A 403 is kept apart so its error body goes through mapToUnauthorizedError instead of
            // the general mapper.
            if (response.code() == 403) {
                val error = response.errorBody()?.string()?.mapToUnauthorizedError()
                callback.onResult(ServerResult.Error(error!!))
            } else {
                // Every other non-2xx status, such as 404 or 500, is read from errorBody() and
                // turned into an error by mapToError.
                val error =
                    response.errorBody()?.string()?.mapToError()
                callback.onResult(ServerResult.Error(error!!))
            }
        }
    }
}
