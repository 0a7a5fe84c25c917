/*
 * Reads and writes the member's preferences on the club server: settings, followed sections and
 * news groups. Each public method names an action and hands it to send with its parameters, a
 * Retrofit callback object for the reply and the caller's callback. The two setters first pack
 * their items into a JSON array string, which is sent by POST. The TypeToken subclasses at the end
 * fix concrete generic types for Gson.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Callback

/**
 * Server calls of the member's preferences: the screen's settings, the content sections the
 * member follows and the news groups the member is in.
 */
class UserPreferenceRepository(private val webservice: MiClubService, private val context: Context) {

    fun getUserPreferencesConfig(callback: ResultCallBack<KTServerResponse<UserPreferencesConfiguration>>) {
        send(false, ClubServicesConstants.SERVER_GET_USER_PREFERENCES_CONFIG, emptyMap(), GetUserPreferencesConfigCallback(callback), callback)
    }

    fun getSectionContent(callback: ResultCallBack<KTServerResponse<List<UserPreferenceCategory>>>) {
        send(false, ClubServicesConstants.SERVER_CONTENT_SECTION_CLUB_NEW, emptyMap(), GetSectionContentCallback(callback), callback)
    }

    /** Sends every section of every category with its current choice. */
    fun setPreferences(sections: Map<String, List<KTClubSection>>, callback: ResultCallBack<KTServerResponse<Any>>) {
        // Only the map's values are used, because each section carries its own categoryID. For
        // example, with 3 and 2 sections in two categories, the array holds 5 objects.
        val values = JsonArray()
        for (list in sections.values) {
            for (section in list) {
                values.add(JsonObject().apply {
                    addProperty("IDCategoria", section.categoryID ?: "")
                    addProperty("IDSeccion", section.id ?: "")
                    // Favorito comes from the section's listable flag, which is the state the
                    // preference row's checkbox shows.
                    addProperty("Favorito", section.isListableAvailable().checkToServiceField())
                })
            }
        }
        send(true, ClubServicesConstants.SERVER_SEND_PREFERENCES_NEW, mapOf("Preferencias" to values.toString()), SetPreferencesCallback(callback), callback)
    }

    fun getSectionGroups(callback: ResultCallBack<KTServerResponse<List<UserPreferenceGroup>>>) {
        send(false, ClubServicesConstants.SERVER_GET_USER_PREFERENCES_GROUPS, emptyMap(), GetSectionGroupsCallback(callback), callback)
    }

    /** Sends every group with whether the member is in it. */
    fun setGroupPreferences(groups: List<UserPreferenceGroup>, callback: ResultCallBack<KTServerResponse<Any>>) {
        val values = JsonArray()
        for (group in groups) {
            values.add(JsonObject().apply {
                addProperty("IDGrupo", group.id ?: "")
                // A null favorite is sent as "N", and null ids as empty strings.
                addProperty("Favorito", group.favorite ?: "N")
            })
        }
        send(true, ClubServicesConstants.SERVER_POST_USER_PREFERENCES_GROUPS_NEWS, mapOf("Grupos" to values.toString()), SetGroupPreferencesCallback(callback), callback)
    }

    /**
     * The parser receives the server's reply once the call is enqueued. Here, callback is used
     * only when building or enqueueing the call throws.
     */
    private fun <T> send(post: Boolean, action: String, values: Map<String, String>, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            // values are added after action, so a key in values would replace a general parameter
            // of the same name.
            params.putAll(values)
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(parser)
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}

/**
 * Each subclass captures its generic type in its superclass, so an instance's type gives Gson
 * KTServerResponse with the concrete response type.
 */
class PreferencesConfigUserValidation : TypeToken<KTServerResponse<UserPreferencesConfiguration>>()
/**
 * The KTServerResponse<Any> variants let Gson read any response field into plain maps, lists,
 * strings or numbers.
 */
class PreferencesConfigErrorVal : TypeToken<KTServerResponse<Any>>()
class SectionContentUserValidation : TypeToken<KTServerResponse<List<UserPreferenceCategory>>>()
class SectionContentErrorVal : TypeToken<KTServerResponse<Any>>()
class SectionGroupsUserValidation : TypeToken<KTServerResponse<List<UserPreferenceGroup>>>()
class SectionGroupsErrorVal : TypeToken<KTServerResponse<Any>>()
class SetPreferencesUserValidation : TypeToken<KTServerResponse<Any>>()
class SetGroupUserValidation : TypeToken<KTServerResponse<Any>>()
