/*
 * Lets the user fill each guest slot of an event reservation before going on to the summary
 * screen. On creation it reads the member and the reservation from shared contexts and lists the
 * chosen elements. It then repaints the slot list from the reservation after every add or remove.
 * Picking a slot opens a guest-type dialog, which starts either a member search or an
 * external-guest form for a result. The chosen guest comes back through a field on the shared
 * event context, not through the result intent, and is stored at the slot remembered before
 * launch.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class EventReservationGuestsActivity : EventReservationTurnActivity() {

    lateinit var nextStep: Button

    lateinit var parentLayout: ViewGroup

    lateinit var parentElements: ViewGroup

    lateinit var parentGuestsSelection: ViewGroup

    lateinit var parentGuestsSelected: ViewGroup

    lateinit var parentGuestAdded: ViewGroup

    var mEventUserReservation: EventUserReservation? = null

    var clubMember: ClubMember? = null

    lateinit var textReservation: TextView

    lateinit var mServiceProgressView: View

    /**
     * Slot index remembered between launching a picker and receiving its result; addGuest writes
     * into this slot, so it must be set before startActivityForResult.
     */
    var posGuestTmpForFill: Int = 0

    /**
     * Set only on the member-search path (0 or 2) and used to tag the returned member as a club or
     * exchange guest; the external path leaves it unchanged.
     */
    var typeGuestTmpForFill: Int = 0

    /**
     * Request codes that tell the two pickers apart in onActivityResult.
     */
    val SELECT_GUEST: Int = 1771
    val CREATE_GUEST: Int = 1772

    var subElementLabel: String = ""

    var allowDecimal: Boolean = false

    var labelGuestMember: String = ""
    var labelGuestExternal: String = ""
    var labelGuestExchange: String = ""

    /**
     * Built in setupEventInfo as the currency symbol followed by the configured value; they stay
     * empty when the event has no reservation config.
     */
    var priceGuestMember: String = ""
    var priceGuestExternal: String = ""
    var priceGuestExchange: String = ""
    var formatMoneySymbol: String = "$"


    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_event_reservation_guest_list)

        super.onCreate(savedInstanceState)

        // These views are inherited fields of the base turn activity, bound here to this screen's
        // layout.
        parentClubLayout = findViewById(R.id.parentLayout)

        loading = findViewById(R.id.loading)

        parentViews = findViewById(R.id.parentViews)

        textReservation = findViewById(R.id.textView)

        parentElements = findViewById(R.id.parent_elements)
        parentGuestsSelection = findViewById(R.id.parent_guests)

        mTurnTimerTextView = findViewById(R.id.timerTextView)

        parentGuestsSelected = findViewById(R.id.parent_added)
        parentGuestAdded = findViewById(R.id.guest_added)

        // Kept hidden until paintGuests finds at least one filled slot.
        parentGuestsSelected.visibility = View.GONE

        nextStep = findViewById(R.id.next)

        setupClubInfo(true, null)

        if (mContext != null) {
            // The member's name is shown as the reservation holder in setupEventInfo.
            clubMember = mContext?.getMemberInfo(null)!!
        }

        if (eventContext != null) {
            mEventUserReservation = eventContext?.userReservation
            subElementLabel=mEvent?.reservationEventConfig?.nameSubelement ?: ""
        }

        // Without both the event and the reservation, nothing is painted: there are no elements,
        // no slots and no next button handling.
        if (mEvent != null && mEventUserReservation != null) {
            setupEventInfo()
        }

        nextStep.setOnClickListener {
            nextSummaryReservation()
        }

    }

    private fun nextSummaryReservation() {
        val intent = Intent(this, EventReservationSummaryActivity::class.java)
        startActivity(intent)
    }

    private fun setupEventInfo() {
        // With no config, the labels and prices keep their empty defaults, so the type dialog and
        // guest cards show blank text.
        if (mEvent?.reservationEventConfig != null) {
            labelGuestMember = mEvent?.reservationEventConfig?.clubGuestLabel
                ?: getString(R.string.event_reservations_guest_type_club)
            labelGuestExternal = mEvent?.reservationEventConfig?.externalGuestLabel
                ?: getString(R.string.event_reservations_guest_type_external)
            labelGuestExchange = mEvent?.reservationEventConfig?.exchangeGuestLabel
                ?: getString(R.string.event_reservations_guest_type_exchange)
            formatMoneySymbol = mEvent?.reservationEventConfig?.moneySimbol ?: "$"
            allowDecimal = checkShowServiceField(mEvent?.reservationEventConfig?.showDecimalValue)

            // A configured value is appended as is; for example, symbol "€" and value "25" give
            // "€25". Only a missing value goes through getPriceValue("0", allowDecimal).
            priceGuestMember = formatMoneySymbol + (mEvent?.reservationEventConfig?.valueMemberGuest
                ?: getPriceValue("0", allowDecimal))
            priceGuestExternal = formatMoneySymbol + (mEvent?.reservationEventConfig?.valueExternalGuest
                ?: getPriceValue("0", allowDecimal))
            priceGuestExchange = formatMoneySymbol + (mEvent?.reservationEventConfig?.valueExchangeGuest
                ?: getPriceValue("0", allowDecimal))
        }
        val htmlReservationName = "<b>${getString(R.string.events_reservation_name)}</b><br/>${
        clubMember?.memberName
        }"
        textReservation.text = getSpannedText(htmlReservationName)

        addElementsVisuals()
    }

    private fun addElementsVisuals() {
        if (mEventUserReservation != null) {
            // Asserts that elementsSelected is non-null once a reservation exists.
            val listAttached = mEventUserReservation!!.elementsSelected!!

            for (elementAttached in listAttached) {
                val viewElement =
                    layoutInflater.inflate(R.layout.item_event_element_selected_cell, null)
                val elementName: TextView = viewElement.findViewById(R.id.title1)
                // For element "Hall", label "Seats" and count 4, this gives "<b>Hall</b>
                // (Seats:4)".
                val htmlText = "<b>${
                elementAttached.dataOriginElement.name
                }</b> (${subElementLabel}:${elementAttached.countGuestSelecteds})"
                elementName.text = getSpannedText(htmlText)

                parentElements.addView(viewElement)
            }

            // Elements are added once per setup, while guests are repainted separately on every
            // change.
            paintGuests()
        }
    }

    private fun paintGuests() {
        if (mEventUserReservation != null) {

            // Both containers are cleared so that a repaint after an add or remove does not
            // duplicate rows.
            parentGuestsSelection.removeAllViews()
            parentGuestAdded.removeAllViews()
            parentGuestsSelected.visibility = View.GONE

            // Each subelement slot gets one row. A null entry in the guest list marks an empty
            // slot that gets a choose button; otherwise the slot gets a card for the filled guest.
            for (i in 0 until mEventUserReservation!!.getCountSubElements()) {
                val guest = mEventUserReservation?.getListGuestSubElementsCount()?.get(i)

                if (guest == null) {
                    val viewElement =
                        layoutInflater.inflate(R.layout.item_event_element_guest_cell, null)
                    val title: TextView = viewElement.findViewById(R.id.name)
                    val button: TextView = viewElement.findViewById(R.id.sendButton)

                    // Slots are shown 1-based, while the index i passed to callbacks stays
                    // 0-based.
                    title.text = getString(R.string.event_reservations_guest_choose)+" "+(i+1)

                    button.setOnClickListener {
                        showListGuestType(i)
                    }

                    parentGuestsSelection.addView(viewElement)
                } else {
                    parentGuestsSelected.visibility = View.VISIBLE
                    val viewElement =
                        layoutInflater.inflate(R.layout.item_event_reservation_guest_added, null)
                    val title: TextView = viewElement.findViewById(R.id.text)
                    val deleteButton: ImageView = viewElement.findViewById(R.id.delete)

                    var labelTypeGuest = ""
                    // Type 0 is a club guest and 1 is external; any other value is treated as
                    // exchange. This matches the option order in showListGuestType.
                    when (guest.type) {
                        0 -> labelTypeGuest = labelGuestMember
                        1 -> labelTypeGuest = labelGuestExternal
                        else -> labelTypeGuest = labelGuestExchange
                    }

                    var priceGuestTmp = ""
                    when (guest.type) {
                        0 -> priceGuestTmp = priceGuestMember
                        1 -> priceGuestTmp = priceGuestExternal
                        else -> priceGuestTmp = priceGuestExchange
                    }

                    val htmlGuestInfo = "<b>${getString(R.string.guest)} ${i+1} - $labelTypeGuest </b><br/>" +
                            "<b>${getString(R.string.name)}:</b> ${guest.name}<br/>" +
                            "<b>${getString(R.string.value_ticket)}:</b> $priceGuestTmp"

                    title.text = getSpannedText(htmlGuestInfo)

                    // The listener captures this pass's guest and index. That holds because every
                    // change triggers a full repaint that rebuilds the listeners.
                    deleteButton.setOnClickListener {
                        removeGuest(guest, i)
                    }

                    parentGuestAdded.addView(viewElement)

                }

            }

            // The next button appears only when every slot is filled; for example, 3 slots with 2
            // guests hide it.
            if (mEventUserReservation!!.getCountSubElements() == mEventUserReservation!!.getCountFillGuests()) {
                nextStep.visibility = View.VISIBLE
            } else {
                nextStep.visibility = View.GONE
            }
        }
    }

    private fun showListGuestType(posGuest: Int) {
        // The order of these options matters, because posSelected is mapped to the guest type
        // codes 0, 1 and 2 below.
        val arrayOptions = arrayOf(labelGuestMember, labelGuestExternal, labelGuestExchange)
        showListChoiceDialog(
            arrayOptions,
            0,
            getString(R.string.event_reservations_guest_choose),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    // Any exception thrown while opening the picker is swallowed, so the dialog
                    // simply closes.
                    try {
                        when (posSelected) {
                            0 -> openMemberGuest(0, posGuest)
                            1 -> openMemberGuest(1, posGuest)
                            else -> openMemberGuest(2, posGuest)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun openMemberGuest(memberGuestType: Int, posGuest: Int) {
        // Club (0) and exchange (2) guests are searched among members, while external (1) guests
        // are created in a form.
        posGuestTmpForFill = posGuest
        // Club (0) and exchange (2) guests are searched among members; external (1) guests are created
        if (memberGuestType == 0 || memberGuestType == 2) {

            // The shared field is cleared first, so a member left over from an earlier pick is not
            // added if the picker returns without a new one.
            eventContext?.memberTmpSelectedForReservation = null

            val intent = Intent(this, EventReservationGuestMemberActivity::class.java)
            intent.putExtra("typeSearch", memberGuestType)
            typeGuestTmpForFill = memberGuestType
            startActivityForResult(intent, SELECT_GUEST)
        } else {
            // Cleared for the same reason before the external-guest form opens.
            eventContext?.memberTmpExternalForReservation = null
            val intent = Intent(this, EventReservationGuestExternalActivity::class.java)
            startActivityForResult(intent, CREATE_GUEST)
        }
    }

    /**
     * The result intent's data is ignored; both pickers hand their guest back through
     * eventContext.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SELECT_GUEST && resultCode == RESULT_OK) {
            val guestMember = eventContext?.memberTmpSelectedForReservation
            if (guestMember != null) {
                // Turns the picked member into a guest of the type chosen in the dialog.
                addGuest(guestMember.toGuestReservation(typeGuestTmpForFill))
            }
        }

        if (requestCode == CREATE_GUEST && resultCode == RESULT_OK) {
            val guest = eventContext?.memberTmpExternalForReservation
            if (guest != null) {
                addGuest(guest)
            }
        }
    }

    private fun addGuest(guest: EventGuest) {
        if (mEventUserReservation != null) {
            // The slot comes from posGuestTmpForFill, set when the picker was launched.
            mEventUserReservation?.addGuest(guest, posGuestTmpForFill)
            paintGuests()
        }
    }



    private fun removeGuest(eventGuest: EventGuest, posGuest: Int) {
        if (mEventUserReservation != null) {
            // The reservation removes the guest by object and slot index, and the repaint turns
            // that slot back into a choose button.
            mEventUserReservation?.removeGuest(eventGuest, posGuest)
            paintGuests()
        }
    }


}
