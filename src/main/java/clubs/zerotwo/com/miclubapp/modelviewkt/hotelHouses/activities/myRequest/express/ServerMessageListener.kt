package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express

import android.app.Activity

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the screen once the member accepts the server's message.
 */
open class ServerMessageListener(private val activity: Activity) : AlertMessageDialogFragmentListener {
    /**
     * Only finishes the activity, setting no result. The class is open so subclasses can add work.
     */
    override fun doButtonPositive() {
        activity.finish()
    }
}
