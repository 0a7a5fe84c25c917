/*
 * Runs the three searches through one private find; each public method only picks the server
 * action and a Gson type for the result list. find adds the action and the search text (as "Tag")
 * to the member's general request parameters, enqueues getUserAction and parses the body into a
 * KTServerResponse of that type. A network failure, a status other than 200, a parse error, or an
 * exception while building or enqueuing the call each reach the callback as a response built from
 * false and a short message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.ContractorFinded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV1Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV2Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Looks up the member's earlier guests and contractors whose name or document holds the text.
 */
class GuestsContractorsSearchRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * The anonymous TypeToken subclass keeps the full generic type at runtime, which find cannot
     * rebuild from its erased T.
     */
    fun findGuestsV1(filter: String, callback: ResultCallBack<KTServerResponse<List<GuestV1Finded>>>) =
        find(ClubServicesConstants.SERVER_GET_SEARCH_GUESTS_V1, filter,
            object : TypeToken<KTServerResponse<List<GuestV1Finded>>>() {}.type, callback)

    fun findGuestsV2(filter: String, callback: ResultCallBack<KTServerResponse<List<GuestV2Finded>>>) =
        find(ClubServicesConstants.SERVER_GET_SEARCH_GUESTS_V2, filter,
            object : TypeToken<KTServerResponse<List<GuestV2Finded>>>() {}.type, callback)

    fun findContractor(filter: String, callback: ResultCallBack<KTServerResponse<List<ContractorFinded>>>) =
        find(ClubServicesConstants.SERVER_GET_SEARCH_CONTRACTOR, filter,
            object : TypeToken<KTServerResponse<List<ContractorFinded>>>() {}.type, callback)

    /**
     * T only ties the callback's type to the caller. Gson parses into the passed Type, so the two
     * must describe the same class.
     */
    private fun <T> find(action: String, filter: String, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"] = action
            params["Tag"] = filter
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any other code, including other 2xx codes, is reported as "Error" without
                    // reading the body.
                    if (response.code() != 200) {
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    try {
                        // Malformed JSON makes Gson throw, which the catch below turns into
                        // "server Error".
                        callback.onResult(Gson().fromJson(response.body()?.string(), type))
                    } catch (error: Exception) {
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
            })
        } catch (error: Throwable) {
            // Only failures raised while building the parameters or enqueuing land here, and the
            // exception's text is appended to the message.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
