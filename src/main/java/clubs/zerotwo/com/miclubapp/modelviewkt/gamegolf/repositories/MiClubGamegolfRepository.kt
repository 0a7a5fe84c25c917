/*
 * Every public method names a server action, the parameters it needs and, through a TypeToken, the
 * generic shape of the expected answer, then hands them to send. send adds the action and those
 * parameters to the user's general request parameters, turning null values into empty text. It
 * then queues the call with Retrofit: writes go through postData and reads through getUserAction.
 * Gson parses the body into that shape. Any failure (network, status, parsing or setup) reaches
 * the callback as an unsuccessful KTServerResponse with a message, never as an exception.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameBaseFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigured
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Server calls of the golf games and of the federation's handicap. Every outcome reaches the
 * callback as a KTServerResponse.
 */
class MiClubGamegolfRepository(private val miClubService: MiClubService, private val context: Context) {

    //region Handicap

    fun getFedegolfModuleConfig(callback: ResultCallBack<KTServerResponse<List<GameGolfModuleConfiguration>>>) {
        // The anonymous TypeToken subclass keeps the full generic type, both the list and its
        // element, which Gson needs at run time. An empty map sends only the action and the
        // general parameters.
        send(ClubServicesConstants.SERVER_GET_FEDEGOLF_CONFIG, emptyMap(),
            object : TypeToken<KTServerResponse<List<GameGolfModuleConfiguration>>>() {}.type, callback)
    }

    fun getHandicapPlayersByNameOrCode(filterText: String, isByCode: Boolean, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapUser>>>) {
        // The flag picks both the action and the key: a code goes under Codigo and a name fragment
        // under Tag. Both answers have the same shape.
        if (isByCode)
            send(ClubServicesConstants.SERVER_GET_USER_FEDEGOLF_CODE, mapOf("Codigo" to filterText),
                object : TypeToken<KTServerResponse<List<GameGolfHandicapUser>>>() {}.type, callback)
        else
            send(ClubServicesConstants.SERVER_GET_USER_FEDEGOLF_NAME, mapOf("Tag" to filterText),
                object : TypeToken<KTServerResponse<List<GameGolfHandicapUser>>>() {}.type, callback)
    }

    fun getHandicapClubs(userCode: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>>) {
        // A null userCode is sent as empty text, and so is every null id in the calls below.
        send(ClubServicesConstants.SERVER_GET_CLUB_FEDEGOLF, mapOf("Codigo" to userCode),
            object : TypeToken<KTServerResponse<List<GameGolfHandicapClub>>>() {}.type, callback)
    }

    fun getHandicapFields(userCode: String?, idClub: String, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>>) {
        send(ClubServicesConstants.SERVER_GET_FIELD_FEDEGOLF, mapOf("Codigo" to userCode, "IDClubFedegolf" to idClub),
            object : TypeToken<KTServerResponse<List<GameGolfHandicapField>>>() {}.type, callback)
    }

    fun getHandicapBrands(userCode: String?, idClub: String?, idField: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>>) {
        send(ClubServicesConstants.SERVER_GET_BRAND_FEDEGOLF, mapOf("Codigo" to userCode, "IDClubFedegolf" to idClub, "IDCancha" to idField),
            object : TypeToken<KTServerResponse<List<GameGolfHandicapBrand>>>() {}.type, callback)
    }

    fun getHandicap(userCode: String?, idClub: String, idField: String?, idBrand: String?, callback: ResultCallBack<KTServerResponse<Int>>) {
        // The answer's data must read as an Int. Anything else fails the first parse in send and
        // falls back to the server's message.
        send(ClubServicesConstants.SERVER_GET_HANDICAP_FEDEGOLF,
            mapOf("CodigoJugador" to userCode, "IDClubFedegolf" to idClub, "IDCancha" to idField, "IDMarca" to idBrand),
            object : TypeToken<KTServerResponse<Int>>() {}.type, callback)
    }

    fun getHandicapGames(userCode: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>>) {
        send(ClubServicesConstants.SERVER_GET_GAMES_HANDICAP, mapOf("Codigo" to userCode),
            object : TypeToken<KTServerResponse<List<GameGolfHandicapGame>>>() {}.type, callback)
    }

    //endregion

    //region Game configuration

    fun getGameGolfCourses(callback: ResultCallBack<KTServerResponse<List<GameGolfClub>>>) {
        send(ClubServicesConstants.SERVER_GET_GAMEGOLF_CLUBES, emptyMap(),
            object : TypeToken<KTServerResponse<List<GameGolfClub>>>() {}.type, callback)
    }

    fun getFormatGames(callback: ResultCallBack<KTServerResponse<List<GameBaseFormatGame>>>) {
        send(ClubServicesConstants.SERVER_GET_GAMEGOLF_FORMAT_GAMES, emptyMap(),
            object : TypeToken<KTServerResponse<List<GameBaseFormatGame>>>() {}.type, callback)
    }

    fun getMyPlayer(callback: ResultCallBack<KTServerResponse<List<GameGolfPlayer>>>) {
        // The answer is typed as a list, even for the member's own player.
        send(ClubServicesConstants.SERVER_GET_GAMEGOLF_MY_PLAYER, emptyMap(),
            object : TypeToken<KTServerResponse<List<GameGolfPlayer>>>() {}.type, callback)
    }

    fun getPlayers(filterText: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayer>>>) {
        send(ClubServicesConstants.SERVER_GET_GAMEGOLF_PLAYERS, mapOf("Tag" to filterText),
            object : TypeToken<KTServerResponse<List<GameGolfPlayer>>>() {}.type, callback)
    }

    fun setFavoritePlayer(idPlayer: String?, favorite: Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        // The flag travels as S or N, and the change goes by POST like the other writes.
        send(ClubServicesConstants.SERVER_SET_FAVORITE_PLAYER, mapOf("IDJugador" to idPlayer, "Favorito" to if (favorite) "S" else "N"),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    fun setExternalPlayer(name: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_SET_GAMEGOLF_PLAYER, mapOf("Nombre" to name),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    /**
     * The playing handicap of each player for the course and the player's tee box.
     */
    fun recalculateHandicaps(idCourse: String?, jsonPlayers: String, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>>) {
        // jsonPlayers is sent unchanged. GameGolfGroup.formatJsonForRecalculateHandicapTeeBox
        // builds such a JSON array of players and tee boxes.
        send(ClubServicesConstants.SERVER_GET_RECALCULATE_HANDICAP_PLAYERS, mapOf("IDGolfCourse" to idCourse, "Jugadores" to jsonPlayers),
            object : TypeToken<KTServerResponse<List<GameGolfPlayerHandicap>>>() {}.type, callback)
    }

    fun validatePlayersDateConfigGame(idGame: String?, dateGame: String, jsonPlayers: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_SET_VALIDATE_PLAYERS_DATE_GAME, mapOf("IDJuegoGolf" to idGame, "Fecha" to dateGame, "Jugadores" to jsonPlayers),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    fun getConfigGameSaved(idGame: String?, callback: ResultCallBack<KTServerResponse<GameGolfConfigured>>) {
        send(ClubServicesConstants.SERVER_GET_CONFIG_GAME_SAVED, mapOf("IDJuegoGolf" to idGame),
            object : TypeToken<KTServerResponse<GameGolfConfigured>>() {}.type, callback)
    }

    /**
     * Creates the game (idGame null) or saves the changes of an existing one; the answer holds the
     * game's id.
     */
    fun saveGame(idGame: String?, values: Map<String, String?>, callback: ResultCallBack<KTServerResponse<String>>) {
        // A null idGame chooses the create action; any other value chooses the edit action.
        val action = if (idGame == null) ClubServicesConstants.SERVER_SET_GAMEGOLF_GAME else ClubServicesConstants.SERVER_EDIT_GAMEGOLF_GAME
        // The pair added last wins, so it replaces any IDJuegoGolf already in values; for a new
        // game, send turns it into empty text. For example, idGame null with values {Fecha=x}
        // sends the SET action, Fecha=x and an empty IDJuegoGolf.
        send(action, values + ("IDJuegoGolf" to idGame), object : TypeToken<KTServerResponse<String>>() {}.type, callback, true)
    }

    fun getGameGolfMyScheduleGames(filterText: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfMyScheduleGame>>>) {
        // The filter is sent as the Fecha parameter.
        send(ClubServicesConstants.SERVER_GAMEGOLF_GET_SCHEDULE_GAMES, mapOf("Fecha" to filterText),
            object : TypeToken<KTServerResponse<List<GameGolfMyScheduleGame>>>() {}.type, callback)
    }

    fun deleteScheduleGame(idGame: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        send(ClubServicesConstants.SERVER_DELETE_SCHEDULE_GAME, mapOf("IDJuegoGolf" to idGame),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    //endregion

    //region Play

    fun getActiveGames(callback: ResultCallBack<KTServerResponse<List<GameGolf>>>) {
        send(ClubServicesConstants.SERVER_GET_ACTIVE_GAME_USER, emptyMap(),
            object : TypeToken<KTServerResponse<List<GameGolf>>>() {}.type, callback)
    }

    fun getGame(idGame: String?, callback: ResultCallBack<KTServerResponse<GameGolf>>) {
        send(ClubServicesConstants.SERVER_GET_GAME_BY_ID, mapOf("IDJuegoGolf" to idGame),
            object : TypeToken<KTServerResponse<GameGolf>>() {}.type, callback)
    }

    fun getGameHits(idGame: String?, callback: ResultCallBack<KTServerResponse<GameServerHits>>) {
        send(ClubServicesConstants.SERVER_GET_GAME_HOLE_SCORES, mapOf("IDJuegoGolf" to idGame),
            object : TypeToken<KTServerResponse<GameServerHits>>() {}.type, callback)
    }

    fun setGameHits(idGame: String?, jsonHits: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        // jsonHits goes by POST as a single text parameter under Golpes.
        send(ClubServicesConstants.SERVER_SET_GAME_HOLE_SCORES, mapOf("IDJuegoGolf" to idGame, "Golpes" to jsonHits),
            object : TypeToken<KTServerResponse<Any>>() {}.type, callback, true)
    }

    //endregion

    private fun <T> send(action: String, values: Map<String, Any?>, type: Type, callback: ResultCallBack<KTServerResponse<T>>, post: Boolean = false) {
        // Anything thrown while building or queuing the call, such as by the parameter helper,
        // reaches the callback as Error: followed by the throwable's text.
        try {
            val params = context.getGeneralUserRequestParams()
            // action is set before the values, so a value keyed action, or keyed like a general
            // parameter, replaces it.
            params["action"] = action
            // Null values become empty text, so the key is still sent.
            values.forEach { (key, value) -> params[key] = value ?: "" }
            (if (post) miClubService.postData(params) else miClubService.getUserAction(params)).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Connection and I/O failures give a fixed Error message; the throwable is not
                    // passed on.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only status 200 counts as success. Any other code, other 2xx codes included,
                    // gives Error.
                    if (response.code() != 200) {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                        return
                    }
                    // The body can be read only once, so this string is kept for both parse
                    // attempts.
                    val body = response.body()?.string()
                    try {
                        // Parsing into the full type fails when the data part has another shape,
                        // for instance an object where a list is expected, and control passes to
                        // the fallback.
                        callback.onResult(Gson().fromJson(body, type))
                    } catch (error: Exception) {
                        try {
                            // The fallback parses with a wildcard data type, so whatever the data
                            // holds, the server's message is kept, with success forced to false.
                            val serverError: KTServerResponse<*> = Gson().fromJson(body, object : TypeToken<KTServerResponse<*>>() {}.type)
                            callback.onResult(KTServerResponse(false, serverError.message))
                        } catch (error: Exception) {
                            // A body that is not a server response at all gives the fixed server
                            // Error message.
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                }
            })
        } catch (error: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$error"))
        }
    }
}
