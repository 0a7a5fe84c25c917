/*
 * Sends the notification requests and reports each outcome as a KTServerResponse to the caller's
 * callback. Reading the list goes as a GET query, while marking as read and deleting go as POST
 * forms that carry the ids. All three go through send, which adds the general user parameters and
 * the action. send then turns failures, non-200 codes and unreadable bodies into an unsuccessful
 * response.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.notifications.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotification
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotificationServer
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
 * Server calls of the member's notifications: the list, marking some read and deleting some;
 * the ids go as a JSON array in IDNotificacion.
 */
class NotificationsRepository(private val webservice: MiClubService, private val context: Context) {

    fun getNotifications(callback: ResultCallBack<KTServerResponse<List<KTNotificationServer>>>) {
        send(false, ClubServicesConstants.SERVER_GET_NOTIFICATIONS, emptyMap(),
            object : TypeToken<KTServerResponse<List<KTNotificationServer>>>() {}.type, callback)
    }

    /**
     * The ids of all the given notifications go in one request; an empty list sends [].
     */
    fun setReadNotification(notifications: List<KTNotification>, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(true, ClubServicesConstants.SERVER_SET_READ_NOTIFICATION, mapOf("IDNotificacion" to ids(notifications)),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    fun setDeleteNotifications(notifications: List<KTNotification>, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(true, ClubServicesConstants.SERVER_SET_DELETE_NOTIFICATION, mapOf("IDNotificacion" to ids(notifications)),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    /**
     * Missing ids become empty strings; for example, ids "4" and null give ["4",""].
     */
    private fun ids(notifications: List<KTNotification>): String = Gson().toJson(notifications.map { it.id ?: "" })

    /**
     * type must describe KTServerResponse<T> for the callback, since Gson's result is passed on
     * unchecked.
     */
    private fun <T> send(post: Boolean, action: String, values: Map<String, String>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // values are added after the action, so they replace any general parameter with the
            // same key.
            params.putAll(values)
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status but 200 reports this fixed message and parses no body.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting notifications"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        // When the data doesn't fit type, Gson throws, and the body is parsed
                        // again only for the server's message.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<Any>>() {}.type)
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
            // Anything thrown while building the parameters or enqueuing the call ends here, with
            // its text after "Error:".
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
