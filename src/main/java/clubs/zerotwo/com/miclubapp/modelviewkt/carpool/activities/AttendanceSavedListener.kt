package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the attendance screen once the saved message is accepted.
 */
class AttendanceSavedListener(private val activity: CarpoolMarkAttendanceActivity) : AlertMessageDialogFragmentListener {

    /**
     * The screen closes only once the saved message is accepted.
     */
    override fun doButtonPositive() {
        activity.finish()
    }

    override fun doButtonNegative() {}
}
