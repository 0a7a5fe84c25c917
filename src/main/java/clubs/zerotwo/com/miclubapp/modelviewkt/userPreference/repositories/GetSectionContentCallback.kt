/*
 * Adapts a Retrofit call that returns a raw body into a KTServerResponse carrying a list of
 * UserPreferenceCategory, and delivers it through the wrapped ResultCallBack. A 200 reply is
 * parsed with Gson against the type taken from SectionContentUserValidation. If that throws, the
 * saved text is parsed again as an error payload so the server's message still reaches the caller.
 * Transport failures and other status codes get fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSectionContentCallback(private val callback: ResultCallBack<in KTServerResponse<List<UserPreferenceCategory>>>) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 counts as success, so a 201 or 204 reply goes to the else branch.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse below
            var body: String? = null
            try {

                val type = SectionContentUserValidation().type
                body = response.body()?.string()
                val response: KTServerResponse<List<UserPreferenceCategory>> = Gson().fromJson(body, type)
                callback.onResult(response )

            } catch (e: Exception) {
                try {
                    val type = SectionContentErrorVal().type
                    // This second attempt uses the error shape, and only its message is forwarded,
                    // with a false flag.
                    val response: KTServerResponse<*> = Gson().fromJson(body, type)
                    callback.onResult(KTServerResponse(false,response.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
