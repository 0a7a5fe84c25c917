/*
 * Sends the pay forms module's three server actions through one generic helper: reading the
 * settings, reading the form and posting the answers. Each public method names its action and
 * extra parameters. request adds these to the user's general request parameters, chooses GET or
 * POST, and parses the body with Gson into the KTServerResponse type the caller expects. Network,
 * HTTP, parse and setup failures all reach the callback as a KTServerResponse with success false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayForm
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getValuesForm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The pay forms module on the club server: its settings, the form and the answers, which may
 * lead to a pay.
 */
class PayFormsRepository(private val webservice: MiClubService, private val context: Context) {

    fun getConfigPayForms(idModule: String, callback: ResultCallBack<KTServerResponse<PayFormConfig?>>) {
        request(false, callback, "getconfiguracionformulariopago", "IDModulo" to idModule)
    }

    fun getPayForms(idModule: String, callback: ResultCallBack<KTServerResponse<PayForm?>>) {
        request(false, callback, "getformulariopago", "IDModulo" to idModule)
    }

    /**
     * This is the only call that posts; the answered fields go as one Respuestas value built by
     * getValuesForm with IDCampo.
     */
    fun setForm(idForm: String, idModule: String, fields: List<KTField>?, callback: ResultCallBack<KTServerResponse<PayFormResponse?>>) {
        request(true, callback, "setformulariopago", "IDFormulario" to idForm, "IDModulo" to idModule,
            "Respuestas" to fields?.toMutableList().getValuesForm("IDCampo"))
    }

    /**
     * Inline with reified T so the anonymous TypeToken below captures the concrete
     * KTServerResponse<T> at each call site; with a plain generic, Gson would build the inner
     * response as untyped maps.
     */
    private inline fun <reified T> request(post: Boolean, callback: ResultCallBack<KTServerResponse<T>>,
                                            action: String, vararg values: Pair<String, Any>) {
        val type = object : TypeToken<KTServerResponse<T>>() {}.type
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // Extra values are set after action and the general parameters, so a same-named key
            // replaces the earlier one.
            values.forEach { (key, value) -> params[key] = value }
            val call = if (post) webservice.postData(params) else webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200, such as 201 or 204, is reported as a failure and
                    // the body is not parsed.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    // An absent body, or JSON that Gson cannot read, ends as null and is reported
                    // as "server Error"; the server's own success flag is passed on unchecked.
                    val result: KTServerResponse<T>? = try {
                        Gson().fromJson(response.body()?.string(), type)
                    } catch (e: Exception) {
                        null
                    }
                    callback.onResult(result ?: KTServerResponse(false, "server Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
