/*
 * Lets a member pick one or more months for a booking at the villa already chosen, then moves on
 * to week selection. onCreate binds the views and reads the configuration and selected villa from
 * the shared HotelHousesModuleContext singleton. It applies labels and visibility, then asks the
 * repository for year and month availability. When the response arrives it fills listYears, and
 * setData paints the twelve month buttons for the first year; the arrow buttons then step the
 * shown year between the first and last entries. Tapping an available month flips the isSelected
 * flag on that month's object inside listYears, so selection state lives in the server data
 * itself. Continue requires at least one selected month, hands listYears to the module context and
 * starts the week screen for a result; a RESULT_OK from it closes this screen too.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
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

/**
 * Twelve month buttons are bound by hand and each is styled from listYears whenever the shown year
 * changes or the button is tapped.
 */
class HotelHousesSelectMonthActivity : KTClubesActivity() {

    /**
     * Request code matched in onActivityResult to recognise the week-selection screen returning.
     */
    val REQUEST_WEEKS_RESERVATIONS = 1111

    private var mMember: ClubMember? = null

    private var repository: HotelHousesRepository? = null

    private var moduleContext: HotelHousesModuleContext? = null

    private var configuration: HotelHousesConfiguration? = null

    private var selectedVilla: HotelHousesVilla? = null

    private var resType: String? = null

    /**
     * Years and months returned by the server. The isSelected flags on its month objects are the
     * only record of what the user picked. The same list reference is handed to moduleContext on
     * continue.
     */
    private var listYears: MutableList<HotelHousesYearAvailability>? = null

    /**
     * Year whose months are currently painted; null until a response with a non-empty list has
     * been processed.
     */
    private var yearToShow: Int? = null
    /**
     * Navigation bounds taken from the first and last list entries. The arrows step by exactly one
     * between them, so a year inside the range that has no entry paints as blocked months with
     * empty labels.
     */
    private var firstYearToShow: Int? = null
    private var lastYearToShow: Int? = null

    private var parentLayout: ViewGroup? = null
    private var parentHeader: LinearLayout? = null
    private var parentMonths: LinearLayout? = null

    private var headerBookingType: TextView? = null
    private var bookingTypeBtn: CardView? = null
    private var bookingTypeText: TextView? = null
    private var headerMonthsText: TextView? = null

    private var messageInfoParent: RelativeLayout? = null
    private var messageInfoText: TextView? = null

    private var continueBtn: Button? = null

    private var yearArrowRightBtn: ImageView? = null
    private var yearArrowLeftBtn: ImageView? = null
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
        setContentView(R.layout.activity_hotel_houses_months_selection)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        parentHeader = findViewById(R.id.parentLinear)
        parentMonths = findViewById(R.id.parentMonths)

        continueBtn = findViewById(R.id.continueBtn)

        headerBookingType = findViewById(R.id.headerBookingText)
        bookingTypeBtn = findViewById(R.id.bookingTypeCard)
        bookingTypeText = findViewById(R.id.bookingTypeText)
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

        // The progress bar id is taken from the clubs.zerotwo.com.pradera R class rather than the
        // app's own R.
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Configuration and villa are read once from the singleton. If it is null, setupConfig
        // never runs and the header views keep their layout defaults.
        moduleContext = HotelHousesModuleContext.getInstance()
        moduleContext?.let {
            configuration = it.configuration
            selectedVilla = it.villaSelected

            setupConfig()
        }

        // Runs only after setupConfig. When the repository or selectedVilla is null nothing is
        // fetched, listYears stays null, every month tap is ignored and continue shows the
        // must-select dialog.
        getServerMonthsAvailability()

        // Does nothing until both bounds are known. Example: with first 2024 and shown 2025, a tap
        // shows 2024 and repaints; a further tap at 2024 is ignored.
        yearArrowLeftBtn?.setOnClickListener {
            val showYr = yearToShow
            val firYr = firstYearToShow

            if (showYr != null && firYr != null) {
                if (showYr > firYr) {
                    yearToShow = showYr.minus(1)

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        // Mirror of the left arrow: it stops once yearToShow reaches lastYearToShow. For example,
        // with last 2026, a tap while showing 2026 is ignored.
        yearArrowRightBtn?.setOnClickListener {
            val showYr = yearToShow
            val lastYr = lastYearToShow

            if (showYr != null && lastYr != null) {
                if (showYr < lastYr) {
                    yearToShow = showYr.plus(1)

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        // Taps only count when getAvailableMonth returns true; false (blocked) and null (year or
        // month not in the data) are ignored. Example: an available, unselected January reads
        // false, so isSelectedJan becomes true. That value is stored in the model and the button
        // gets the selected look; a second tap reverses both.
        januaryBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "01")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "01")

                        setSelectedMonth(yearToShow!!, "01", isSelectedJan)

                        januaryBtn?.background = getBackgroundForSelected(isSelectedJan)
                        januaryBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        // Same toggle as January, for month code "02"; the local name isSelectedJan is reused in
        // every handler. Only this button is restyled, not the whole grid.
        februaryBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "02")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "02")

                        setSelectedMonth(yearToShow!!, "02", isSelectedJan)

                        februaryBtn?.background = getBackgroundForSelected(isSelectedJan)
                        februaryBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        marchBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "03")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "03")

                        setSelectedMonth(yearToShow!!, "03", isSelectedJan)

                        marchBtn?.background = getBackgroundForSelected(isSelectedJan)
                        marchBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        aprilBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "04")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "04")

                        setSelectedMonth(yearToShow!!, "04", isSelectedJan)

                        aprilBtn?.background = getBackgroundForSelected(isSelectedJan)
                        aprilBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        mayBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "05")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "05")

                        setSelectedMonth(yearToShow!!, "05", isSelectedJan)

                        mayBtn?.background = getBackgroundForSelected(isSelectedJan)
                        mayBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        juneBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "06")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "06")

                        setSelectedMonth(yearToShow!!, "06", isSelectedJan)

                        juneBtn?.background = getBackgroundForSelected(isSelectedJan)
                        juneBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        julyBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "07")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "07")

                        setSelectedMonth(yearToShow!!, "07", isSelectedJan)

                        julyBtn?.background = getBackgroundForSelected(isSelectedJan)
                        julyBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        augustBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "08")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "08")

                        setSelectedMonth(yearToShow!!, "08", isSelectedJan)

                        augustBtn?.background = getBackgroundForSelected(isSelectedJan)
                        augustBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        septemberBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "09")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "09")

                        setSelectedMonth(yearToShow!!, "09", isSelectedJan)

                        septemberBtn?.background = getBackgroundForSelected(isSelectedJan)
                        septemberBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        octoberBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "10")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "10")

                        setSelectedMonth(yearToShow!!, "10", isSelectedJan)

                        octoberBtn?.background = getBackgroundForSelected(isSelectedJan)
                        octoberBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        novemberBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "11")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "11")

                        setSelectedMonth(yearToShow!!, "11", isSelectedJan)

                        novemberBtn?.background = getBackgroundForSelected(isSelectedJan)
                        novemberBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        // Last of the twelve identical handlers. Month codes are two-digit strings and must match
        // the server's month field exactly, for example "12".
        decemberBtn?.setOnClickListener {
            yearToShow?.let {
                val allow = getAvailableMonth(it, "12")
                if (allow == true) {
                    yearToShow?.let {
                        val isSelectedJan = !getMonthSelected(it, "12")

                        setSelectedMonth(yearToShow!!, "12", isSelectedJan)

                        decemberBtn?.background = getBackgroundForSelected(isSelectedJan)
                        decemberBtn?.setTextColor(getTextColorForSelected(isSelectedJan))
                    }
                }
            }
        }

        // verifyData looks at every year, so a month picked in a year not currently shown still
        // lets the user continue. The list is shared by reference, so the week screen sees the
        // same month objects and flags.
        continueBtn?.setOnClickListener {
            if (verifyData()) {
                moduleContext?.listYears = listYears

                startActivityForResult(Intent(this, HotelHousesSelectWeekActivity::class.java), REQUEST_WEEKS_RESERVATIONS)
            } else {
                showDialogResponse(getString(R.string.hotel_houses_must_select_month))
            }
        }

        // The card is hidden when reservation types are not allowed, and showListPlacesDialog
        // checks the same flag again before opening.
        bookingTypeBtn?.setOnClickListener {
            showListPlacesDialog()
        }
    }

    /**
     * Each label is built by passing a default string resource and the matching configured label
     * to Utils.getStringText. The reservation-type header and card share the allowReservationType
     * flag. bookingTypeText is filled before the type is forced to true when that flag is off, but
     * the card is hidden in that case. Color.parseColor throws IllegalArgumentException if
     * getColorClub returns a string it cannot parse.
     */
    private fun setupConfig() {
        configuration?.let {
            messageInfoParent?.visibility = if (checkShowServiceField(it.showInfoMessage)) View.VISIBLE else View.GONE

            messageInfoText?.text = Utils.getStringText(getString(R.string.hotel_houses_reservation_choose_month_info), configuration?.labelInfoMessage)

            headerBookingType?.visibility = if (checkShowServiceField(configuration?.allowReservationType)) View.VISIBLE else View.GONE

            headerBookingType?.text = Utils.getStringText(getString(R.string.hotel_houses_reservation_choose_res_type), configuration?.labelHeaderReservationType)

            bookingTypeBtn?.visibility = if (checkShowServiceField(configuration?.allowReservationType)) View.VISIBLE else View.GONE

            bookingTypeText?.text = moduleContext?.getReservationType()

            headerMonthsText?.text = Utils.getStringText(getString(R.string.hotel_houses_reservation_choose_month_header), configuration?.labelIntroMonthReservation)

            if (!checkShowServiceField(configuration?.allowReservationType)) {
                // With type choice disabled, the booking always uses the value the dialog maps to
                // its first option.
                moduleContext?.setReservationType(true)
            }

            continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        }
    }

    /**
     * Offers two fixed options and always opens with position 0 highlighted. Position 0 sets the
     * reservation type to true, 1 sets it to false, and any other position falls back to true. The
     * card text is then re-read from the module context, so it shows whatever getReservationType
     * reports rather than the raw option string. Exceptions thrown while applying the choice are
     * swallowed.
     */
    private fun showListPlacesDialog() {
        if (Utils.checkShowServiceField(configuration?.allowReservationType)) {
            val listServices = arrayOf("estadia", "pasadia")

            showListChoiceDialog(listServices, 0, getString(R.string.hotel_reservation_type),
                    object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                        override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                            try {
                                when (posSelected) {
                                    0 -> moduleContext?.setReservationType(true)
                                    1 -> moduleContext?.setReservationType(false)
                                    else -> moduleContext?.setReservationType(true)
                                }

                                bookingTypeText?.let {
                                    it.text = moduleContext?.getReservationType()
                                }
                            } catch (e: Exception) {

                            }
                        }

                        override fun onCancel() {}
                    })
        }
    }

    /**
     * Selected months get the selected drawable; unselected ones share the bordered background
     * also used for available months.
     */
    private fun getBackgroundForSelected(isSelected: Boolean): Drawable {
        return if (isSelected) {
            resources.getDrawable(R.drawable.hotel_houses_selected_month_bg)
        } else resources.getDrawable(R.drawable.white_bordered_light_gray_bg)
    }

    /**
     * Green text marks a selected month and black an unselected one; the black matches
     * getTextColorForBlock for an available month.
     */
    private fun getTextColorForSelected(isSelected: Boolean): Int {
        return if (isSelected) {
            resources.getColor(R.color.gamegolf_header_green_result)
        } else resources.getColor(R.color.black)
    }

    /**
     * Tri-state: false and null both give the blocked drawable, true gives the plain bordered one.
     * updateStartVisuals only calls this when availability is not true, so in practice it always
     * returns the blocked look.
     */
    private fun getBackgroundForBlock(isAvailable: Boolean?): Drawable {
        return if (isAvailable != null) {
            if (!isAvailable) {
                resources.getDrawable(R.drawable.hotel_houses_block_month_bg)
            } else resources.getDrawable(R.drawable.white_bordered_light_gray_bg)
        } else resources.getDrawable(R.drawable.hotel_houses_block_month_bg)
    }

    /**
     * Same tri-state mapping for text: only true yields black; false or null (month missing from
     * the data) yields the grey used for blocked months.
     */
    private fun getTextColorForBlock(isAvailable: Boolean?): Int {
        return if (isAvailable != null) {
            if (isAvailable) {
                resources.getColor(R.color.black)
            } else resources.getColor(R.color.gray_stronk)
        } else resources.getColor(R.color.gray_stronk)
    }

    /**
     * Repaints all twelve buttons for one year. The label comes from getNameMonth. Available
     * months are styled by their stored isSelected flag, so selections survive switching years and
     * back. Every other month gets the blocked style. Each getter rescans listYears, so one
     * repaint runs several linear scans per month.
     */
    private fun updateStartVisuals(yearToShow: Int) {
        yearText?.text = yearToShow.toString()

        // ENERO
        januaryBtn?.text = getNameMonth(yearToShow, "01")

        if (getAvailableMonth(yearToShow, "01") == true) {
            januaryBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "01"))
            januaryBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "01")))
        } else {
            januaryBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "01"))
            januaryBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "01")))
        }

        // FEBRERO
        februaryBtn?.text = getNameMonth(yearToShow, "02")

        if (getAvailableMonth(yearToShow, "02") == true) {
            februaryBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "02"))
            februaryBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "02")))
        } else {
            februaryBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "02"))
            februaryBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "02")))
        }

        // MARZO
        marchBtn?.text = getNameMonth(yearToShow, "03")
        if (getAvailableMonth(yearToShow, "03") == true) {
            marchBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "03"))
            marchBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "03")))
        } else {
            marchBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "03"))
            marchBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "03")))
        }

        // ABRIL
        aprilBtn?.text = getNameMonth(yearToShow, "04")
        if (getAvailableMonth(yearToShow, "04") == true) {
            aprilBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "04"))
            aprilBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "04")))
        } else {
            aprilBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "04"))
            aprilBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "04")))
        }

        // MAYO
        mayBtn?.text = getNameMonth(yearToShow, "05")
        if (getAvailableMonth(yearToShow, "05") == true) {
            mayBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "05"))
            mayBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "05")))
        } else {
            mayBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "05"))
            mayBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "05")))
        }

        // JUNIO
        juneBtn?.text = getNameMonth(yearToShow, "06")
        if (getAvailableMonth(yearToShow, "06") == true) {
            juneBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "06"))
            juneBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "06")))
        } else {
            juneBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "06"))
            juneBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "06")))
        }

        // JULIO
        julyBtn?.text = getNameMonth(yearToShow, "07")
        if (getAvailableMonth(yearToShow, "07") == true) {
            julyBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "07"))
            julyBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "07")))
        } else {
            julyBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "07"))
            julyBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "07")))
        }

        // AGOSTO
        augustBtn?.text = getNameMonth(yearToShow, "08")
        if (getAvailableMonth(yearToShow, "08") == true) {
            augustBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "08"))
            augustBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "08")))
        } else {
            augustBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "08"))
            augustBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "08")))
        }

        // SEPTIEMBRE
        septemberBtn?.text = getNameMonth(yearToShow, "09")
        if (getAvailableMonth(yearToShow, "09") == true) {
            septemberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "09"))
            septemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "09")))
        } else {
            septemberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "09"))
            septemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "09")))
        }

        // OCTUBRE
        octoberBtn?.text = getNameMonth(yearToShow, "10")
        if (getAvailableMonth(yearToShow, "10") == true) {
            octoberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "10"))
            octoberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "10")))
        } else {
            octoberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "10"))
            octoberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "10")))
        }

        // NOVIEMBRE
        novemberBtn?.text = getNameMonth(yearToShow, "11")
        if (getAvailableMonth(yearToShow, "11") == true) {
            novemberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "11"))
            novemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "11")))
        } else {
            novemberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "11"))
            novemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "11")))
        }

        // DICIEMBRE
        decemberBtn?.text = getNameMonth(yearToShow, "12")
        if (getAvailableMonth(yearToShow, "12") == true) {
            decemberBtn?.background = getBackgroundForSelected(getMonthSelected(yearToShow, "12"))
            decemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(yearToShow, "12")))
        } else {
            decemberBtn?.background = getBackgroundForBlock(getAvailableMonth(yearToShow, "12"))
            decemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(yearToShow, "12")))
        }
    }

    /**
     * Matches years by comparing with year.toString(), so the server year must be plain digits,
     * for example "2025". If the first matching year has a null or empty month list, it returns an
     * empty name at once without checking later entries with the same year. If the month is not
     * found in a non-empty list, it keeps scanning later entries.
     */
    private fun getNameMonth(year: Int, mONTH: String): String {
        var name = ""

        val yearStr = year.toString()

        if (!listYears.isNullOrEmpty()) {
            for (yearAv in listYears!!) {
                if (yearAv.year == yearStr) {
                    val listAv = yearAv.listMonths

                    if (!listAv.isNullOrEmpty()) {
                        for (av in listAv) {
                            if (av.month == mONTH) {
                                // A month with a null name still returns here, as an empty label.
                                name = av.name ?: ""
                                return name
                            }
                        }
                    } else {
                        return name
                    }
                }
            }
        }

        return name
    }

    /**
     * Returns the availability of the first matching month, derived via checkShowServiceField from
     * availableServer. It returns null when listYears is empty, the year is absent, the first
     * matching year has no months, or the month code is not found. Callers treat only true as
     * tappable.
     */
    private fun getAvailableMonth(year: Int, month: String): Boolean? {
        val yearStr = year.toString()

        if (!listYears.isNullOrEmpty()) {
            for (yr in listYears!!) {
                if (yr.year == yearStr) {
                    val listMonths = yr.listMonths

                    if (!listMonths.isNullOrEmpty()) {
                        for (mnt in listMonths) {
                            if (mnt.month == month) {
                                return checkShowServiceField(mnt.availableServer)
                            }
                        }
                    } else {
                        return null
                    }
                }
            }
        }

        return null
    }

    /**
     * Does not stop at the first match: every month with this code in every entry for this year is
     * set. If nothing matches, the call silently changes nothing.
     */
    private fun setSelectedMonth(year: Int, month: String, selected: Boolean) {
        val yearStr = year.toString()

        if (!listYears.isNullOrEmpty()) {
            for (yr in listYears!!) {
                if (yr.year == yearStr) {
                    val listMonths = yr.listMonths

                    if (!listMonths.isNullOrEmpty()) {
                        for (mnt in listMonths) {
                            if (mnt.month == month) {
                                mnt.isSelected = selected
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the first match only and reports false when the year or month is absent. That is why a
     * tap on such a month would start from unselected.
     */
    private fun getMonthSelected(year: Int, month: String): Boolean {
        val yearStr = year.toString()

        if (!listYears.isNullOrEmpty()) {
            for (yr in listYears!!) {
                if (yr.year == yearStr) {
                    val listMonths = yr.listMonths

                    if (!listMonths.isNullOrEmpty()) {
                        for (mnt in listMonths) {
                            if (mnt.month == month) {
                                return mnt.isSelected
                            }
                        }
                    }
                }
            }
        }

        return false
    }


    private fun verifyData(): Boolean {
        // Returns true when at least one month in any year is selected. Years with a null or
        // empty month list are skipped and the remaining years are still examined.
        var hasOneSelected = false

        if (!listYears.isNullOrEmpty()) {
            for (year in listYears!!) {
                if (!year.listMonths.isNullOrEmpty()) {
                    for (month in year.listMonths!!) {
                        if (month.isSelected) {
                            hasOneSelected = true
                        }
                    }
                } else {
                    continue
                }
            }
        } else {
            hasOneSelected = false
        }

        return hasOneSelected
    }

    /**
     * Bounds come from list positions, not from the smallest and largest year values.
     * year?.toInt() throws NumberFormatException for a non-numeric year. A null first year leaves
     * yearToShow null, so no repaint happens and the arrows and month buttons stay inert. An empty
     * list changes nothing, so any previously painted state remains.
     */
    private fun setData() {
        if (!listYears.isNullOrEmpty()) {
            yearToShow = listYears!![0].year?.toInt()
            firstYearToShow = listYears!![0].year?.toInt()
            lastYearToShow = listYears!![listYears!!.lastIndex].year?.toInt()

            yearToShow?.let {
                updateStartVisuals(it)
            }
        }
    }

    /**
     * selectedVilla?.id!! throws if the villa has a null id. Loading is hidden before the result
     * is inspected.
     */
    private fun getServerMonthsAvailability() {
        if (repository != null && selectedVilla != null) {
            showLoading(true)

            // Every path through onResult hides the loading indicator.
            repository!!.getListMonthsAvailability(selectedVilla?.id!!, object : ResultCallBack<KTServerResponse<MutableList<HotelHousesYearAvailability>>> {
                override fun onResult(value: KTServerResponse<MutableList<HotelHousesYearAvailability>>) {
                    showLoading(false)
                    if (value.success) {
                        // A successful response with a null body leaves listYears untouched, but
                        // setData still runs on whatever list was already there.
                        if (value.response != null) {
                            // Clearing and refilling keeps the same list object when one exists,
                            // so anyone already holding the reference sees the new contents.
                            if (listYears != null) {
                                listYears!!.clear()
                            } else {
                                listYears = java.util.ArrayList()
                            }

                            listYears!!.addAll(value.response!!)
                        }

                        setData()
                    } else {
                        // Failures with a message show a one-button dialog whose OK closes this
                        // screen. A failure with a null message only hides the loading indicator
                        // and leaves the screen as it was.
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    finish()
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    /**
     * Only RESULT_OK for REQUEST_WEEKS_RESERVATIONS is passed up to the caller, and this screen
     * then closes. Any other result keeps this screen open with its current button styling, and
     * nothing is repainted on return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_WEEKS_RESERVATIONS && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)

            finish()
        }
    }
}
