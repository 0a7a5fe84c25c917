package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * After a failed load, the screen shows its no-data state.
 */
class NotificationsErrorDialogListener(private val fragment: KTClubNotificationsFragment) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        // Shows the no-data state instead of loading the list again after the failed load.
        fragment.showContent(false)
    }

    override fun doButtonNegative() {}
}
