/*
 * Shows the week chosen for an express request, with texts from the module context's
 * configuration, and sends the request once the member confirms. It reuses the change-date summary
 * layout, filling its header and week fields. Continue opens a two-button dialog whose positive
 * button calls setServerExpress. That method reads the house and week again from the context and
 * sends them through the repository. A success shows an image dialog whose button sets RESULT_OK
 * and finishes; a failure shows the server's message and keeps the screen open.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.setDateRange

/**
 * Confirms the express request for the week chosen (the module context's selectedWeek) in the
 * house chosen; RESULT_OK once the server takes it, RESULT_CANCELED on cancel.
 */
class HotelHousesExpressSummaryActivity : KTClubesActivity() {

    private var repository: HotelHousesRepository? = null
    /**
     * The singleton itself, so values that other screens change before continue is tapped are the
     * ones sent.
     */
    private val moduleContext = HotelHousesModuleContext.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_change_date_summary)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val continueBtn: Button = findViewById(R.id.continueBtn)
        val cancelBtn: View = findViewById(R.id.cancelBtn)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        val configuration = moduleContext.configuration
        val week = moduleContext.selectedWeek
        findViewById<TextView>(R.id.titleHeader).text = Utils.getStringText(
            getString(R.string.hotel_houses_request_express_confirm_header), configuration?.labelIntroConfirmExpress)
        findViewById<TextView>(R.id.titleWeek).text = getString(R.string.hotel_houses_choosen_week)
        // Without a week, the name label's text is shown instead.
        findViewById<TextView>(R.id.nameWeek).text = week?.name ?: getString(R.string.name)
        findViewById<TextView>(R.id.descriptionWeek).text =
            setDateRange(this, week?.startDate?.formatFromServerString(), week?.endDate?.formatFromServerString())
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        continueBtn.setOnClickListener {
            val message = Utils.getStringText(getString(R.string.hotel_houses_summary_confirm_express), configuration?.messageConfirmationExpress)
            showMessageTwoButton(message, getString(R.string.confirm_button), getString(R.string.cancel_button),
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        setServerExpress()
                    }
                })
        }
        cancelBtn.setOnClickListener {
            // Cancel leaves without any server call.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun setServerExpress() {
        // Without a house id or a week, the method returns before the loading view is shown, so
        // nothing is sent and no message appears.
        val villaId = moduleContext.villaSelected?.id ?: return
        val week = moduleContext.selectedWeek ?: return
        showLoading(true)
        // Sent through postData with IDVilla and IDSemana; a null week id goes as an empty string.
        repository?.setReservationExpress(villaId, week.id, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // The server's message is passed together with the built-in sent text to build
                    // the success text.
                    showMessageImage(Utils.getStringText(getString(R.string.hotel_houses_request_sent), value.message),
                        getString(R.string.confirm_button), R.drawable.ic_hotel_houses_succes,
                        object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            override fun doButtonPositive() {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                            // No action for the negative button.
                            override fun doButtonNegative() {}
                        }, false)
                } else {
                    // A failure without a message shows nothing and leaves the screen as it was.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
