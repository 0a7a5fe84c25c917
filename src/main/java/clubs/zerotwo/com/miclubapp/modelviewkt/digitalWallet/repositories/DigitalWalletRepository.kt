/*
 * Sends each digital wallet action to the club server through one generic request helper and hands
 * the parsed reply to a ResultCallBack. Every call carries the user's general request parameters,
 * the action name, the module id from DigitalWalletModuleContext when one was set, and its own
 * values. Reads go through getUserAction and changes through postData. Every failure is turned
 * into an unsuccessful KTServerResponse rather than thrown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalleStatusResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtract
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletInfoResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The digital wallet on the club server: settings, balance, movements, statements, PIN,
 * recharges and the member's answer to a pending charge.
 */
class DigitalWalletRepository(private val webservice: MiClubService, private val context: Context) {

    fun getConfiguration(callback: ResultCallBack<KTServerResponse<DigitalWalletConfiguration>>) {
        request(false, callback, "getconfiguracionbilleteradigital")
    }

    fun getDigitalWallet(callback: ResultCallBack<KTServerResponse<DigitalWalletInfoResponse>>) {
        request(false, callback, "getbilleteradigital")
    }

    fun getMovements(callback: ResultCallBack<KTServerResponse<List<DigitalWalletMovement>>>) {
        request(false, callback, "getmovimientosbilleteradigital")
    }

    fun getExtracts(callback: ResultCallBack<KTServerResponse<List<DigitalWalletExtract>>>) {
        request(false, callback, "getextractosbilleteradigital")
    }

    /**
     * Changing the PIN, recharging and answering a charge are sent as POST; the other calls go as
     * GET.
     */
    fun setChangePin(currentPin: String, newPin: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        request(true, callback, "setcambiarpinbilleteradigital", "PinActual" to currentPin, "PinNuevo" to newPin)
    }

    fun getBeneficiariesList(callback: ResultCallBack<KTServerResponse<MutableList<DigitalWalletBeneficiaryResponse?>?>>) {
        request(false, callback, "getbeneficiariosbilleteradigital")
    }

    fun setReloadDigitalWaller(beneficiaryId: String, value: String, callback: ResultCallBack<KTServerResponse<PayFormResponse?>>) {
        request(true, callback, "setrecargabilleteradigital", "IDBeneficiario" to beneficiaryId, "Valor" to value)
    }

    /**
     * Fetches what a pending charge asks of the member, by the request id read from the real-time
     * status.
     */
    fun getRTStatusWallet(requestId: String, callback: ResultCallBack<KTServerResponse<DigitalWalleStatusResponse>>) {
        request(false, callback, "getsolicitudbilleteradigital", "IDSolicitud" to requestId)
    }

    /**
     * Acepta carries the answer in whatever form checkToServiceField gives the Boolean.
     */
    fun setRTStatusWallet(requestId: String, accepted: Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        request(true, callback, "setrespuestasolicitudbilleteradigital", "IDSolicitud" to requestId,
            "Acepta" to accepted.checkToServiceField())
    }

    /**
     * Inline with a reified T so the TypeToken below captures the real reply type, such as a list
     * of movements; without it Gson could not fill the nested data.
     */
    private inline fun <reified T> request(post: Boolean, callback: ResultCallBack<KTServerResponse<T>>,
                                            action: String, vararg values: Pair<String, Any>) {
        val type = object : TypeToken<KTServerResponse<T>>() {}.type
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // IDModulo is left out entirely until setupDigitalWalletFragment has stored a module
            // id.
            DigitalWalletModuleContext.getInstance()?.idModuleSelected?.let { params["IDModulo"] = it }
            // Call values are added last, so they override any general parameter of the same name.
            values.forEach { (key, value) -> params[key] = value }
            val call = if (post) webservice.postData(params) else webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Network failures become success false with the message "Error".
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() != 200) {
                        // The error body is read and dropped; any non-200 code is reported as a
                        // plain "Error".
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    val result: KTServerResponse<T>? = try {
                        // An empty body makes fromJson return null and malformed JSON throws; both
                        // end as the "server Error" reply below.
                        Gson().fromJson(response.body()?.string(), type)
                    } catch (e: Exception) {
                        null
                    }
                    callback.onResult(result ?: KTServerResponse(false, "server Error"))
                }
            })
        } catch (e: Throwable) {
            // Errors while building the parameters or the call are reported at once, on the
            // calling thread, with the exception's text.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
