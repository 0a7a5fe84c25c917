/*
 * Confirm dialog listener that starts the fragment's delete of whatever is already selected;
 * cancel does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Confirming deletes the selected notifications.
 */
class DeleteSelectedConfirmListener(private val fragment: KTClubNotificationsFragment) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        // Nothing is flagged here first.
        fragment.setDeleteNotification()
    }

    override fun doButtonNegative() {}
}
