/*
 * Fetches the referee calendar's data from the club server. Each public method names a server
 * action and its parameters, then hands off to request. request sends the call through
 * MiClubService and passes the parsed KTServerResponse, or an unsuccessful one, to the caller's
 * callback. Results arrive asynchronously through the callback, never as a return value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesTeamPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The referee's calendar on the club server: its matchdays, matches and the teams' players.
 */
class RefereeFixturesRepository(private val webservice: MiClubService, private val context: Context) {

    fun getConfiguration(callback: ResultCallBack<KTServerResponse<RefereeFixturesConfiguration>>) {
        request(callback, ClubServicesConstants.SERVER_GET_REFEREE_FIXTURES_CONFIG)
    }

    fun getFilterFixtureList(callback: ResultCallBack<KTServerResponse<List<RefereeFixturesFixtureCategory>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_REFEREE_FIXTURES_FIXTURE_FILTER)
    }

    /**
     * A null matchday asks for the matches of every matchday.
     */
    fun getFixtureList(idFixture: String?, callback: ResultCallBack<KTServerResponse<List<RefereeFixturesSection>>>) {
        // The IDJornada parameter is always sent; a null matchday becomes an empty string.
        request(callback, ClubServicesConstants.SERVER_GET_REFEREE_FIXTURES_FIXTURE, "IDJornada" to (idFixture ?: ""))
    }

    fun getTeamPlayers(idMatch: String, idFixture: String, idTeam: String,
                       callback: ResultCallBack<KTServerResponse<List<RefereeFixturesTeamPlayer>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_REFEREE_FIXTURES_TEAM_DETAIL,
            "IDPartido" to idMatch, "IDJornada" to idFixture, "IDEquipo" to idTeam)
    }

    /**
     * GETs the action with the member's parameters; a reply that does not fit the type gives an
     * unsuccessful response with the server's message when there is one.
     */
    private inline fun <reified T> request(callback: ResultCallBack<KTServerResponse<T>>, action: String,
                                           vararg values: Pair<String, Any>) {
        // T is reified, so this TypeToken records the full type, for example
        // KTServerResponse<List<RefereeFixturesSection>>. Gson then builds the list items as that
        // class instead of generic maps.
        val type = object : TypeToken<KTServerResponse<T>>() {}.type
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            // These are written after the member's parameters and the action, so a key given here
            // replaces any earlier one of the same name.
            values.forEach { (key, value) -> params[key] = value }
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Any status other than 200 is reported without reading the body as data.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    val body = response.body()?.string()
                    // Parsing can fail when the reply's shape does not match T. For example, if
                    // the data is an object where a list is expected, the first parse throws. The
                    // second parse, with untyped data, can still read the message, say M, and the
                    // callback gets an unsuccessful response carrying M.
                    val result: KTServerResponse<T>? = try {
                        Gson().fromJson(body, type)
                    } catch (e: Exception) {
                        val message = try {
                            Gson().fromJson<KTServerResponse<Any?>>(body, object : TypeToken<KTServerResponse<Any?>>() {}.type)?.message
                        } catch (e: Exception) {
                            null
                        }
                        KTServerResponse(false, message ?: "server Error")
                    }
                    // Gson returns null for a missing or empty body, and that case also ends as an
                    // unsuccessful response.
                    callback.onResult(result ?: KTServerResponse(false, "server Error"))
                }
            })
        } catch (error: Throwable) {
            // Catches failures while building the parameters or enqueuing, before any reply
            // arrives. They come back through the callback with the error's text.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
