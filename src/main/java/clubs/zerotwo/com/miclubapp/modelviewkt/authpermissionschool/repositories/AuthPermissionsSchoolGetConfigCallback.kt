/*
 * Turns the raw Retrofit reply of a configuration request into a KTServerResponse carrying one
 * AuthPermissionsSchoolConfig and passes it to the wrapped ResultCallBack. A 200 body is read once
 * and parsed as the typed response. When that throws, the saved text is parsed as a response with
 * a String payload so its message can be relayed, and a fixed text is used when that fails as
 * well. Network failures and non-200 codes send fixed texts, so the listener gets one result per
 * reply.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthPermissionsSchoolGetConfigCallback (back: ResultCallBack<KTServerResponse<AuthPermissionsSchoolConfig>>) : Callback<ResponseBody>{

    /**
     * Listener that receives the single outcome of each reply.
     */
    private var callback : ResultCallBack<KTServerResponse<AuthPermissionsSchoolConfig>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is not passed on; the listener sees only false and Error.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<AuthPermissionsSchoolConfig>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<AuthPermissionsSchoolConfig>>() {}.type

                // string() drains the body. Null or blank text makes Gson return null, and the
                // non-null assignment then throws into the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Second try. For example, a payload of text where a config object is expected
                    // fails above but parses here, and its message is forwarded.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<AuthPermissionsSchoolConfig>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Used for text that fits neither shape, or for an absent or blank body, since
                    // this parse also returns null then.
                    callback?.onResult(KTServerResponse<AuthPermissionsSchoolConfig>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Any status besides 200, including other success codes, is reported with this fixed
            // text.
            callback?.onResult(KTServerResponse<AuthPermissionsSchoolConfig>(false,"Error getting user"))
        }
    }

}
