/*
 * Shows one PubNub chat channel, loads its history page by page and publishes new messages with
 * push payloads for both Android and iOS devices. onCreate reads the channel and module ids from
 * the intent, builds the adapter, creates the PubNub client and asks for the first history page.
 * onResume subscribes and listens for live messages and presence, and onPause undoes both. History
 * pages and live messages both end in messagesList, which the ChatAdapter shows and which is
 * changed only inside MainScope coroutines. Author names come from PubNub UUID metadata, are
 * cached in memberNames with a color in memberColors, and are applied to already listed messages
 * once each lookup answers.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities

import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.adapters.ChatAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.dataapi.ModuloData
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.dataapi.UserChatData
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.repositories.ChatRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.notifications.PubNubNotificationManager
import clubs.zerotwo.com.miclubapp.utils.checkField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.push.payload.PushPayloadHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatActivity : KTClubesActivity() {







    /**
     * Filled in configuratePubNub only after both keys are found; while it is null no client is
     * created, and sendMessage uses it for the sender name in pushes.
     */
    private var mMember: ClubMember? = null
    var groupChatChannel: String? = null
    /**
     * This client's PubNub user id; a history entry whose uuid equals it, or a live message whose
     * publisher equals it, is marked as the user's own.
     */
    private var deviceId: String? = null
    private var mlistener: SubscribeCallback? = null
    var LOG_TAG = "pubnub"
    lateinit var listChat : RecyclerView
    lateinit var titleRoute : TextView
    var messagesList: MutableList<UserChatData> = mutableListOf()
    /**
     * Device ids currently known in the channel, kept free of duplicates by addMember and trimmed
     * on presence leave events.
     */
    var groupMemberDeviceIds: MutableList<String> = mutableListOf()
    private var pubnub: PubNub? = null
    lateinit var setComment: EditText
    lateinit var sendMessage: ImageButton
    lateinit var parentLayout: RelativeLayout
    /**
     * Maps a device id to the display name from UUID metadata; once an id is a key here,
     * lookupMemberName no longer asks PubNub for it.
     */
    var memberNames: MutableMap<String, String> = mutableMapOf()
    /**
     * Maps a device id to the color assigned when its name first arrived, so each author keeps the
     * same color for every message.
     */
    var memberColors: MutableMap<String, String> = mutableMapOf()
    var currentColorPosition = 0
    /**
     * Largest number of messages asked for in one history page.
     */
    private val pagePerChannel = 40
    lateinit var mServiceProgressView: ProgressBar
    /**
     * Start timetoken for the next history request. When it is null on the first call, the newest
     * page is fetched. After that it holds the timetoken of the first entry of the last page, so
     * each refresh reaches further back.
     */
    private var startDateMessages: Long? = null
    var PUB_NUB_PUBLISH_KEY: String? = null
    var PUB_NUB_SUSCRIBE_KEY: String? = null
    lateinit var mAdapterMessages: ChatAdapter
    var titleChannel = ""
    var indexModule = ""
    var iddetail = ""
    lateinit var repository: ChatRepository

    /**
     * Intent extra keys read in onCreate; the caller must set all four, since each read ends in !!
     * and a missing extra throws.
     */
    object Const {
        const val CHAT_CHANNEL = "CHAT_CHANNEL"
        const val CHAT_NAME = "CHAT_NAME"
        const val CHAT_FROM_MODULE_ID = "CHAT_FROM_MODULE_ID"
        const val CHAT_FROM_DETAIL_ID = "CHAT_FROM_DETAIL_ID"
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_carpool_chat)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById<RelativeLayout>(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        setComment =  findViewById(R.id.setComment)
        listChat = findViewById(R.id.listChat)
        sendMessage = findViewById(R.id.commentButton)
        titleRoute =  findViewById(R.id.title1)

        setupClubInfo(true, null)

        // Inicializar el repositorio con el servicio
        val service = MiClubService.create(this)
        repository = ChatRepository(service, applicationContext)


        groupChatChannel =  intent.getStringExtra(Const.CHAT_CHANNEL)!!
        titleChannel =  intent.getStringExtra(Const.CHAT_NAME)!!
        indexModule =  intent.getStringExtra(Const.CHAT_FROM_MODULE_ID)!!
        iddetail =  intent.getStringExtra(Const.CHAT_FROM_DETAIL_ID)!!
        titleRoute.text = this.titleChannel
        setChatsAdapter()
        // configuratePubNub must run before fetchMessagesFromChannel, because the fetch does
        // nothing while pubnub is still null.
        configuratePubNub()

        fetchMessagesFromChannel()
        // The field is cleared only when checkField accepts it. The sent text is not added to the
        // list here; it comes back through the subscription listener like any other message.
        sendMessage.setOnClickListener {
            if(checkField(setComment))
            {

                sendMessage(setComment.text.toString())
                setComment.setText("")
            }
        }
    }

    /**
     * Requests one page of history older than startDateMessages and hands the parsed messages to
     * setFetchMessages; does nothing when the client was not created.
     */
    private fun fetchMessagesFromChannel() {
        if ((pubnub != null) && (groupChatChannel != null)) {
            pubnub?.let {
                pubnub?.fetchMessages()
                    ?.maximumPerChannel(pagePerChannel)?.start(startDateMessages)
                    ?.channels(listOf(groupChatChannel))?.includeMeta(true)?.includeUUID(true)
                    ?.async { result, status ->
                        if (!status.isError) {
                            // An empty channels map means nothing older is left, and the user is
                            // told so with a toast.
                            if (result!!.channels.isNotEmpty()) {
                                result.channels.forEach { (key, value) ->
                                    if (key == groupChatChannel) {
                                        val userChatDatas : MutableList<UserChatData> = mutableListOf()
                                        for (i in value.indices) {

                                            try { if (i == 0) {
                                                // Recorded before the entry is parsed, so the page
                                                // boundary still moves even if this first entry
                                                // fails to parse.
                                                startDateMessages = value[i].timetoken
                                            }
                                                // Reads the "message" field that sendMessage puts at
                                                // the payload root through the common payload. An
                                                // entry without it throws, the empty catch skips it,
                                                // and it never reaches the list.
                                                val mensaje = value[i].message.asJsonObject["message"].asString
                                                val uuid = value[i].uuid.toString()
                                                val timeToken = value[i].timetoken
                                                // Starts the name lookup early; any name already
                                                // cached is applied by setColorAnNameUser just below
                                                // and again in setFetchMessages.
                                                lookupMemberName(uuid)
                                                val date = toPubNubChatFormatDate(timeToken)
                                                val isUserAuthor = uuid == deviceId
                                                val messageUser = UserChatData(uuid,mensaje,date, isUserAuthor)
                                                setColorAnNameUser(messageUser)
                                                userChatDatas.add(messageUser)
                                            } catch (exception: Exception) {

                                            }
                                        }
                                        // Called from PubNub's callback thread; the list itself is
                                        // only touched after the hop to the main thread inside
                                        // setFetchMessages.
                                        setFetchMessages(userChatDatas)
                                    }
                                }
                            } else {
                                showNotLoadMessage()
                            }
                        } else {
                            Log.w(LOG_TAG, "Error while retrieving history")
                        }
                    }
            }
        }
    }


    private fun showNotLoadMessage() {
        val mensaje = getString(R.string.not_more_messages_chat_to_show)
        // History answers arrive on PubNub's thread; a toast needs the main thread.
        runOnUiThread { showMessageToastLong(this, mensaje) }
    }

    /**
     * Publishes the text as one PubNub message whose payload carries the text plus FCM and APNs
     * sections, so devices registered for push on the channel get a notification.
     */
    private fun sendMessage(
        message: String
    ) {
        var bundleId = ""
        if (mContext != null) {
            bundleId = mContext?.getiOSBundleId() ?: ""
        }

        if ((pubnub != null) && (groupChatChannel != null)) {
            // The notification body is "name:text"; with no member loaded, the name part is "Chat
            // user", giving for example "Chat user:hola".
            val pushMessage = (mMember?.memberName ?: "Chat user") + ":" + message

            val pushPayloadHelper = PushPayloadHelper()
            val fcmMessagePayload = HashMap<String, Any>()
            fcmMessagePayload["type"] = "text"
            fcmMessagePayload["message"] = message
            // Common payload keys land at the payload root, which is where
            // fetchMessagesFromChannel and the live listener read "message".
            pushPayloadHelper.setCommonPayload(fcmMessagePayload)

            // The same map goes into the APNs custom section and the FCM data section, so both
            // platforms receive the channel, module and detail ids.
            val customMap = HashMap<String, Any>()
            customMap.put("ClubNotificationType", "Chat")
            customMap.put("ClubNotificationTitle", this.title)
            customMap.put("ClubNotificationBody", pushMessage)
            customMap.put("ChannelId", this.groupChatChannel!!)
            customMap.put("idmodulo", indexModule)
            customMap.put("iddetalle", iddetail)


            customMap.put("modulodata", ModuloData("verchat",iddetail))

            val apnsPayload = PushPayloadHelper.APNSPayload()
            apnsPayload.setCustom(customMap)
            val aps = PushPayloadHelper.APNSPayload.APS()
            val mapHash = mapOf(
                "title" to titleChannel,
                "body" to pushMessage
            )
            aps.setAlert(mapHash)
            aps.setSound("default")
            apnsPayload.setAps(aps)

            val v2ApnsPayload = PushPayloadHelper.APNSPayload.APNS2Configuration()
            v2ApnsPayload.setVersion("v2")
            val targetApns = PushPayloadHelper.APNSPayload.APNS2Configuration.Target()
            targetApns.setEnvironment(PNPushEnvironment.PRODUCTION)
            // The APNs topic is the iOS bundle id taken from mContext, and it is empty when
            // mContext is null.
            targetApns.setTopic(bundleId)
            v2ApnsPayload.setTargets(listOf(targetApns))
            apnsPayload.setApns2Configurations(listOf(v2ApnsPayload))

            pushPayloadHelper.setApnsPayload(apnsPayload)

            val fcmPayload = PushPayloadHelper.FCMPayload()
            val notification = PushPayloadHelper.FCMPayload.Notification()
            notification.setTitle(titleChannel)
            notification.setBody(pushMessage)
            fcmPayload.setNotification(notification)
            fcmPayload.setData(customMap)
            fcmPayload.setCustom(fcmMessagePayload)


            pushPayloadHelper.setFcmPayload(fcmPayload)
            val payload = pushPayloadHelper.build()

            // A failed publish only prints a stack trace; nothing is shown to the user.
            pubnub?.publish()
                ?.message(payload)
                ?.channel(groupChatChannel)
                ?.async { result, status ->
                    if(status.isError)
                    {
                        status.errorData?.throwable?.printStackTrace()
                    }
                }
        }
    }

    /**
     * Builds one live message and appends it at the end of the list. For example, a list of 5
     * becomes 6, and item 5 is inserted and scrolled to.
     */
    private fun setAdapterMessage(idAuthor: String, messages: String, timestamp: Long, fromMe: Boolean = false){
        MainScope().launch {
            withContext(Dispatchers.Main) {
                lookupMemberName(idAuthor)
                val messageUser = UserChatData(idAuthor, messages, toPubNubChatFormatDate(timestamp), fromMe)
                setColorAnNameUser(messageUser)
                messagesList.add(messageUser)
            }
            // Runs on the main scope after the add, so the adapter is only
            // notified from the UI thread.
            mAdapterMessages.notifyItemInserted(messagesList.size - 1)
            listChat.scrollToPosition(messagesList.size - 1)
        }
    }

  /**
   * Prepends a history page at index 0, because each page is older than everything already listed.
   */
  private fun setFetchMessages(messages: List<UserChatData>){
        MainScope().launch {
            var hasUserMessage = false
            withContext(Dispatchers.Main) {
                // Scroll to the newest message only on the first load
                hasUserMessage = messagesList.isEmpty()
                messagesList.addAll(0, messages)
                // A name looked up meanwhile may have been applied to the list before these were in it.
                messages.forEach { setColorAnNameUser(it) }
            }
            mAdapterMessages.notifyDataSetChanged()
            if(hasUserMessage){
                listChat.scrollToPosition(messagesList.size - 1)
            }
        }
    }

    /**
     * Reapplies names and colors to every listed message after a lookup answers, then redraws the
     * whole list.
     */
    private fun setAdapterNames(){
        MainScope().launch {
            withContext(Dispatchers.Main) {
                messagesList.forEach { setColorAnNameUser(it) }
            }
            mAdapterMessages.notifyDataSetChanged()
        }
    }

    /**
     * Copies the cached name and color onto the message when they are known; a message from an
     * unknown id keeps the values it already has.
     */
    fun setColorAnNameUser(messageuser: UserChatData) {
        if (memberNames.containsKey(messageuser.getDeviceId())) {
            messageuser.setName(memberNames[messageuser.getDeviceId()])
        }
        if (memberColors.containsKey(messageuser.getDeviceId())) {
            messageuser.setColorUser(memberColors[messageuser.getDeviceId()]);
        }
    }

    /**
     * Returns early without creating a client when either key is null or empty, or when no member
     * info is found. In that case every method guarded by pubnub != null does nothing for this
     * screen.
     */
    private fun configuratePubNub(){
        PUB_NUB_PUBLISH_KEY = mContext?.getPubNubPubKey()
        PUB_NUB_SUSCRIBE_KEY = mContext?.getPubNubSusKey()
        if (PUB_NUB_PUBLISH_KEY.isNullOrEmpty())
            return
        if (PUB_NUB_SUSCRIBE_KEY.isNullOrEmpty())
            return
        mMember =  mContext?.getMemberInfo(null)
        if (mMember == null)
            return
        deviceId =  Utils.getUserFormatPubNubDevice(mContext)
        deviceId?.let {
            // deviceId becomes the PubNub user id, so presence events and message publishers carry
            // this same value.
            val pnConfiguration = PNConfiguration(UserId(deviceId.toString()))
            pnConfiguration.publishKey = PUB_NUB_PUBLISH_KEY.toString()
            pnConfiguration.subscribeKey = PUB_NUB_SUSCRIBE_KEY.toString()
            pnConfiguration.logVerbosity = PNLogVerbosity.NONE
            // The system property pubnub.origin (host:port) points the client at a PubNub stand-in.
            System.getProperty("pubnub.origin")?.let { pnConfiguration.setOrigin(it).setSecure(false) }
            pubnub = PubNub(pnConfiguration)
            mMember?.let { member ->
                pubnub?.let {
                    // Stores the member name as metadata for this user id, which lookupMemberName
                    // on other devices reads to label messages; a failure here is ignored.
                    it.setUUIDMetadata()
                        ?.uuid(deviceId)
                        ?.name(member.memberName)
                        ?.async { result, status ->
                            if (status.isError) {}
                        }
                }
            }
        }
    }

    /**
     * Hooks the adapter's refresh action to loading the next older history page.
     */
    private fun setChatsAdapter() {
        mAdapterMessages = ChatAdapter(messagesList, object :
            ChatAdapter.OnClickItemListener {
            override fun onClickRefresh() {
                fetchMessagesFromChannel()
            }
        })
        listChat.adapter = mAdapterMessages

        // When the list's bottom edge moves up, for example from 1800 to 1000 px, the list scrolls
        // by 800 so the same last messages stay in view. When the bottom moves down, it scrolls by
        // the negative difference.
        listChat.addOnLayoutChangeListener{ _, _, _, _, bottom, _, _, _, oldBottom ->
            listChat.scrollBy(0,oldBottom - bottom)
        }
    }

    /**
     * Live updates run only while the screen is in the foreground: the channel is subscribed here
     * and unsubscribed in onPause.
     */
    override fun onResume() {
        super.onResume()
        addCallBack()
        // Passes this channel id while the screen is resumed and null in onPause.
        PubNubNotificationManager.getInstance()
            .setChannelCurrentId(groupChatChannel)
    }

    override fun onPause() {
        super.onPause()
        removeCallBack()

        PubNubNotificationManager.getInstance()
            .setChannelCurrentId(null)
    }

    private fun addCallBack() {
        // deviceId is non-null whenever pubnub is, since the client is only built inside
        // deviceId?.let, which makes the deviceId!! below hold. A fresh listener is registered on
        // each call, and onPause removes it before the next one.
        if ((pubnub != null) && (groupChatChannel != null)) {
            pubnub?.subscribe()
                ?.channels(listOf(groupChatChannel))
                ?.withPresence()
                ?.execute()
                // Add ourselves to the member lookup map (so we do not
                // have to look the names up later)
            addMember(deviceId!!)

            mlistener = object : SubscribeCallback() {
                override fun status(pubnub: PubNub, status: PNStatus) {
                }

                override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
                    // Messages from other channels are ignored; a payload without a string
                    // "message" throws and is dropped.
                    if (pnMessageResult.channel == groupChatChannel ) {
                        try {

                            val mensaje = pnMessageResult.message.asJsonObject["message"].asString
                            val timeToken: Long = pnMessageResult.timetoken

                                // The author flag compares the publisher with this client's id, so
                                // the user's own published messages come back marked as theirs.
                                setAdapterMessage(
                                    pnMessageResult.publisher.toString(),
                                    mensaje,
                                    timeToken,
                                    pnMessageResult.publisher == deviceId
                                )
                        } catch (exception: Exception) {

                        }
                    }
                }

                // A join adds the member and looks up their name, and a leave removes them; any
                // other event type changes nothing.
                override fun presence(pubnub: PubNub, presence : PNPresenceEventResult) {
                    // Update local presence info if we get
                    // update events

                        if(presence.event == "join") {
                            addMember(presence.uuid.toString())
                        } else if (presence.event == "leave") {
                            removeMember(presence.uuid.toString())
                        }

                }

                override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {

                }

                override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {

                }

                override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {

                }

                override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {

                }

                override fun messageAction(pubnub: PubNub, pnActionResult: PNMessageActionResult) {

                }

                override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {

                }
            }
            mlistener?.let {
                pubnub?.addListener(it)
            }
        }
    }

    /**
     * Undoes addCallBack by leaving the channel and dropping the current listener.
     */
    private fun removeCallBack() {
        if ((pubnub != null) && (groupChatChannel != null)) {
            pubnub?.unsubscribe()?.channels(listOf(groupChatChannel))?.execute()
            mlistener?.let {
                pubnub?.removeListener(it)
            }
        }
    }

    // Methods to manage the members of the group.

    fun addMember(deviceId : String) {
        // Keeps the list free of duplicates. The name lookup runs even for a known id, but
        // lookupMemberName returns at once when the name is already cached.
        if(!groupMemberDeviceIds.contains(deviceId)) {
            groupMemberDeviceIds.add(deviceId)
        }
        lookupMemberName(deviceId)
    }

    /**
     * Only the id list changes; the cached name and color stay, so earlier messages keep their
     * label.
     */
    fun removeMember(deviceId: String) {
        if(groupMemberDeviceIds.contains(deviceId)) {
            groupMemberDeviceIds.remove(deviceId)
        }
    }

    /**
     * Asynchronous: the method returns at once, and the answer arrives on PubNub's callback
     * thread.
     */
    private fun lookupMemberName(deviceId : String) {

        if (pubnub == null) return
        if (memberNames.containsKey(deviceId)) {
            return
        }

            pubnub?.let {
                pubnub?.uuidMetadata
                    ?.uuid(deviceId)
                    ?.async { result, status ->
                        if (status.isError) {
                            Log.w(LOG_TAG, "Error while 'getUUIDMetadata'")

                        } else {
                            result?.data?.name?.let { name ->
                                if (!memberNames.containsKey(deviceId)) {
                                    memberNames[deviceId] = name
                                    memberColors[deviceId] = getNextColor()
                                    setAdapterNames()
                                }
                            }
                        }
                    }
            }

    }


    /**
     * Palette handed out in order by getNextColor; some entries repeat, so different authors can
     * share a color.
     */
    var colors = arrayOf(
        "#7DC1FF",
        "#2DDFD4",
        "#F86869",
        "#5577EC",
        "#1FB2B2",
        "#32A4EF",
        "#205DB9",
        "#FAB222",
        "#B666F4",
        "#FE693A",
        "#B666F4",
        "#1FB2B2",
        "#5577EC"
    )

    /**
     * Returns the color at currentColorPosition and advances it, first wrapping to 0 when the
     * position is the last index. With 13 entries, index 11 is handed out, the position becomes 12
     * and is then reset, so the colors repeat every 12 authors.
     */
    private fun getNextColor(): String {
        return try {
            if (currentColorPosition == colors.size - 1) {
                currentColorPosition = 0
            }
            colors[currentColorPosition++]
        } catch (exception : Exception) {
            colors[0]
        }
    }

    /**
     * A PubNub timetoken (tenths of a microsecond since 1970) as the local date and time of the
     * message.
     */
    private fun toPubNubChatFormatDate(timeToken: Long): String {
        // Dividing by 10000 turns tenths of microseconds into milliseconds; for example,
        // 17000000000000000 becomes 1700000000000. The result is shown as day/month/year
        // hours:minutes in the default locale and time zone.
        return SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(timeToken / 10000))
    }

}
