/*
 * Shows one reservation of the member, taken from the shared module context rather than from the
 * intent, and lets the member cancel it. Tapping the delete button asks for confirmation, and only
 * the positive button calls deleteReservation. That method sends the reservation id to the
 * repository while the loading view is on. On success a one-button dialog shows the server's
 * message or a built-in text, and accepting it sets RESULT_OK and finishes, so the opener can
 * reload its list. On failure the server's message, if any, is shown and the screen stays open.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.setServerDateToVisualDate

/**
 * The reservation chosen in the member's reservations (the module context's selectedReservation);
 * it can be cancelled, which ends with RESULT_OK.
 */
class HotelHousesMyReservationDetailActivity : KTClubesActivity() {

    private var repository: HotelHousesRepository? = null
    /**
     * Read once in onCreate from the module context, so the screen does not follow later changes
     * to selectedReservation.
     */
    private var reservation: HotelHousesReservation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_my_reservation_detail)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val titleText: TextView = findViewById(R.id.title1)
        val datesText: TextView = findViewById(R.id.title2)
        val descriptionText: TextView = findViewById(R.id.description)
        val deleteBtn: Button = findViewById(R.id.deleteBtn)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        reservation = HotelHousesModuleContext.getInstance().selectedReservation

        titleText.text = reservation?.name
        datesText.text = String.format(getString(R.string.hotel_dates),
            reservation?.startDate?.setServerDateToVisualDate(), reservation?.endDate?.setServerDateToVisualDate())
        descriptionText.text = reservation?.description

        deleteBtn.setOnClickListener {
            showMessageTwoButton(getString(R.string.hotel_houses_confirm_delete), getString(R.string.confirm_button),
                getString(R.string.cancel_button), object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        deleteReservation()
                    }
                })
        }
    }

    private fun deleteReservation() {
        showLoading(true)
        // A null id is sent as an empty IDReserva, because the repository turns null values into
        // empty strings; the call goes through postData.
        repository?.deleteReservation(reservation?.id, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // Example: a success whose message is null or empty shows the built-in
                    // hotel_houses_deleted text, while a success with the message "Done" shows
                    // "Done".
                    val message = if (value.message.isNullOrEmpty()) getString(R.string.hotel_houses_deleted) else value.message
                    showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }, false)
                } else {
                    // A failure with a null message shows nothing; the loading view is already
                    // off, so the member can tap delete again.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
