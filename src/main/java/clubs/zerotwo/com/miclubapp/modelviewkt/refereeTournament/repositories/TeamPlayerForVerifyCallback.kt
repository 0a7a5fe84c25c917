/*
 * Receives the raw Retrofit reply and delivers it to a ResultCallBack as a KTServerResponse
 * listing RefereeTournamentPlayerVerification items. Only status 200 is decoded. On an exception,
 * the kept text is decoded again with nullable type arguments to recover the message, and every
 * other path sends a fixed failure text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamPlayerForVerifyCallback(private val callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>):Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so keep it for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<List<RefereeTournamentPlayerVerification>>>() {}.type
                sr = response.body()?.string()
                val response: KTServerResponse<List<RefereeTournamentPlayerVerification>> = Gson().fromJson(sr, type)
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                try {
                    // Kotlin nullability does not appear in the Java generic signature, so Gson
                    // decodes this with the same List element type as the first attempt.
                    val errorType = object : TypeToken<KTServerResponse<List<RefereeTournamentPlayerVerification?>?>>() {}.type
                    val errorResponse: KTServerResponse<List<RefereeTournamentPlayerVerification?>?> = Gson().fromJson(sr, errorType)
                    // The result carries false and the server's message, even though the body
                    // arrived with status 200.
                    callback.onResult(KTServerResponse(false,errorResponse.message))
                }
                catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }

        }else{
            // A non-200 reply never reaches Gson; its error body is read and only the fixed text
            // is sent.
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error getting user" ))
        }
    }
}
