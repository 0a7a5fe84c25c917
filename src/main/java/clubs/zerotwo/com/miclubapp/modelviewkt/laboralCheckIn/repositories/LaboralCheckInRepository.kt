/*
 * Wraps the laboral check-in server actions in callback-style methods. Each method starts from the
 * general user request parameters, adds an "action" key and sometimes form fields, enqueues an
 * asynchronous call on MiClubService, and later hands a KTServerResponse to the supplied callback.
 * Five methods read data through getUserAction and two submit check-ins through postData. An HTTP
 * 200 body is parsed with Gson into the typed response; network failures, other status codes and
 * unparseable bodies become failure responses with fixed texts. The methods keep no state between
 * calls, so they can be called in any order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInConfigurationExtra
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInMember
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInMemberExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LaboralCheckInRepository @Inject constructor(webservice: MiClubService, context: Context) {

    /**
     * The constructor arguments are kept as private properties so that each call, and the
     * callbacks it enqueues, can reach them.
     */
    private val webservice = webservice
    private val context = context

    /**
     * Fetches the check-in configuration. The result reaches the callback asynchronously, after
     * this method has already returned.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<LaborCheckInConfiguration>>) {
        try {
            // A fresh map is built for each call, so the keys added below never carry over into
            // another request.
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncheckinglaboral"

            // enqueue returns at once. The anonymous Callback runs when the call completes, which
            // is after this try block has finished, so the outer catch does not see exceptions
            // thrown inside it.
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                // Transport errors, such as no connection or a timeout, land here and are reported
                // as a failure with the generic text "Error". The Throwable itself is not passed
                // on to the caller.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, takes the else branch.
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            // string() consumes the body. A missing body gives null, Gson returns
                            // null for a null string, and the cast to a non-null type then throws,
                            // which sends control to the catch below.
                            responseText = response.body()?.string()
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds LaborCheckInConfiguration objects for the payload
                            // instead of generic maps. A body that is not valid JSON for this type
                            // makes fromJson throw, and the catch below handles it.
                            val type = object : TypeToken<KTServerResponse<LaborCheckInConfiguration>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<LaborCheckInConfiguration>

                            // The parsed response is passed on exactly as the server sent it, so
                            // the server's own success flag and message decide how the caller
                            // treats it.
                            callback.onResult(successValidation)
                        } catch (e: Exception) {
                            // This is a second attempt after a failed parse. If the saved text
                            // does parse this time, only its message is kept and wrapped in a
                            // failure response. If this parse throws as well, the fixed "server
                            // Error" text is sent instead.
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<LaborCheckInConfiguration>>() {}.type
                                ) as KTServerResponse<LaborCheckInConfiguration>

                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                }
                                // The message may be null here, because this method passes it
                                // through without a null check.
                                callback.onResult(KTServerResponse(false, message))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        // Whatever status code the server returned, the caller only sees this
                        // fixed text.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            // Catches errors raised while building the parameters or while creating and enqueueing
            // the call. The exception's text is placed into the failure message.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Follows the same request and parsing flow as getConfiguration, but uses the extra-hours
     * action and LaborCheckInConfigurationExtra as the payload type.
     */
    fun getConfigurationExtraHours(callback: ResultCallBack<KTServerResponse<LaborCheckInConfigurationExtra>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncheckinglaboralextra"

            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            responseText = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<LaborCheckInConfigurationExtra>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<LaborCheckInConfigurationExtra>

                            callback.onResult(successValidation!!)
                        } catch (e: Exception) {
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<LaborCheckInConfigurationExtra>>() {}.type
                                ) as KTServerResponse<LaborCheckInConfigurationExtra>
                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                }
                                callback.onResult(KTServerResponse(false, message))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the current user's laboral check-in record. It follows the same flow as
     * getConfiguration, with LaborCheckInMember as the payload type.
     */
    fun getCheckInLaborUser(callback: ResultCallBack<KTServerResponse<LaborCheckInMember>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmicheckinglaboral"

            // Sent through getUserAction with only the general user parameters and the action key;
            // this request takes no other arguments.
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            responseText = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<LaborCheckInMember>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<LaborCheckInMember>

                            callback.onResult(successValidation)
                        } catch (e: Exception) {
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<LaborCheckInMember>>() {}.type
                                ) as KTServerResponse<LaborCheckInMember>

                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                }
                                callback.onResult(KTServerResponse(false, message))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the user's extra-shift check-in record and parses its payload as
     * LaborCheckInMemberExtraHour.
     */
    fun getCheckInLaborUserExtra(callback: ResultCallBack<KTServerResponse<LaborCheckInMemberExtraHour>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmicheckinglaboralextra"

            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            responseText = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<LaborCheckInMemberExtraHour>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<LaborCheckInMemberExtraHour>

                            callback.onResult(successValidation)
                        } catch (e: Exception) {
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<LaborCheckInMemberExtraHour>>() {}.type
                                ) as KTServerResponse<LaborCheckInMemberExtraHour>

                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                }
                                callback.onResult(KTServerResponse(false, message))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Submits a regular or extra-shift check-in together with the device position. The payload
     * type is left as Any?, so Gson maps any returned data object to generic maps, lists or
     * numbers.
     */
    fun setCheckingLabor(
        latitude: String,
        longitude: String,
        isExtraShift: Boolean,
        isEntry: Boolean,
        observations: String,
        idWorkingPlace: String?,
        callback: ResultCallBack<KTServerResponse<Any?>>
    ) {
        try {
            val params = getGeneralUserRequestParams(context)
            // Write operations go through postData rather than getUserAction.
            params["action"] = "setcheckinglaboral"
            // The coordinates are sent exactly as the caller formatted them; no parsing or range
            // check happens here.
            params["Latitud"] = latitude
            params["Longitud"] = longitude

            // Example: isExtraShift=true with isEntry=true sends EsTurnoExtra=S and EsEntrada=N.
            // isExtraShift=false with isEntry=true sends only EsEntrada=S, and no EsTurnoExtra key
            // is added here. So for extra shifts, the entry flag travels in EsTurnoExtra.
            if (isExtraShift) {
                params["EsTurnoExtra"] = if (isEntry) "S" else "N"
                params["EsEntrada"] = "N"
            } else {
                params["EsEntrada"] = if (isEntry) "S" else "N"
            }
            params["Observaciones"] = observations
            // A null work site is sent as an empty string, so the IDSitioTrabajo key is always
            // present in the request.
            params["IDSitioTrabajo"] = if (idWorkingPlace == null) "" else idWorkingPlace

            // The callback handling mirrors the read methods; only the parameters and the untyped
            // payload differ.
            webservice.postData(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            responseText = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<Any?>

                            callback.onResult(successValidation!!)
                        } catch (e: Exception) {
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<Any?>>() {}.type
                                ) as KTServerResponse<Any?>
                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                } ?: run {
                                    message = "Error"
                                }

                                // If the parsed message was null, !! throws here and the inner
                                // catch sends "server Error" instead.
                                callback.onResult(KTServerResponse(false, message!!))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * This variant handles extra shifts only. The entry flag always goes in EsTurnoExtra, and no
     * EsEntrada key is set here.
     */
    fun setCheckingLaborExtra(
        latitude: String,
        longitude: String,
        isEntry: Boolean,
        observations: String,
        idWorkingPlace: String?,
        callback: ResultCallBack<KTServerResponse<Any?>>
    ) {
        try {
            val params = getGeneralUserRequestParams(context)
            // Uses its own action, instead of sending setcheckinglaboral with an extra-shift flag.
            params["action"] = "setcheckinglaboralextra"
            params["Latitud"] = latitude
            params["Longitud"] = longitude
            // Example: isEntry=false sends EsTurnoExtra=N, and isEntry=true sends EsTurnoExtra=S.
            params["EsTurnoExtra"] = if (isEntry) "S" else "N"
            params["Observaciones"] = observations
            params["IDSitioTrabajo"] = if (idWorkingPlace == null) "" else idWorkingPlace

            webservice.postData(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            responseText = response.body()?.string()
                            val type = object : TypeToken<KTServerResponse<Any?>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<Any?>

                            callback.onResult(successValidation!!)
                        } catch (e: Exception) {
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<Any?>>() {}.type
                                ) as KTServerResponse<Any?>
                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                }
                                // Unlike setCheckingLabor, there is no "Error" default. A null
                                // message makes !! throw, and the inner catch turns that into
                                // "server Error".
                                callback.onResult(KTServerResponse(false, message!!))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the user's extra-hours entries. The payload is a List, so the TypeToken below must
     * carry the element type for Gson to build LaborCheckInExtraHour items.
     */
    fun getExtraHoursList(callback: ResultCallBack<KTServerResponse<List<LaborCheckInExtraHour>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmishorasextras"

            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        // The body can only be read once, so keep it for the error parse
                        var responseText: String? = null
                        try {
                            responseText = response.body()?.string()
                            // If the element type were missing from this token, Gson would fill
                            // the list with generic maps. Reading those items as
                            // LaborCheckInExtraHour would then fail later with a
                            // ClassCastException.
                            val type = object : TypeToken<KTServerResponse<List<LaborCheckInExtraHour>>>() {}.type
                            val successValidation = Gson().fromJson<Any>(
                                responseText,
                                type
                            ) as KTServerResponse<List<LaborCheckInExtraHour>>

                            callback.onResult(successValidation!!)
                        } catch (e: Exception) {
                            try {
                                val errorValidation = Gson().fromJson<Any>(
                                    responseText,
                                    object : TypeToken<KTServerResponse<List<LaborCheckInExtraHour>>>() {}.type
                                ) as KTServerResponse<List<LaborCheckInExtraHour>>
                                var message: String? = ""
                                errorValidation?.let {
                                    message = it.message
                                }
                                // A null message throws on !!, and the catch below reports it as
                                // "server Error".
                                callback.onResult(KTServerResponse(false, message!!))
                            } catch (e: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })

        } catch (e: Throwable) {
            // This is the same outer guard as in the other methods: only failures raised before or
            // during enqueueing end up here.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
