/*
 * Lets the user pick one month of one year when changing the dates of a holiday-house request,
 * then passes that choice on to the week screen. onCreate binds the views and reads the
 * configuration and chosen villa from the shared HotelHousesModuleContext. It then asks
 * HotelHousesRepository for the month availability of each year; the callback fills listYears, and
 * setData draws the first year. The year arrows and the twelve month buttons all read and write
 * the isSelected flags inside listYears, and updateStartVisuals repaints every button from that
 * state. Continue stores the selected month and year in the module context and opens the week
 * activity, and when that activity returns RESULT_OK, this screen returns RESULT_OK and closes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesYearAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesChangeDateMonthActivity : KTClubesActivity() {
    /**
     * Created in onCreate from a MiClubService instance and used only to load the month
     * availability.
     */
    private var repository: HotelHousesRepository? = null
    private var mMember: ClubMember? = null
    private var resType: String? = null
    /**
     * Request code for the week activity; onActivityResult reacts only to this value together with
     * RESULT_OK.
     */
    val REQUEST_WEEKS_RESERVATIONS = 11121
    /**
     * Shared singleton. onCreate reads the configuration and selected villa from it, and Continue
     * writes the chosen month and year into it.
     */
    private var moduleContext: HotelHousesModuleContext? = null

    //Views
    private var parentLayout: ViewGroup? = null
    private var parentHeader: LinearLayout? = null
    private var parentMonths: LinearLayout? = null
    private var continueBtn: Button? = null
    private var headerMonthsText: TextView? = null
    private var messageInfoParent: RelativeLayout? = null
    private var messageInfoText: TextView? = null

    //Data
    private var yearToShow: Int? = null
    /**
     * Bounds for the year arrows, set in setData from the first and last entries of listYears.
     * yearToShow is the year currently painted, and the arrow listeners keep it between these two
     * values.
     */
    private var firstYearToShow: Int? = null
    private var lastYearToShow: Int? = null
    /**
     * Server answer with one entry per year and its months. The isSelected flags on those months
     * are the only selection state, so every button style is derived from this list.
     */
    private var listYears: MutableList<HotelHousesYearAvailability>? = null
    /**
     * Display settings from the module context. setupConfig reads the info-message flag and the
     * labels from it.
     */
    private var configuration: HotelHousesConfiguration? = null
    /**
     * Its id is the key of the availability request. When it is null no request is sent, and the
     * screen shows no year data.
     */
    private var selectedVilla: HotelHousesVilla? = null

    private var yearArrowLeftBtn: ImageView? = null
    private var yearArrowRightBtn: ImageView? = null
    private var yearText: TextView? = null

    private var januaryBtn: Button? = null
    private var februaryBtn: Button? = null
    private var marchBtn: Button? = null
    private var aprilBtn: Button? = null
    private var mayBtn: Button? = null
    private var juneBtn: Button? = null
    private var julyBtn: Button? = null
    private var augustBtn: Button? = null
    private var septemberBtn: Button? = null
    private var octoberBtn: Button? = null
    private var novemberBtn: Button? = null
    private var decemberBtn: Button? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before the base onCreate runs, so it is already in place while the
        // base class sets itself up.
        setContentView(R.layout.activity_hotel_houses_change_date_month)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        parentHeader = findViewById(R.id.parentLinear)
        parentMonths = findViewById(R.id.parentMonths)
        continueBtn = findViewById(R.id.continueBtn)
        headerMonthsText = findViewById(R.id.headerMonthsText)
        messageInfoParent = findViewById(R.id.messageInfoParent)
        messageInfoText = findViewById(R.id.messageInfoText)

        yearArrowLeftBtn = findViewById(R.id.bookingYearLeftArrow)
        yearArrowRightBtn = findViewById(R.id.bookingYearRightArrow)
        yearText = findViewById(R.id.bookingYearText)

        januaryBtn = findViewById(R.id.januaryBtn)
        februaryBtn = findViewById(R.id.februaryBtn)
        marchBtn = findViewById(R.id.marchBtn)
        aprilBtn = findViewById(R.id.aprilBtn)
        mayBtn = findViewById(R.id.mayBtn)
        juneBtn = findViewById(R.id.juneBtn)
        julyBtn = findViewById(R.id.julyBtn)
        augustBtn = findViewById(R.id.augustBtn)
        septemberBtn = findViewById(R.id.septemberBtn)
        octoberBtn = findViewById(R.id.octoberBtn)
        novemberBtn = findViewById(R.id.novemberBtn)
        decemberBtn = findViewById(R.id.decemberBtn)

        // The progress bar id is taken from the clubs.zerotwo.com.pradera R class, not from the
        // app's own R imported above.
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        val service = MiClubService.create(this)
        // The repository receives the application context from ClubApplication rather than this
        // activity.
        repository = HotelHousesRepository(service, ClubApplication.getAndContext())

        // Without a module context, configuration and selectedVilla stay null. setupConfig is then
        // skipped, and getServerMonthsAvailability returns without sending a request.
        moduleContext = HotelHousesModuleContext.getInstance()
        if (moduleContext != null) {
            configuration = moduleContext?.configuration
            selectedVilla = moduleContext?.villaSelected
            setupConfig()
        }

        // Until setData has run, yearToShow is null, so every arrow and month listener attached
        // below ignores clicks.
        getServerMonthsAvailability()

        // Steps one year back, but never below firstYearToShow. A year inside the bounds that is
        // missing from listYears is still shown: its month names are empty and every month is
        // blocked, because the lookups return an empty string and null.
        yearArrowLeftBtn?.setOnClickListener {
            if (yearToShow != null && firstYearToShow != null && yearToShow!! > firstYearToShow!!) {
                yearToShow = yearToShow!! - 1
                updateStartVisuals(yearToShow!!)
            }
        }
        // Steps one year forward, but never past lastYearToShow, and repaints that year.
        yearArrowRightBtn?.setOnClickListener {
            if (yearToShow != null && lastYearToShow != null && yearToShow!! < lastYearToShow!!) {
                yearToShow = yearToShow!! + 1
                updateStartVisuals(yearToShow!!)
            }
        }

        // Every month button follows the same pattern. A click on a month whose availability is
        // false or null is ignored. Otherwise the month's flag is flipped, setSelectedMonth clears
        // every other month in every year, this button is restyled, and updateStartVisuals
        // repaints the rest. Example: with March selected, tapping June turns June on and March
        // off, and the repaint shows March unselected. Tapping June again leaves no month
        // selected.
        januaryBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "01")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "01")
                    setSelectedMonth(yearToShow!!, "01", selected)
                    januaryBtn?.background = getBackgroundForSelected(selected)
                    januaryBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        februaryBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "02")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "02")
                    setSelectedMonth(yearToShow!!, "02", selected)
                    februaryBtn?.background = getBackgroundForSelected(selected)
                    februaryBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        marchBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "03")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "03")
                    setSelectedMonth(yearToShow!!, "03", selected)
                    marchBtn?.background = getBackgroundForSelected(selected)
                    marchBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        aprilBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "04")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "04")
                    setSelectedMonth(yearToShow!!, "04", selected)
                    aprilBtn?.background = getBackgroundForSelected(selected)
                    aprilBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        mayBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "05")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "05")
                    setSelectedMonth(yearToShow!!, "05", selected)
                    mayBtn?.background = getBackgroundForSelected(selected)
                    mayBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        juneBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "06")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "06")
                    setSelectedMonth(yearToShow!!, "06", selected)
                    juneBtn?.background = getBackgroundForSelected(selected)
                    juneBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        julyBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "07")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "07")
                    setSelectedMonth(yearToShow!!, "07", selected)
                    julyBtn?.background = getBackgroundForSelected(selected)
                    julyBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        augustBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "08")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "08")
                    setSelectedMonth(yearToShow!!, "08", selected)
                    augustBtn?.background = getBackgroundForSelected(selected)
                    augustBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        septemberBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "09")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "09")
                    setSelectedMonth(yearToShow!!, "09", selected)
                    septemberBtn?.background = getBackgroundForSelected(selected)
                    septemberBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        octoberBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "10")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "10")
                    setSelectedMonth(yearToShow!!, "10", selected)
                    octoberBtn?.background = getBackgroundForSelected(selected)
                    octoberBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        novemberBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "11")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "11")
                    setSelectedMonth(yearToShow!!, "11", selected)
                    novemberBtn?.background = getBackgroundForSelected(selected)
                    novemberBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }
        decemberBtn?.setOnClickListener {
            if (yearToShow != null) {
                val available = getAvailableMonth(yearToShow!!, "12")
                if (available == true) {
                    val selected = !getMonthSelected(yearToShow!!, "12")
                    setSelectedMonth(yearToShow!!, "12", selected)
                    decemberBtn?.background = getBackgroundForSelected(selected)
                    decemberBtn?.setTextColor(getTextColorForSelected(selected))
                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        // verifyData only checks that some month is selected. The loop below then starts the week
        // activity once for each selected month it finds. After any button toggle that is at most
        // one month, because setSelectedMonth clears all the others.
        continueBtn?.setOnClickListener {
            if (verifyData()) {
                //Go to weekActivity
                if (!listYears.isNullOrEmpty()) {
                    for (yearItem in listYears!!) {
                        if (!yearItem.listMonths.isNullOrEmpty()) {
                            for (monthItem in yearItem.listMonths!!) {
                                if (monthItem.isSelected) {
                                    // The choice travels through the module context; the intent
                                    // itself carries no extras.
                                    moduleContext?.selectedMonth = monthItem
                                    moduleContext?.selectedYear = yearItem
                                    val intentW = Intent(
                                        this,
                                        HotelHousesChangeDateWeekActivity::class.java
                                    )
                                    startActivityForResult(intentW, REQUEST_WEEKS_RESERVATIONS)
                                }
                            }
                        }
                    }
                }
            } else {
                // Shown when verifyData fails, meaning no month is selected in any year.
                val message = getString(R.string.hotel_houses_must_select_month)
                showDialogResponse(message)
            }
        }

    }

    /**
     * Runs only when a configuration exists. checkShowServiceField on showInfoMessage decides
     * whether the info banner is shown. The banner text and the header each combine a built-in
     * string with a configured label through Utils.getStringText, and the Continue button is
     * tinted with colorClub.
     */
    private fun setupConfig() {
        if (configuration != null) {
            messageInfoParent?.visibility = if (checkShowServiceField(configuration?.showInfoMessage)) View.VISIBLE else View.GONE
            if (messageInfoText != null)
                messageInfoText!!.text = Utils.getStringText(
                    getString(R.string.hotel_houses_reservation_choose_month_info),
                    configuration?.labelInfoMessage
                )
            if (headerMonthsText != null)
                headerMonthsText!!.text = Utils.getStringText(
                    getString(R.string.hotel_houses_request_title),
                    configuration?.labelIntroMonthChangeDate
                )

            // Color.parseColor throws when colorClub cannot be parsed as a colour.
            continueBtn?.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorClub))
        }
    }

    /**
     * Style for months the user may pick: a selected month gets the highlighted background, and an
     * unselected one gets the light-gray bordered background.
     */
    private fun getBackgroundForSelected(isSelected: Boolean): Drawable {
        return if (isSelected) {
            resources.getDrawable(R.drawable.hotel_houses_selected_month_bg)
        } else {
            resources.getDrawable(R.drawable.white_bordered_light_gray_bg)
        }

    }

    /**
     * Text colour paired with getBackgroundForSelected: green when selected, black otherwise.
     */
    private fun getTextColorForSelected(isSelected: Boolean): Int {
        return if (isSelected) {
            resources.getColor(R.color.gamegolf_header_green_result)
        } else {
            resources.getColor(R.color.black)
        }
    }

    /**
     * Background for months that are not open. False and null both give the blocked background;
     * only true gives the plain bordered one. updateStartVisuals calls this only when availability
     * is not exactly true.
     */
    private fun getBackgroundForBlock(allow: Boolean?): Drawable {
        return when {
            allow != null -> if (!allow) {
                resources.getDrawable(R.drawable.hotel_houses_block_month_bg)
            } else {
                resources.getDrawable(R.drawable.white_bordered_light_gray_bg)
            }
            else -> resources.getDrawable(R.drawable.hotel_houses_block_month_bg)

        }
    }

    /**
     * Text colour paired with getBackgroundForBlock: true gives black, while false and null both
     * give the strong gray.
     */
    private fun getTextColorForBlock(isAvailable: Boolean?): Int {
        return when {
            isAvailable != null -> if (isAvailable) {
                resources.getColor(R.color.black)
            } else {
                resources.getColor(R.color.gray_stronk)
            }
            else -> resources.getColor(R.color.gray_stronk)
        }
    }

    //region Update Visuals
    private fun updateStartVisuals(yearToShow: Int) {
        // Repaints the year label and all twelve buttons for the given year from listYears. A
        // month whose availability is exactly true is styled by its isSelected flag; false and
        // null both get the blocked style. Example: if the server marks month 04 of 2025 as
        // unavailable, April shows the blocked background and gray text, and its click listener
        // ignores taps.
        yearText?.text = yearToShow.toString()

        // Labels come from the server's month names. A month with no entry or no name shows an
        // empty label.
        januaryBtn?.text = getNameMonth(yearToShow, "01")
        if (getAvailableMonth(yearToShow, "01") == true) {
            januaryBtn?.background =
                getBackgroundForSelected(getMonthSelected(yearToShow, "01"))
            januaryBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "01")))
        } else {
            januaryBtn?.background =
                getBackgroundForBlock(getAvailableMonth(yearToShow, "01"))
            januaryBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "01")))
        }

        februaryBtn?.text = getNameMonth(yearToShow, "02")
        if (getAvailableMonth(yearToShow, "02") == true) {
            februaryBtn?.background =
                getBackgroundForSelected(getMonthSelected(yearToShow, "02"))
            februaryBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "02")))
        } else {
            februaryBtn?.background =
                getBackgroundForBlock(getAvailableMonth(yearToShow, "02"))
            februaryBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "02")))
        }

        marchBtn?.text = getNameMonth(yearToShow, "03")
        if (getAvailableMonth(yearToShow, "03") == true) {
            marchBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "03"))
            marchBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "03")))
        } else {
            marchBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "03"))
            marchBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "03")))
        }

        aprilBtn?.text = getNameMonth(yearToShow, "04")
        if (getAvailableMonth(yearToShow, "04") == true) {
            aprilBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "04"))
            aprilBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "04")))
        } else {
            aprilBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "04"))
            aprilBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "04")))
        }

        mayBtn?.text = getNameMonth(yearToShow, "05")
        if (getAvailableMonth(yearToShow, "05") == true) {
            mayBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "05"))
            mayBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "05")))
        } else {
            mayBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "05"))
            mayBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "05")))
        }

        juneBtn?.text = getNameMonth(yearToShow, "06")
        if (getAvailableMonth(yearToShow, "06") == true) {
            juneBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "06"))
            juneBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "06")))
        } else {
            juneBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "06"))
            juneBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "06")))
        }

        julyBtn?.text = getNameMonth(yearToShow, "07")
        if (getAvailableMonth(yearToShow, "07") == true) {
            julyBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "07"))
            julyBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "07")))
        } else {
            julyBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "07"))
            julyBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "07")))
        }

        augustBtn?.text = getNameMonth(yearToShow, "08")
        if (getAvailableMonth(yearToShow, "08") == true) {
            augustBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "08"))
            augustBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "08")))
        } else {
            augustBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "08"))
            augustBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "08")))
        }

        septemberBtn?.text = getNameMonth(yearToShow, "09")
        if (getAvailableMonth(yearToShow, "09") == true) {
            septemberBtn?.background =
                getBackgroundForSelected(getMonthSelected(yearToShow, "09"))
            septemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "09")))
        } else {
            septemberBtn?.background =
                getBackgroundForBlock(getAvailableMonth(yearToShow, "09"))
            septemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "09")))
        }

        octoberBtn?.text = getNameMonth(yearToShow, "10")
        if (getAvailableMonth(yearToShow, "10") == true) {
            octoberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "10"))
            octoberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "10")))
        } else {
            octoberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "10"))
            octoberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "10")))
        }

        novemberBtn?.text = getNameMonth(yearToShow, "11")
        if (getAvailableMonth(yearToShow, "11") == true) {
            novemberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "11"))
            novemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "11")))
        } else {
            novemberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "11"))
            novemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "11")))
        }

        decemberBtn?.text = getNameMonth(yearToShow, "12")
        if (getAvailableMonth(yearToShow, "12") == true) {
            decemberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "12"))
            decemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "12")))
        } else {
            decemberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "12"))
            decemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "12")))
        }

    }


    //endregion

    //region HELPER METHODS
    private fun getNameMonth(yearToCheck: Int, monthToCheck: String): String {
        // Looks the month up by its two-digit code in the years whose year string equals
        // yearToCheck. It returns the server's name for that month, or an empty string when no
        // year matches, when the matching year has no months, or when the name is null.
        val yearString = yearToCheck.toString()
        var monthName = ""
        if (!listYears.isNullOrEmpty()) {
            for (yearItem in listYears!!) {
                if (yearItem.year == yearString) {
                    if (!yearItem.listMonths.isNullOrEmpty()) {
                        // A matching year without that month keeps searching the remaining years
                        val monthItem = yearItem.listMonths!!.firstOrNull { it.month == monthToCheck }
                            ?: continue
                        // A null name returns the still-empty monthName at once.
                        monthName = monthItem.name ?: return monthName
                    }
                    // Reached after a name is stored, or when the matching year's month list is
                    // null or empty. In both cases the search ends.
                    break
                }
            }
        }
        return monthName
    }

    /**
     * Three-state lookup. It returns true or false from checkShowServiceField on the month's
     * availableServer. It returns null when listYears is empty, when the first matching year has
     * no months, or when no year holds the month. Callers compare with == true, so null and false
     * both block the month. A matching year that lacks the month lets the search continue through
     * later years.
     */
    private fun getAvailableMonth(yearToCheck: Int, monthToCheck: String): Boolean? {
        val yearString = yearToCheck.toString()
        if (!listYears.isNullOrEmpty()) {
            for (yearItem in listYears!!) {
                if (yearItem.year == yearString) {
                    if (!yearItem.listMonths.isNullOrEmpty()) {
                        for (monthItem in yearItem.listMonths!!) {
                            if (monthItem.month == monthToCheck) {
                                return checkShowServiceField(monthItem.availableServer)
                            }
                        }
                    } else
                        return null
                }
            }
        } else
            return null
        return null
    }

    /**
     * Keeps at most one month selected across all years. In a year matching yearToCheck, the
     * target month takes isSelected and every other month is cleared; in every other year, all
     * months are cleared. Example: selecting month 03 of 2025 clears all months of 2024 and every
     * 2025 month except March. Passing false leaves nothing selected.
     */
    private fun setSelectedMonth(yearToCheck: Int, monthToCheck: String, isSelected: Boolean) {
        val yearString = yearToCheck.toString()
        if (!listYears.isNullOrEmpty()) {
            for (yearItem in listYears!!) {
                if (yearItem.year == yearString) {
                    if (!yearItem.listMonths.isNullOrEmpty()) {
                        for (monthItem in yearItem.listMonths!!) {
                            if (monthItem.month == monthToCheck) {
                                monthItem.isSelected = isSelected
                            } else {
                                monthItem.isSelected = false
                            }
                        }
                    }
                } else {
                    if (!yearItem.listMonths.isNullOrEmpty()) {
                        for (monthItem in yearItem.listMonths!!) {
                            monthItem.isSelected = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the isSelected flag of the first matching year and month, and false when that year
     * or month is not in listYears.
     */
    private fun getMonthSelected(yearToCheck: Int, monthToCheck: String): Boolean {
        val yearString = yearToCheck.toString()
        if (!listYears.isNullOrEmpty()) {
            for (yearItem in listYears!!) {
                if (yearItem.year == yearString) {
                    if (!yearItem.listMonths.isNullOrEmpty()) {
                        for (monthItem in yearItem.listMonths!!) {
                            if (monthItem.month == monthToCheck) {
                                return monthItem.isSelected
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns true only if some month is selected. Years with a null or empty month list are
     * skipped, so a month selected in another year still counts.
     */
    private fun verifyData(): Boolean {
        if (!listYears.isNullOrEmpty()) {
            var mounthHits = false
            for (yearItem in listYears!!) {
                if (!yearItem.listMonths.isNullOrEmpty()) {
                    for (monthItem in yearItem.listMonths!!) {
                        if (monthItem.isSelected) {
                            mounthHits = true
                        }
                    }
                } else
                    continue
            }
            return mounthHits
        }
        return false
    }

    /**
     * Sets the year range from list positions, not from a minimum and maximum, so the arrows move
     * between whichever years the server puts first and last. A year string that is not a number
     * makes toInt throw NumberFormatException. A null first year leaves yearToShow null, so
     * nothing is drawn and the arrows stay idle.
     */
    private fun setData() {
        // Called only after the server callback. listYears is still null there when the first
        // response has no body, and nothing is drawn then.
        if (listYears.isNullOrEmpty())
            return

        //First
        yearToShow = listYears!![0].year?.toInt()
        firstYearToShow = listYears!![0].year?.toInt()
        lastYearToShow = listYears!![listYears!!.lastIndex].year?.toInt()

        if (yearToShow != null)
            updateStartVisuals(yearToShow!!)
    }

    //endregion

    private fun getServerMonthsAvailability() {
        // Loads month availability for the selected villa and does nothing without a repository or
        // a villa. Otherwise the loader is shown, and it is hidden again as soon as any result
        // arrives, whether success or failure.
        if (repository == null || selectedVilla == null)
            return
        showLoading(true)
        if (repository != null) {
            // The !! throws when the selected villa's id is null.
            repository!!.getListMonthsAvailabilityChangeDate(selectedVilla?.id!!, object : ResultCallBack<KTServerResponse<List<HotelHousesYearAvailability>>> {
                override fun onResult(value: KTServerResponse<List<HotelHousesYearAvailability>>) {
                    showLoading(false)
                    // On success with a body, the existing list object is cleared and refilled, so
                    // the year data is replaced, not appended. On success without a body, any
                    // earlier list stays, and setData draws it again.
                    if (value.success) {
                        val data = value.response
                        if (data != null) {
                            if (listYears != null) {
                                listYears!!.clear()
                            }
                            else {
                                listYears = ArrayList()
                            }
                            listYears!!.addAll(data)
                        }
                        setData()
                    } else {
                        // A failure shows the server message in a one-button dialog; a failure
                        // without a message shows nothing. In both cases listYears keeps its
                        // earlier content, and setData is not called.
                        val message = value.message
                        if (message != null) {
                            showMessageOneButton(message, R.string.dialog_ok, ServerMonthsMessageListener())
                        }
                    }
                }
            })
        }
    }

    /**
     * Listener for the failure dialog. Its positive button does nothing, so the user stays on this
     * screen after closing it.
     */
    private inner class ServerMonthsMessageListener : AlertMessageDialogFragmentListener {

        override fun doButtonPositive() {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful week step is passed back up: this screen also returns RESULT_OK and closes.
        // Any other result keeps it open, so another month can be picked.
        if (requestCode == REQUEST_WEEKS_RESERVATIONS && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
