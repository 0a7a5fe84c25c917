/*
 * Sends each lending-module request through one of two private helpers, get or post. Each helper
 * merges the general user parameters with an action name and the call's own fields before
 * enqueueing. Most reads are parsed by responseCallback with a Gson type token naming the exact
 * KTServerResponse shape. The member's pending and delivered lists and the two writes use their
 * own callback classes instead. When building or enqueueing throws, the caller's ResultCallBack
 * gets a failed result at once instead of a network answer.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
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
 * Server calls of the lending module: settings and categories, the member's loans, and the
 * administrator's loans, returns and new loans. Every outcome reaches the callback as a KTServerResponse.
 */
class MiClubBorrowObjectsRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * Type tokens are anonymous subclasses so the generic argument survives erasure, and Gson can
     * build a KTServerResponse whose data is a BorrowObjectsConfiguration rather than a raw map.
     */
    fun getConfig(callback: ResultCallBack<KTServerResponse<BorrowObjectsConfiguration>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_CONFIG, emptyMap(),
            responseCallback(object : TypeToken<KTServerResponse<BorrowObjectsConfiguration>>() {}.type, callback), callback)
    }

    fun getAdminConfig(callback: ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_CONFIG_ADMIN, emptyMap(),
            responseCallback(object : TypeToken<KTServerResponse<BorrowObjectsAdminConfiguration>>() {}.type, callback), callback)
    }

    fun getCategories(callback: ResultCallBack<KTServerResponse<List<BorrowObjectsModule>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_CATEGORIES, emptyMap(),
            responseCallback(object : TypeToken<KTServerResponse<List<BorrowObjectsModule>>>() {}.type, callback), callback)
    }

    /**
     * Sends only the category id beyond what getGeneralUserRequestParams supplies; parsing is left
     * to GetPendingObjectsCallback.
     */
    fun getPendingObjects(idCategory: String, callback: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_PENDING, mapOf("IDCategoria" to idCategory), GetPendingObjectsCallback(callback), callback)
    }

    /**
     * Uses the same GetPendingObjectsCallback as getPendingObjects, so both endpoints have to
     * answer with the same list shape.
     */
    fun getDeliveredObjects(idCategory: String, callback: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_DELIVERED, mapOf("IDCategoria" to idCategory), GetPendingObjectsCallback(callback), callback)
    }

    /**
     * Busqueda carries the search text exactly as given, an empty string included; nothing is
     * filtered on the device.
     */
    fun getAdminPendingObjects(idCategory: String, filter: String, callback: ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_PENDING_ADMIN, mapOf("IDCategoria" to idCategory, "Busqueda" to filter),
            responseCallback(object : TypeToken<KTServerResponse<List<BorrowObjectsAdmin>>>() {}.type, callback), callback)
    }

    fun getAdminDeliveredObjects(idCategory: String, filter: String, callback: ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_DELIVERED_ADMIN, mapOf("IDCategoria" to idCategory, "Busqueda" to filter),
            responseCallback(object : TypeToken<KTServerResponse<List<BorrowObjectsAdmin>>>() {}.type, callback), callback)
    }

    fun getCategoryDetail(idCategory: String, callback: ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_CATEGORY_DETAIL, mapOf("IDCategoria" to idCategory),
            responseCallback(object : TypeToken<KTServerResponse<BorrowObjectsCategoryDetail>>() {}.type, callback), callback)
    }

    fun getDeliveryPlaces(idCategory: String, callback: ResultCallBack<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_DELIVERY_PACES, mapOf("IDCategoria" to idCategory),
            responseCallback(object : TypeToken<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>() {}.type, callback), callback)
    }

    fun getMembers(filter: String, callback: ResultCallBack<KTServerResponse<List<BorrowObjectsMembers>>>) {
        get(ClubServicesConstants.SERVER_GET_BORROW_OBJECTS_MEMBERS, mapOf("Busqueda" to filter),
            responseCallback(object : TypeToken<KTServerResponse<List<BorrowObjectsMembers>>>() {}.type, callback), callback)
    }

    /**
     * All four values go as strings, so quantity is sent exactly as the caller formatted it, e.g.
     * "3". SetBorrowCallback parses the answer.
     */
    fun setBorrow(idMember: String, idCategory: String, quantity: String, idPlace: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        post(ClubServicesConstants.SERVER_SET_BORROW_OBJECTS_CREATE_BORROW,
            mapOf("IDSocio" to idMember, "IDCategoria" to idCategory, "Cantidad" to quantity, "IDLugarEntrega" to idPlace),
            SetBorrowCallback(callback), callback)
    }

    /**
     * Posts the category, quantity and IDObjetoPrestado together; SetReturnCallback parses the
     * answer.
     */
    fun setReturn(idCategory: String, quantity: String, idBorrow: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        post(ClubServicesConstants.SERVER_SET_BORROW_OBJECTS_RETURN,
            mapOf("IDCategoria" to idCategory, "Cantidad" to quantity, "IDObjetoPrestado" to idBorrow),
            SetReturnCallback(callback), callback)
    }

    /**
     * A Throwable raised while building parameters or enqueueing becomes a failed KTServerResponse
     * with the error text, so the caller still gets a result. Network errors arrive later through
     * parser instead.
     */
    private fun <T> get(action: String, values: Map<String, String>, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            webservice.getUserAction(params(action, values)).enqueue(parser)
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    /**
     * Same as get except that it goes through postData instead of getUserAction.
     */
    private fun <T> post(action: String, values: Map<String, String>, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            webservice.postData(params(action, values)).enqueue(parser)
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    /**
     * Order matters: action is written after the general parameters and the call's values last, so
     * a key repeated in values wins over the earlier entries.
     */
    private fun params(action: String, values: Map<String, String>): MutableMap<String, Any> {
        val params = context.getGeneralUserRequestParams()
        params["action"] = action
        params.putAll(values)
        return params
    }

    /**
     * Turns the raw body into the result with a two-step parse. The first step reads the full
     * typed KTServerResponse. If that throws, the second reads a KTServerResponse with an unknown
     * data type just to recover the server's message, for instance when data holds text instead of
     * the expected list.
     */
    private fun <T> responseCallback(type: Type, callback: ResultCallBack<KTServerResponse<T>>): Callback<ResponseBody> {
        return object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The Throwable is dropped; the caller only sees the generic message.
                callback.onResult(KTServerResponse(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any status other than 200, other 2xx codes included, is reported as a failure
                // without parsing the body.
                if (response.code() != 200) {
                    // The error body is read and discarded, which consumes its stream.
                    response.errorBody()?.string()
                    callback.onResult(KTServerResponse(false, "Error getting user"))
                    return
                }
                // A response body can be read only once, so the text is kept for both parse
                // attempts.
                val body = response.body()?.string()
                try {
                    callback.onResult(Gson().fromJson(body, type))
                } catch (error: Exception) {
                    try {
                        val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                        callback.onResult(KTServerResponse(false, serverError.message))
                    } catch (error: Exception) {
                        // Reached when the body is not a KTServerResponse at all, e.g. an HTML
                        // page.
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
            }
        }
    }
}
