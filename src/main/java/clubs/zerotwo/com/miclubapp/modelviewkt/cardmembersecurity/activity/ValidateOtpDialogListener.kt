package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.app.Activity

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment

/**
 * After the answer to a code check: an accepted code closes the code screen with RESULT_OK; a
 * rejected one leaves it open to type the code again.
 */
class ValidateOtpDialogListener(
    private val response: KTServerResponse<Any>,
    private val activity: CardSecurityOTPActivity
) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        // Only an accepted code ends the screen with RESULT_OK. On rejection the button just
        // closes the message.
        if (response.success) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun doButtonNegative() {}
}
