/*
 * Reads the raw body of a Retrofit call for preference groups and passes a KTServerResponse
 * holding a list of UserPreferenceGroup to the wrapped ResultCallBack. Gson parses a 200 reply
 * using the type from SectionGroupsUserValidation. If that throws, the kept text is retried with
 * the SectionGroupsErrorVal type and only its message is forwarded. Network failures and non-200
 * codes produce fixed messages instead.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSectionGroupsCallback(private val callback: ResultCallBack<in KTServerResponse<List<UserPreferenceGroup>>>) :
    Callback<ResponseBody> {
    /**
     * The Throwable is dropped, so a timeout and a lost connection reach the caller as the same
     * text.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse below
            var body: String? = null
            try {
                val type = SectionGroupsUserValidation().type
                body = response.body()?.string()
                val response: KTServerResponse<List<UserPreferenceGroup>> = Gson().fromJson(body, type)
                callback.onResult(response )
            } catch (e: Exception) {
                try {
                    val type = SectionGroupsErrorVal().type
                    val response: KTServerResponse<*> = Gson().fromJson(body, type)
                    callback.onResult(KTServerResponse(false,response.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // string() reads the error body to its end and closes it, and its content is
            // discarded.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
