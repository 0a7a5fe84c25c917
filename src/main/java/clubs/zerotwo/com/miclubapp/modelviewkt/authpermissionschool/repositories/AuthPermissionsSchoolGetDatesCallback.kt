/*
 * Converts the raw Retrofit reply of a dates request into a KTServerResponse listing
 * AuthPermissionsSchoolDate values for the wrapped ResultCallBack. On a 200 the body text is read
 * once and parsed with Gson into the typed response. If that throws, the same text is tried as a
 * response with a String payload to keep the server's message, and a fixed text is sent when that
 * also throws. Transport failures and other codes send fixed texts, so every reply ends in one
 * onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolDate
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthPermissionsSchoolGetDatesCallback (back: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolDate>>>) : Callback<ResponseBody>{

    /**
     * Receives one result per reply, either parsed or built with false and a message.
     */
    private var callback : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolDate>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The cause in t is dropped, and only the fixed text Error is sent.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<List<AuthPermissionsSchoolDate>>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<List<AuthPermissionsSchoolDate>>>() {}.type

                // Consumes the body. A missing or blank body leads Gson to return null, which
                // fails the non-null assignment and lands in the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Fallback shape. For example, text where a date array is expected fails the
                    // list parse but fits here, so its message is passed on.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolDate>>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Hit when the text is not JSON of either shape, or when the body is absent or
                    // blank and this parse gives null too.
                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolDate>>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Only 200 is parsed, so any other status, including 204, ends here with a fixed text.
            callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolDate>>(false,"Error getting user"))
        }
    }

}
