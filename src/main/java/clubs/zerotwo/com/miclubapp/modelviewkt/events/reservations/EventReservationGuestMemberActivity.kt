/*
 * Searches guests for the event reservation by text, passing the search type from the intent extra
 * to the server, and lists their names. Tapping a row stores that guest in the events context and
 * finishes with RESULT_OK; the guests field keeps the list the adapter was built from, so row
 * positions map straight to it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Search of a member of the club ("typeSearch" 0) or of an exchange club (2) as a person of the
 * event reservation; the one picked is left in the events context and RESULT_OK returned.
 */
class EventReservationGuestMemberActivity : EventReservationTurnActivity() {

    /**
     * Same order as the adapter rows; replaced only by a successful search, so a failed search
     * keeps the previous list and rows.
     */
    private var guests: List<EventGuest> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_guest_member)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        setupClubInfo(true, null)
        // Without the extra the search type is 0.
        val type = intent.getIntExtra("typeSearch", 0)
        val filterText = findViewById<EditText>(R.id.filterText)
        val listView = findViewById<ListView>(R.id.listView)
        findViewById<Button>(R.id.filterButton).setOnClickListener {
            val text = filterText.text.toString()
            // An empty filter sends no request.
            if (text.isNotEmpty()) search(text, type, listView)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            eventContext?.memberTmpSelectedForReservation = guests[position]
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun search(text: String, type: Int, listView: ListView) {
        // Without a repository there is no search and no loading indicator.
        val repository = eventsRepository ?: return
        showLoading(true)
        repository.searchGuestMembers(eventContext?.idModuleSelected.toString(), mEvent?.idEvent ?: "", text, type,
            object : ResultCallBack<KTServerResponse<List<EventGuest>>> {
                override fun onResult(value: KTServerResponse<List<EventGuest>>) {
                    showLoading(false)
                    if (value.success) {
                        // A successful reply with no list shows an empty list.
                        guests = value.response ?: emptyList()
                        listView.adapter = ArrayAdapter(this@EventReservationGuestMemberActivity,
                            android.R.layout.simple_list_item_1, guests.map { it.name })
                    } else {
                        // A failure without a message shows nothing beyond hiding the loading
                        // indicator.
                        value.message?.let { showMessageToastLong(this@EventReservationGuestMemberActivity, it) }
                    }
                }
            })
    }
}
