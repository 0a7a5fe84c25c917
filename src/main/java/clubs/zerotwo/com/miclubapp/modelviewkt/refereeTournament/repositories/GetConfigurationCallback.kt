/*
 * Turns the raw Retrofit reply of a configuration request into a KTServerResponse of
 * RefereeTournamentConfiguration and hands it to the wrapped ResultCallBack. A 200 body is decoded
 * with Gson. If that throws, the same saved text is decoded again so the server's message can be
 * sent with false, and all other outcomes get fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetConfigurationCallback(private val callback: ResultCallBack<KTServerResponse<RefereeTournamentConfiguration>>): Callback<ResponseBody> {

    /**
     * Called when no HTTP response arrived; the throwable is dropped and only the fixed Error text
     * reaches the caller.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so keep it for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<RefereeTournamentConfiguration>>() {}.type
                sr = response.body()?.string()
                val response: KTServerResponse<RefereeTournamentConfiguration> = Gson().fromJson(sr, type)
                // This call sits inside the try, so an exception thrown by the callback itself
                // also runs the fallback, which calls it a second time with false.
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                try {
                    val errorType = object : TypeToken<KTServerResponse<RefereeTournamentConfiguration?>>() {}.type
                    val errorResponse: KTServerResponse<RefereeTournamentConfiguration?> = Gson().fromJson(sr, errorType)
                    callback.onResult(KTServerResponse(false,errorResponse.message))
                }
                catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }

        }else{
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error getting user" ))
        }
    }
}
