package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotificationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager

/**
 * Once the list is fetched again after a successful read, the badge manager gets the read's
 * message and the number of notifications still unread (none known if the fetch failed).
 */
class NotificationReadRefreshCallback(
    private val message: String?,
    private val sendNotificationReceiver: Boolean
) : ResultCallBack<KTServerResponse<List<KTNotificationServer>>> {
    override fun onResult(value: KTServerResponse<List<KTNotificationServer>>) {
        // Counted only from a successful fetch. For example, 5 fetched with 2 read gives 3; a
        // failure or a null response gives null.
        val notReaded = if (value.success) {
            value.response?.count { !it.convertToKTNotification().convertToJavaClubNotification().isRead() }
        } else {
            null
        }
        BadgeNotificationManager.getInstance().setKotlinNotificationRead(message, sendNotificationReceiver, true, notReaded)
    }
}
