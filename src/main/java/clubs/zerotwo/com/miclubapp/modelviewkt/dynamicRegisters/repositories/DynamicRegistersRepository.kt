/*
 * Sends every dynamic registers action through one private send helper that builds the request,
 * picks GET or POST and parses the reply with Gson. Each public method supplies the action
 * constant, its own values and a TypeToken for the reply type, because send is not reified and
 * cannot build one itself. All outcomes, including network errors and unparsable bodies, reach the
 * callback as a KTServerResponse, with success false on any error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegisterMandatory
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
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
 * Server calls of the dynamic registers module: its settings, register types, the member's
 * registers and their forms. idModule is the module's id for clubs with several such modules,
 * else empty.
 */
class DynamicRegistersRepository(private val webservice: MiClubService, private val context: Context) {

    fun validateOpenRegisterMandatory(idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegisterMandatory?>>) {
        send(false, ClubServicesConstants.SERVER_VALIDATE_DYNAMIC_REGISTER_MANDATORY, idModule, emptyMap(),
            object : TypeToken<KTServerResponse<DynamicRegisterMandatory>>() {}.type, callback)
    }

    fun getConfiguration(idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersConfiguration?>>) {
        send(false, ClubServicesConstants.SERVER_GET_DYNAMIC_REGISTERS_CONFIG, idModule, emptyMap(),
            object : TypeToken<KTServerResponse<DynamicRegistersConfiguration>>() {}.type, callback)
    }

    fun getCategoriesRegisters(idModule: String?, callback: ResultCallBack<KTServerResponse<List<DynamicRegistersModule>?>>) {
        send(false, ClubServicesConstants.SERVER_GET_DYNAMIC_REGISTERS_CATEGORIES_LIST, idModule, emptyMap(),
            object : TypeToken<KTServerResponse<List<DynamicRegistersModule>>>() {}.type, callback)
    }

    fun getRecordList(idCategory: String?, idModule: String?, callback: ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>>>) {
        // The register type id goes as IDTipoFormulario; send turns a null id into an empty
        // string.
        send(false, ClubServicesConstants.SERVER_GET_DYNAMIC_REGISTERS_RECORD_LIST, idModule, mapOf("IDTipoFormulario" to idCategory),
            object : TypeToken<KTServerResponse<List<DynamicRegistersRecord>>>() {}.type, callback)
    }

    /**
     * The reply is always parsed as DynamicRegistersRecordDetail, whatever subtype T the caller
     * names.
     */
    fun <T : DynamicRegistersRecordDetail?> getDynamicRegistersRecordDetail(idRegister: String?, idModule: String?, callback: ResultCallBack<KTServerResponse<T>>) {
        send(false, ClubServicesConstants.SERVER_GET_DYNAMIC_REGISTERS_DETAIL, idModule, mapOf("IDRegistroDinamico" to idRegister),
            object : TypeToken<KTServerResponse<DynamicRegistersRecordDetail>>() {}.type, callback)
    }

    fun getDynamicRegistersForm(idCategory: String?, idModule: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersForm>>) {
        send(false, ClubServicesConstants.SERVER_GET_DYNAMIC_REGISTERS_FORM, idModule, mapOf("IDTipoFormulario" to idCategory),
            object : TypeToken<KTServerResponse<DynamicRegistersForm>>() {}.type, callback)
    }

    fun setDynamicRegisterForm(idCategory: String?, idModule: String?, fields: MutableList<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>) {
        // New registers and updates send the field answers as Campos, built by getValuesForm keyed
        // on IDCampo; a new register is tied to its type, an update to its register id.
        send(true, ClubServicesConstants.SERVER_POST_DYNAMIC_REGISTERS_FORM, idModule,
            mapOf("IDTipoFormulario" to idCategory, "Campos" to fields.getValuesForm("IDCampo")),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    fun updateDynamicRegister(idRegister: String?, idModule: String?, fields: MutableList<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(true, ClubServicesConstants.SERVER_POST_DYNAMIC_REGISTERS_UPDATE_REGISTER, idModule,
            mapOf("IDRegistroDinamico" to idRegister, "Campos" to fields.getValuesForm("IDCampo")),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    fun deleteDynamicRegister(idRegister: String?, idModule: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Deletion uses POST like the other changes, with only the register id.
        send(true, ClubServicesConstants.SERVER_POST_DYNAMIC_REGISTERS_DELETE_REGISTER, idModule, mapOf("IDRegistroDinamico" to idRegister),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    private fun <T> send(post: Boolean, action: String, idModule: String?, values: Map<String, String?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Unlike the digital wallet requests, IDModulo is always sent, as an empty string when
            // no module id is given.
            params["IDModulo"] = idModule ?: ""
            // Null values become empty strings, so each key is still sent; these values are set
            // after the general parameters and can replace one of the same name.
            for ((key, value) in values) params[key] = value ?: ""
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() != 200) {
                        // The error body is read and dropped, and every non-200 code is reported
                        // with the same message.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    // The body is read into a string once, because OkHttp's body stream can be
                    // consumed only once, and both parse attempts below reuse that string.
                    val body = response.body()?.string()
                    try {
                        // The first attempt parses into the caller's full reply type.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // If that fails, for instance when data has a shape the type does not
                            // expect, the body is parsed again with untyped data only to keep the
                            // server's message for the failed reply.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<Any>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // The caller gets the generic "server Error" only when even the loose
                            // parse fails.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            // Errors while building the parameters or the call are passed to the callback at once,
            // with the exception's text.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
