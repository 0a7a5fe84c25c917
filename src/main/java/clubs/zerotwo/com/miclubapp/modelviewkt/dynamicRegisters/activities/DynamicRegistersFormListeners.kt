package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.app.Activity

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment

// The dialogs of the dynamic register form.

/** Confirming sends the new register. */
class ConfirmRegisterListener(private val activity: DynamicRegistersFormActivity) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        activity.setForm()
    }
}

/** Confirming sends the changes of the register. */
class ConfirmUpdateListener(private val activity: DynamicRegistersFormActivity) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        activity.editForm()
    }
}

/** A saved register closes the form with RESULT_OK, so the list is loaded again. */
class SetFormSuccessListener(private val activity: DynamicRegistersFormActivity) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        // The result is set before finish so that the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * The negative button takes no action, and the form stays open.
     */
    override fun doButtonNegative() {}
}

/** A saved change closes the form with RESULT_OK, so the list is loaded again. */
class EditFormSuccessListener(private val activity: DynamicRegistersFormActivity) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun doButtonNegative() {}
}

/** The error dialogs only close; the form stays as it was. */
class DynamicFormErrorListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
}

/**
 * Same empty behaviour as DynamicFormErrorListener.
 */
class SetFormErrorListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
}

class EditFormErrorListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
}
