package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * The dialog after a failed load of the preference sections only closes.
 */
class SectionsErrorListener : AlertMessageDialogFragmentListener {
    /**
     * Both buttons do nothing, and the sections are not loaded again.
     */
    override fun doButtonPositive() {}

    override fun doButtonNegative() {}
}
