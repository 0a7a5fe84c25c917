/*
 * Reports the result of a set-return request to a ResultCallBack as a KTServerResponse with an Any
 * payload. A 200 body is parsed with SetReturnUserValidationType. A null body or a bad parse gives
 * "server Error", any other status gives "Error setting user" (the same text SetBorrowCallback
 * uses), and a transport failure gives "Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetReturnCallback(
    back: ResultCallBack<KTServerResponse<Any>>
) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<Any>>

    init {
        callback = back
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any status other than exactly 200, including other 2xx codes, falls to the else branch.
        if (response.code() == 200) {
            try {
                val response1: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(
                    response.body()!!.string(),
                    SetReturnUserValidationType().type
                )
                callback.onResult(response1)
            } catch (err: Exception) {
                callback.onResult(KTServerResponse<Any>(false, "server Error"))
            }
        } else {
            // The error body is consumed and ignored, and only the fixed text is reported.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse<Any>(false, "Error setting user"))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse<Any>(false, "Error"))
    }
}

/**
 * The subclass keeps the generic KTServerResponse<Any> type so Gson can build that shape.
 */
class SetReturnUserValidationType : TypeToken<KTServerResponse<Any>>()
