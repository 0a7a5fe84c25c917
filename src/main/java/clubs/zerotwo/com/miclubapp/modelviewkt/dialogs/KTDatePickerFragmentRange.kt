/*
 * A date picker dialog that opens on today's date and limits the choice to an optional minDate and
 * maxDate. newInstance keeps the listener and both bounds in fields. onCreateDialog applies each
 * bound that is set to the DatePicker in milliseconds, and onDateSet passes the chosen date on
 * unchanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.DatePicker

import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener

import java.util.Calendar
import java.util.Date

/**
 * A date picker that opens on today and only offers dates between minDate and maxDate (either may
 * be open); the chosen date goes to the listener.
 */
class KTDatePickerFragmentRange : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var listener: DateDialogFragmentListener? = null
    private var minDate: Date? = null
    private var maxDate: Date? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(activity, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        minDate?.let { dialog.datePicker.minDate = it.time }
        maxDate?.let { dialog.datePicker.maxDate = it.time }
        return dialog
    }

    /**
     * month is zero-based, as DatePickerDialog gives it, so March arrives as 2 and reaches the
     * listener that way.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        listener?.onDateSelected(year, month, dayOfMonth)
    }

    companion object {
        fun newInstance(listener: DateDialogFragmentListener?, minDate: Date?, maxDate: Date?): KTDatePickerFragmentRange {
            val fragment = KTDatePickerFragmentRange()
            fragment.listener = listener
            fragment.minDate = minDate
            fragment.maxDate = maxDate
            return fragment
        }
    }
}
