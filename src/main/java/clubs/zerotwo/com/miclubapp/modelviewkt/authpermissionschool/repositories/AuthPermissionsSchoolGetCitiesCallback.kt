/*
 * Converts the raw Retrofit reply of a city request into a KTServerResponse listing
 * AuthPermissionsSchoolCity entries for the wrapped ResultCallBack. On status 200 the body is read
 * once and parsed with Gson as the typed response. A parse that throws triggers a second parse of
 * the same text as a response with a String payload so the server's message is kept, and a fixed
 * text is sent if that fails too. Transport failures and other codes report fixed texts, so each
 * reply leads to one onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthPermissionsSchoolGetCitiesCallback (back: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCity>>>) : Callback<ResponseBody>{

    /**
     * Destination of the single result built for each reply.
     */
    private var callback : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCity>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The failure cause is discarded, and only false with the text Error is sent.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<List<AuthPermissionsSchoolCity>>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<List<AuthPermissionsSchoolCity>>>() {}.type

                // This consumes the body. When it is missing or blank, Gson returns null, and the
                // non-null assignment then throws into the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Fallback parse. For example, text in place of a city array breaks the list
                    // parse but fits this String shape, so the message survives.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolCity>>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Reached for text that fits neither shape, or for an absent or blank body,
                    // where this parse also gives null.
                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolCity>>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Only 200 is treated as parseable, so every other code gets this fixed text whatever
            // its body holds.
            callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolCity>>(false,"Error getting user"))
        }
    }

}
