/*
 * Maps the raw Retrofit reply of a request listing the user's own permission requests onto a
 * KTServerResponse of AuthPermissionsSchoolMyRequest items for the wrapped ResultCallBack. A 200
 * body is read once and parsed as the typed response. If parsing throws, the kept text is parsed
 * again as a response with a String payload so its message still reaches the listener, with a
 * fixed text as the last resort. Network errors and non-200 codes produce fixed texts, so each
 * reply ends in one onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolMyRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthPermissionsSchoolGetMyRequestsCallback (back: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolMyRequest>>>) : Callback<ResponseBody>{

    /**
     * Holds the listener that is given the single outcome of each reply.
     */
    private var callback : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolMyRequest>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The failure reason is not forwarded, so all transport errors reach the listener as false
        // with Error.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<List<AuthPermissionsSchoolMyRequest>>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<List<AuthPermissionsSchoolMyRequest>>>() {}.type

                // The body is readable only once. If it is null or blank, Gson returns null, and
                // the non-null assignment throws into the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Retry as a String payload. For example, text where a request array is
                    // expected breaks the list parse but fits here, keeping the server's message.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolMyRequest>>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Reached for text matching neither shape, including an absent or blank body,
                    // for which this parse also yields null.
                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolMyRequest>>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Every code other than 200, even another success code, is answered with this fixed
            // text.
            callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolMyRequest>>(false,"Error getting user"))
        }
    }

}
