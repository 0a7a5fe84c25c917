package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.ServerException
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_
import clubs.zerotwo.com.miclubapp.net.TokenHelper

import java.io.IOException

/**
 * The access token sent as TokenID by the Kotlin requests: the same stored token that the Java
 * client uses, fetched again from the server when it is missing or expired.
 */
object KTTokenHelper {

    @Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
    fun getToken(context: Context): String? {
        // ServerDataException from the Java client is rethrown as ServerException with the same
        // message. Timeouts and I/O errors pass through unchanged.
        try {
            return TokenHelper.getToken(ClubServiceClient_.getInstance_(context))
        } catch (e: ClubServiceClient.ServerDataException) {
            throw ServerException(e.message)
        }
    }
}
