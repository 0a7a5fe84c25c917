/*
 * Shows the weeks chosen for a villa as a summary list, counts down the time left to confirm, and
 * sends the reservation to the server. Its inputs come from the shared HotelHousesModuleContext
 * singleton, read in onCreate: configuration, selected villa, week list and reservation type. The
 * continue button asks for confirmation, and only then does setServerReservations post the weeks.
 * Success cancels the countdown and shows a dialog that closes the screen with RESULT_OK. Editing
 * a week stops the countdown and opens HotelHousesWeekServicesActivity; on return the week list is
 * reread and the countdown restarts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesSummaryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.concurrent.TimeUnit

class HotelHousesSummaryReservationsActivity : KTClubesActivity() {

    private var parentLayout: ViewGroup? = null
    private var imageReserve: ImageView? = null
    private var imageTimer: ImageView? = null
    private var continueBtn: Button? = null
    private var timerParent: RelativeLayout? = null
    private var timerText: TextView? = null
    private var infoParent: RelativeLayout? = null
    private var infoTitle: TextView? = null
    private var infoDesc: TextView? = null
    private var recyclerSummary: RecyclerView? = null

    private var repository: HotelHousesRepository? = null
    private var mMember: ClubMember? = null
    private var adapterSummary: HotelHousesSummaryAdapter? = null
    private var timer: CountDownTimer? = null
    private var configuration: HotelHousesConfiguration? = null
    private var listWeeks: List<HotelHousesWeekSection>? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var moduleContext: HotelHousesModuleContext? = null
    /**
     * Starts as the configured minute count, is overwritten with the remaining milliseconds on
     * each tick and is set to 0 on finish. onResume only checks whether it is at or below zero.
     */
    private var minsRes = 0L
    /**
     * Set to true by onPause and back to false by setTimer. Together with minsRes it lets onResume
     * show the time-out dialog when the countdown ran out while the screen was away.
     */
    private var isOut = false

    /**
     * Request code that onActivityResult matches to recognise the return from the week editor.
     */
    val REQUEST_EDIT_WEEK = 11122

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_summary_reservation)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        imageReserve = findViewById(R.id.imageReserve)
        imageTimer = findViewById(R.id.imageTimer)
        recyclerSummary = findViewById(R.id.recyclerSummary)
        continueBtn = findViewById(R.id.continueBtn)
        timerParent = findViewById(R.id.parentTimer)
        timerText = findViewById(R.id.timerTextView)
        infoParent = findViewById(R.id.parentReserve)
        infoTitle = findViewById(R.id.reserveTitle)
        infoDesc = findViewById(R.id.reserveDescription)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        // Set up club info
        setupClubInfo(true, null)
        // set account info
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        val context = ClubApplication.getAndContext()
        repository = HotelHousesRepository(service, context)
        // Shared singleton that carries reservation state between the hotel houses screens. If it
        // is null, the block below is skipped, so no countdown starts and no adapter is attached.
        moduleContext = HotelHousesModuleContext.getInstance()

        infoTitle?.text = getString(R.string.hotel_houses_summary_name_of)
        infoDesc?.text = mMember?.memberName
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        imageReserve?.setColorFilter(Color.parseColor(colorClub))
        listWeeks = ArrayList()

        moduleContext?.let{ vmc ->
            configuration = vmc.configuration
            selectedVilla = vmc.villaSelected
            listWeeks = vmc.listWeeks
            minsRes = configuration?.minutesForTimer?.toLong() ?: 0L
            setTimer()
            setAdapter()
        }

        continueBtn?.setOnClickListener {
            // Uses the configured confirmation text only when it is non-empty. A null or empty
            // value falls back to the default string resource.
            val confirmMessageText = configuration?.messageConfirmationReservation?.let {
                if (!it.isNullOrEmpty()) it
                else getString(R.string.hotel_houses_summary_confirm_reservation)
            } ?: getString(R.string.hotel_houses_summary_confirm_reservation)
            showMessageTwoButton(
                    confirmMessageText,
                    getString(R.string.confirm_button),
                    getString(R.string.cancel_button),
                    ReservationConfirmListener(this@HotelHousesSummaryReservationsActivity))
        }
    }

    /**
     * Builds the adapter over listWeeks and the module's reservationType, both asserted non-null.
     * The edit callback stops the countdown and sets inEditMode on the shared context before
     * opening the week editor; onActivityResult clears that flag again.
     */
    private fun setAdapter() {
        adapterSummary = HotelHousesSummaryAdapter(listWeeks!!, moduleContext?.reservationType!!,
                object : HotelHousesSummaryAdapter.OnClickListener {
            override fun onClickEditBtn(week: HotelHousesWeekSection) {
                if (listWeeks.isNullOrEmpty()) return
                isOut = false
                timer?.cancel()
                moduleContext?.inEditMode = true
                val intent = Intent(this@HotelHousesSummaryReservationsActivity,
                        HotelHousesWeekServicesActivity::class.java)
                startActivityForResult(intent, REQUEST_EDIT_WEEK)
            }
        })
        recyclerSummary?.adapter = adapterSummary
        adapterSummary?.notifyDataSetChanged()
    }

    /**
     * Nested, not inner, so it keeps the activity passed to it explicitly. The positive button is
     * the only path that starts the server call.
     */
    private class ReservationConfirmListener (
            private val summaryActivity: HotelHousesSummaryReservationsActivity
    ): AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
            summaryActivity.setServerReservations()
        }

        override fun doButtonNegative() {}
    }

    /**
     * Both buttons do nothing, so the failure dialog only closes itself.
     */
    private class ReservationOkListener : AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {}
        override fun doButtonNegative() {}
    }

    /**
     * The positive button of the success dialog reports RESULT_OK to the caller and closes the
     * summary.
     */
    private class ReservationImageListener (
            private val summaryActivity: HotelHousesSummaryReservationsActivity
    ) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
        override fun doButtonPositive() {
            summaryActivity.setResult(Activity.RESULT_OK)
            summaryActivity.finish()
        }

        override fun doButtonNegative() {}
    }

    internal fun setServerReservations() {
        // Returns without showing the loader or any message when the repository, week list or
        // villa is missing.
        if (repository == null || listWeeks == null || selectedVilla == null) return

        showLoading(true)
        repository?.setReservation(selectedVilla?.id!!, moduleContext?.reservationType, listWeeks, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // Only success stops the countdown. After a failure it keeps running and the
                    // confirm button can be pressed again. A success with no message shows no
                    // dialog and leaves the screen open.
                    timer?.cancel()
                    value.message?.let { message ->
                        showMessageImage(message, getString(R.string.confirm_button),
                                R.drawable.ic_hotel_houses_succes, ReservationImageListener(this@HotelHousesSummaryReservationsActivity),
                                false)
                    }
                } else {
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                                ReservationOkListener())
                    }
                }
            }
        })
    }

    /**
     * Always restarts from the full configured duration, not from minsRes. A missing or zero
     * minutesForTimer gives 0 ms. Android's CountDownTimer then calls onFinish directly from
     * start(), so the time-out dialog appears at once.
     */
    private fun setTimer() {
        isOut = false
        val time = TimeUnit.MINUTES.toMillis(configuration?.minutesForTimer?.toLong() ?: 0L)
        timer?.cancel()
        timer = ReservationCountDownTimer(time, this).start()
    }

    /**
     * Ticks once per 1000 ms and writes the remaining time back into the activity's fields and
     * timer label.
     */
    private class ReservationCountDownTimer (
            millis: Long,
            private val summaryActivity: HotelHousesSummaryReservationsActivity
    ) : CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Example: 125000 ms left gives 125 seconds, then 2 minutes with 5 seconds left over,
            // shown as 02:05.
            var seconds = millisUntilFinished / 1000
            val minutes = seconds / 60
            seconds %= 60
            summaryActivity.minsRes = millisUntilFinished
            val time = String.format("%02d:%02d", minutes, seconds)
            summaryActivity.timerText?.text = time
        }

        /**
         * Zeroing minsRes lets onResume repeat the time-out dialog if the screen was paused when
         * the countdown ended.
         */
        override fun onFinish() {
            summaryActivity.minsRes = 0
            summaryActivity.showFinishTimeDialog()
        }
    }

    /**
     * Both the timer's end and onResume lead here. The OK button closes the screen with RESULT_OK,
     * the same result code as a successful reservation.
     */
    private fun showFinishTimeDialog() {
        showMessageImage(getString(R.string.reservation_time_out_message),
                getString(R.string.dialog_ok), R.drawable.ic_hotel_houses_timer, object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener{
            override fun doButtonPositive() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun doButtonNegative() {
                TODO("Not yet implemented")
            }

        }, false)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the week editor sets isOut in onPause. onActivityResult runs before
        // onResume, and its setTimer call clears isOut, so this check is skipped in that case.
        if (isOut && minsRes <= 0) {
            showFinishTimeDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        isOut = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that its ticks and finish callback no longer reach this activity
        // once it has been destroyed.
        timer?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result code from the editor is handled the same way: edit mode is cleared, the
        // week list is reread from the shared context and the countdown restarts.
        if (requestCode == REQUEST_EDIT_WEEK) {
            moduleContext?.inEditMode = false
            listWeeks = moduleContext?.listWeeks
            adapterSummary?.notifyDataSetChanged()
            setTimer()
        }
    }
}
