/*
 * Converts the reply of a merchant lookup into a ServerResult carrying WompiData<Merchant> and
 * passes it to the stored ResultCallBack. Transport failures become a fixed error, a 2xx body is
 * parsed with Gson, and non-2xx bodies are mapped to errors, with 403 handled apart from every
 * other status. No state is kept besides the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindMerchantsCallback (back: ResultCallBack<ServerResult<WompiData<Merchant>>>) : Callback<ResponseBody> {

    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    /**
     * The status decides the branch: 200 parses the body, 403 uses mapToUnauthorizedError, and
     * anything else, such as 404 or 500, uses mapToError. Retrofit leaves body() null for non-2xx
     * replies, which is why those branches read errorBody().
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() in 200..299) {
            val mType = object : TypeToken<WompiData<Merchant>>(){}.type
            // string() reads the whole body and closes it, so the body can be read only once per
            // response.
            val element: WompiData<Merchant> = Gson().fromJson(response.body()?.string(), mType)
            callback.onResult(ServerResult.Success(element))
        }
        else {
            if (response.code() == 403) {
                val error = response.errorBody()?.string()?.mapToUnauthorizedError()
                callback.onResult(ServerResult.Error(error!!))
            } else {
                val error = response.errorBody()?.string()?.mapToError()
                callback.onResult(ServerResult.Error(error!!))
            }
        }
    }
}
