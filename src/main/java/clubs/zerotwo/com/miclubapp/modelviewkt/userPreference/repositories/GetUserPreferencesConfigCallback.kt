/*
 * Converts the raw reply of a Retrofit call into a KTServerResponse holding a single
 * UserPreferencesConfiguration and hands it to the wrapped ResultCallBack. A 200 body is parsed by
 * Gson with the PreferencesConfigUserValidation type. When that throws, the same text is parsed as
 * a PreferencesConfigErrorVal payload and its message is returned with a false flag. If that parse
 * also fails, a generic server message is sent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserPreferencesConfigCallback(private val callback: ResultCallBack<in KTServerResponse<UserPreferencesConfiguration>>) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse below
            var body: String? = null
            try {
                val type = PreferencesConfigUserValidation().type
                body = response.body()?.string()
                val response: KTServerResponse<UserPreferencesConfiguration> = Gson().fromJson(body, type)
                callback.onResult(response )
            } catch (e: Exception) {
                try {
                    val type = PreferencesConfigErrorVal().type
                    val response: KTServerResponse<*> = Gson().fromJson(body, type)
                    callback.onResult(KTServerResponse(false,response.message))
                } catch (e: Exception) {
                    // This is reached when the text fits neither shape, for example a non-JSON
                    // page returned with status 200.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
