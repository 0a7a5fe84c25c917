/*
 * Turns the raw Retrofit reply of an address request into a KTServerResponse holding a list of
 * AuthPermissionsSchoolAddress and passes it to the wrapped ResultCallBack. A 200 body is first
 * parsed as the full typed response. If that throws, the same saved text is parsed again with a
 * String payload so the server's message can still be passed on, and if that also throws a fixed
 * text is sent. Network failures and non-200 codes get fixed texts too, so each reply ends in
 * exactly one onResult call.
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

class AuthPermissionsSchoolGetAddressCallback (back: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolAddress>>>) : Callback<ResponseBody>{

    /**
     * Receives the single result of each reply, whether it was parsed or is a fixed error.
     */
    private var callback : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolAddress>>>? = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is not passed on, so the listener only sees false with the text Error.
        callback?.onResult(KTServerResponse(false,"Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        if (response.code() == 200) {
            var usersResponse: KTServerResponse<List<AuthPermissionsSchoolAddress>>
            // The body can only be read once, so it is kept for the error parsing
            var sr: String? = null

            try {
                val userValidation = object : TypeToken<KTServerResponse<List<AuthPermissionsSchoolAddress>>>() {}.type

                // A missing body gives null here, and Gson also returns null for blank text.
                // Assigning that to the non-null variable throws, so both cases reach the catch.
                sr = response.body()?.string()
                usersResponse =
                        Gson().fromJson(sr,userValidation)
                callback?.onResult(usersResponse)

            }catch (err : Exception){
                try {
                    // Second pass. For example, a reply whose payload is text instead of an
                    // address array fails the list parse but fits this String shape, and its
                    // message is forwarded.
                    val errorVal = object : TypeToken<KTServerResponse<String>>() {}.type
                    val usersResponseError : KTServerResponse<String> =
                            Gson().fromJson(sr,errorVal)

                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolAddress>>(false,usersResponseError.message))
                }catch (err : Exception){
                    // Reached when the text is not JSON of either shape, or when it is absent or
                    // blank, because the error parse then yields null as well.
                    callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolAddress>>(false,"server Error"))
                }
            }
        } else {
            response.errorBody()?.string()

            // Any code other than 200, including other 2xx codes such as 204, ends here with false
            // and a fixed text.
            callback?.onResult(KTServerResponse<List<AuthPermissionsSchoolAddress>>(false,"Error getting user"))
        }
    }

}
