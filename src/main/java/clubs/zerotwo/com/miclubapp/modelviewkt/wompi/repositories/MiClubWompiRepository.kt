/*
 * Wraps the server's Wompi payment actions as asynchronous requests. Each method builds a
 * parameter map from the shared request parameters, sets an "action" key and its own fields,
 * overlays any extra parameters from the config, and enqueues the call on the injected service.
 * The response body is parsed with Gson into a KTServerResponse of the method's own type and
 * handed to the ResultCallBack. Network failures, non-200 codes, parse errors and exceptions
 * thrown before the enqueue are reported through the same callback with a false flag and a
 * message, so callers only need to watch onResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Injected as a single shared instance that holds only the service and a context and keeps no
 * per-call state, so several requests can run at once.
 */
@Singleton
class MiClubWompiRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Fetches the Wompi profile stored for the current user. A successful response carries a
     * WompiUserRes.
     */
    fun findWompiUserData(configWompi: PayWompiConfig?, callback: ResultCallBack<in KTServerResponse<WompiUserRes>>) {
        try {
            // Uses the user-scoped parameter set, unlike findCountrys, which uses the general one.
            val parms = getGeneralUserRequestParams(context)
            parms["action"] = "getwompiuserinfo"
            // Extras are copied after the method's own keys, so an extra with the same key wins;
            // for example, an extra "action" entry would replace "getwompiuserinfo".
            configWompi?.extraParams?.forEach { param ->
                parms[param.key] = param.value
            }
            // Retrofit's enqueue returns at once. On Android, the callback methods run on the main
            // thread by default, so the ResultCallBack is invoked there.
            webservice.getUserAction(parms).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The throwable is dropped, and the caller gets only a fixed message.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, goes to the else branch.
                    if (response.code() == 200) {
                        // The body can only be read once, keep it for the error fallback
                        var sr: String? = null
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type, which
                            // Gson needs because generics are erased at runtime.
                            val uservalidation: Type = object : TypeToken<KTServerResponse<WompiUserRes>>() {}.type
                            sr = response.body()?.string()
                            // If the JSON does not match the WompiUserRes shape, Gson throws here,
                            // and the saved string is reused by the fallback below.
                            val res: KTServerResponse<WompiUserRes> = Gson().fromJson(sr, uservalidation)
                            callback.onResult(res)
                            // Returning here keeps the fallback from sending a second result for
                            // the same response.
                            return
                        } catch (e: Exception) {
                        }
                        // The fallback parses the same string with an untyped data field, so the
                        // server's message still reaches the caller when only the payload shape is
                        // unexpected.
                        try {
                            val errorVal: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val errRes: KTServerResponse<Any> = Gson().fromJson(sr, errorVal)
                            callback.onResult(KTServerResponse(false, errRes.message))
                        } catch (e: Exception) {
                            // Reached when the body is not even a generic server response, such as
                            // HTML or malformed JSON.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        // Reads the error body and discards it, which also closes it. The caller
                        // sees only the fixed message.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false,"Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            // Catches anything thrown while building the parameters or enqueueing. The throwable's
            // text is appended to the message.
            callback.onResult(KTServerResponse(false,"Error:" + e))
        }
    }

    /**
     * Loads the list of country dialing codes. The result arrives as a list of WompiCountryCodes,
     * and its parsing and fallback follow the same steps as findWompiUserData.
     */
    fun findCountrys(configWompi: PayWompiConfig?, callback: ResultCallBack<in KTServerResponse<List<WompiCountryCodes>>>) {
        try {
            // The general parameter set is used here rather than the user-scoped one.
            val parms = getGeneralAllRequestParams(context)
            parms["action"] = "getindicativospaises"
            configWompi?.extraParams?.forEach { param ->
                parms[param.key] = param.value
            }
            webservice.getUserAction(parms).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        // The body can only be read once, keep it for the error fallback
                        var sr: String? = null
                        try {
                            // The list type must be captured in full so that Gson builds
                            // WompiCountryCodes elements instead of generic maps.
                            val uservalidation: Type = object : TypeToken<KTServerResponse<List<WompiCountryCodes>>>() {}.type
                            sr = response.body()?.string()
                            val res: KTServerResponse<List<WompiCountryCodes>> = Gson().fromJson(sr, uservalidation)
                            callback.onResult(res)
                            return
                        } catch (e: Exception) {
                        }
                        try {
                            val errorVal: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val errRes: KTServerResponse<Any> = Gson().fromJson(sr, errorVal)
                            callback.onResult(KTServerResponse(false, errRes.message))
                        } catch (e: Exception) {
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false,"Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false,"Error:" + e))
        }
    }

    /**
     * Sends the user's Wompi profile fields to the server. The result data is untyped.
     */
    fun saveWompiUserData(configWompi: PayWompiConfig?, names: String,
                          email:String, phone: String, countryId:String, countrCode:String,callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val parms = getGeneralUserRequestParams(context)
            parms["action"] = "setwompiuserinfo"
            // The server expects these exact Spanish key names, and they must match its API.
            parms["Nombres"] = names
            parms["Celular"] = phone
            parms["Correo"] = email
            parms["IDPais"] = countryId
            parms["Indicativo"] = countrCode
            configWompi?.extraParams?.forEach { param ->
                parms[param.key] = param.value
            }
            // Uses postData instead of getUserAction, the service method used by both lookups
            // above.
            webservice.postData(parms).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Unlike the lookups, this path has no message fallback: any parse failure
                    // yields the fixed "server Error" text.
                    if (response.code() == 200) {
                        try {
                            val uservalidation: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val res: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), uservalidation)
                            callback.onResult(res)
                            return
                        } catch (e: Exception) { }
                        callback.onResult(KTServerResponse(false, "server Error"))
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false,"Error setting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false,"Error:" + e))
        }
    }

    /**
     * Records a Wompi transaction id together with the module id and the payment reference.
     */
    fun saveWompiTransaction(configWompi: PayWompiConfig?, idTransaction:String,idModule:String,reference:String
            ,callback:ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val parms = getGeneralUserRequestParams(context)
            parms["action"] = "settransaccionwompi"
            parms["IDModulo"] = idModule
            parms["IDTransaccion"] = idTransaction
            parms["reference"] = reference
            configWompi?.extraParams?.forEach { param ->
                parms[param.key] = param.value
            }
            // Posted the same way as the other save calls, with the response parsed as an untyped
            // KTServerResponse.
            webservice.postData(parms).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        try {
                            val uservalidation: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val res: KTServerResponse<Any> = Gson().fromJson(response.body()?.string(), uservalidation)
                            callback.onResult(res)
                            return
                        } catch (e: Exception) { }
                        callback.onResult(KTServerResponse(false, "server Error"))
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false,"Error setting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false,"Error:" + e))
        }
    }

    /**
     * Registers a payment source from a token and an acceptance token, along with the payer's
     * name, phone and email. The created source comes back as WompiFontPay.
     */
    fun saveWompiFontPayMethod(configWompi: PayWompiConfig?, token:String,acept_token:String,pay_type:String,nametype:String,
                               name:String,phone:String,email:String,callback: ResultCallBack<in KTServerResponse<WompiFontPay>>) {
        try {
            val parms = getGeneralUserRequestParams(context)
            parms["action"] = "setcrearfuentepagowompi"
            parms["token"] = token
            // The acceptance token is sent alongside the payment token under the key
            // "acceptance_token".
            parms["acceptance_token"] = acept_token
            parms["TipoPago"] = pay_type
            parms["NombrePago"] = nametype
            parms["customer_email"] = email
            parms["full_name"] = name
            parms["phone_number"] = phone
            configWompi?.extraParams?.forEach { param ->
                parms[param.key] = param.value
            }
            // Posted like the other save calls. A 200 response is parsed into KTServerResponse of
            // WompiFontPay.
            webservice.postData(parms).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        try {
                            val uservalidation: Type = object : TypeToken<KTServerResponse<WompiFontPay>>() {}.type
                            val res: KTServerResponse<WompiFontPay> = Gson().fromJson(response.body()?.string(), uservalidation)
                            callback.onResult(res)
                            return
                        } catch (e: Exception) { }
                        callback.onResult(KTServerResponse(false, "server Error"))
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false,"Error setting font pays"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false,"Error:" + e))
        }
    }


    /**
     * Asks the server to create a transaction charged to a stored payment source, identified by
     * idFont. The created transaction comes back as WompiTransaction.
     */
    fun sendWompiTransactionServer(configWompi: PayWompiConfig?, idFont:String,ammount_cents:Int,currency:String,
                               reference:String,installments:Int,callback: ResultCallBack<in KTServerResponse<WompiTransaction>>) {
        try {
            val parms = getGeneralUserRequestParams(context)
            parms["action"] = "setcreartransaccionwompifuentepago"
            parms["IDFuentePagoWompi"] = idFont
            // The amount is an integer count of cents, so 150.00 in the given currency is passed
            // as 15000.
            parms["amount_in_cents"] = ammount_cents
            parms["currency"] = currency
            parms["reference"] = reference
            // Installments is sent as an integer next to the string fields in the same map.
            parms["installments"] = installments

            configWompi?.extraParams?.forEach { param ->
               parms[param.key] = param.value
            }
            webservice.postData(parms).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Same handling as the other posts: a 200 response is parsed as
                    // WompiTransaction, and anything else becomes a false response with a fixed
                    // message.
                    if (response.code() == 200) {
                        try {
                            val uservalidation: Type = object : TypeToken<KTServerResponse<WompiTransaction>>() {}.type
                            val res: KTServerResponse<WompiTransaction> = Gson().fromJson(response.body()?.string(), uservalidation)
                            callback.onResult(res)
                            return
                        } catch (e: Exception) { }
                        callback.onResult(KTServerResponse(false, "server Error"))
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false,"Error sending transaction"))
                    }
                }
            })
        } catch (e: Throwable) {
            // As in every method, an exception thrown before the enqueue becomes a false response
            // instead of propagating to the caller.
            callback.onResult(KTServerResponse(false,"Error:" + e))
        }
    }
}
