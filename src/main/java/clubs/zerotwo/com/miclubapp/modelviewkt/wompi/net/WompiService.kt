/*
 * Declares Wompi's endpoints as Retrofit calls that return raw bodies, leaving parsing to the
 * callers. create builds the client: it picks the base URL by property or mode, sets 30-second
 * connect and read timeouts, and adds an OkHttp interceptor that puts the public key as a bearer
 * Authorization header on every request.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net

import android.os.Handler
import android.os.Looper

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Wompi's public API, called with the merchant's public key.
 */
interface WompiService {

    /**
     * The public key serves both as this path part and as the bearer token.
     */
    @GET("merchants/{publicKey}")
    fun findMerchants(@Path("publicKey") publicKey: String): Call<ResponseBody>

    @POST("transactions")
    fun executeTransaction(@Body data: WompiTransactionData): Call<ResponseBody>

    @GET("transactions/{id}")
    fun findTransactionId(@Path("id") id: String): Call<ResponseBody>

    @GET("pse/financial_institutions")
    fun pseFinancialInstitutions(): Call<ResponseBody>

    /**
     * The map goes out as a flat JSON object through the Gson converter, with the keys the caller
     * chose.
     */
    @POST("tokens/cards")
    fun tokenCard(@Body card: Map<String, String>): Call<ResponseBody>

    @POST("tokens/nequi")
    fun tokenNequi(@Body account: Map<String, String>): Call<ResponseBody>

    @GET("tokens/nequi/{id}")
    fun findTokenNequiId(@Path("id") id: String): Call<ResponseBody>

    companion object {
        private const val URL_PRODUCTION = "https://production.wompi.co/v1/"
        private const val URL_SANDBOX = "https://sandbox.wompi.co/v1/"

        /**
         * mode "sandbox" uses Wompi's test environment, anything else production. The system
         * property wompi.server.url replaces both (the stand-in gateway in tests). Answers reach
         * the callbacks on the main thread.
         */
        fun create(publicKey: String, mode: String?): WompiService {
            // The property, when set, wins over mode; otherwise mode must equal "sandbox" exactly,
            // so "Sandbox" or null goes to production.
            val baseUrl = System.getProperty("wompi.server.url")
                ?: if (mode == "sandbox") URL_SANDBOX else URL_PRODUCTION
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer $publicKey").build())
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WompiService::class.java)
        }
    }
}
