/*
 * Builds each security request in send, which merges the general user parameters with an action
 * and the call's fields. It then posts the request or sends it as a GET, depending on the post
 * flag. The card activation, the one-time code request and the code check all post; only the
 * dynamic code is fetched with GET. Each call hands parsing to its own callback class. Failures
 * while building or enqueueing reach the caller as a failed KTServerResponse carrying the error
 * text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.dataApi.CardQRDynamicCode
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import okhttp3.ResponseBody

import retrofit2.Callback

/**
 * Server calls of the member card's security: activating the security card, its one-time code
 * and the dynamic code of a member.
 */
class CardMemberSecurityRepository(private val webservice: MiClubService, private val context: Context) {

    fun setFormUser(email: String, instanceId: String, model: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(true, ClubServicesConstants.SERVER_SET_ACTIVE_USER_CARD_MEMBER,
            mapOf("CorreoElectronico" to email, "IDDispositivo" to instanceId, "ModeloDispositivo" to model),
            SetFormUserCallback(callback), callback)
    }

    /** Asks the server to send the member a new one-time code. */
    fun getOtpMember(callback: ResultCallBack<KTServerResponse<Any>>) {
        send(true, ClubServicesConstants.SERVER_GET_OTP_USER, emptyMap(), OtpMemberCallback(callback), callback)
    }

    fun validateOtpMember(code: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(true, ClubServicesConstants.SERVER_VALIDATE_OTP_USER, mapOf("CodigoOTP" to code), ValidateOtpMemberCallback(callback), callback)
    }

    /**
     * The cast only changes the compile-time type, so DynamicQRCodeCallback, typed for a non-null
     * CardQRDynamicCode, can take the caller's nullable-data callback. Generics are erased, so it
     * is the same object at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDynamicQRCode(idUserGenerateCode: String, callback: ResultCallBack<KTServerResponse<CardQRDynamicCode?>>) {
        send(false, ClubServicesConstants.SERVER_GET_DYNAMIC_QR, mapOf("IDSocioGenerarCodigo" to idUserGenerateCode),
            DynamicQRCodeCallback(callback as ResultCallBack<KTServerResponse<CardQRDynamicCode>>), callback)
    }

    /**
     * post selects postData over getUserAction. Action is set after the general parameters and
     * values last, so a duplicate key in values wins.
     */
    private fun <T> send(post: Boolean, action: String, values: Map<String, String>, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            params.putAll(values)
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(parser)
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
