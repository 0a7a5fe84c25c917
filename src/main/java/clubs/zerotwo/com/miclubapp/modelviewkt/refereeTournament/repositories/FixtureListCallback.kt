/*
 * Adapts a Retrofit callback on a raw ResponseBody into a ResultCallBack that receives a
 * KTServerResponse holding a list of RefereeFixtureSection. onResponse decodes a 200 body with
 * Gson. If that throws, it falls back to passing on only the server's message, and every other
 * outcome maps to a fixed failure text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FixtureListCallback(private val callback: ResultCallBack<KTServerResponse<List<RefereeFixtureSection>>>):Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200){
            // The body can only be read once, so keep it for the error fallback
            var sr: String? = null
            try {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // builds RefereeFixtureSection objects for the list instead of untyped maps.
                val type = object : TypeToken<KTServerResponse<List<RefereeFixtureSection>>>() {}.type
                sr = response.body()?.string()
                // For an empty or missing body, fromJson returns null and the non-null declaration
                // throws. Control then goes to the fallback, which fails the same way and ends in
                // the server Error result.
                val response: KTServerResponse<List<RefereeFixtureSection>> = Gson().fromJson(sr, type)
                callback.onResult(response)
            }catch (e:java.lang.Exception){
                try {
                    val errorType = object : TypeToken<KTServerResponse<List<RefereeFixtureSection?>?>>() {}.type
                    val errorResponse: KTServerResponse<List<RefereeFixtureSection?>?> = Gson().fromJson(sr, errorType)
                    callback.onResult(KTServerResponse(false,errorResponse.message))
                }
                catch (e:Exception){
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }

        }else{
            // Any status other than 200, including other 2xx codes, ends here. The error body text
            // is read but is not passed on.
            response.errorBody()?.string()

            callback.onResult(KTServerResponse(false, "Error getting user" ))
        }
    }
}
