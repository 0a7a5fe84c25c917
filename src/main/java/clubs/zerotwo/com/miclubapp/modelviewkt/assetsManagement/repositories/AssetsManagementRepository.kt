/*
 * All three calls go through send, which adds an action name and call-specific values to the
 * general user parameters. It sends them with getUserAction, or with postData when post is true,
 * and parses the body with Gson into the Type the caller passes. Network, status-code and parsing
 * failures are each turned into a KTServerResponse whose success is false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementPay
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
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
 * Server calls of the property administration module: the member's payments, the requests and
 * the member's answer to one. Every outcome reaches the callback as a KTServerResponse.
 */
class AssetsManagementRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * The anonymous TypeToken keeps the full generic type at runtime, so Gson builds
     * AssetManagementPay objects rather than plain maps.
     */
    fun getAssetsManagementPays(callback: ResultCallBack<KTServerResponse<List<AssetManagementPay>?>>) {
        send(ClubServicesConstants.SERVER_GET_ASSETS_MANAGEMENT_PAYS, emptyMap(),
            object : TypeToken<KTServerResponse<List<AssetManagementPay>?>>() {}.type, callback)
    }

    fun getAssetsManagementRequest(callback: ResultCallBack<KTServerResponse<List<AssetManagementRequest>?>>) {
        send(ClubServicesConstants.SERVER_GET_ASSETS_MANAGEMENT_REQUESTS, emptyMap(),
            object : TypeToken<KTServerResponse<List<AssetManagementRequest>?>>() {}.type, callback)
    }

    /**
     * Respuesta is "S" to accept the request and "N" to deny it.
     */
    fun setRequestAnswer(idRequest: String, accept: Boolean, callback: ResultCallBack<KTServerResponse<Any?>>) {
        // The only call sent by POST; the request id and the S or N answer are added to the
        // general parameters.
        send(ClubServicesConstants.SERVER_POST_ASSETS_MANAGEMENT_REQUESTS_ANSWER,
            mapOf("IDSolicitud" to idRequest, "Respuesta" to if (accept) "S" else "N"),
            object : TypeToken<KTServerResponse<Any?>>() {}.type, callback, true)
    }

    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        try {
            val params = context.getGeneralUserRequestParams()
            // action is written after the general parameters and each value after it, so a value
            // with an equal key replaces the earlier entry.
            params["action"] = action
            // A null value is sent as an empty string.
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200, 204 included, is reported as an error without
                    // parsing the body.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        // Gson throws on malformed JSON or on a body that doesn't fit the asked
                        // type, which moves control to the fallbacks below.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // Parsing again with a wildcard type needs only the outer shape, so
                            // the server's message can still reach the caller when its response
                            // part doesn't fit.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // Reached when even the outer shape can't be read.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // A failure while building the parameters or enqueueing reaches the callback at once,
            // on the calling thread, before send returns.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
