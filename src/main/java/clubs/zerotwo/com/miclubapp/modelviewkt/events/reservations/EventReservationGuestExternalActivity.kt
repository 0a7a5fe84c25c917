/*
 * Collects an external guest for the event reservation through a form where name and document are
 * required and e-mail is optional. On send it builds an EventGuest with an empty member id, stores
 * it in the events context for the calling screen, and finishes with RESULT_OK and the same
 * intent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest

/**
 * Form of an external guest of the event reservation (name, document and e-mail); the guest is
 * left in the events context and RESULT_OK returned.
 */
class EventReservationGuestExternalActivity : EventReservationTurnActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_guest_external)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        setupClubInfo(true, null)
        val name = findViewById<EditText>(R.id.name)
        val document = findViewById<EditText>(R.id.document)
        val email = findViewById<EditText>(R.id.email)
        findViewById<Button>(R.id.sendButton).setOnClickListener {
            // Both fields are checked on every press, so an error shown earlier is cleared once
            // its field is filled.
            if (name.text.isEmpty() || document.text.isEmpty()) {
                name.error = if (name.text.isEmpty()) getString(R.string.empty_field) else null
                document.error = if (document.text.isEmpty()) getString(R.string.empty_field) else null
                return@setOnClickListener
            }
            eventContext?.memberTmpExternalForReservation =
                EventGuest("", name.text.toString(), document.text.toString(), email.text.toString(), 1)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
