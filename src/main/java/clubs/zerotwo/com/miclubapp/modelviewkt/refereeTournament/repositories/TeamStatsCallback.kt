/*
 * Decodes the reply of a Retrofit request into a KTServerResponse holding RefereeFixtureTeam
 * entries and passes it to the wrapped ResultCallBack. The outer try handles the normal decode.
 * The inner try reuses the saved text to salvage the server message, and the innermost catch
 * supplies a fixed text, so every branch ends in a call to the callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamStatsCallback(private val callback: ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 counts as success; a 201 or 204, for example, goes to the else branch
        // with its fixed message.
        if (response.code() == 200){
            // The body can only be read once, so keep it for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<List<RefereeFixtureTeam>>>() {}.type
                sr = response.body()?.string()
                val response: KTServerResponse<List<RefereeFixtureTeam>> = Gson().fromJson(sr, type)
                // The local response shadows the Retrofit parameter, so inside this block the name
                // means the decoded object.
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                try {
                    val errorType = object : TypeToken<KTServerResponse<List<RefereeFixtureTeam?>?>>() {}.type
                    val errorResponse: KTServerResponse<List<RefereeFixtureTeam?>?> = Gson().fromJson(sr, errorType)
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
