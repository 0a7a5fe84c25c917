/*
 * Converts a raw Retrofit body into a KTServerResponse holding a list of RefereeFixtureFilter for
 * a ResultCallBack. onResponse only reads a body with status 200 and decodes it with Gson through
 * a TypeToken. On any decoding or delivery exception, it decodes the saved text once more and
 * passes on just its message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureFilter
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFilterFixtureListCallback(private val callback: ResultCallBack<KTServerResponse<List<RefereeFixtureFilter>>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so keep it for the error fallback
            var sr: String? = null
            try {
                // Capturing the generic type here lets Gson create RefereeFixtureFilter elements
                // rather than generic maps inside the list.
                val type = object : TypeToken<KTServerResponse<List<RefereeFixtureFilter>>>() {}.type
                sr = response.body()?.string()
                val response: KTServerResponse<List<RefereeFixtureFilter>> = Gson().fromJson(sr, type)
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                try {
                    val errorType = object : TypeToken<KTServerResponse<List<RefereeFixtureFilter>?>>() {}.type
                    // Only message is taken from this second parse; its data is discarded and
                    // false is sent. If this parse also throws or returns null, the next catch
                    // reports server Error.
                    val errorResponse: KTServerResponse<List<RefereeFixtureFilter>?> = Gson().fromJson(sr, errorType)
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
