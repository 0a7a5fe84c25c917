/*
 * Maps the raw Retrofit reply of a category configuration request onto a KTServerResponse carrying
 * one AuthPermissionsSchoolCategoryConfig, which it hands to the wrapped ResultCallBack. A 200
 * body is read once into a string and parsed as that typed response. If parsing throws, the saved
 * string is parsed again as a response with a String payload to recover its message, and a fixed
 * text covers the case where that fails too. Network errors and non-200 codes produce fixed texts,
 * so each reply yields one onResult call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthPermissionsSchoolGetCategoryConfigCallback (back: ResultCallBack<KTServerResponse<AuthPermissionsSchoolCategoryConfig>>) : Callback<ResponseBody>{

    /**
     * Holds the listener that receives the one result produced per reply.
     */
    private var callback : ResultCallBack<KTServerResponse<AuthPermissionsSchoolCategoryConfig>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The throwable is not forwarded, so a timeout and a refused connection look the same to
        // the listener.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<AuthPermissionsSchoolCategoryConfig>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<AuthPermissionsSchoolCategoryConfig>>() {}.type

                // The body can be consumed only once. A null or blank string makes Gson return
                // null, and assigning that to the non-null variable throws into the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Retry with a String payload. For example, a reply that carries text where a
                    // config object is expected fails above but parses here, and its message is
                    // forwarded.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<AuthPermissionsSchoolCategoryConfig>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Used when the text matches neither shape, including a missing or blank body,
                    // for which this parse also yields null.
                    callback?.onResult(KTServerResponse<AuthPermissionsSchoolCategoryConfig>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Every status except 200, including 201 or 204, ends here with false and a fixed
            // text.
            callback?.onResult(KTServerResponse<AuthPermissionsSchoolCategoryConfig>(false,"Error getting user"))
        }
    }

}
