/*
 * Turns a Retrofit raw-body callback into a ResultCallBack that receives a KTServerResponse
 * holding SearchModuleResponse items. A 200 body is parsed with Gson against the full generic
 * type; if that fails, the same text is reparsed only for its message, and if that also fails a
 * fixed error is used. Network failures and other status codes yield fixed failure responses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindContentAppCallback(val callback: ResultCallBack<KTServerResponse<List<SearchModuleResponse>>>):Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is parsed; a 201 or 204 falls to the else branch and gets the fixed
        // message.
        if (response.code() == 200) {
            // The body can only be read once, so its text is kept for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<List<SearchModuleResponse>>>() {}.type
                val gson = Gson()
                sr = response.body()?.string()
                val respToken: KTServerResponse<List<SearchModuleResponse>> = gson.fromJson(sr, type)
                callback.onResult(respToken)
            } catch (e: Exception) {
                try {
                    // Fall back to reading only the server's error message
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    // Parsing as KTServerResponse<Any> accepts any payload shape, so a body whose
                    // data doesn't fit the list type can still yield its message.
                    val resp: KTServerResponse<*> = Gson().fromJson(sr, type)
                    callback.onResult(KTServerResponse(false, resp.message))
                } catch (e: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
