/*
 * Sends one search action with the text and the general user parameters, and leaves parsing the
 * answer to FindContentAppCallback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

/**
 * Searches the app's content across its modules.
 */
class SearchModuleRepository(private val webservice: MiClubService, private val context: Context) {

    fun findContentApp(text: String, callback: ResultCallBack<KTServerResponse<List<SearchModuleResponse>>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = ClubServicesConstants.SERVER_GET_SEARCH_MODULES
            // The text goes unchanged; SearchModuleActivity checks the field before calling.
            params["Busqueda"] = text
            webservice.getUserAction(params).enqueue(FindContentAppCallback(callback))
        } catch (error: Throwable) {
            // Only errors while building or enqueueing land here, reported with the throwable's
            // text.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
