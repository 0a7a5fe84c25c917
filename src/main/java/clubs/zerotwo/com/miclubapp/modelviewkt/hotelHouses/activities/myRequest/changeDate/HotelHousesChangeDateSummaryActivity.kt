/*
 * Shows a summary of the newly chosen week for an existing hotel-house request and, once the
 * member confirms, sends the date change to the server. onCreate binds the views, copies
 * configuration, villa and week out of the shared module context and fills the screen through
 * setData. The continue button opens a confirmation dialog whose positive action calls
 * setServerReservations. That call passes the villa and week ids to the repository and reports the
 * server reply. A confirmed success finishes with RESULT_OK, while the cancel button finishes with
 * RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.setDateRange
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesChangeDateSummaryActivity:KTClubesActivity() {
    private var repository: HotelHousesRepository? = null
    private var configuration: HotelHousesConfiguration? = null
    private var moduleContext: HotelHousesModuleContext? = null
    private var selectedWeek: HotelHousesWeekSection? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var mMember : ClubMember? = null

    private var parentLayout: ViewGroup? = null
    private var titleHeader: TextView? = null
    private var continueBtn: Button? = null
    private var cancelBtn: RelativeLayout? = null
    private var cancelBtnText: TextView? = null
    private var imageCalendar: ImageView? = null

    private var parentWeekCard: CardView? = null
    private var nameWeek: TextView? = null
    private var titleWeek: TextView? = null
    private var descriptionWeek: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_change_date_summary)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        continueBtn = findViewById(R.id.continueBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
        titleHeader = findViewById(R.id.titleHeader)
        imageCalendar = findViewById(R.id.imageCalendar)
        cancelBtnText = findViewById(R.id.cancelText)
        parentWeekCard = findViewById(R.id.parentCardWeek)
        titleWeek = findViewById<TextView>(R.id.titleWeek)
        nameWeek = findViewById<TextView>(R.id.nameWeek)
        descriptionWeek = findViewById<TextView>(R.id.descriptionWeek)
        /*LOAD HUD LOADING*/
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)

        setupClubInfo(true, null)
        mMember = getMContext()?.getMemberInfo(null)

        /*SET Repository* Module context and recovery values */
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // Values come from the shared singleton, so they must already be set on that instance
        // before this screen opens.
        moduleContext = HotelHousesModuleContext.instance

        // If the instance is null, setData never runs and every selection stays null, so a later
        // confirm makes setServerReservations fail its guard and do nothing.
        moduleContext?.let {
            configuration = moduleContext?.configuration
            selectedVilla = moduleContext?.villaSelected
            selectedWeek = moduleContext?.selectedWeek
            setData()
        }

        continueBtn?.setOnClickListener{
            // A null or empty configured text falls back to the default string, so "" shows the
            // built-in confirmation wording.
            val messageBox =if (configuration?.messageConfirmationChangeDate.isNullOrEmpty())
                                getString(R.string.hotel_houses_summary_confirm_reservation)
                            else configuration?.messageConfirmationChangeDate
            // The non-null assertion holds because the else branch is taken only when the
            // configured message is non-empty.
            showMessageTwoButton(messageBox!!, getString(R.string.confirm_button),
                    getString(R.string.cancel_button), object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setServerReservations()
                        }
                    })
        }

        // Leaves without any server call; the caller sees RESULT_CANCELED.
        cancelBtn?.setOnClickListener{
            setResult(RESULT_CANCELED)
            finish()
        }

    }

    /**
     * Fills the card and header only when a week is selected, and tints the calendar icon and both
     * buttons with the club color string.
     */
    private fun setData(){
        selectedWeek?.let {
            // The header is built from a string resource template combined with the configured
            // intro label.
            val titleFormat = Utils.getStringText(getString(R.string.hotel_houses_request_title_change_date_choosen_week),configuration?.labelIntroConfirmChangeDate)
            titleHeader?.text = titleFormat
            titleWeek?.text = getString(R.string.hotel_houses_choosen_week)
            // A week without a name shows the generic name label instead.
            nameWeek?.text = selectedWeek?.name?:getString(R.string.name)
            imageCalendar?.setColorFilter(Color.parseColor(getColorClub()))
            // Both server dates are converted with formatFromServerString before being joined into
            // one range text.
            descriptionWeek?.text = setDateRange(this@HotelHousesChangeDateSummaryActivity, selectedWeek?.startDate?.formatFromServerString(), selectedWeek?.endDate?.formatFromServerString())
            cancelBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
            cancelBtnText?.setTextColor(Color.parseColor(getColorClub()))
            continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        }
    }

    /**
     * Runs only when the repository, week and villa are all present; otherwise it returns without
     * showing the loading view.
     */
    fun setServerReservations(){
        if(repository != null && selectedWeek != null && selectedVilla != null){
            // Loading is shown before the request and hidden first thing in the callback, so it
            // clears on both success and failure.
            showLoading(true)
            repository?.setReservationChangeDate(selectedVilla?.id!!,selectedWeek!!.id,object: ResultCallBack<KTServerResponse<Any>>{
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    // On success the screen closes only through the image dialog's button. If the
                    // server sends no message, no dialog appears and the screen stays open.
                    if( value.success ){
                       value.message?.let { message->
                            showMessageImage(message, getString(R.string.confirm_button),R.drawable.ic_hotel_houses_succes,
                                object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        // RESULT_OK is set before finish so the calling screen
                                        // receives it.
                                        setResult(RESULT_OK)
                                        finish()
                                    }

                                    override fun doButtonNegative() {}
                                }, false)
                        }
                    }else{
                        // On failure the message is shown with a single button that only dismisses
                        // it, leaving the screen open so the member can confirm again.
                        value.message?.let { message ->
                            showMessageOneButton(message, R.string.dialog_ok ,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                    }
                                })
                        }
                    }
                }

            })
        }
    }

}
