package clubs.zerotwo.com.miclubapp.modelviewkt.events.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.NumberPicker

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventResElement

/**
 * Asks for how many persons a place of the event map is taken: from 1 up to the persons still to
 * place and the place's free capacity.
 */
class SubelementReservationSelectionDialogFragment : DialogFragment() {

    interface SubelementReservationSelectionDialogListener {
        fun onAcceptButton(countSelected: Int)
        fun onCancelButton()
    }

    private var colorClub: String? = null
    private var element: EventResElement? = null
    private var maxCount = 1
    private var listener: SubelementReservationSelectionDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (a rotation, a restore), it has lost its element and listener,
        // which no Bundle keeps; it closes instead of asking for a count that nothing takes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val origin = element?.dataOriginElement
        val free = if (origin == null) maxCount else origin.capacity - origin.occupiedCapacity
        val picker = NumberPicker(activity)
        picker.minValue = 1
        picker.maxValue = maxOf(1, minOf(maxCount, free))
        return AlertDialog.Builder(activity)
            .setTitle(origin?.name)
            .setView(picker)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> listener?.onAcceptButton(picker.value) }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> listener?.onCancelButton() }
            .create()
    }

    companion object {
        fun newInstance(colorClub: String, element: EventResElement, maxCount: Int,
                        listener: SubelementReservationSelectionDialogListener): SubelementReservationSelectionDialogFragment {
            val fragment = SubelementReservationSelectionDialogFragment()
            fragment.colorClub = colorClub
            fragment.element = element
            fragment.maxCount = maxCount
            fragment.listener = listener
            return fragment
        }
    }
}
