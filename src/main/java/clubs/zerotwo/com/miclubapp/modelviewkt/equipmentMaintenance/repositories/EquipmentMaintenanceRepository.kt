/*
 * Every request goes through the private send method. It starts from the user's general request
 * parameters, adds an action name and the call's own values, enqueues a GET or a POST, and parses
 * the reply with Gson into the type the caller passed. The public methods differ only in the
 * action constant, their parameters and the TypeToken. For the form and the register, the
 * incidence flag chooses between the incidence and control endpoints.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCreateForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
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
 * Server calls of the equipment maintenance module: categories, equipment, the control and
 * incidence forms and their history. Every outcome reaches the callback as a KTServerResponse.
 */
class EquipmentMaintenanceRepository(private val webservice: MiClubService, private val context: Context) {

    fun getConfiguration(callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceConfiguration>>) {
        send(ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_CONFIG, emptyMap(),
            object : TypeToken<KTServerResponse<EquipmentMaintenanceConfiguration>>() {}.type, callback)
    }

    /**
     * The anonymous TypeToken keeps the generic list type at runtime; without it Gson would fill
     * the list with maps instead of categories.
     */
    fun getCategories(callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceCategory>>>) {
        send(ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_CATEGORIES, emptyMap(),
            object : TypeToken<KTServerResponse<List<EquipmentMaintenanceCategory>>>() {}.type, callback)
    }

    /**
     * A null category id is sent as an empty IDCategoria, because send replaces every null value
     * with an empty string.
     */
    fun getEquipmentList(idCategory: String?, callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceItem>>>) {
        send(ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_LIST, mapOf("IDCategoria" to idCategory),
            object : TypeToken<KTServerResponse<List<EquipmentMaintenanceItem>>>() {}.type, callback)
    }

    /**
     * The form of a control (incidence = false) or of an incidence of the equipment.
     */
    fun getRegisterForm(incidence: Boolean, idEquipment: String?, callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceCreateForm>>) {
        send(if (incidence) ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_REGISTER_INCIDENCE_FORM
             else ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_REGISTER_CONTROL_FORM,
            mapOf("IDEquipo" to idEquipment),
            object : TypeToken<KTServerResponse<EquipmentMaintenanceCreateForm>>() {}.type, callback)
    }

    /**
     * The answers go as one JSON array in CamposFormulario, each with its IDCampo.
     */
    fun setRegister(incidence: Boolean, idEquipment: String?, fields: MutableList<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>) {
        // This is the only call sent as a POST; every other request goes through getUserAction. A
        // null field list is handed to getValuesForm as it is.
        send(if (incidence) ClubServicesConstants.SERVER_POST_MAINTENANCE_EQUIPMENT_REGISTER_INCIDENCE
             else ClubServicesConstants.SERVER_POST_MAINTENANCE_EQUIPMENT_REGISTER_CONTROL,
            mapOf("IDEquipo" to idEquipment, "CamposFormulario" to fields.getValuesForm("IDCampo")),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    fun getHistoryIncidenceList(idEquipment: String?, callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>>) {
        send(ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_INCIDENCE_LIST, mapOf("IDEquipo" to idEquipment),
            object : TypeToken<KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>>() {}.type, callback)
    }

    /**
     * The detail of an incidence, as HTML.
     */
    fun getHistoryIncidenceDetail(idIncidence: String?, callback: ResultCallBack<KTServerResponse<String>>) {
        send(ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_INCIDENCE_ITEM_DETAIL, mapOf("IDIncidencia" to idIncidence),
            object : TypeToken<KTServerResponse<String>>() {}.type, callback)
    }

    /**
     * The maintenance controls of the equipment, as HTML.
     */
    fun getHistoryControl(idEquipment: String?, callback: ResultCallBack<KTServerResponse<String>>) {
        send(ClubServicesConstants.SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_CONTROL_ITEM, mapOf("IDEquipo" to idEquipment),
            object : TypeToken<KTServerResponse<String>>() {}.type, callback)
    }

    /**
     * The action and then each value are written over the general parameters, so a value whose key
     * matches a general parameter replaces it. Any Throwable raised while building or enqueuing
     * the request ends in a failed response whose message carries the error's text.
     */
    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A transport failure gives only a fixed message; the Throwable is not passed
                    // on.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200, other 2xx codes included, counts as a failure.
                    // The error body is read and its text is discarded.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    val body = response.body()?.string()
                    try {
                        // The body is parsed straight into the caller's type. If the JSON does not
                        // fit that type, for example a reply whose response has another shape,
                        // Gson throws and the fallback below runs.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // The fallback parses only the common envelope with a wildcard
                            // response to recover the server's message. The result is always
                            // reported as failed, even if the envelope said success.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // Reached when the body cannot be parsed even as the envelope.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Runs on the caller's thread before any request exists, so the callback can fire
            // before send returns.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
