package clubs.zerotwo.com.miclubapp.modelviewkt.chat.dataapi

/**
 * A chat message: who sent it (their device id, and once known their name and colour), the
 * text, its date and whether the member wrote it.
 */
class UserChatData(
    private val deviceId: String,
    val message: String,
    val date: String,
    val isUserAuthor: Boolean
) {
    private var name: String? = null
    private var colorUser: String? = null

    fun getDeviceId(): String = deviceId

    fun getName(): String? = name

    fun setName(name: String?) {
        this.name = name
    }

    fun getColorUser(): String? = colorUser

    fun setColorUser(colorUser: String?) {
        this.colorUser = colorUser
    }
}
