/*
 * Lets the member narrow the week already chosen in the hotel-houses flow down to a start and an
 * end day, then hands that choice back. The week and configuration come from the shared
 * HotelHousesModuleContext instance. setData fills the week card once, and each date pick writes
 * into the week's starDateOnWeek or endDateOnWeek and then redraws the button labels through
 * updateData. The start must be chosen before the end. Continuing stores the edited week back in
 * the module context, sets RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.addDayToDate
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.setDateRange
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.Date

class HotelHousesWeekByDaysActivity : KTClubesActivity() {

    private var repository: HotelHousesRepository? = null

    private var parentLayout: ViewGroup? = null
    private var continueBtn: Button? = null
    private var parentWeekCard: CardView? = null
    private var titleWeek: TextView? = null
    private var nameWeek: TextView? = null
    private var descriptionWeek: TextView? = null
    private var listWeeks: List<HotelHousesWeekSection>? = null
    private var startDateBtn: RelativeLayout? = null
    private var startDateBtnTitle: TextView? = null
    private var startDateIcon: ImageView? = null
    private var endDateBtn: RelativeLayout? = null
    private var endDateBtnTitle: TextView? = null
    private var endDateIcon: ImageView? = null

    private var moduleContext: HotelHousesModuleContext? = null
    private var configuration: HotelHousesConfiguration? = null

    /**
     * Week being edited. The pickers write their choices straight into it, and each handler does
     * nothing while it is null.
     */
    private var selectedWeek: HotelHousesWeekSection? = null

    private var mMember: ClubMember? = null

    private var minDate: Date? = null
    /**
     * Earliest allowed end date. Only the start picker sets it, to the day after the chosen start;
     * while it is null the end picker refuses to open.
     */
    private var minDateEnd: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_by_days)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        continueBtn = findViewById(R.id.continueBtn)
        parentWeekCard = findViewById(R.id.parentCardWeek)
        titleWeek = findViewById(R.id.titleWeek)
        nameWeek = findViewById(R.id.nameWeek)
        descriptionWeek = findViewById(R.id.descriptionWeek)
        startDateBtn = findViewById(R.id.startDateRelative)
        startDateBtnTitle = findViewById(R.id.startDateText)
        endDateBtn = findViewById(R.id.endDateRelative)
        endDateBtnTitle = findViewById(R.id.endDateText)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        // The !! throws if the application context is unavailable.
        repository = HotelHousesRepository(MiClubService.create(this@HotelHousesWeekByDaysActivity), ClubApplication.getAndContext()!!)

        moduleContext = HotelHousesModuleContext.getInstance()

        // Color.parseColor throws if the club color string can't be parsed.
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))

        // Without a module context, configuration and selectedWeek stay null, the card keeps its
        // layout defaults and no picker opens.
        if(moduleContext != null){
            configuration = moduleContext?.configuration
            selectedWeek = moduleContext?.selectedWeek
            minDate = getDateFromString(selectedWeek?.startDate)
            setData()
        }

        startDateBtn?.setOnClickListener {
            if(selectedWeek != null){
                // The start can be any day from the week's first day to its last.
                val initDate = getDateFromString(selectedWeek?.startDate)
                val endDate = getDateFromString(selectedWeek?.endDate)
                showTimePickerDialogWithRange(initDate, endDate, DateDialogFragmentListener {
                        year: Int, month: Int, day: Int ->
                    selectedWeek?.starDateOnWeek = getStringDateFormat(year, month, day)
                    // End date defaults to the day after the chosen start date
                    selectedWeek?.endDateOnWeek = addDayToDate(getStringDateFormat(year, month, day), 1)
                    // Example: picking the 10th sets the end to the 11th and makes the 11th the
                    // earliest day the end picker allows. Picking a new start later overwrites any
                    // end chosen before.
                    minDateEnd = getDateFromString(selectedWeek?.endDateOnWeek)
                    updateData()
                } )
            }
        }

        endDateBtn?.setOnClickListener {
            if(selectedWeek != null){
                // The end picker is bounded below by minDateEnd and above by the week's end date.
                val endDate = getDateFromString(selectedWeek?.endDate)
                if(minDateEnd != null){
                    showTimePickerDialogWithRange(minDateEnd, endDate, DateDialogFragmentListener {
                            year: Int, month: Int, day: Int ->
                        selectedWeek?.endDateOnWeek = getStringDateFormat(year, month, day)
                        updateData()
                    } )
                }else {
                    // Shown when the end is tapped before any start has been picked.
                    showDialogResponse(getString(R.string.must_select_init_date))
                }
            }
        }

        continueBtn?.setOnClickListener {
            val starDate = selectedWeek?.starDateOnWeek
            // Both days must be set; if either is null or empty, the tap silently does nothing.
            if(starDate.isNullOrEmpty() || selectedWeek?.endDateOnWeek.isNullOrEmpty()) return@setOnClickListener
            // The edited week goes back through the module context; the result carries only
            // RESULT_OK and no data Intent.
            moduleContext?.selectedWeek = selectedWeek
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setData() {
        if(selectedWeek != null){
            titleWeek?.text = getString(R.string.hotel_houses_choosen_week)
            // Falls back to the generic name label when the week has no name.
            nameWeek?.text = selectedWeek?.name ?: getString(R.string.name)
            descriptionWeek?.apply {
                // The card describes the full week range, formatted from the server strings, not
                // the days picked inside it.
                text = setDateRange(this@HotelHousesWeekByDaysActivity, selectedWeek?.startDate?.formatFromServerString(),  selectedWeek?.endDate?.formatFromServerString())
            }
            // Both buttons start at the placeholder even if the week already carries picked days;
            // updateData replaces the text after a pick.
            startDateBtnTitle?.text = getString(R.string.select_date)
            endDateBtnTitle?.text = getString(R.string.select_date)
            startDateIcon?.setColorFilter(Color.parseColor(getColorClub()))
            endDateIcon?.setColorFilter(Color.parseColor(getColorClub()))
        }
    }

    private fun updateData() {
        if(selectedWeek != null){
            startDateBtnTitle?.apply {
                // Shows the stored date string as produced by getStringDateFormat or addDayToDate,
                // or the placeholder while it is unset.
                text = selectedWeek?.starDateOnWeek ?: getString(R.string.select_date)
            }
            endDateBtnTitle?.apply {
                text = selectedWeek?.endDateOnWeek ?: getString(R.string.select_date)
            }
        }
    }
}
