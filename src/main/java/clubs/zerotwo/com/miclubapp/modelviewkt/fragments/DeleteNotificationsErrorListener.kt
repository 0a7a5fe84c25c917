package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * After the answer to a delete, the list is loaded again so it shows what the server kept.
 */
class DeleteNotificationsErrorListener(private val fragment: KTClubNotificationsFragment) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        // Only the positive button reloads; the negative button leaves the list as it was.
        fragment.getNotifications()
    }

    override fun doButtonNegative() {}
}
