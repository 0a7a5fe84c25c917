/*
 * Wraps the referee actions of MiClubService. Each public method names a server action and its id
 * parameters and passes them to the private call helper. That helper sends a GET query for reads
 * and a POST form for writes: every getter goes by GET and every setter by POST. The answer is
 * parsed later by the Callback handed to call, which ends at the ResultCallBack. setTeamComment is
 * the only method that builds that parser inline. Match, matchday and team ids share the key names
 * kept in the companion object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureFilter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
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
 * The referee's register on the club server: the matchdays and matches assigned to the referee,
 * the check of each team's players, the score, and each player's goals and cards with the teams'
 * comments.
 */
class RefereeTournamentRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * Configuration and the matchday filter list send no parameters besides the action and the
     * general user ones that call adds.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<RefereeTournamentConfiguration>>) {
        call(false, GetConfigurationCallback(callback), callback, ClubServicesConstants.SERVER_GET_REFEREE_TOURNAMENT_CONFIG)
    }

    fun getFilterFixtureList(callback: ResultCallBack<KTServerResponse<List<RefereeFixtureFilter>>>) {
        call(false, GetFilterFixtureListCallback(callback), callback, ClubServicesConstants.SERVER_GET_REFEREE_TOURNAMENT_FIXTURE_FILTER)
    }

    /**
     * A null filter asks for the matches of every matchday.
     */
    fun getFixtureList(idFilter: String?, callback: ResultCallBack<KTServerResponse<List<RefereeFixtureSection>>>) {
        // Example: getFixtureList(null, cb) still sends the IDJornada key, with an empty value.
        call(false, FixtureListCallback(callback), callback, ClubServicesConstants.SERVER_GET_REFEREE_TOURNAMENT_FIXTURE,
            FIXTURE to (idFilter ?: ""))
    }

    fun getMatchResults(idMatch: String, idFixture: String, callback: ResultCallBack<KTServerResponse<RefereeFixtureMatchResult>>) {
        call(false, MatchResultsCallback(callback), callback, ClubServicesConstants.SERVER_GET_REFEREE_TOURNAMENT_MATCH_RESULT,
            MATCH to idMatch, FIXTURE to idFixture)
    }

    /**
     * Scores travel as strings next to their team ids, so ResultadoEquipo1 belongs to IDEquipo1
     * and ResultadoEquipo2 to IDEquipo2. The caller must keep each score paired with its team.
     */
    fun setMatchResults(idMatch: String, idFixture: String, resultTeam1: String, resultTeam2: String, idTeam1: String, idTeam2: String,
                        callback: ResultCallBack<KTServerResponse<Any>>) {
        call(true, SetMatchResultsCallback(callback), callback, ClubServicesConstants.SERVER_POST_REFEREE_TOURNAMENT_MATCH_RESULT,
            MATCH to idMatch, FIXTURE to idFixture, "IDEquipo1" to idTeam1, "IDEquipo2" to idTeam2,
            "ResultadoEquipo1" to resultTeam1, "ResultadoEquipo2" to resultTeam2)
    }

    fun getTeamPlayerForVerify(idMatch: String, idFixture: String, idTeam: String,
                               callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>) {
        call(false, TeamPlayerForVerifyCallback(callback), callback, ClubServicesConstants.SERVER_GET_REFEREE_TOURNAMENT_TEAM_PLAYERS_VERIFICATION,
            MATCH to idMatch, FIXTURE to idFixture, TEAM to idTeam)
    }

    fun setPlayerVerification(idMatch: String, idFixture: String, idTeam: String, idPlayer: String, verified: Boolean,
                              callback: ResultCallBack<KTServerResponse<Any>>) {
        // The Boolean goes through checkToServiceField before it becomes the Verificado value.
        call(true, SetMatchResultsCallback(callback), callback, ClubServicesConstants.SERVER_POST_REFEREE_TOURNAMENT_TEAM_PLAYER_VERIFICATION,
            MATCH to idMatch, FIXTURE to idFixture, TEAM to idTeam, "IDJugador" to idPlayer, "Verificado" to verified.checkToServiceField())
    }

    fun getTeamStats(idMatch: String, idFixture: String, callback: ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>>) {
        call(false, TeamStatsCallback(callback), callback, ClubServicesConstants.SERVER_GET_REFEREE_TOURNAMENT_TEAM_STATS,
            MATCH to idMatch, FIXTURE to idFixture)
    }

    /**
     * Sends every team with its players' counts as JSON; comments[i] is team i's comment.
     */
    fun setTeamStats(idMatch: String, idFixture: String, teams: List<RefereeFixtureTeamModel>, comments: List<String>,
                     callback: ResultCallBack<KTServerResponse<Any>>) {
        // Builds a JSON array with one object per team, in list order. Comments are matched by
        // index, and a missing one becomes empty: teams [A, B] with comments ["late"] give A
        // "late" and B "". A team whose player list is null is sent with an empty Jugadores array.
        val teamsJson = Gson().toJson(teams.mapIndexed { index, team ->
            mapOf(
                TEAM to team.idTeam,
                "Comentario" to comments.getOrElse(index) { "" },
                "Jugadores" to team.listPlayers.orEmpty().map {
                    mapOf("IDJugador" to it.idPlayer, "Goles" to it.totalGoals,
                        "TarjetasAmarillas" to it.totalYellowCards, "TarjetasRojas" to it.totalRedCards)
                }
            )
        })
        // The whole array goes as the single string parameter Equipos.
        call(true, SetMatchResultsCallback(callback), callback, ClubServicesConstants.SERVER_POST_REFEREE_TOURNAMENT_TEAM_STATS,
            MATCH to idMatch, FIXTURE to idFixture, "Equipos" to teamsJson)
    }

    fun setTeamComment(idMatch: String, idFixture: String, idTeam: String, comment: String,
                       callback: ResultCallBack<KTServerResponse<RefereeFixtureComment>>) {
        // Parses this action's answer itself and turns each outcome into exactly one callback
        // result.
        val parser = object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onResult(KTServerResponse(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any status but 200 ends with this fixed message, without parsing the body.
                if (response.code() != 200) {
                    response.errorBody()?.string()
                    callback.onResult(KTServerResponse(false, "Error setting user"))
                    return
                }
                // The body is read into a string once, because an OkHttp ResponseBody can be
                // consumed only once and the fallback below parses it a second time.
                val body = response.body()?.string()
                val result: KTServerResponse<RefereeFixtureComment>? = try {
                    Gson().fromJson(body, object : TypeToken<KTServerResponse<RefereeFixtureComment>>() {}.type)
                } catch (e: Exception) {
                    // When the body does not fit the comment shape, it is parsed again as a
                    // generic response only to keep the server's message. If that fails too, or
                    // has no message, the text is "server Error".
                    val message = try {
                        Gson().fromJson<KTServerResponse<Any?>>(body, object : TypeToken<KTServerResponse<Any?>>() {}.type)?.message
                    } catch (e: Exception) {
                        null
                    }
                    KTServerResponse(false, message ?: "server Error")
                }
                // Gson returns null for a null body, and that case also ends as "server Error".
                callback.onResult(result ?: KTServerResponse(false, "server Error"))
            }
        }
        call(true, parser, callback, ClubServicesConstants.SERVER_POST_REFEREE_TOURNAMENT_TEAM_COMMENT,
            MATCH to idMatch, FIXTURE to idFixture, TEAM to idTeam, "Comentario" to comment)
    }

    /**
     * Sends the action with the member's parameters (a POST form or a GET query); the parser hands
     * the answer to the callback, which also gets the failure of building the request.
     */
    private fun <T> call(post: Boolean, parser: Callback<ResponseBody>, callback: ResultCallBack<KTServerResponse<T>>,
                         action: String, vararg values: Pair<String, Any>) {
        // Only building the parameters and enqueueing run inside the try. The answer arrives later
        // through the parser, outside it.
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            // Pairs are written after the general parameters and in order, so a pair whose key
            // already exists replaces that value.
            values.forEach { (key, value) -> params[key] = value }
            (if (post) webservice.postData(params) else webservice.getUserAction(params)).enqueue(parser)
        } catch (error: Throwable) {
            // The message carries the throwable's toString, that is its class name and text.
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }

    companion object {
        private const val MATCH = "IDPartido"
        private const val FIXTURE = "IDJornada"
        private const val TEAM = "IDEquipo"
    }
}
