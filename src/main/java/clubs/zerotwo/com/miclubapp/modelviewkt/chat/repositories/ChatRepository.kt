package clubs.zerotwo.com.miclubapp.modelviewkt.chat.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService

/**
 * The chat's club server calls; the messages themselves travel through PubNub.
 */
class ChatRepository(private val webservice: MiClubService, private val context: Context)
