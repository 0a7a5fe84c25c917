package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * The dialog after a failed dynamic code request only closes.
 */
class CardDynamicQRDialogListener : AlertMessageDialogFragmentListener {
    /**
     * Nothing to do here. The positive button only dismisses the message.
     */
    override fun doButtonPositive() {}
}
