/*
 * Lets a member pick one month of one year for an express villa request, then passes control to
 * the week screen. On creation it reads the configuration and the chosen villa from the shared
 * HotelHousesModuleContext singleton. It then asks HotelHousesRepository for month availability
 * per year and keeps the reply in listYears. setData picks the first returned year, and
 * updateStartVisuals paints all twelve month buttons from listYears, while the arrow buttons move
 * the shown year between the first and last entries. Month taps toggle one selection through
 * setSelectedMonth, and the continue button stores that month and year on the module context
 * before opening HotelHousesExpressWeekActivity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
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

/**
 * State lives in nullable fields filled in onCreate. The month buttons read and write isSelected
 * directly on the month objects inside listYears, so that list holds the only record of which
 * month is chosen.
 */
class HotelHousesExpressMonthActivity : KTClubesActivity(){

    private var parentLayout : ViewGroup? = null
    private var parentHeader : LinearLayout? = null
    private var parentMonths : LinearLayout? = null

    private var continueBtn: Button? = null
    private var headerMonthsText: TextView? = null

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

    private var yearArrowLeftBtn: ImageView? = null
    private var yearArrowRightBtn: ImageView? = null
    private var yearText: TextView? = null

    private var repository:  HotelHousesRepository? = null
    private var selectedVilla : HotelHousesVilla? = null
    private var configuration : HotelHousesConfiguration? = null
    /**
     * Availability reply with one entry per year, kept in server order; its first and last entries
     * set the arrow bounds. Each successful reply with a body clears and refills this same list
     * object rather than replacing it.
     */
    private var listYears : MutableList<HotelHousesYearAvailability>? = null

    private var moduleContext : HotelHousesModuleContext? = null

    /**
     * Year whose months are currently painted on the buttons. All three year fields stay null
     * until setData runs with a non-empty list whose first entry has a year. While yearToShow is
     * null, every arrow and month handler does nothing.
     */
    private var yearToShow : Int? = null
    private var firstYearToShow : Int? = null
    private var lastYearToShow : Int? = null

    private var resType : String?  = null

    private var mMember: ClubMember? = null

    /**
     * Request code for the week screen; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    val REQUEST_WEEKS_RESERVATIONS = 11131

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_express_month)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        parentHeader = findViewById(R.id.parentLinear)
        parentMonths = findViewById(R.id.parentMonths)

        continueBtn = findViewById(R.id.continueBtn)
        headerMonthsText = findViewById(R.id.headerMonthsText)

        yearArrowLeftBtn = findViewById(R.id.bookingYearLeftArrow)
        yearArrowRightBtn =  findViewById(R.id.bookingYearRightArrow)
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


        // The progress view id is taken from the R class of the clubs.zerotwo.com.pradera package,
        // not from the R imported above.
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        moduleContext = HotelHousesModuleContext.instance

        // Without a module context, configuration and selectedVilla stay null. setupConfig is then
        // skipped and getServerMonthsAvailability sends no request, so every month button stays
        // blank and ignores taps.
        if(moduleContext != null){
            configuration = moduleContext?.configuration
            selectedVilla = moduleContext?.villaSelected

            setupConfig()
        }

        // The request must come after the context is read because it needs selectedVilla. The
        // reply arrives later through a callback, which fills listYears and calls setData.
        getServerMonthsAvailability()


        // Steps one year back but never before the first returned year. For example, with F as the
        // first entry's year and L as the last, pressing left while F is shown does nothing;
        // otherwise yearToShow drops by one and the buttons are repainted. A year between F and L
        // that has no entry of its own paints every month with an empty label in the blocked look.
        yearArrowLeftBtn?.setOnClickListener {
            if(yearToShow != null && firstYearToShow != null){
                if(yearToShow!! > firstYearToShow!!){
                    yearToShow = yearToShow!!-1
                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        // Mirror of the left arrow, bounded by the last entry's year instead of the first.
        yearArrowRightBtn?.setOnClickListener {
            if(yearToShow != null && lastYearToShow != null){
                if(yearToShow!! < lastYearToShow!!){
                    yearToShow = yearToShow!! +1
                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        // Every month handler follows the same steps with its own two-digit code. Only a month
        // whose availability is exactly true can be toggled, so null counts as unavailable. The
        // new state is the negation of the current one, and setSelectedMonth applies it while
        // clearing every other month. The button is then recoloured, and updateStartVisuals
        // repaints the whole year so that a previously highlighted button in this year loses its
        // highlight.
        januaryBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "01") == true){
                    // Tapping a month that is already selected yields false, which deselects it
                    // and leaves nothing selected in any year.
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "01")
                    setSelectedMonth(yearToShow!!, "01", changeSelectedColor)
                    januaryBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    januaryBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    // This repaint is needed because setSelectedMonth may have cleared another
                    // month shown on this year's buttons. A month cleared in a different year is
                    // repainted only when the arrows bring that year back.
                    updateStartVisuals(yearToShow!!)

                }
            }
        }

        // Same flow as January with code "02". The code must equal a month value in listYears
        // exactly, so a value stored as "2" would never match and the button would stay inert.
        februaryBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "02") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "02")
                    setSelectedMonth(yearToShow!!, "02", changeSelectedColor)
                    februaryBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    februaryBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        marchBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "03") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "03")
                    setSelectedMonth(yearToShow!!, "03", changeSelectedColor)
                    marchBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    marchBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)

                }
            }
        }

        aprilBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "04") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "04")
                    setSelectedMonth(yearToShow!!, "04", changeSelectedColor)
                    aprilBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    aprilBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        mayBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "05") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "05")
                    setSelectedMonth(yearToShow!!, "05", changeSelectedColor)
                    mayBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    mayBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        juneBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "06") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "06")
                    setSelectedMonth(yearToShow!!, "06", changeSelectedColor)
                    juneBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    juneBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        julyBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "07") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "07")
                    setSelectedMonth(yearToShow!!, "07", changeSelectedColor)
                    julyBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    julyBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        augustBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "08") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "08")
                    setSelectedMonth(yearToShow!!, "08", changeSelectedColor)
                    augustBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    augustBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        septemberBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "09") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "09")
                    setSelectedMonth(yearToShow!!, "09", changeSelectedColor)
                    septemberBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    septemberBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        octoberBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "10") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "10")
                    setSelectedMonth(yearToShow!!, "10", changeSelectedColor)
                    octoberBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    octoberBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        novemberBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "11") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "11")
                    setSelectedMonth(yearToShow!!, "11", changeSelectedColor)
                    novemberBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    novemberBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)

                }
            }
        }

        decemberBtn?.setOnClickListener {
            if(yearToShow != null){
                if(getAvailableMonth(yearToShow!!, "12") == true){
                    val changeSelectedColor = !getMonthSelected(yearToShow!!, "12")
                    setSelectedMonth(yearToShow!!, "12", changeSelectedColor)
                    decemberBtn?.background = getBackgroundForSelected(changeSelectedColor)
                    decemberBtn?.setTextColor(getTextColorForSelected(changeSelectedColor))

                    updateStartVisuals(yearToShow!!)
                }
            }
        }

        // Continuing needs a selected month in some year, as decided by verifyData.
        continueBtn?.setOnClickListener {
            // verifyData only confirms that some selection exists; the loops below locate it.
            if(verifyData()){
                if(listYears != null && listYears!!.isNotEmpty()){
                    for(year in listYears!!){
                        if(year.listMonths != null && year.listMonths!!.isNotEmpty()){
                            for(month in year.listMonths!!){
                                // Each selected month found here launches the week screen. After
                                // any tap, setSelectedMonth leaves at most one month selected, so
                                // a single launch is expected. The month and year are written to
                                // the shared module context before the launch, so they are set by
                                // the time the next screen starts.
                                if(month.isSelected){
                                    moduleContext?.selectedMonth = month
                                    moduleContext?.selectedYear = year


                                    val intent = Intent(this, HotelHousesExpressWeekActivity::class.java)
                                    startActivityForResult(intent, REQUEST_WEEKS_RESERVATIONS)
                                }
                            }
                        }
                    }
                }

            }
            else{
                // Shown when listYears is null or empty, or when no month in any year is selected.
                showDialogResponse(getString(R.string.hotel_houses_must_select_month))
            }
        }




    }

    /**
     * Called only from onCreate when a module context exists. With a null configuration, the
     * header text and button tint keep their layout defaults. The tint passes colorClub to
     * Color.parseColor, which accepts strings of the form #RRGGBB or #AARRGGBB.
     */
    private fun setupConfig(){
        if(configuration != null){
            headerMonthsText?.text = Utils.getStringText(getString(R.string.hotel_houses_request_title), configuration?.labelIntroMonthExpress)

            continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        }
    }

    /**
     * Background for a month that can be picked: the highlighted drawable when selected, the plain
     * bordered one otherwise. It is always paired with getTextColorForSelected, so a button's
     * background and its text change together.
     */
    private fun getBackgroundForSelected(isSelected : Boolean) : Drawable {
        return if(isSelected){
            resources.getDrawable(R.drawable.hotel_houses_selected_month_bg)
        }
        else{
            resources.getDrawable(R.drawable.white_bordered_light_gray_bg)
        }
    }

    /**
     * Text colour that goes with getBackgroundForSelected: the green resource for a selected
     * month, black otherwise.
     */
    private fun getTextColorForSelected(isSelected: Boolean) : Int {
        return if(isSelected){
            resources.getColor(R.color.gamegolf_header_green_result)
        }  else{
            resources.getColor(R.color.black)
        }
    }

    /**
     * Background for a month that cannot be picked. A false value and a null value (month or year
     * missing from listYears) both give the blocked drawable. updateStartVisuals calls this only
     * when availability is not true.
     */
    private fun getBackgroundForBlock( allow : Boolean?) : Drawable {
        if(allow != null){
           return if(!allow){
                resources.getDrawable(R.drawable.hotel_houses_block_month_bg)
            }
            else{
                resources.getDrawable(R.drawable.white_bordered_light_gray_bg)
            }
        }     else{
            return resources.getDrawable(R.drawable.hotel_houses_block_month_bg)
        }
    }

    /**
     * Text colour for the same case: null and false both give the grey colour, and true gives
     * black.
     */
    private fun getTextColorForBlock(isAvailable: Boolean?) : Int {
        return if(isAvailable != null){
            if(isAvailable){
                resources.getColor(R.color.black)
            } else{
                resources.getColor(R.color.gray_stronk)
            }
        }  else{
            resources.getColor(R.color.gray_stronk)
        }
    }


    /**
     * Sets the year label, then repaints all twelve buttons for one year from listYears. Each
     * month takes its label from getNameMonth and then one of two looks. If getAvailableMonth is
     * true, the look follows isSelected; otherwise the button gets the blocked look. For example,
     * a month with availability true and isSelected false gets the plain background and black
     * text. A month missing from the reply gets an empty label, the blocked background and grey
     * text.
     */
    private fun updateStartVisuals(year : Int){
        yearText?.text = year.toString()

        //January
        januaryBtn?.text = getNameMonth(year, "01")
        if(getAvailableMonth(year,"01") == true){
            januaryBtn?.background = getBackgroundForSelected(getMonthSelected(year, "01"))
            januaryBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "01")))
        } else{
            januaryBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "01"))
            januaryBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "01")))
        }

        //February
        februaryBtn?.text = getNameMonth(year, "02")
        if(getAvailableMonth(year,"02") == true){
            februaryBtn?.background = getBackgroundForSelected(getMonthSelected(year, "02"))
            februaryBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "02")))
        } else{
            februaryBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "02"))
            februaryBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "02")))
        }

        //March
        marchBtn?.text = getNameMonth(year, "03")
        if(getAvailableMonth(year,"03") == true){
            marchBtn?.background = getBackgroundForSelected(getMonthSelected(year, "03"))
            marchBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "03")))
        } else{
            marchBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "03"))
            marchBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "03")))
        }

        //April
        aprilBtn?.text = getNameMonth(year, "04")
        if(getAvailableMonth(year,"04") == true){
            aprilBtn?.background = getBackgroundForSelected(getMonthSelected(year, "04"))
            aprilBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "04")))
        } else{
            aprilBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "04"))
            aprilBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "04")))
        }

        //May
        mayBtn?.text = getNameMonth(year, "05")
        if(getAvailableMonth(year,"05") == true){
            mayBtn?.background = getBackgroundForSelected(getMonthSelected(year, "05"))
            mayBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "05")))
        } else{
            mayBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "05"))
            mayBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "05")))
        }

        //June
        juneBtn?.text = getNameMonth(year, "06")
        if(getAvailableMonth(year,"06") == true){
            juneBtn?.background = getBackgroundForSelected(getMonthSelected(year, "06"))
            juneBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "06")))
        } else{
            juneBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "06"))
            juneBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "06")))
        }

        //July
        julyBtn?.text = getNameMonth(year, "07")
        if(getAvailableMonth(year,"07") == true){
            julyBtn?.background = getBackgroundForSelected(getMonthSelected(year, "07"))
            julyBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "07")))
        } else{
            julyBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "07"))
            julyBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "07")))
        }

        //August
        augustBtn?.text = getNameMonth(year, "08")
        if(getAvailableMonth(year,"08") == true){
            augustBtn?.background = getBackgroundForSelected(getMonthSelected(year, "08"))
            augustBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "08")))
        } else{
            augustBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "08"))
            augustBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "08")))
        }

        //September
        septemberBtn?.text = getNameMonth(year, "09")
        if(getAvailableMonth(year,"09") == true){
            septemberBtn?.background = getBackgroundForSelected(getMonthSelected(year, "09"))
            septemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "09")))
        } else{
            septemberBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "09"))
            septemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "09")))
        }

        //October
        octoberBtn?.text = getNameMonth(year, "10")
        if(getAvailableMonth(year,"10") == true){
            octoberBtn?.background = getBackgroundForSelected(getMonthSelected(year, "10"))
            octoberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "10")))
        } else{
            octoberBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "10"))
            octoberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "10")))
        }

        //November
        novemberBtn?.text = getNameMonth(year, "11")
        if(getAvailableMonth(year,"11") == true){
            novemberBtn?.background = getBackgroundForSelected(getMonthSelected(year, "11"))
            novemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "11")))
        } else{
            novemberBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "11"))
            novemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "11")))
        }

        //December
        decemberBtn?.text = getNameMonth(year, "12")
        if(getAvailableMonth(year,"12") == true){
            decemberBtn?.background = getBackgroundForSelected(getMonthSelected(year, "12"))
            decemberBtn?.setTextColor(getTextColorForSelected(getMonthSelected(year, "12")))
        } else{
            decemberBtn?.background = getBackgroundForBlock(getAvailableMonth(year, "12"))
            decemberBtn?.setTextColor(getTextColorForBlock(getAvailableMonth(year, "12")))
        }
    }

    /**
     * Finds the display name by comparing the year's string form with each entry's year, and the
     * two-digit month code with each month. Returns "" when the list is null or empty, when no
     * entry has that year, when the month is not found, or when the matching year has no months; a
     * null name also becomes "". If a matching year with months lacks the month, later entries
     * with the same year string are still searched.
     */
    private fun getNameMonth(year : Int, month : String) : String {
        val yearString = year.toString()
        if(listYears != null && listYears!!.isNotEmpty()){
            for(index in listYears!!){
                if(index.year == yearString){
                    if(index.listMonths != null && index.listMonths!!.isNotEmpty()){
                        for(data in index.listMonths!!){
                            if(data.month == month){
                                return data.name ?: ""
                            }
                        }
                    }
                    else{
                        return ""
                    }
                }
            }
        }

        return ""
    }

    /**
     * Three-valued lookup. It returns the month's availableServer value passed through
     * checkShowServiceField, or null when the list, the year or the month is missing. Callers
     * compare the result with == true, so null behaves as unavailable both for taps and for
     * painting.
     */
    private fun getAvailableMonth(year : Int, month : String) : Boolean? {
        val yearString = year.toString()
        if(listYears != null && listYears!!.isNotEmpty()){
            for(index in listYears!!){
                if(index.year == yearString){
                    if(index.listMonths != null && index.listMonths!!.isNotEmpty()){
                        for(data in index.listMonths!!){
                            if(data.month == month){
                                return data.availableServer.checkShowServiceField()
                            }
                        }
                    }
                    else{
                        return null
                    }
                }
            }
        }

        return null
    }

    /**
     * Reads isSelected for one month. It returns false when the year or month is not in listYears,
     * so a missing month is never shown as selected.
     */
    private fun getMonthSelected(year : Int, month : String) : Boolean {
        val yearString = year.toString()
        if(listYears != null && listYears!!.isNotEmpty()){
            for(index in listYears!!){
                if(index.year == yearString){
                    if(index.listMonths != null && index.listMonths!!.isNotEmpty()){
                        for(data in index.listMonths!!){
                            if(data.month == month){
                               return data.isSelected
                            }
                        }
                    }
                }
            }
        }

            return false
    }

    /**
     * Keeps a single selection across all years. In the entry matching year, the target month gets
     * change and every other month is cleared; every month of every other year is cleared too. For
     * example, with May selected in the first year, a tap on March of the second year sets May
     * false and March true. Passing change as false clears everything, and nothing happens when
     * listYears is null or empty.
     */
    private fun setSelectedMonth(year : Int, month : String, change: Boolean){
        val yearString = year.toString()
        if(listYears != null && listYears!!.isNotEmpty()){
            for(index in listYears!!){
                if(index.year == yearString){
                    if(index.listMonths != null && index.listMonths!!.isNotEmpty()){
                        for(data in index.listMonths!!){
                            if(data.month == month){
                                data.isSelected = change
                            }
                            else{
                                data.isSelected = false
                            }
                        }
                    }
                }
                else{
                    if(index.listMonths != null && index.listMonths!!.isNotEmpty()){
                        for(data in index.listMonths!!){
                                data.isSelected = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only if some month in some year is selected. Years with a null or empty month
     * list are skipped, so a month selected in another year still counts.
     */
    private fun verifyData() : Boolean {
        if(listYears == null || listYears!!.isEmpty()){
            return false
        }
        else{
            // The scan continues past the first hit; it only matters whether any month was found
            // selected.
            var hasDataSelected = false
            for(data in listYears!!){
                if(data.listMonths == null || data.listMonths!!.isEmpty()){
                    continue
                }
                else{
                    for(index in data.listMonths!!){
                        if(index.isSelected){
                            hasDataSelected = true
                        }
                    }
                }
            }


            return hasDataSelected
        }
    }

    private fun setData(){
        // listYears stays null when the first response has no body, because setData is called
        // even when the response is null; nothing is drawn in that case.
        if(listYears != null && listYears!!.isNotEmpty()){
            // Shows the first entry's year at the start. Year strings are converted with toInt, so
            // they must be plain decimal integers, and a null year leaves the field null. The
            // bounds come from the first and last entries, so the arrows cover the intended range
            // only when the reply lists years in ascending order.
            yearToShow = listYears!![0].year?.toInt()
            firstYearToShow = listYears!![0].year?.toInt()
            lastYearToShow = listYears!![listYears!!.lastIndex].year?.toInt()

            if(yearToShow != null){
                // Only this first year is painted here; other years are painted when the arrows
                // move to them.
                updateStartVisuals(yearToShow!!)
            }
        }
    }

    private fun getServerMonthsAvailability(){
        // Needs both the repository and the villa. The villa id is forced with !!, so it must be
        // non-null when this runs.
        if(repository != null && selectedVilla != null){
            // Loading is shown before the call and hidden first thing in the callback, whatever
            // the outcome.
            showLoading(true)

            repository?.getListMonthsAvailabilityExpress(selectedVilla?.id!!, object : ResultCallBack<KTServerResponse<List<HotelHousesYearAvailability>>>{
                override fun onResult(value: KTServerResponse<List<HotelHousesYearAvailability>>) {
                    showLoading(false)
                    if(value.success){
                        if(value.response != null){
                            // Reuses the existing list when there is one, so the list object held
                            // in listYears is cleared and refilled rather than swapped.
                            if(listYears != null){
                                listYears?.clear()
                            }
                            else{
                                listYears = mutableListOf()
                            }

                            listYears?.addAll(value.response!!)
                        }

                        // Runs on every successful reply, even one without a body. If listYears
                        // already held data, it resets yearToShow to the first year and repaints
                        // that year.
                        setData()
                    }
                    else{
                        // On failure listYears is left unchanged, and a dialog appears only if the
                        // server sent a message; its positive action does nothing more.
                        if(value.message != null){
                            showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }
                            })
                        }
                    }
                }

            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK from the week screen closes this screen and passes RESULT_OK up to the
        // caller, so the request flow ends together. Any other result leaves this screen open with
        // its selection intact.
        if ((requestCode == REQUEST_WEEKS_RESERVATIONS) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }


    }
}
