/*
 * Shows one card per reservation listed in the shared ScheduleModuleContext and lets the user
 * attach an extra element to the member or to one of the guests. On start it copies the selected
 * schedule and its hour list from the singleton context and fetches each reservation from
 * ScheduleRepository, redrawing every card after each response. A tap stores the target
 * reservation and guest in fields. It then opens either the single-selector list activity for
 * selector-type elements or a text input dialog for text-type elements. Both paths end in
 * setElementIndividually, whose result message closes the activity once acknowledged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KtClubMyReservationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleExtraElementServer
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories.ScheduleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient
import clubs.zerotwo.com.miclubapp.utils.Utils

class KTClubScheduleGuestSelectionActivity : KTClubesActivity() {
    private lateinit var repository: ScheduleRepository
    var service: ClubServiceClient? = null
    var serverKey = "SERVER_KEY_PLACEHOLDER"

    private lateinit var parentLayout: RelativeLayout
    private lateinit var mServiceProgressView: ProgressBar

    private lateinit var parentReservations: LinearLayout

    private val REQUEST_TYPES = 2
    /**
     * Evaluates to 2 + 888887 = 888889. onActivityResult matches this code to know the result came
     * from the extra-element selector.
     */
    private val REQUEST_EXTRA_ELEMENTS = REQUEST_TYPES + 888887

    /**
     * Copied from the context's scheduleHoursList. Each entry supplies the idMember and
     * idReservation for one fetch.
     */
    private val reservationsIdsHours = ArrayList<KTClubScheduleSection>()

    private var scheduleContext: ScheduleModuleContext? = null
    private var extraElementSelected: ScheduleExtraElementServer? = null

    private var schedule: KTClubScheduleSection? = null
    private lateinit var headerTitle: TextView

    /**
     * Target of the pending extra element, set when a button is tapped. The selector path reads it
     * back in onActivityResult, and it is cleared once the server answers.
     */
    private var currentReservation: KtClubMyReservationServer? = null
    /**
     * Null means the element goes to the reservation's member rather than to a guest.
     */
    private var currentIdGuestReservation: String? = null

    /**
     * Holds the first reservation of each successful fetch, in the order the callbacks run, which
     * is also the card order.
     */
    private val mReservations = ArrayList<KtClubMyReservationServer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_register_presence_club_pqrs)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        parentReservations = findViewById(R.id.parentReservations)
        headerTitle = findViewById(R.id.headerTitle)

        init()
    }

    private fun init() {
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)

        setupClubInfo(true, null)

        // Cleared first so that calling init again does not duplicate the entries.
        reservationsIdsHours.clear()
        val service = MiClubService.create(this)
        repository = ScheduleRepository(service, ClubApplication.getAndContext())
        scheduleContext = ScheduleModuleContext.getInstance()
        // Without a context the hour list stays empty, no fetch is made, and the header keeps its
        // layout text.
        if (scheduleContext != null) {
            reservationsIdsHours.addAll(scheduleContext!!.scheduleHoursList)
            schedule = scheduleContext!!.selectedSchedule

            // Falls back to the generic intro string when the schedule has no label of its own.
            val labelIntroIndividualExtraObject =
                if (schedule?.labelIntroIndividualExtraObject != null)
                    schedule!!.labelIntroIndividualExtraObject
                else getString(R.string.add_individually_intro)
            headerTitle.text = labelIntroIndividualExtraObject
        }

        parentReservations.removeAllViews()
        // With three hour entries, three requests are started and setInfoReservations runs three
        // times, each time with whatever reservations have arrived so far.
        if (!reservationsIdsHours.isEmpty()) {
            mReservations.clear()
            // Every loaded reservation redraws the whole list
            reservationsIdsHours.forEach { sch ->
                getReservationsById(sch.idMember, sch.idReservation) {
                    setInfoReservations()
                }
            }
        }
    }

    /**
     * Keeps only response[0] of a successful reply. A failed or empty reply adds nothing, but
     * goToSetUp still runs so the cards are rebuilt either way.
     */
    private fun getReservationsById(idMember: String?, idReservation: String?, goToSetUp: () -> Unit) {
        showLoading(true)
        repository.getReservationEmployeeById(idMember, idReservation,
            object : ResultCallBack<KTServerResponse<List<KtClubMyReservationServer>>> {
                override fun onResult(value: KTServerResponse<List<KtClubMyReservationServer>>) {
                    showLoading(false)
                    if (value.success) {
                        val response = value.response
                        if (response != null && response.isNotEmpty()) {
                            mReservations.add(response[0])
                        }
                    }

                    goToSetUp.invoke()
                }
            })
    }

    /**
     * Rebuilds from scratch on every call, clearing the container first, so repeated calls never
     * stack duplicate cards. The index feeds the reservation number shown on each card.
     */
    private fun setInfoReservations() {
        parentReservations.removeAllViews()
        if (mReservations.isNotEmpty()) {
            mReservations.forEachIndexed { index, ktClubSchedule ->
                setInfoReservation(ktClubSchedule, index)
            }

        }
    }

    private fun setInfoReservation(mReservation: KtClubMyReservationServer, position: Int) {
        val layoutInflater = layoutInflater
        val section = layoutInflater.inflate(R.layout.item_schedule_guest_selection_cell, null)
        val parentLayout = section as RelativeLayout
        Utils.setColor(parentLayout, colorClub)
        val title3 = parentLayout.findViewById<TextView>(R.id.title3)
        val mainButton = parentLayout.findViewById<Button>(R.id.mainButton)
        val parentGuest = parentLayout.findViewById<LinearLayout>(R.id.parentGuest)
        val reservationTextHeader = parentLayout.findViewById<TextView>(R.id.reservationTextHeader)
        val title1 = parentLayout.findViewById<TextView>(R.id.title1)
        // The number is position + 1, so the card at index 0 reads "Reservation 1" using the
        // localized word. It is set only when the reservation has an id.
        if (!TextUtils.isEmpty(mReservation.idReservation))
            reservationTextHeader.text = getString(R.string.reservation) + " " + (position + 1)
        if (!TextUtils.isEmpty(mReservation.nameMember))
            title3.text = mReservation.nameMember
        mainButton.text = Utils.getStringText(getString(R.string.add_element), schedule?.labelIndividualExtraObjectConfirmBtn)
        // The card's own button targets the member, so any guest id left from an earlier tap is
        // reset to null.
        mainButton.setOnClickListener {
            currentReservation = mReservation
            currentIdGuestReservation = null
            clickOnGuest(mReservation.idReservation!!, mReservation.idMember!!, null)
        }
        // One row is added per guest. Without guests, title1 is hidden and parentGuest stays
        // empty.
        if (mReservation.guests != null && mReservation.guests.size > 0) {
            mReservation.guests.forEach { guest ->
                val sectionGuest = layoutInflater.inflate(R.layout.item_schedule_guest_cell, null)
                val cl = sectionGuest as ConstraintLayout
                Utils.setColor(cl, colorClub)
                val itemName = cl.findViewById<TextViewSFUIDisplayThin>(R.id.mainTitle)
                val btnReservation = cl.findViewById<Button>(R.id.mainButton)
                btnReservation.setOnClickListener {
                    // The tapped guest's idGuestReservation becomes the target, so the element is
                    // attached to that guest.
                    if (schedule != null) {
                        currentReservation = mReservation
                        currentIdGuestReservation = guest.idGuestReservation
                        clickOnGuest(mReservation.idReservation!!, mReservation.idMember!!, guest.idGuestReservation)
                    }
                }

                if (!TextUtils.isEmpty(guest.nameMemberGuest))
                    itemName.text = guest.nameMemberGuest
                btnReservation.text = Utils.getStringText(getString(
                    R.string.add_element), schedule?.labelIndividualExtraObjectConfirmBtn)
                parentGuest.addView(cl)
            }
        } else {
            title1.visibility = View.GONE
        }

        parentReservations.addView(parentLayout)
    }

    private fun clickOnGuest(idReservation: String, idMember: String, idGuestReservation: String?) {
        // Only SELECTOR and TEXT act. The selector branch passes no ids, relying on
        // currentReservation and currentIdGuestReservation having been set just before this call.
        when (schedule!!.elementType) {
            KTClubScheduleSection.ElementType.SELECTOR -> {
                // An absent or empty extraElements list makes the tap do nothing.
                if (schedule?.extraElements != null && schedule!!.extraElements.isNotEmpty()) {
                    showListSelectorActivity(
                        schedule!!.extraElements,
                        REQUEST_EXTRA_ELEMENTS,
                        schedule!!.labelIntroIndividualExtraObject
                    )
                }
            }
            KTClubScheduleSection.ElementType.TEXT -> {
                if (schedule != null) {
                    showInputTextDialog(idReservation, idMember, idGuestReservation)
                }
            }
            else -> {}
        }
    }

    private fun showInputTextDialog(idReservation: String, idMember: String, idGuestReservation: String?) {
        // The dialog starts with empty text. Submitting empty text only shows a warning and sends
        // nothing; otherwise the text is sent as extraStr with no element id.
        showInputDialog(Utils.getStringText(getString(R.string.write_extra_element),
            schedule?.labelIntroIndividualExtraObject), "", R.string.dialog_ok,
            object : AlertInputDialogFragmentListener {
                override fun doButtonPositive(textIn: String) {
                    if (TextUtils.isEmpty(textIn)) {
                        showMessageOneButton(getString(R.string.empty_field) + ":" + textIn, R.string.dialog_ok,
                            EmptyFieldMessageListener())
                    } else {
                        setExtraElements(idReservation, idMember, idGuestReservation, textIn, null)
                    }
                }

                override fun doButtonIntern() {}
            }, null)
    }

    /**
     * Does nothing on dismiss, so the user stays on the screen and can tap again.
     */
    private inner class EmptyFieldMessageListener : AlertMessageDialogFragmentListener {

        override fun doButtonPositive() {
        }
    }

    /**
     * Options travel through the shared ScheduleModuleContext, not the intent, and the chosen
     * element is read back from its extraElementIndividual. Without a context nothing opens.
     */
    fun showListSelectorActivity(values: List<ScheduleExtraElementServer>, requestCode: Int, title: String?) {
        if (scheduleContext != null) {
            scheduleContext!!.setExtraElementsListIndividual(values)
            val intent = Intent(this, KTClubSingleSelectorListActivity::class.java)
            intent.putExtra("PARAM_SHOW_TITLE", true)
            intent.putExtra("PARAM_IS_FROM_INDIVIDUAL", true)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selector is ignored, so currentReservation keeps its value until the next
        // tap replaces it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EXTRA_ELEMENTS) {
                if (schedule != null && scheduleContext != null) {
                    extraElementSelected = scheduleContext!!.extraElementIndividual
                    // Both the chosen element and the stored target are needed; if either is null,
                    // no request is sent.
                    if(extraElementSelected != null && currentReservation != null) {
                        setExtraElements(
                            currentReservation!!.idReservation!!,
                            currentReservation!!.idMember!!,
                            currentIdGuestReservation,
                            null,
                            extraElementSelected!!.id)
                    }
                }
            }
        }
    }

    /**
     * The shown callers fill only one of the two: free text from the input dialog, or an element
     * id from the selector.
     */
    private fun setExtraElements(
        idReservation: String,
        idMember: String,
        idGuestReservation: String?,
        extraStr: String?,
        idExtraElement: String?) {
        showLoading(true)
        repository.setElementIndividually(
            idReservation,
            idMember,
            idGuestReservation,
            idExtraElement,
            extraStr,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)

                    // The server message is shown whether or not the call succeeded, and a missing
                    // message becomes an empty string.
                    val message = value.message ?: ""
                    // The target is cleared before the dialog appears, so a later selector result
                    // cannot reuse it.
                    currentReservation = null
                    currentIdGuestReservation = null

                    val extraElementsResultListener = object : AlertMessageDialogFragmentListener {
                        // Acknowledging the result closes the screen, so each visit ends after one
                        // element has been sent.
                        override fun doButtonPositive() {
                            finish()
                        }
                    }
                    showMessageOneButton(
                        message,
                        R.string.dialog_ok,
                        extraElementsResultListener, false)
                }
            })
    }
}
