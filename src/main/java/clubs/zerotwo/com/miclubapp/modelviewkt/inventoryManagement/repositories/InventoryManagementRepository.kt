/*
 * Sends the inventory module's requests and turns each reply into a KTServerResponse for the
 * caller's callback. The four public methods differ only in the action name, the extra parameters
 * and the Gson type of the expected reply. All of them go through send, which adds the user's
 * general request parameters and the action and enqueues the call. send then reports success, HTTP
 * errors, unreadable bodies and failures through that same callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementObjectSection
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
 * Server calls of the inventory management module: configuration, categories and a category's
 * pending and delivered objects. Every outcome reaches the callback as a KTServerResponse.
 */
class InventoryManagementRepository(service: MiClubService, private val context: Context) {

    private val webservice = service

    fun getConfiguration(callback: ResultCallBack<KTServerResponse<InventoryManagementConfiguration>>) {
        send(ClubServicesConstants.SERVER_GET_INVENTORY_MANAGEMENT_CONFIG, emptyMap(),
            object : TypeToken<KTServerResponse<InventoryManagementConfiguration>>() {}.type, callback)
    }

    fun getCategoryList(callback: ResultCallBack<KTServerResponse<List<InventoryManagementCategory>>>) {
        send(ClubServicesConstants.SERVER_GET_INVENTORY_MANAGEMENT_CATEGORY, emptyMap(),
            object : TypeToken<KTServerResponse<List<InventoryManagementCategory>>>() {}.type, callback)
    }

    /**
     * categoryId is sent as IDCategoria. For example, "7" gives IDCategoria=7 next to the action
     * and the general user parameters.
     */
    fun getPendingObjectsList(categoryId: String, callBack: ResultCallBack<KTServerResponse<List<InventoryManagementObjectSection>>>) {
        send(ClubServicesConstants.SERVER_GET_INVENTORY_MANAGEMENT_PENDING_OBJECTS, mapOf("IDCategoria" to categoryId),
            object : TypeToken<KTServerResponse<List<InventoryManagementObjectSection>>>() {}.type, callBack)
    }

    fun getDeliveredObjectsList(categoryId: String, callBack: ResultCallBack<KTServerResponse<List<InventoryManagementObjectSection>>>) {
        send(ClubServicesConstants.SERVER_GET_INVENTORY_MANAGEMENT_DELIVERED_OBJECTS, mapOf("IDCategoria" to categoryId),
            object : TypeToken<KTServerResponse<List<InventoryManagementObjectSection>>>() {}.type, callBack)
    }

    /**
     * type must describe KTServerResponse<T> for the callback's T, since Gson's result is passed
     * on without a check. post is false in every call here, so all four requests go as GET
     * queries.
     */
    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Null values are sent as empty strings, and a key already among the general
            // parameters is replaced.
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                // Reached when no HTTP reply arrives, such as on a network error.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200, even another 2xx, counts as an error.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        // If the body's data doesn't fit type, Gson throws, and the next step
                        // parses the body again only for the server's message.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // A reply whose data part has another shape can still carry a message,
                            // which is passed on with success false.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // Reached when the body is not a KTServerResponse at all, such as text
                            // that isn't JSON.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Catches anything thrown while building the parameters or enqueuing the call, and
            // puts the throwable's text after "Error:".
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
