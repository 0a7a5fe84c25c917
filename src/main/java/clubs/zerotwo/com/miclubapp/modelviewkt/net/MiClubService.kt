package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.ClubLogicConstants

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The club server for the Kotlin repositories: every action goes to the same script, as a GET
 * query or as a POST form, with the action name among the parameters.
 */
interface MiClubService {

    @GET(ENDPOINT)
    fun getUserAction(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun postData(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    companion object {
        const val ENDPOINT = "club.php"

        /**
         * The server is the system property club.server.url when set, else the app's own; the base
         * URL is its folder.
         */
        fun create(context: Context): MiClubService {
            var serverUrl = System.getProperty("club.server.url")
            if (TextUtils.isEmpty(serverUrl)) {
                serverUrl = ClubLogicConstants.ROOT_URL
            }
            // Callbacks run on the main thread, as Retrofit does on a device.
            val mainThread = Handler(Looper.getMainLooper())
            // The base URL is everything up to and including the last '/'. For example,
            // ".../app/club.php" becomes ".../app/", to which ENDPOINT is appended. Retrofit
            // requires this trailing slash.
            return Retrofit.Builder()
                .baseUrl(serverUrl!!.substring(0, serverUrl.lastIndexOf('/') + 1))
                .callbackExecutor { mainThread.post(it) }
                .build()
                .create(MiClubService::class.java)
        }
    }
}
