/*
 * Reports the outcome of a call whose reply carries no typed payload. A 200 body is decoded with
 * Gson into KTServerResponse of Any and passed on as is. Any exception while reading, decoding or
 * delivering becomes a server Error result, and non-200 statuses or transport failures get fixed
 * messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetMatchResultsCallback(private val callback: ResultCallBack<KTServerResponse<Any>>):Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            try {
                // With Any as the data type, Gson fills the payload with its default structures
                // such as maps, lists, strings or numbers.
                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val response: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(),type)
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                callback.onResult(KTServerResponse(false, "server Error"))
            }

        }else{
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error setting user" ))
        }
    }
}
