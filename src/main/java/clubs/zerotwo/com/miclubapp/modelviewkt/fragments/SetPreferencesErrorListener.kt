package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * After a failed save the sections are loaded again, so the switches show what the server holds.
 */
class SetPreferencesErrorListener(private val fragment: ClubKTPreferencesFragment) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        // Loading again drops any switch the server did not save.
        fragment.getSectionsList()
    }

    override fun doButtonNegative() {}
}
