/*
 * Reports the result of a set-borrow request to a ResultCallBack as a KTServerResponse with an Any
 * payload. A 200 body is parsed directly with SetBorrowUserValidationType. A null body or a parse
 * failure becomes "server Error", any other status becomes "Error setting user", and a transport
 * failure becomes "Error".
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

class SetBorrowCallback(
    back: ResultCallBack<KTServerResponse<Any>>
) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<Any>>

    init {
        callback = back
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is parsed; other 2xx codes such as 201 are reported as failures.
        if (response.code() == 200) {
            try {
                val response1: KTServerResponse<Any> = Gson().fromJson<KTServerResponse<Any>>(
                    response.body()!!.string(),
                    SetBorrowUserValidationType().type
                )
                callback.onResult(response1)
            } catch (err: Exception) {
                callback.onResult(KTServerResponse<Any>(false, "server Error"))
            }
        } else {
            // The server's error body is read and dropped, so its message never reaches the
            // caller.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse<Any>(false, "Error setting user"))
        }
    }

    /**
     * The Throwable is not forwarded, so callers cannot tell a timeout from another failure.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse<Any>(false, "Error"))
    }
}

class SetBorrowUserValidationType : TypeToken<KTServerResponse<Any>>()
