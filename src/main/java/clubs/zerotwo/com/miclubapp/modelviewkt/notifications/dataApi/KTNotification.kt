package clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification

/**
 * A notification row: the server's data plus whether the row is ticked for deleting and whether
 * the list deletes one by one (a bin per row) or by selection (a box per row).
 */
class KTNotification(
    val id: String?,
    val title: String?,
    val message: String?,
    val date: String?,
    val type: String?,
    val idModule: String?,
    val idSubModule: String?,
    val idSection: String?,
    val idDetail: String?,
    val read: String?,
    val link: String?
) {
    var selected = false
    var deleteByOne = true

    /**
     * Only module, section, detail, submodule and read state are copied over; id, title, message,
     * date, type and link are left behind.
     */
    fun convertToJavaClubNotification(): ClubNotification {
        val notification = ClubNotification(idModule, idSection, idDetail)
        notification.idSubModule = idSubModule
        notification.read = read
        return notification
    }
}
