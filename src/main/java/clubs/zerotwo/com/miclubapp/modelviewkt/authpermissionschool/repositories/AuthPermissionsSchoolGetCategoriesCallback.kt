/*
 * Converts the raw Retrofit reply of a category request into a KTServerResponse listing
 * AuthPermissionsSchoolCategory items for the wrapped ResultCallBack. On a 200 the body text is
 * read once and parsed as the typed response. When that parse throws, the same text is tried as a
 * response with a String payload so its message reaches the listener, and a fixed text is used
 * when neither shape fits. Transport failures and other status codes send fixed texts, so the
 * listener always hears back once per reply.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthPermissionsSchoolGetCategoriesCallback (back: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCategory>>>) : Callback<ResponseBody>{

    /**
     * Gets exactly one result per reply, either the parsed response or a response built with false
     * and a message.
     */
    private var callback : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCategory>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Only the fixed text Error is reported, and the cause in t is dropped.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<List<AuthPermissionsSchoolCategory>>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<List<AuthPermissionsSchoolCategory>>>() {}.type

                // Reading string() consumes the body. A null or blank result makes Gson return
                // null, which fails the non-null assignment and jumps to the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Fallback shape. For example, a payload of text where a category array is
                    // expected breaks the first parse but parses here, keeping the server's
                    // message.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolCategory>>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Hit for text that is not valid JSON of either shape, or for an absent or
                    // blank body, since the fallback parse then yields null too.
                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolCategory>>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Only status 200 is parsed, so any other code, even another success code, gets this
            // fixed text.
            callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolCategory>>(false,"Error getting user"))
        }
    }

}
