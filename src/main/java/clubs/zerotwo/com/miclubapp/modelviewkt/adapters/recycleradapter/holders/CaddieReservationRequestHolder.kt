/*
 * Binds one member request to a reused row on every setData call. The pay, cancel and row taps
 * each hand the request to their own listener method, so the screen decides what each action does.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest

/**
 * A caddie request of the member: service, element, date, hour and state, with a pay button when
 * there is something to pay and a cancel button.
 */
class CaddieReservationRequestHolder(view: View) : ClubBaseHolder(view) {

    interface OnItemListener {
        fun onPaySelected(requestCurrent: CaddiesReservationRequest)
        fun onCancelSelected(requestCurrent: CaddiesReservationRequest)
        fun onElementSelected(requestCurrent: CaddiesReservationRequest)
    }

    private val title: TextView = view.findViewById(R.id.title1)
    private val detail: TextView = view.findViewById(R.id.title2)
    private val state: TextView = view.findViewById(R.id.title3)
    private val pay: Button = view.findViewById(R.id.pay)
    private val cancel: Button = view.findViewById(R.id.cancel)

    fun setData(colorClub: String?, request: CaddiesReservationRequest, listener: OnItemListener) {
        title.text = request.nameService
        if (!TextUtils.isEmpty(colorClub)) {
            // Only the title takes the club colour, and only when one is given.
            title.setTextColor(Color.parseColor(colorClub))
        }
        // Missing parts become empty text but their spaces stay, so element "Field 1", no date and
        // hour "08:00" gives "Field 1  08:00".
        detail.text = "${request.nameElement ?: ""} ${request.date ?: ""} ${request.hour ?: ""}"
        state.text = request.stateText
        // Pay shows only when there is at least one pay type and the total is above zero; a total
        // of 0 with two pay types still hides it.
        pay.visibility = if (request.payTypes.isNullOrEmpty() || request.valueTotal <= 0) View.GONE else View.VISIBLE
        pay.setOnClickListener { listener.onPaySelected(request) }
        // Cancel has no visibility rule here, so it keeps whatever the layout sets.
        cancel.setOnClickListener { listener.onCancelSelected(request) }
        itemView.setOnClickListener { listener.onElementSelected(request) }
    }
}
