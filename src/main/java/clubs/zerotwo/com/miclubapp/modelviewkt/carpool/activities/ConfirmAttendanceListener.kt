/*
 * Links the confirmation dialog to the attendance screen: accepting starts sending the marked
 * attendance, declining does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Sends the marked attendance once the driver confirms.
 */
class ConfirmAttendanceListener(private val activity: CarpoolMarkAttendanceActivity) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.setListPassengersAttendance()
    }

    override fun doButtonNegative() {}
}
