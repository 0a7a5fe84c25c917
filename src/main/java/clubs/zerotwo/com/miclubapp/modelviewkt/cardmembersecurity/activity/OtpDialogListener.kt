package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * The answer to a code request only closes; the member then types the code received.
 */
class OtpDialogListener : AlertMessageDialogFragmentListener {
    /**
     * Dismissing is all. The code screen stays open so the code can be typed.
     */
    override fun doButtonPositive() {}
}
