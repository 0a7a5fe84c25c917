/*
 * Builds the check-in dialog entirely in code: an observations field prefilled with observations
 * and, only when allowWorkingPlace is set, a label and one radio button per working place. The
 * positive button turns the checked button's id back into an index of workingPlaces. It then
 * either reports the missing mandatory place or passes the text and the place id to the listener.
 * Every field is set by newInstance before the dialog is shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInWorkingPlace

/**
 * Confirms a check-in with the observations typed by the user and, when the club allows it, the
 * working place chosen among workingPlaces. Without a place where one is mandatory the listener
 * is told so instead of confirming.
 */
class InputCheckingLaborDialogFragment : DialogFragment() {

    /**
     * doButtonPositive gets the typed text and the chosen place's id, or an empty string when no
     * place was chosen.
     */
    interface InputCheckingLaborFragmentListener {
        fun doButtonPositive(observations: String, idWorkingPlace: String)
        fun doButtonNegative()
        fun showErrorSelectWorkingPlace()
    }

    private var message: String? = null
    private var labelObservations: String? = null
    private var observations: String = ""
    /**
     * A null entry still gets a radio button, but with no text. Choosing it counts as choosing no
     * place.
     */
    private var workingPlaces: List<LaborCheckInWorkingPlace?> = ArrayList()
    private var allowWorkingPlace = false
    private var mandatoryWorkingPlace = false
    private var labelWorkingPlace: String? = null
    private var listener: InputCheckingLaborFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (a rotation, a restore), it has lost its places and listener,
        // which no Bundle keeps; it closes instead of offering buttons that confirm nothing.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        val input = EditText(activity)
        input.hint = labelObservations
        input.setText(observations)
        content.addView(input)
        // The group is created even when places are not allowed, because the positive button's
        // lambda refers to it. In that case its checked id is never read.
        val places = RadioGroup(activity)
        if (allowWorkingPlace) {
            val label = TextView(activity)
            label.text = labelWorkingPlace
            content.addView(label)
            workingPlaces.forEachIndexed { index, place ->
                val button = RadioButton(activity)
                // Ids start at 1 so that id - 1 gives the index back. For example, the third place
                // has index 2 and id 3. With nothing checked, RadioGroup reports -1, which becomes
                // index -2, and getOrNull returns null.
                button.id = index + 1
                button.text = place?.name
                places.addView(button)
            }
            content.addView(places)
        }
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setView(content)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val place = if (allowWorkingPlace) workingPlaces.getOrNull(places.checkedRadioButtonId - 1) else null
                // The dialog still closes after the listener is told, as AlertDialog buttons do.
                // The user has to open it again to pick a place.
                if (allowWorkingPlace && mandatoryWorkingPlace && place == null) {
                    listener?.showErrorSelectWorkingPlace()
                } else {
                    // When places are not offered, or are optional and none is chosen, the id sent
                    // is empty.
                    listener?.doButtonPositive(input.text.toString(), place?.id ?: "")
                }
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> listener?.doButtonNegative() }
            .create()
    }

    companion object {
        /**
         * Lets Java callers call newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance(colorClub: String?, message: String?, labelObservations: String?, observations: String,
                        workingPlaces: ArrayList<LaborCheckInWorkingPlace?>, allowWorkingPlace: Boolean,
                        mandatoryWorkingPlace: Boolean, labelWorkingPlace: String?,
                        listener: InputCheckingLaborFragmentListener): InputCheckingLaborDialogFragment {
            val fragment = InputCheckingLaborDialogFragment()
            fragment.message = message
            fragment.labelObservations = labelObservations
            fragment.observations = observations
            fragment.workingPlaces = workingPlaces
            fragment.allowWorkingPlace = allowWorkingPlace
            fragment.mandatoryWorkingPlace = mandatoryWorkingPlace
            fragment.labelWorkingPlace = labelWorkingPlace
            fragment.listener = listener
            return fragment
        }
    }
}
