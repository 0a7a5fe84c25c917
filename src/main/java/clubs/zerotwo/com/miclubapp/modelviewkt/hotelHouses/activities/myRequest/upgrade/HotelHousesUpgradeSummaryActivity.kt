/*
 * Shows a summary of one reservation and one chosen upgrade, then sends that upgrade request to
 * the server once the user confirms. The selections are not passed in the launch intent: onCreate
 * reads them from the shared HotelHousesModuleContext singleton, so earlier screens must fill it
 * before this activity starts. After that, setData fills the two cards, the continue button opens
 * a confirmation dialog, and the dialog's positive button calls setServerUpgrade. The caller is
 * told the outcome through RESULT_OK after the success dialog is acknowledged, or RESULT_CANCELED
 * from the cancel button.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgrade
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.setServerDateToVisualDate
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesUpgradeSummaryActivity : KTClubesActivity() {

    private var mMember: ClubMember? = null
    private var parentLayout: ViewGroup? = null

    //Views
    private var continueBtn: Button? = null
    private var cancelBtn: RelativeLayout? = null
    private var cancelBtnText: TextView? = null
    private var titleHeader: TextView? = null
    private var parentReservationCard: RelativeLayout? = null
    private var titleReservation: TextView? = null
    private var descReservation: TextView? = null
    private var parentUpgradeCard: RelativeLayout? = null
    private var titleUpgrade: TextView? = null
    private var nameUpgrade: TextView? = null
    private var imageCalendar: ImageView? = null
    private var imageUpgrade: ImageView? = null

    //Variables
    private var repository: HotelHousesRepository? = null
    /**
     * Shared singleton that holds the configuration and the villa, reservation and upgrade chosen
     * on earlier screens.
     */
    private var moduleContext: HotelHousesModuleContext? = null
    private var configuration: HotelHousesConfiguration? = null
    private var selectedVilla: HotelHousesVilla? = null
    /**
     * Copied once from the module context in onCreate and not refreshed after that.
     */
    private var selectedReservation: HotelHousesUpgradeMyReservations? = null
    private var selectedUpgrade: HotelHousesUpgrade? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_upgrade_summary)
        super.onCreate(savedInstanceState)

        //Layout views
        parentLayout = findViewById(R.id.parentLayout)
        continueBtn = findViewById(R.id.continueBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
        titleHeader = findViewById(R.id.headerSummaryText)
        cancelBtnText = findViewById(R.id.cancelText)
        parentReservationCard = findViewById(R.id.parentRelativeReservation)
        titleReservation = findViewById(R.id.reservationName)
        descReservation = findViewById(R.id.reservationDesc)
        parentUpgradeCard = findViewById(R.id.parentRelativeUpgrade)
        titleUpgrade = findViewById(R.id.upgradeTitle)
        nameUpgrade = findViewById(R.id.upgradeDesc)
        imageCalendar = findViewById(R.id.imageCalendar)
        imageUpgrade = findViewById(R.id.imageUpgrade)

        //Setup Ui and variables
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()
        // If the singleton is null, the selections stay null and setData is never called. The
        // guard in setServerUpgrade then makes confirming do nothing.
        moduleContext?.let { module ->
            configuration = module.configuration
            selectedVilla = moduleContext?.villaSelected
            selectedReservation = moduleContext?.selectedUpgradeReservation
            selectedUpgrade = moduleContext?.selectedUpgrade
            setData()
        }

        continueBtn?.setOnClickListener {
            var message = this.getString(R.string.hotel_houses_summary_confirm_upgrade)
            // The configured confirmation text replaces the default string only when it is
            // non-null and non-empty. For example, "" falls back to the resource string.
            if (!configuration?.messageConfirmationUpgrade.isNullOrEmpty()){
                message = configuration?.messageConfirmationUpgrade!!
            }
            showMessageTwoButton(
                message,
                this.getString(R.string.confirm_button),
                this.getString(R.string.cancel_button),
                object : AlertMessageDialogFragmentListener {
                    // Only the positive button is overridden, and it is the only way the request
                    // is sent.
                    override fun doButtonPositive() {
                        setServerUpgrade()
                    }
                }
            )
        }

        cancelBtn?.setOnClickListener {
            // Cancelling reports RESULT_CANCELED without calling the server.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Fills the cards only when both a reservation and an upgrade are selected. The villa is not
     * checked here, although setServerUpgrade requires it.
     */
    private fun setData(){
        if (selectedReservation != null && selectedUpgrade != null){
            // The header text is built from the default resource string and the configured intro
            // label through Utils.getStringText.
            titleHeader?.text = Utils.getStringText(
                this.getString(R.string.hotel_houses_upgrade_summary_header),
                configuration?.labelIntroConfirmUpgrade
            )

            // The club colour string is parsed five times, once per view. Color.parseColor throws
            // IllegalArgumentException if that string is not a valid colour.
            cancelBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
            cancelBtnText?.setTextColor(Color.parseColor(getColorClub()))
            continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
            imageCalendar?.setColorFilter(Color.parseColor(getColorClub()))
            imageUpgrade?.setColorFilter(Color.parseColor(getColorClub()))

            titleReservation?.text = selectedReservation?.name
            // Both server dates are converted with setServerDateToVisualDate before they are
            // inserted into the "from/to" resource template.
            descReservation?.text = java.lang.String.format(
                this.getString(R.string.hotel_houses_request_upgrade_from_to),
                selectedReservation?.startDate?.setServerDateToVisualDate(),
                selectedReservation?.endDate?.setServerDateToVisualDate()
            )
            titleUpgrade?.text = this.getString(R.string.hotel_houses_upgrade_choosen_upgrade_title)
            nameUpgrade?.text = selectedUpgrade?.name

        }
    }

    fun setServerUpgrade(){
        // All four values must be non-null. Otherwise the call returns silently, without showing
        // loading or any message.
        if (repository != null && selectedReservation != null && selectedUpgrade != null && selectedVilla != null){
            showLoading(true)
            repository?.setUpgradeReservation(
                selectedVilla?.id!!,
                selectedReservation!!.id,
                selectedUpgrade!!.id,
                object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        // The loading indicator is hidden before either branch, so it clears on
                        // both success and failure.
                        showLoading(false)
                        if (value.success){
                            // A success with a null message shows no dialog, sets no result and
                            // leaves the activity open.
                            value.message?.let {
                                showMessageImage(
                                    it,
                                    getString(R.string.confirm_button),
                                    R.drawable.ic_hotel_houses_succes,
                                    object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                        override fun doButtonPositive() {
                                            // RESULT_OK is set only when the user taps the success
                                            // dialog's button, and the activity closes right
                                            // after.
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }

                                        override fun doButtonNegative() {}
                                    },
                                    false
                                )
                            }
                        }else {
                            // On failure the message is shown in a one-button dialog and the
                            // activity stays open, so the user can confirm again or cancel. A null
                            // message shows nothing.
                            value.message?.let { message ->
                                showMessageOneButton(
                                    message,
                                    R.string.dialog_ok,
                                    object : AlertMessageDialogFragmentListener {
                                        override fun doButtonPositive() {
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}
