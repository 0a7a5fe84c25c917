/*
 * Bridges a Retrofit call returning ResponseBody to a ResultCallBack that expects one
 * RefereeFixtureMatchResult inside a KTServerResponse. Success is decided by status 200 alone. The
 * body text is decoded with Gson, and failures fall through two nested catches that downgrade
 * first to the server's message, then to a fixed one.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchResultsCallback(private val callback: ResultCallBack<KTServerResponse<RefereeFixtureMatchResult>>): Callback<ResponseBody> {
    /**
     * A transport failure such as no connection lands here with a fixed Error text; the cause is
     * not forwarded.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so keep it for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<RefereeFixtureMatchResult>>() {}.type
                // If reading the body throws, sr stays null, so the fallback cannot recover a
                // message and ends in the server Error result.
                sr = response.body()?.string()
                val response: KTServerResponse<RefereeFixtureMatchResult> = Gson().fromJson(sr, type)
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                try {
                    val errorType = object : TypeToken<KTServerResponse<RefereeFixtureMatchResult?>>() {}.type
                    val errorResponse: KTServerResponse<RefereeFixtureMatchResult?> = Gson().fromJson(sr, errorType)
                    callback.onResult(KTServerResponse(false,errorResponse.message))
                }
                catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }

        }else{
            // Every non-200 status gets the same fixed text, whatever the error body contains.
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error getting user" ))
        }
    }
}
