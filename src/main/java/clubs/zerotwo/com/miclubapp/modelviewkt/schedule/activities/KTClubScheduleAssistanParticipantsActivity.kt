/*
 * Shows the reservations chosen in the schedule module and lets the user send an attendance mark
 * and comment for each one. onCreate finds the views and calls init, which copies sections from
 * the shared ScheduleModuleContext and asks the repository for one reservation per section. Each
 * reply adds at most one reservation to mReservations and then rebuilds the whole list. Rows
 * therefore appear as replies arrive, in the order the replies finish rather than the order of the
 * sections. Each row's send button posts presence through the repository and shows the server's
 * message in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KtClubMyReservationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories.ScheduleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient
import clubs.zerotwo.com.miclubapp.utils.Utils

class KTClubScheduleAssistanParticipantsActivity : KTClubesActivity() {
    private lateinit var repository: ScheduleRepository
    var service: ClubServiceClient? = null
    /**
     * Sections copied from the schedule context; each one supplies the member id and reservation
     * id for one request.
     */
    private val reservationsIdsHours: MutableList<KTClubScheduleSection> = ArrayList<KTClubScheduleSection>()
    /**
     * Reservations fetched so far, at most one per finished request; the list index gives the row
     * its "Reservation N" number.
     */
    private val mReservations: MutableList<KtClubMyReservationServer> = ArrayList<KtClubMyReservationServer>()
    var serverKey: String = "SERVER_KEY_PLACEHOLDER"
    private val REQUEST_TYPES = 2
    private lateinit var parentLayout: RelativeLayout
    private lateinit var parentReservations: LinearLayout
    private lateinit var mServiceProgressView: ProgressBar
    private var scheduleContext: ScheduleModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_register_presence_club_pqrs)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById<RelativeLayout>(R.id.parentLayout)
        mServiceProgressView = findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        parentReservations = findViewById<LinearLayout>(R.id.parentReservations)
        // init runs only after the three views above are found, because it uses parentLayout, the
        // progress bar and parentReservations.
        init()
    }

    private fun init() {
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)

        setLoading(mServiceProgressView)

        setupClubInfo(true, null)
        // Clearing before adding keeps sections from piling up if init runs more than once.
        reservationsIdsHours.clear()
        val service = MiClubService.create(this)
        repository = ScheduleRepository(service, ClubApplication.getAndContext())
        scheduleContext = ScheduleModuleContext.instance
        // If the shared context is null, no sections are added, no request is sent and the list
        // stays empty.
        scheduleContext?.let {
            reservationsIdsHours.addAll(it.scheduleHoursList)
        }
        parentReservations.removeAllViews()
        if (reservationsIdsHours.isNotEmpty()) {
            mReservations.clear()
            reservationsIdsHours.forEach { section ->
                // Redraws the loaded reservations each time a request finishes
                getReservationsById(section.idMember, section.idReservation) {
                    setInfoReservations()
                }
            }
        }
    }

    private fun getReservationsById(idMember: String?, idReservation: String?, goToSetUp: () -> Unit) {
        // Loading is switched on for every request and off on every reply. With two sections, the
        // first reply hides the indicator while the second request is still pending.
        showLoading(true)
        repository.getReservationEmployeeById(idMember, idReservation, object : ResultCallBack<KTServerResponse<List<KtClubMyReservationServer>>> {
            override fun onResult(value: KTServerResponse<List<KtClubMyReservationServer>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        if (it.isNotEmpty()) {
                            // Only the first element of a non-empty response is kept. A failed or
                            // empty response adds nothing, but the redraw below still runs.
                            mReservations.add(it[0])
                        }
                    }
                }
                goToSetUp.invoke()
            }
        })
    }

    private fun setInfoReservations() {
        // Removing all rows first makes each redraw rebuild every row from mReservations instead
        // of adding duplicates.
        parentReservations.removeAllViews()
        if (mReservations.isNotEmpty()) {
            mReservations.forEachIndexed { index, model ->
                setInfoReservation(model, index)
            }
        }
    }

    private fun setInfoReservation(mReservation: KtClubMyReservationServer, position: Int) {
        val mInflater = layoutInflater
        val myView = mInflater.inflate(R.layout.item_res_presence_reservation, null) as RelativeLayout
        Utils.setColor(myView as ViewGroup, colorClub)
        val title3 = myView.findViewById<TextView>(R.id.title3)
        val tvTitle = myView.findViewById<TextView>(R.id.reservationTextHeader)
        val checkUser = myView.findViewById<CheckBox>(R.id.checkUser)
        val setComment = myView.findViewById<EditViewSFUIDisplayThin>(R.id.setComment)
        val parentGuest = myView.findViewById<LinearLayout>(R.id.parentGuest)
        val title1 = myView.findViewById<TextView>(R.id.title1)
        if (!TextUtils.isEmpty(mReservation.idReservation)) {
            // The number is position plus one, so index 0 shows as "<reservation text> 1". When
            // idReservation is empty, the layout's default header text stays.
            tvTitle.setText("${getString(R.string.reservation)} ${position + 1}")
        }

        if (!TextUtils.isEmpty(mReservation.nameMember)) {
            title3.text = mReservation.nameMember
        }

        myView.findViewById<Button>(R.id.sendbutton).setOnClickListener {
            // The comment is read when the button is tapped, so the latest typed text is sent.
            val sComment = setComment.text.toString()

            setPresenceAction(mReservation, checkUser.isChecked, sComment)
        }

        val guests = mReservation.guests
        if ((guests?.size ?: 0) > 0) {
            guests?.forEach { guest ->
                val mViewModel =
                    mInflater.inflate(R.layout.item_res_presence_cell, null) as RelativeLayout
                Utils.setColor(mViewModel as ViewGroup, colorClub)
                val mtitle3 = mViewModel.findViewById<TextViewSFUIDisplayThin>(R.id.title3)
                val checkbox = mViewModel.findViewById<CheckBox>(R.id.checkbox)
                // Every guest starts as attending in both the checkbox and the model, so an
                // untouched guest stays marked true on the reservation passed to
                // setPresenceAction. The listener keeps the flag in step with later taps.
                checkbox.isChecked = true
                guest.assistReservation = true
                checkbox.setOnClickListener {
                    guest.assistReservation = checkbox.isChecked
                }
                val nameMember = guest.nameMemberGuest ?: ""
                if (!TextUtils.isEmpty(nameMember)) {
                    mtitle3.text = nameMember
                }

                // This name is set after the member-guest name, so an external guest name, when
                // present, replaces it.
                val nameExternGuest = guest.nameExternGuest ?: ""
                if (!TextUtils.isEmpty(nameExternGuest)) {
                    mtitle3.text = nameExternGuest
                }
                parentGuest.addView(mViewModel)
            }
        } else { //ocultar labels guid
            // With no guests, the guest label title1 is hidden.
            title1.visibility = View.GONE
        }
        parentReservations.addView(myView)
    }

    private fun setPresenceAction(mReservation: KtClubMyReservationServer?, checked: Boolean, sComment: String?) {
        // A null reservation sends nothing and leaves the loading indicator untouched.
        if (mReservation == null)
            return
        showLoading(true)
        repository.setPresenceAction(mReservation, checked, sComment, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)
                // The success flag is not checked here, so a dialog appears for any reply that
                // carries a message, whether the call succeeded or failed.
                value.message?.let {
                    showDialogResponse(it)
                }
            }
        })
    }

}
