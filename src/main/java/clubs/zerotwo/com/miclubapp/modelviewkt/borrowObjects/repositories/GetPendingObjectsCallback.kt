/*
 * Turns the raw reply to a pending-objects request into a KTServerResponse holding a list of
 * BorrowObjectsBorrowItem and passes it to the given ResultCallBack. A 200 body is parsed with the
 * list type. If that fails, the same text is parsed again with an Any payload only to recover its
 * message. Every other outcome reaches onResult as a response built with false and a fixed text.
 * The two TypeToken subclasses give Gson the full generic types at runtime.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPendingObjectsCallback(
    back: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>>
) : Callback<ResponseBody> {
    private val callback: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>>

    init {
        callback = back
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 counts as success, so a 201 or 204 takes the else branch.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parse
            var bodyString: String? = null
            try {
                // If the body is null, the !! throws before bodyString is set. The fallback then
                // gets null, Gson returns null for it, and the second catch reports "server
                // Error".
                bodyString = response.body()!!.string()
                val response1: KTServerResponse<List<BorrowObjectsBorrowItem>> =
                    Gson().fromJson<KTServerResponse<List<BorrowObjectsBorrowItem>>>(
                        bodyString,
                        GetPendingObjectsUserValidationType().type
                    )
                callback.onResult(response1)
            } catch (err: Exception) {
                try {
                    val errResponse: KTServerResponse<Any> =
                        Gson().fromJson<KTServerResponse<Any>>(
                            bodyString,
                            GetPendingObjectsErrorValType().type
                        )
                    callback.onResult(KTServerResponse<List<BorrowObjectsBorrowItem>>(false, errResponse.message))
                } catch (err2: Exception) {
                    callback.onResult(KTServerResponse<List<BorrowObjectsBorrowItem>>(false, "server Error"))
                }
            }
        } else {
            // The error body is read and discarded, so the caller sees only the fixed text.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse<List<BorrowObjectsBorrowItem>>(false, "Error getting user"))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse<List<BorrowObjectsBorrowItem>>(false, "Error"))
    }
}

/**
 * An anonymous TypeToken subclass keeps the List<BorrowObjectsBorrowItem> type argument, which a
 * plain class literal would lose to erasure.
 */
class GetPendingObjectsUserValidationType : TypeToken<KTServerResponse<List<BorrowObjectsBorrowItem>>>()

class GetPendingObjectsErrorValType : TypeToken<KTServerResponse<Any>>()
