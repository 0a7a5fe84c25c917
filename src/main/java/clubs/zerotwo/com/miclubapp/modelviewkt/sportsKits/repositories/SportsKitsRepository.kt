/*
 * Each public method names a server action and its parameters, and hands them to send together
 * with the Gson type of the expected reply. send merges them into the user's general request
 * parameters and enqueues a GET or, for delivery, a POST. It reports success false with a message
 * when the call, the status or the parsing fails.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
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
 * Server calls of the sports kits module: races, kits of a race, a kit found by document or QR,
 * its detail and its delivery. Every outcome reaches the callback as a KTServerResponse.
 */
class SportsKitsRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * Sends no parameters beyond the user's general ones. The reply holds the document types and
     * the label of the deliver button.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<SportsKitsConfiguration>>) {
        send(ClubServicesConstants.SERVER_GET_SPORTS_KITS_CONFIG, emptyMap(),
            object : TypeToken<KTServerResponse<SportsKitsConfiguration>>() {}.type, callback)
    }

    fun getRaces(callback: ResultCallBack<KTServerResponse<List<SportsKitsRace>>>) {
        send(ClubServicesConstants.SERVER_GET_SPORTS_KITS_LIST_RACE, emptyMap(),
            object : TypeToken<KTServerResponse<List<SportsKitsRace>>>() {}.type, callback)
    }

    /**
     * Finds one kit by document number within a race. A null idRace goes out as an empty string.
     */
    fun searchKit(document: String, idRace: String?, callback: ResultCallBack<KTServerResponse<SportsKitsKit>>) {
        send(ClubServicesConstants.SERVER_GET_SPORTS_KITS_SEARCH_KIT, mapOf("Documento" to document, "IDCarrera" to idRace),
            object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type, callback)
    }

    fun getSearchKitQR(qrText: String, callback: ResultCallBack<KTServerResponse<SportsKitsKit>>) {
        send(ClubServicesConstants.SERVER_GET_SPORTS_KITS_SEARCH_KIT_QR, mapOf("CodigoQR" to qrText),
            object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type, callback)
    }

    /**
     * A null filter is sent as empty. The reply carries the kits plus the delivered and pending
     * totals, as strings.
     */
    fun getListKits(idRace: String?, filter: String?, callback: ResultCallBack<KTServerResponse<SportsKitsSearchList>>) {
        send(ClubServicesConstants.SERVER_GET_SPORTS_KITS_LIST_KITS, mapOf("IDCarrera" to idRace, "Busqueda" to filter),
            object : TypeToken<KTServerResponse<SportsKitsSearchList>>() {}.type, callback)
    }

    fun getKitDetail(idKit: String?, callback: ResultCallBack<KTServerResponse<SportsKitsKitDetail>>) {
        send(ClubServicesConstants.SERVER_GET_SPORTS_KITS_KIT_DETAIL, mapOf("IDKit" to idKit),
            object : TypeToken<KTServerResponse<SportsKitsKitDetail>>() {}.type, callback)
    }

    /**
     * The extra questions go as one JSON array in CamposFormulario, each answer with its IDCampo.
     */
    fun setDeliverKit(idKit: String?, name: String?, document: String?, idDocType: String?, fields: MutableList<KTField>?,
                      callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_POST_SPORTS_KITS_DELIVER_KIT,
            mapOf("IDKit" to idKit, "Nombre" to name, "Documento" to document, "IDTipoDocumento" to idDocType,
                "CamposFormulario" to fields.getValuesForm("IDCampo")),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    /**
     * type must match T, because Gson builds the object from it. The anonymous TypeToken
     * subclasses in the callers keep the full generic type, such as
     * KTServerResponse<List<SportsKitsRace>>, which a plain class literal would lose.
     */
    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Null values become empty strings, so every key is still sent. For example, a
            // getListKits call with no race still sends IDCarrera, empty.
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Network failures, such as no connection or a timeout, get a fixed message
                    // without the throwable's text.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200 counts as a failure, including other 2xx codes.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        // Reached when the body does not fit the expected type. The body is read
                        // again with a wildcard response type, so the server's message is kept
                        // with success false.
                        try {
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // Reached when the body cannot be parsed even as the generic envelope.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Catches failures that happen before the request is enqueued, such as building the
            // parameters. The throwable's text goes into the message.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
