/*
 * Confirm dialog listener for one notification: the positive button flags it selected and starts
 * the fragment's delete; the negative button does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotification

/**
 * Confirming deletes this one notification.
 */
class DeleteNotificationConfirmListener(
    private val notification: KTNotification,
    private val fragment: KTClubNotificationsFragment
) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        // Flagged before setDeleteNotification so that call sees it selected.
        notification.selected = true
        fragment.setDeleteNotification()
    }

    override fun doButtonNegative() {}
}
