/*
 * Each public method names its parameters and the result type it expects, then hands both to send.
 * send adds the module's action name to the user's general request parameters, calls the server
 * through Retrofit and parses the body with Gson into that type. The action strings come from the
 * caller, so the same code serves either bags module. The reads use getUserAction and the two
 * writes use postData.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getValuesForm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Server calls of a bags module; the actions are the module's own (KTBagServerAction). Every
 * outcome reaches the callback as a KTServerResponse.
 */
class BagsRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * The server answers the module's settings as a list of one.
     */
    fun getConfig(action: String, callback: ResultCallBack<KTServerResponse<List<KTBagsConfiguration>>>) {
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to build
        // a list of configurations inside the response.
        send(action, emptyMap(), object : TypeToken<KTServerResponse<List<KTBagsConfiguration>>>() {}.type, callback)
    }

    fun getBags(action: String, idBeneficiary: String?, callback: ResultCallBack<KTServerResponse<List<KTBagUser>>>) {
        // A null beneficiary id is sent as an empty string, because send replaces every null
        // value.
        send(action, mapOf("IDBeneficiario" to idBeneficiary), object : TypeToken<KTServerResponse<List<KTBagUser>>>() {}.type, callback)
    }

    fun getPlaces(action: String, callback: ResultCallBack<KTServerResponse<List<KTBagPlace>>>) {
        send(action, emptyMap(), object : TypeToken<KTServerResponse<List<KTBagPlace>>>() {}.type, callback)
    }

    fun setCancelBag(action: String, idBag: String?, idBeneficiary: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Cancelling is posted (post = true), while the three reads go through getUserAction.
        send(action, mapOf("IDTalega" to idBag, "IDBeneficiario" to idBeneficiary),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    /**
     * The inventory asked for goes only when the bag allows asking for it, as a JSON array in
     * Inventario; the extra questions go in Campos.
     */
    fun setBagRequest(action: String, idBag: String?, idBeneficiary: String?, place: KTBagPlace?, date: String?,
                      fields: MutableList<KTField>?, inventory: List<KTBagInventory>, allowInventory: Boolean,
                      callback: ResultCallBack<KTServerResponse<Any?>>) {
        // A null place sends IDLugar as "". Gson writes each item under its SerializedName keys,
        // so KTBagInventory("7", "Balls", "3", "2") becomes
        // {"IDInventario":"7","Nombre":"Balls","Cantidad":"3","CantidadSolicitada":"2"}. When
        // allowInventory is false the literal "[]" goes instead, whatever the list holds.
        send(action, mapOf("IDTalega" to idBag, "IDBeneficiario" to idBeneficiary, "IDLugar" to place?.id, "Fecha" to date,
                "Campos" to fields.getValuesForm("IDCampoSolicitarTalega"),
                "Inventario" to if (allowInventory) Gson().toJson(inventory) else "[]"),
            object : TypeToken<KTServerResponse<Any?>>() {}.type, callback, true)
    }

    /**
     * type carries the runtime form of T, since the generic parameter alone is erased and Gson
     * could not rebuild the nested list.
     */
    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Null values become "", so every key in values is always present in the request.
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A network failure reaches the caller as a plain unsuccessful response with a
                    // fixed message.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only code 200 counts as an answer; any other code, even another 2xx, ends
                    // here.
                    if (response.code() != 200) {
                        // The error body is read and its text is discarded.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        // If the body does not fit the expected type, for example a message where
                        // a list was expected, Gson throws and the fallback below runs.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // The second parse uses the wildcard type, so only success and message
                            // need to fit; the server's own message is passed on.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // The body fits neither shape, so a fixed message is returned.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Errors raised while building or enqueuing the request come back with the exception's
            // text in the message.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
