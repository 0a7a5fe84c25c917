/*
 * Each public method picks an action constant, adds the ids it needs and hands a parser built
 * around the caller's callback to get or post. get sends with getUserAction and post with
 * postData. Both build the map in params and enqueue, leaving the reading of the response body to
 * the parser each call receives. If building the map or enqueueing throws, the callback gets a
 * false response with the error's text directly.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolDate
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolMyRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getValuesForm

import okhttp3.ResponseBody

import retrofit2.Callback

/**
 * Server calls of the school permissions module: its settings and categories, a category's
 * settings and users, the form of a request type with its dates and addresses, new addresses and
 * requests, and the member's requests. Every outcome reaches the callback as a KTServerResponse.
 */
class AuthPermissionsSchoolRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * Sends only the general user parameters and the action.
     */
    fun getConfig(callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolConfig>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_CONFIG, emptyMap(), AuthPermissionsSchoolGetConfigCallback(callback), callback)
    }

    fun getCategories(callback: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCategory>>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_CATEGORIES, emptyMap(), AuthPermissionsSchoolGetCategoriesCallback(callback), callback)
    }

    /**
     * The category id goes out as IDCategoria; getUsers and getMyRequests send it the same way.
     */
    fun getCategoryConfig(idCategory: String, callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolCategoryConfig>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_CATEGORIES_CONFIG, mapOf("IDCategoria" to idCategory),
            AuthPermissionsSchoolGetCategoryConfigCallback(callback), callback)
    }

    /**
     * Users arrive with selected false: the flag is transient, so Gson never reads it from the
     * response.
     */
    fun getUsers(idCategory: String, callback: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolUser>>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_USERS, mapOf("IDCategoria" to idCategory), UsersCallback(callback), callback)
    }

    /**
     * Type and category together pick the form; the parser yields one
     * AuthPermissionsSchoolRequest.
     */
    fun getRequestDetail(idType: String, idCategory: String, callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolRequest>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_REQUEST_DETAIL, mapOf("IDTipoSolicitud" to idType, "IDCategoria" to idCategory),
            RequestDetailCallback(callback), callback)
    }

    /**
     * typeDate is "normal" for the dates of a one-date request and "multifecha" for several dates.
     */
    fun getDates(idType: String, idCategory: String, typeDate: String, callback: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolDate>>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_REQUEST_DATES,
            mapOf("IDTipoSolicitud" to idType, "IDCategoria" to idCategory, "TipoFecha" to typeDate),
            AuthPermissionsSchoolGetDatesCallback(callback), callback)
    }

    /**
     * Takes the same type and category ids as getRequestDetail and getDates.
     */
    fun getAddress(idType: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolAddress>>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_REQUEST_ADDRESS, mapOf("IDTipoSolicitud" to idType, "IDCategoria" to idCategory),
            AuthPermissionsSchoolGetAddressCallback(callback), callback)
    }

    /**
     * Uses the same two ids as getAddress; the result is a list of AuthPermissionsSchoolCity.
     */
    fun getCities(idType: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCity>>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_CITIES, mapOf("IDTipoSolicitud" to idType, "IDCategoria" to idCategory),
            AuthPermissionsSchoolGetCitiesCallback(callback), callback)
    }

    /**
     * The my-requests screen calls this with the category from the module context, or with an
     * empty id when none is set.
     */
    fun getMyRequests(idCategory: String, callback: ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolMyRequest>>>) {
        get(ClubServicesConstants.SERVER_GET_SCHOOL_ROUTES_MY_REQUEST, mapOf("IDCategoria" to idCategory),
            AuthPermissionsSchoolGetMyRequestsCallback(callback), callback)
    }

    /**
     * Each argument is sent by POST as given under its server key, empty strings included; the
     * parser yields one AuthPermissionsSchoolAddress.
     */
    fun setAddress(idType: String, idCategory: String, idCity: String, neighborhood: String, street: String, phone: String, description: String,
                   callback: ResultCallBack<KTServerResponse<AuthPermissionsSchoolAddress>>) {
        post(ClubServicesConstants.SERVER_SET_SCHOOL_ROUTES_REQUEST_ADDRESS,
            mapOf("IDTipoSolicitud" to idType, "IDCategoria" to idCategory, "IDCiudad" to idCity, "Barrio" to neighborhood,
                "Direccion" to street, "Telefono" to phone, "Descripcion" to description),
            SetAddressCallback(callback), callback)
    }

    /**
     * Dates holds the JSON array of the chosen dates of a several-dates request; the answers of
     * the questions go in CamposFormulario.
     */
    fun setDynamicRegisterForm(idType: String, idCategory: String, idUser: String, idDate: String, dates: String, hour: String,
                               idAddress: String, fields: List<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>) {
        // fields may be null, in which case toMutableList gives null and getValuesForm, keyed by
        // IDCampo, is called on that null receiver. Its result is a String, since post takes only
        // string values.
        post(ClubServicesConstants.SERVER_SET_SCHOOL_ROUTES_REQUEST_FORM,
            mapOf("IDTipoSolicitud" to idType, "IDCategoria" to idCategory, "IDUsuarioSolicitud" to idUser, "IDFecha" to idDate,
                "Fechas" to dates, "Hora" to hour, "IDDireccion" to idAddress,
                "CamposFormulario" to fields?.toMutableList().getValuesForm("IDCampo")),
            SetDynamicRegisterFormCallback(callback), callback)
    }

    /**
     * Catching Throwable sends any error in building or enqueueing to the callback. Once the call
     * is enqueued, only the parser reports the outcome.
     */
    private fun <T> get(action: String, values: Map<String, String>, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            webservice.getUserAction(params(action, values)).enqueue(parser)
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    /**
     * Works the same as get but sends with postData; setAddress and setDynamicRegisterForm use it.
     */
    private fun <T> post(action: String, values: Map<String, String>, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            webservice.postData(params(action, values)).enqueue(parser)
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    /**
     * putAll runs after action is set, so a key in values replaces an equal general parameter, and
     * a value keyed action would replace the action itself.
     */
    private fun params(action: String, values: Map<String, String>): MutableMap<String, Any> {
        val params = context.getGeneralUserRequestParams()
        params["action"] = action
        params.putAll(values)
        return params
    }
}
