/*
 * Fetches member-card configuration, a member's info and a member's beneficiaries from the club
 * web service, and passes each outcome to a ResultCallBack. Every method follows the same path: it
 * builds the shared request parameters from the injected Context, sets an "action" key, queues a
 * Retrofit call, and on HTTP 200 parses the body with Gson into a KTServerResponse of the wanted
 * type. If that parse fails, it tries to read only the server's message from the body, and if that
 * also fails it reports a fixed text. Non-200 codes, transport failures and exceptions thrown
 * before the call is queued each end in a KTServerResponse built with false. Apart from the two
 * injected dependencies, no state is kept between calls; getInfoMember also stores the parsed
 * member in the application's ClubContext.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.managers.SCManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV2Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV3Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository owns no cache; every method issues a fresh request, and results arrive only
 * through the supplied callback, never as a return value.
 */
class UserRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Requests the v3 card configuration with action "getconfiguracioncarnetv3" through
     * getUserAction, using the user-level parameter set.
     */
    fun getConfigurationCardMemberV3(callback: ResultCallBack<KTServerResponse<CardMemberV3Configuration>>) {
        try {
            // The returned map is mutable so that the action key can be added on top of the
            // general user parameters.
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv3"
            // enqueue is asynchronous, so exceptions thrown inside these callback methods are not
            // caught by the outer try; each callback handles its own errors.
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                // Transport failures such as no connection or a timeout all collapse to the same
                // generic message, and the Throwable is not passed on.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only an exact 200 is treated as success; any other code, including other 2xx
                    // codes, takes the else branch.
                    when (response.code()) {
                        200 -> {
                            try {
                                // An anonymous TypeToken subclass keeps the generic argument
                                // CardMemberV3Configuration at runtime, which a plain class
                                // literal would lose to erasure.
                                val listType = object : TypeToken<KTServerResponse<CardMemberV3Configuration>>() {}.type
                                val gson = Gson()
                                val loadResult : KTServerResponse<CardMemberV3Configuration> = gson.fromJson(response.body()?.string(), listType)
                                callback.onResult(loadResult)
                            } catch (error: Exception) {
                                // This fallback assumes the body may still hold a server error
                                // envelope whose payload did not match CardMemberV3Configuration,
                                // and it surfaces only that envelope's message.
                                try {
                                    val listType = object : TypeToken<KTServerResponse<*>>() {}.type
                                    val serverError = Gson().fromJson<KTServerResponse<*>>(response.body()?.string(), listType)
                                    callback.onResult(KTServerResponse(false,serverError.message))
                                }catch (error: Exception) {
                                    // This is reached when the body cannot be read as any
                                    // KTServerResponse, for example malformed JSON.
                                    callback.onResult(KTServerResponse(false,"server Error"))
                                }
                            }
                        }
                        else -> {
                            // The error body is read and the result is discarded; the caller only
                            // receives the fixed text below.
                            response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }
                }
            })
        } catch (error:Throwable) {
            // Catches anything thrown while building parameters or queuing the call, and embeds
            // the throwable's toString in the message.
            callback.onResult(KTServerResponse(false,"Error:$error"))
        }
    }

    /**
     * This is the same flow as the v3 method, but it uses action "getconfiguracioncarnetv2" and
     * parses the payload as CardMemberV2Configuration.
     */
    fun getConfigurationCardMemberV2(callback: ResultCallBack<KTServerResponse<CardMemberV2Configuration>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncarnetv2"
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    when (response.code()) {
                        200 -> {
                            try {
                                val listType = object : TypeToken<KTServerResponse<CardMemberV2Configuration>>() {}.type
                                val gson = Gson()
                                val loadResult: KTServerResponse<CardMemberV2Configuration> = gson.fromJson(response.body()?.string(), listType)
                                callback.onResult(loadResult)
                            } catch (error: Exception) {
                                try {
                                    val listType = object : TypeToken<KTServerResponse<*>>() {}.type
                                    val serverError: KTServerResponse<*> = Gson().fromJson(response.body()?.string(), listType)
                                    callback.onResult(KTServerResponse(false,serverError.message))
                                }catch (error: Exception) {
                                    callback.onResult(KTServerResponse(false,"server Error"))
                                }
                            }
                        }
                        else -> {
                            response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }
                }
            })
        } catch (error:Throwable) {
            callback.onResult(KTServerResponse(false,"Error:$error"))
        }
    }

    /**
     * Unlike the other methods, this one sends the member id only as the value produced by
     * sCManager.ednc, posts it through postData with the general all-request parameters, and
     * passes the response's payload through sCManager.decnc before parsing.
     */
    fun getInfoMember(idMember: String, callback: ResultCallBack<KTServerResponse<ClubMember>>) {
        try {
            val sCManager = SCManager.getInstance()

            val data: String? = sCManager.ednc(idMember)
            val app = context.applicationContext as ClubApplication
            // This local ClubContext shadows the injected Context field, which is why the next
            // line has to say this.context to reach the Android Context.
            val context : ClubContext = app.getContext()

            val params: MutableMap<String, Any> = getGeneralAllRequestParams(this.context)
            params["action"] = "getinfosocio"

            // The "data" key is set only when ednc returned a non-empty value; otherwise the
            // callback is told that the manager produced no data.
            if (data != null && !data.isEmpty()) {
                params["data"] = data
            } else {
                callback.onResult(KTServerResponse(false,"Error getting data from manager"))
            }

            webservice.postData(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    when (response.code()) {
                        200 -> {
                            try {
                                // The envelope is parsed untyped first because its response field
                                // carries a String that still has to go through decnc; it is not
                                // the member object itself.
                                val listType = object : TypeToken<KTServerResponse<*>>() {}.type
                                val gson = Gson()
                                val responseData: KTServerResponse<*> = gson.fromJson(response.body()?.string(), listType)
                                // A non-String response value makes this cast throw, and the outer
                                // catch below then handles it.
                                val decrypted = sCManager.decnc(responseData.response as String?)
                                val objType = object : TypeToken<KTClubMember>() {}.type
                                // The string returned by decnc is expected to be member JSON in
                                // the KTClubMember shape, which is then converted to the app's
                                // ClubMember wrapper.
                                val member : KTClubMember = Gson().fromJson(decrypted, objType)
                                val clubMember = member.toClubMember()
                                // The member is stored in the ClubContext before the callback
                                // runs, so code reacting to the callback can read it from there.
                                context.writeMemberInfo(clubMember)
                                // Success is built here with true and empty strings rather than
                                // taken from the server envelope, so any message the server sent
                                // is dropped.
                                callback.onResult(KTServerResponse(true, "", clubMember, true, ""))
                            } catch (error: Exception) {
                                try {
                                    val listType = object : TypeToken<KTServerResponse<*>>() {}.type
                                    val serverError: KTServerResponse<*> = Gson().fromJson(response.body()?.string(), listType)
                                    callback.onResult(KTServerResponse(false,serverError.message))
                                }catch (error: Exception) {
                                    callback.onResult(KTServerResponse(false,"server Error"))
                                }
                            }
                        }
                        else -> {
                            response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }
                }
            })
        } catch (error:Throwable) {
            callback.onResult(KTServerResponse(false,"Error:$error"))
        }
    }

    /**
     * Lists the beneficiaries of a member for the given module, with "tipo" set to moduleCall,
     * optionally narrowed by date, hour and associated club.
     */
    fun getBeneficiaries(idMember: String, moduleCall: String, date: String?, hour: String?, idAssociatedClub: String?, callback: ResultCallBack<KTServerResponse<KTReservationMember>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"] = "getbeneficiarios"
            params["tipo"] = moduleCall
            params["IDSocio"] = idMember
            // Null date, hour and associated-club values are sent as empty strings, so those keys
            // are always present in the request.
            params["Fecha"] = date?:""
            params["Hora"] = hour?:""
            params["IDClubAsociado"] = idAssociatedClub?:""
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false,"Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    when (response.code()) {
                        200 -> {
                            try {

                                val listType = object : TypeToken<KTServerResponse<KTReservationMember>>() {}.type
                                val gson = Gson()
                                // The whole envelope is forwarded as the server sent it, so the
                                // caller must check its own success flag and payload.
                                val loadResult: KTServerResponse<KTReservationMember> = gson.fromJson(response.body()?.string(), listType)
                                callback.onResult(loadResult)
                            } catch (error: Exception) {
                                try {
                                    val listType = object : TypeToken<KTServerResponse<*>>() {}.type
                                    val serverError: KTServerResponse<*> = Gson().fromJson(response.body()?.string(), listType)
                                    callback.onResult(KTServerResponse(false,serverError.message))
                                }catch (error: Exception) {
                                    callback.onResult(KTServerResponse(false,"server Error"))
                                }
                            }
                        }
                        else -> {
                            response.errorBody()?.string()
                            callback.onResult(KTServerResponse(false,"Error getting user"))
                        }
                    }
                }
            })
        } catch (error:Throwable) {
            callback.onResult(KTServerResponse(false,"Error:$error"))
        }
    }

}
