/*
 * Turns a Retrofit call's raw response body into a KTServerResponse of
 * AuthPermissionsSchoolAddress and hands it to the wrapped ResultCallBack. A network failure, any
 * status other than 200, or text that fits neither the typed nor an untyped KTServerResponse is
 * reported through the same callback as a response built with false and a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetAddressCallback(
    val callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolAddress>>
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // The status must be exactly 200, so other 2xx codes such as 201 take the else branch.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var sr: String? = null
            try {
                val typ = object : TypeToken<KTServerResponse<AuthPermissionsSchoolAddress>>() {}.type
                sr = response?.body()?.string()
                callback.onResult(Gson().fromJson(sr, typ))
            } catch (e: Exception) {
                // The untyped retry keeps the server's message when only the address payload
                // failed to map, and a false flag replaces the server's own.
                try {
                    val error: KTServerResponse<Any> =
                        Gson().fromJson(sr, object : TypeToken<KTServerResponse<Any>>() {}.type)
                    callback.onResult(KTServerResponse(false, error.message))

                } catch (e: java.lang.Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error text is consumed but not used, so the caller never sees the server's error
            // detail.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
