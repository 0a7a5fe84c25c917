/*
 * Shows the reservation being built as HTML text and sends it with the held turn id. Both
 * summaryText and guestsJson walk the selected places in order and take guests from the flat slot
 * list of EventUserReservation in sequence, each place using as many slots as its
 * countGuestSelecteds. After a successful store the turn is released, the reservation is cleared
 * from the events context, and a one-button message leads to goToEvents.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

import org.json.JSONArray
import org.json.JSONObject

/**
 * Last step of an event reservation: the places and the person of each, sent to the server. A
 * stored reservation ends the held turn and goes to the member's events, where it is paid.
 */
class EventReservationSummaryActivity : EventReservationTurnActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_summary)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        setupClubInfo(true, null)
        findViewById<TextView>(R.id.textView).text = getSpannedText(summaryText())
        findViewById<Button>(R.id.sendButton).setOnClickListener { sendReservation() }
    }

    private fun summaryText(): String {
        // No reservation in the context yields an empty summary.
        val reservation = eventContext?.userReservation ?: return ""
        var text = "<b>${mEvent?.reservationEventConfig?.reservationEventName ?: ""}</b><br/>"
        val guests = reservation.getListGuestSubElementsCount()
        // Runs across all places instead of restarting per place, because the slots form one list:
        // with two places counting 2 and 1, slots 0 and 1 print under the first place and slot 2
        // under the second.
        var index = 0
        for (element in reservation.elementsSelected) {
            text += "<br/><b>${element.dataOriginElement.name}</b><br/>"
            for (i in 0 until element.countGuestSelecteds) {
                // An empty slot prints as a blank line, so later names stay under their own place.
                text += "${guests.getOrNull(index)?.name ?: ""}<br/>"
                index++
            }
        }
        return text
    }

    /**
     * The persons in order, each with the place it takes: the first places' count of persons go
     * to the first place, and so on.
     */
    private fun guestsJson(): String {
        val reservation = eventContext?.userReservation ?: return "[]"
        val guests = reservation.getListGuestSubElementsCount()
        val array = JSONArray()
        var index = 0
        for (element in reservation.elementsSelected) {
            for (i in 0 until element.countGuestSelecteds) {
                // The index advances even for an empty slot, which is then skipped, so the next
                // guest still maps to its own place.
                val guest = guests.getOrNull(index++) ?: continue
                array.put(JSONObject()
                    .put("IDElemento", element.dataOriginElement.id)
                    .put("IDSocio", guest.idMember ?: "")
                    .put("Nombre", guest.name ?: "")
                    .put("Documento", guest.document ?: "")
                    .put("Correo", guest.email ?: "")
                    .put("Tipo", guest.type))
            }
        }
        return array.toString()
    }

    private fun sendReservation() {
        // Without a repository or an event nothing is sent.
        val repository = eventsRepository ?: return
        val event = mEvent ?: return
        showLoading(true)
        repository.setReservationEvent(eventContext?.idModuleSelected.toString(), event.idEvent ?: "",
            eventContext?.userReservation?.idTurn, guestsJson(), object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        // Release and clearing happen only on success; on failure the turn and
                        // reservation stay in place and the send button can be pressed again.
                        releaseReservationTurn()
                        eventContext?.userReservation = null
                        showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                goToEvents()
                            }

                            override fun doButtonNegative() {
                            }
                        }, false)
                    } else {
                        value.message?.let { showMessageToastLong(this@EventReservationSummaryActivity, it) }
                    }
                }
            })
    }
}
