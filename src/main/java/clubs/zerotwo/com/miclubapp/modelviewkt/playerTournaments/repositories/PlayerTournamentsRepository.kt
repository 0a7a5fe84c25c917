/*
 * Fetches the player tournaments data from the club server through one generic helper. Each public
 * method just names a server action constant and the ids that action takes. request merges those
 * into the user's general request parameters, enqueues a call on MiClubService.getUserAction, and
 * parses the raw body with Gson into a KTServerResponse of the caller's type. Results come back
 * later through ResultCallBack.onResult, and each failure the helper handles is also reported
 * there, as an unsuccessful KTServerResponse with a message rather than a thrown error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixtureDetailSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPositionsGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The player tournaments on the club server: tournaments, categories, teams, players, matches,
 * positions, statistics, referee reports and venues. Every answer comes through the callback.
 */
class PlayerTournamentsRepository(private val webservice: MiClubService, private val context: Context) {

    fun getTournamentConfiguration(callback: ResultCallBack<KTServerResponse<PlayerTournamentsConfiguration>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_CONFIGURATION)
    }

    fun getTournamentList(callback: ResultCallBack<KTServerResponse<List<PlayerTournaments>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS)
    }

    fun getPlacesList(callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsPlace>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_PLACES)
    }

    fun getCategoriesList(idTournament: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsCategory>>>) {
        // Each pair is sent as one request parameter; here the tournament id goes under IDTorneo.
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_CATEGORIES, TOURNAMENT to idTournament)
    }

    fun getTeamsList(idTournament: String, idGroup: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentTeam>>>) {
        // idGroup is sent under the category key, IDCategoria, and not under a group key of its
        // own.
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_TEAMS, TOURNAMENT to idTournament, CATEGORY to idGroup)
    }

    fun getTeamPlayerList(idTournament: String, idTeam: String, idCategory: String,
                          callback: ResultCallBack<KTServerResponse<List<PlayerTournamentPlayer>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_TEAM_PLAYERS,
            TOURNAMENT to idTournament, TEAM to idTeam, CATEGORY to idCategory)
    }

    fun getTeamResultsList(idTournament: String, idTeam: String, idCategory: String,
                           callback: ResultCallBack<KTServerResponse<List<PlayerTournamentResult>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_TEAM_RESULTS,
            TOURNAMENT to idTournament, TEAM to idTeam, CATEGORY to idCategory)
    }

    fun getPlayerStat(idTournament: String, idPlayer: String, idCategory: String,
                      callback: ResultCallBack<KTServerResponse<PlayerTournamentPlayerStat>>) {
        // The player id key is written inline, as IDEstadistica is in getStatsDetail and IDPartido
        // in getRefereeFixtureDetail. Each of these keys is used once, while the companion holds
        // the four keys shared across requests.
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_PLAYER_STATS,
            TOURNAMENT to idTournament, "IDJugador" to idPlayer, CATEGORY to idCategory)
    }

    fun getFixturesCategories(idTournament: String, idCategory: String,
                              callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_TEAM_FIXTURES_CATEGORY,
            TOURNAMENT to idTournament, CATEGORY to idCategory)
    }

    /**
     * A null matchday asks for the matches of every matchday.
     */
    fun getFixtures(idTournament: String, idCategory: String, idFixtureCategory: String?,
                    callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
        // The FIXTURE parameter is always sent, as an empty string when no matchday is given.
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_TEAM_FIXTURES,
            TOURNAMENT to idTournament, CATEGORY to idCategory, FIXTURE to (idFixtureCategory ?: ""))
    }

    fun getPositionsTable(idTournament: String, idCategory: String,
                          callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsPositionsGroup>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_TABLES_RESULTS,
            TOURNAMENT to idTournament, CATEGORY to idCategory)
    }

    fun getStatsCategories(idTournament: String, idCategory: String,
                           callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsStatCategory>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_STATS,
            TOURNAMENT to idTournament, CATEGORY to idCategory)
    }

    /**
     * Answers with one statistic and its players' table, the same type that getStatsCategories
     * returns as a list.
     */
    fun getStatsDetail(idTournament: String, idCategory: String, idStat: String,
                       callback: ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_STATS_CATEGORY,
            TOURNAMENT to idTournament, CATEGORY to idCategory, "IDEstadistica" to idStat)
    }

    fun getRefereeFixtures(idTournament: String, idCategory: String,
                           callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES,
            TOURNAMENT to idTournament, CATEGORY to idCategory)
    }

    /**
     * Needs the matchday and match ids together; the matchday goes under the same IDJornada key
     * that getFixtures uses to filter.
     */
    fun getRefereeFixtureDetail(idTournament: String, idCategory: String, idTournamentFixture: String, idFixture: String,
                                callback: ResultCallBack<KTServerResponse<PlayerTournamentsFixtureDetailSection>>) {
        request(callback, ClubServicesConstants.SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES_DETAIL,
            TOURNAMENT to idTournament, CATEGORY to idCategory, FIXTURE to idTournamentFixture, "IDPartido" to idFixture)
    }

    /**
     * GETs the action with the member's parameters; a reply that does not fit the type gives an
     * unsuccessful response with the server's message when there is one.
     */
    private inline fun <reified T> request(callback: ResultCallBack<KTServerResponse<T>>, action: String,
                                           vararg values: Pair<String, Any>) {
        // Because request is inline with a reified T, this anonymous TypeToken records the
        // caller's concrete type, such as KTServerResponse<List<PlayerTournaments>>. That lets
        // Gson build the nested element objects rather than plain maps.
        val type = object : TypeToken<KTServerResponse<T>>() {}.type
        try {
            // The user's general parameters come first, then action, then the caller's pairs, so a
            // later key replaces an earlier one with the same name.
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            values.forEach { (key, value) -> params[key] = value }
            webservice.getUserAction(params).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Network failures and cancelled calls both arrive here, and both give a
                    // failed response with the fixed message Error.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only status 200 counts as success: a 404, or even a 204, gives
                    // KTServerResponse(false, "Error getting user") without parsing anything.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                        return
                    }
                    // string() reads the whole body once, and a null body becomes null here. Gson
                    // returns null for null or empty input, which the last line turns into server
                    // Error.
                    val body = response.body()?.string()
                    val result: KTServerResponse<T>? = try {
                        Gson().fromJson(body, type)
                    } catch (e: Exception) {
                        // When the reply does not match T, for instance an object where a list was
                        // expected, a second parse with an untyped payload still recovers the
                        // server's message if the envelope itself is valid.
                        val message = try {
                            Gson().fromJson<KTServerResponse<Any?>>(body, object : TypeToken<KTServerResponse<Any?>>() {}.type)?.message
                        } catch (e: Exception) {
                            null
                        }
                        // A reply that is not JSON at all fails both parses and ends here with
                        // server Error.
                        KTServerResponse(false, message ?: "server Error")
                    }
                    callback.onResult(result ?: KTServerResponse(false, "server Error"))
                }
            })
        } catch (error: Throwable) {
            // Errors thrown while building the parameters or enqueueing land here and are reported
            // before request returns, with the throwable's text after "Error:", e.g.
            // "Error:java.lang.IllegalStateException: boom".
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    /**
     * Parameter names shared by several requests; the values are the server's field names and
     * match the SerializedName keys of the data classes.
     */
    companion object {
        private const val TOURNAMENT = "IDTorneo"
        private const val CATEGORY = "IDCategoria"
        private const val TEAM = "IDEquipo"
        private const val FIXTURE = "IDJornada"
    }
}
